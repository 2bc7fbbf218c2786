/*
 * Shows series as a grid of poster cards, each with a name and a cover image, and passes the
 * tapped series to onItemClick. submitList replaces the whole list and redraws every card. Each
 * bind sets the name, starts a Glide load of the cover into the poster view and sets the click
 * listener.
 */
package com.studio.gpcpro.iptv.ui.vod.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.studio.gpcpro.R
import com.studio.gpcpro.databinding.ItemVodPosterBinding
import com.studio.gpcpro.iptv.model.SeriesItem

class SeriesGridAdapter(
    private val onItemClick: (SeriesItem) -> Unit
) : RecyclerView.Adapter<SeriesGridAdapter.ViewHolder>() {

    private var items: List<SeriesItem> = emptyList()

    fun submitList(list: List<SeriesItem>) {
        items = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemVodPosterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class ViewHolder(private val binding: ItemVodPosterBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: SeriesItem) {
            // A null name shows as an empty label.
            binding.tvName.text = item.name ?: ""
            // The placeholder and the error image are the same loading drawable, so a failed cover
            // looks the same as one still loading.
            Glide.with(binding.imgPoster)
                .load(item.cover)
                .placeholder(R.drawable.loading)
                .error(R.drawable.loading)
                .diskCacheStrategy(DiskCacheStrategy.ALL)  // ✅ CACHE AGRESSIVO
                .override(240, 340)  // ✅ TAMANHO REDUZIDO
                .thumbnail(0.25f)  // ✅ CARREGA MINIATURA PRIMEIRO
                .transition(DrawableTransitionOptions.withCrossFade(200))  // ✅ TRANSIÇÃO SUAVE
                .into(binding.imgPoster)

            // The listener captures the bound item rather than a position, so a click reports the
            // series this card was last bound to.
            binding.root.setOnClickListener { onItemClick(item) }
        }
    }
}
