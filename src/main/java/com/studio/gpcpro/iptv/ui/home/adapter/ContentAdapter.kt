/*
 * Builds poster rows on a generic adapter: PosterRowAdapter owns the view holders and takes two
 * functions that read a title and an image URL from each item. ContentAdapter supplies
 * VodStream.name and streamIcon, and SeriesAdapter uses name and cover. The list is fixed at
 * construction, and clicks return the bound item.
 */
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
class ContentAdapter(items: List<VodStream>, onClick: (VodStream) -> Unit) :
    PosterRowAdapter<VodStream>(items, onClick, { it.name }, { it.streamIcon })

/**
 * Linha de pôsteres no item_content, comum a filmes e séries: título e imagem de cada item.
 */
open class PosterRowAdapter<T>(
    private val items: List<T>,
    private val onClick: (T) -> Unit,
    private val titleOf: (T) -> String?,
    private val imageOf: (T) -> String?
) : RecyclerView.Adapter<PosterRowAdapter<T>.ViewHolder>() {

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
            // This makes each poster focusable so key navigation can reach it.
            binding.root.isFocusable = true
        }

        fun bind(item: T) {
            binding.tvContentTitle.text = titleOf(item) ?: ""
            // Glide shows the loading drawable while fetching, and keeps it when the URL is null
            // or the load fails.
            Glide.with(binding.ivPoster)
                .load(imageOf(item))
                .placeholder(R.drawable.loading)
                .error(R.drawable.loading)
                .centerCrop()
                .into(binding.ivPoster)

            // The listener is replaced on each bind so a recycled holder reports its current item.
            binding.root.setOnClickListener { onClick(item) }
        }
    }
}
