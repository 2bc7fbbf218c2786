/*
 * Lists live channels with a number, name, logo and optional favorite star, and reports clicks,
 * long presses and focus to the callbacks passed to the constructor. One highlighted row is
 * tracked by index, and both clicks and long presses move it before calling back. Favorite status
 * comes from isFavoriteChannel on each bind, so the refresh methods only need to trigger rebinds.
 * For remote controls, the key listener turns a held center or Enter key into a long click.
 */
package com.studio.gpcpro.iptv.ui.live.adapter

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.studio.gpcpro.R
import com.studio.gpcpro.databinding.ItemLiveChannelBinding
import com.studio.gpcpro.iptv.model.LiveStream

class LiveChannelAdapter(
    private val onChannelClick: (LiveStream) -> Unit,
    private val onChannelFocus: (LiveStream) -> Unit,
    private val onChannelLongPress: (LiveStream) -> Unit,
    private val isFavoriteChannel: (LiveStream) -> Boolean
) : RecyclerView.Adapter<LiveChannelAdapter.ViewHolder>() {

    private var channels: List<LiveStream> = emptyList()
    private var selectedPosition = -1

    fun getChannels(): List<LiveStream> = channels

    fun submitList(list: List<LiveStream>) {
        channels = list
        // A new list drops the highlight, since the old index would point at an unrelated channel.
        selectedPosition = -1
        notifyDataSetChanged()
    }

    fun refreshFavoritesState() {
        // Rebinds every row so each one asks isFavoriteChannel again.
        notifyDataSetChanged()
    }

    fun refreshChannelFavoriteState(channel: LiveStream) {
        // Matches by streamId, not by object identity; only the first match is redrawn, and no
        // match does nothing.
        val index = channels.indexOfFirst { it.streamId == channel.streamId }
        if (index >= 0) {
            notifyItemChanged(index)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemLiveChannelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(channels[position], position)
    }

    override fun getItemCount(): Int = channels.size

    inner class ViewHolder(private val binding: ItemLiveChannelBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Set once a held key has fired a long click, so that later key-down repeats do not fire
         * it again and the matching key-up can be consumed.
         */
        private var longPressTriggered = false

        fun bind(channel: LiveStream, position: Int) {
            // Cleared on bind because holders are reused across rows.
            longPressTriggered = false
            // Falls back to the list position plus one, so a channel with no num at index 0 shows
            // "1".
            binding.tvChannelNumber.text = (channel.num?.toString() ?: (position + 1).toString())
            binding.tvChannelName.text = channel.name
            if (isFavoriteChannel(channel)) {
                val displayMetrics = binding.root.context.resources.displayMetrics
                // 15 dp converted to whole pixels: at density 2.0 this gives 30.5, which toInt
                // truncates to 30.
                val iconSizePx = (15 * displayMetrics.density + 0.5f).toInt()
                // mutate gives this row its own drawable state before setBounds changes it.
                val starIcon = binding.root.context.getDrawable(R.drawable.ic_star_on)?.mutate()
                starIcon?.setBounds(0, 0, iconSizePx, iconSizePx)
                binding.tvChannelName.setCompoundDrawablesRelative(null, null, starIcon, null)
                binding.tvChannelName.compoundDrawablePadding = 8
            } else {
                // Cleared explicitly so a recycled row does not keep the star from a favorite
                // channel.
                binding.tvChannelName.setCompoundDrawablesRelative(null, null, null, null)
                binding.tvChannelName.compoundDrawablePadding = 0
            }

            // The same drawable is shown while the logo loads and when loading it fails.
            Glide.with(binding.root.context)
                .load(channel.streamIcon)
                .placeholder(R.drawable.ic_channels)
                .error(R.drawable.ic_channels)
                .into(binding.imgChannelIcon)

            // position is the index at bind time; the listeners below read bindingAdapterPosition
            // so they use the row's index when the event happens.
            val isSelected = position == selectedPosition
            binding.root.isSelected = isSelected

            binding.root.setOnClickListener {
                val clickPosition = bindingAdapterPosition
                if (clickPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                
                val prev = selectedPosition
                selectedPosition = clickPosition
                if (prev >= 0) notifyItemChanged(prev)
                notifyItemChanged(selectedPosition)
                onChannelClick(channel)
            }

            // Moves the highlight the same way a click does, and returning true marks the long
            // press as handled.
            binding.root.setOnLongClickListener {
                val clickPosition = bindingAdapterPosition
                if (clickPosition == RecyclerView.NO_POSITION) return@setOnLongClickListener false

                val prev = selectedPosition
                selectedPosition = clickPosition
                if (prev >= 0) notifyItemChanged(prev)
                notifyItemChanged(selectedPosition)

                onChannelLongPress(channel)
                true
            }

            binding.root.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Only the first key-down that is a long press or a repeat fires the long
                    // click; the flag blocks further repeats while the key stays held.
                    if (event.action == KeyEvent.ACTION_DOWN &&
                        (event.isLongPress || event.repeatCount >= 1) &&
                        !longPressTriggered
                    ) {
                        longPressTriggered = true
                        binding.root.performLongClick()
                        true
                    } else if (event.action == KeyEvent.ACTION_UP && longPressTriggered) {
                        longPressTriggered = false
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
            }

            // Only gaining focus is reported; losing focus is ignored.
            binding.root.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    onChannelFocus(channel)
                }
            }
        }
    }
}
