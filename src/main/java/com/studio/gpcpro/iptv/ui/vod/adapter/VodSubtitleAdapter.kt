/*
 * Lists subtitle tracks by their display name and marks one as selected with an indicator and the
 * item's selected state. Clicking a row, or pressing centre/Enter on it, moves the selection,
 * redraws the two affected rows and passes the track and its index to onSubtitleClick.
 * updateTracks replaces both the list and the selection at once and redraws everything, without
 * calling the callback.
 */
package com.studio.gpcpro.iptv.ui.vod.adapter

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.studio.gpcpro.R
import com.studio.gpcpro.iptv.ui.vod.model.SubtitleTrack

class VodSubtitleAdapter(
    private var subtitleTracks: List<SubtitleTrack>,
    private val onSubtitleClick: (SubtitleTrack, Int) -> Unit
) : RecyclerView.Adapter<VodSubtitleAdapter.SubtitleViewHolder>() {

    /**
     * Index into subtitleTracks, which updateTracks keeps within the list's bounds.
     */
    private var selectedPosition = 0

    inner class SubtitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvSubtitleName: TextView = itemView.findViewById(R.id.tv_subtitle_name)
        private val selectedIndicator: ImageView = itemView.findViewById(R.id.selected_indicator)

        fun bind(subtitle: SubtitleTrack, position: Int) {
            tvSubtitleName.text = subtitle.getDisplayName()

            selectedIndicator.visibility = if (position == selectedPosition) View.VISIBLE else View.GONE
            itemView.isSelected = position == selectedPosition

            // The old row is redrawn first to hide its indicator, then the new row to show it. If
            // both are the same row, it is simply redrawn twice.
            itemView.setOnClickListener {
                val previous = selectedPosition
                selectedPosition = position
                notifyItemChanged(previous)
                notifyItemChanged(selectedPosition)
                onSubtitleClick(subtitle, position)
            }

            // The key-down of centre or Enter is consumed as a click. Every other key event
            // returns false so its default handling continues.
            itemView.setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                    itemView.performClick()
                    true
                } else false
            }

            // Focus changes leave the selected state untouched
            itemView.setOnFocusChangeListener { _, _ -> }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubtitleViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_vod_subtitle, parent, false)
        return SubtitleViewHolder(view)
    }

    override fun onBindViewHolder(holder: SubtitleViewHolder, position: Int) {
        holder.bind(subtitleTracks[position], position)
    }

    override fun getItemCount(): Int = subtitleTracks.size

    fun updateTracks(newTracks: List<SubtitleTrack>, selectedPos: Int = 0) {
        subtitleTracks = newTracks
        // The index is clamped to 0..size-1, with the upper bound floored at 0. With 3 tracks, 5
        // becomes 2 and -1 becomes 0. An empty list leaves it at 0.
        selectedPosition = selectedPos.coerceIn(0, (newTracks.size - 1).coerceAtLeast(0))
        notifyDataSetChanged()
    }

    fun getSelectedPosition(): Int = selectedPosition
}
