/*
 * Shows a grid of video-on-demand posters. submitList swaps in a whole new list. Each visible cell
 * gets a holder whose bind fills the title and poster and wires a click that hands that item back
 * to the caller. Every call to submitList redraws all cells.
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
import com.studio.gpcpro.iptv.model.VodStream

class VodGridAdapter(
    private val onItemClick: (VodStream) -> Unit
) : RecyclerView.Adapter<VodGridAdapter.ViewHolder>() {

    private var items: List<VodStream> = emptyList()

    fun submitList(list: List<VodStream>) {
        items = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemVodPosterBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class ViewHolder(
        private val binding: ItemVodPosterBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: VodStream) {
            // A null name shows as an empty label, so a recycled cell never keeps the title of the
            // item it showed before.
            binding.tvName.text = item.name ?: ""

            // Glide scales the icon to 240 by 340 pixels and shows a quarter-size thumbnail first,
            // then fades in the full image over 200 ms. The loading drawable fills both the wait
            // and a failed load.
            Glide.with(binding.imgPoster)
                .load(item.streamIcon)
                .placeholder(R.drawable.loading)
                .error(R.drawable.loading)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(240, 340)
                .thumbnail(0.25f)
                .transition(DrawableTransitionOptions.withCrossFade(200))
                .into(binding.imgPoster)

            // The listener is set again on each bind so a recycled cell reports the item it now
            // shows.
            binding.root.setOnClickListener {
                onItemClick(item)
            }
        }
    }
}
