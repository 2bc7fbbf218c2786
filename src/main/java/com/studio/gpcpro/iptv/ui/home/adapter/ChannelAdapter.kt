/*
 * Shows a fixed list of live channels: each holder displays the name, loads the logo with Glide,
 * and calls onClick with that channel when clicked.
 */
package com.studio.gpcpro.iptv.ui.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.studio.gpcpro.R
import com.studio.gpcpro.databinding.ItemChannelBinding
import com.studio.gpcpro.iptv.model.LiveStream

/**
 * Linha horizontal de canais (Home e Busca): logo e nome; o clique entrega o canal.
 */
class ChannelAdapter(
    private val items: List<LiveStream>,
    private val onClick: (LiveStream) -> Unit
) : RecyclerView.Adapter<ChannelAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemChannelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class ViewHolder(private val binding: ItemChannelBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            // This lets the item take focus, so key navigation can reach it and not only touch.
            binding.root.isFocusable = true
        }

        fun bind(channel: LiveStream) {
            // A null name shows as empty text rather than leaving the previous channel's name on a
            // recycled holder.
            binding.tvChannelName.text = channel.name ?: ""
            Glide.with(binding.ivChannelIcon)
                .load(channel.streamIcon)
                .placeholder(R.drawable.ic_channels)
                .error(R.mipmap.channel_logo_holder)
                .into(binding.ivChannelIcon)

            // The listener is set at every bind, replacing the one from the holder's earlier item,
            // so the click reports the channel now shown.
            binding.root.setOnClickListener { onClick(channel) }
        }
    }
}
