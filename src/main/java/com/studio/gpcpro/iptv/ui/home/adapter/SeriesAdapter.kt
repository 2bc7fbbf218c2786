package com.studio.gpcpro.iptv.ui.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.studio.gpcpro.R
import com.studio.gpcpro.databinding.ItemContentBinding
import com.studio.gpcpro.iptv.model.SeriesItem

/**
 * Linha horizontal de séries (Home e Busca), no mesmo item dos filmes (item_content): capa e
 * nome; o clique entrega a série.
 */
class SeriesAdapter(
    private val items: List<SeriesItem>,
    private val onClick: (SeriesItem) -> Unit
) : RecyclerView.Adapter<SeriesAdapter.ViewHolder>() {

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

        fun bind(series: SeriesItem) {
            binding.tvContentTitle.text = series.name ?: ""
            Glide.with(binding.ivPoster)
                .load(series.cover)
                .placeholder(R.drawable.loading)
                .error(R.drawable.loading)
                .centerCrop()
                .into(binding.ivPoster)

            binding.root.setOnClickListener { onClick(series) }
        }
    }
}
