package com.studio.gpcpro.iptv.ui.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.studio.gpcpro.R
import com.studio.gpcpro.databinding.ItemContentBinding
import com.studio.gpcpro.iptv.model.VodStream

/**
 * Linha horizontal de filmes (Home e Busca): pôster e título; o clique entrega o filme.
 */
class ContentAdapter(
    private val items: List<VodStream>,
    private val onClick: (VodStream) -> Unit
) : RecyclerView.Adapter<ContentAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemContentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class ViewHolder(private val binding: ItemContentBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.isFocusable = true
        }

        fun bind(movie: VodStream) {
            binding.tvContentTitle.text = movie.name ?: ""
            Glide.with(binding.ivPoster)
                .load(movie.streamIcon)
                .placeholder(R.drawable.loading)
                .error(R.drawable.loading)
                .centerCrop()
                .into(binding.ivPoster)

            binding.root.setOnClickListener { onClick(movie) }
        }
    }
}
