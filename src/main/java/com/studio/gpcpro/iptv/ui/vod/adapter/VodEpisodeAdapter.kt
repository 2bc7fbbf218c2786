/*
 * Lists episodes and tracks two separate marks: the selected row, which follows focus and clicks,
 * and the playing row, which shows an indicator. Moving focus onto a row or clicking it selects
 * that row and rebinds the old and new rows. Only a click also calls onEpisodeClick.
 * setCurrentPlayingPosition moves both marks to one index, and updateEpisodes replaces the list
 * and redraws every row.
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
import com.studio.gpcpro.iptv.ui.vod.model.VodEpisode

class VodEpisodeAdapter(
    private var episodes: List<VodEpisode>,
    private val onEpisodeClick: (VodEpisode, Int) -> Unit
) : RecyclerView.Adapter<VodEpisodeAdapter.EpisodeViewHolder>() {

    private var selectedPosition = 0
    /**
     * -1 means no row is playing, so no indicator shows until setCurrentPlayingPosition gets a
     * non-negative index.
     */
    private var currentPlayingPosition = -1

    inner class EpisodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvEpisodeName: TextView = itemView.findViewById(R.id.tv_episode_name)
        private val playingIndicator: ImageView = itemView.findViewById(R.id.playing_indicator)

        fun bind(episode: VodEpisode, position: Int) {
            tvEpisodeName.text = episode.getDisplayName()
            playingIndicator.visibility = if (position == currentPlayingPosition) View.VISIBLE else View.GONE
            // The selection appears only as the row's selected state. The playing indicator is
            // handled separately.
            itemView.isSelected = position == selectedPosition

            itemView.setOnClickListener {
                val previousPosition = selectedPosition
                selectedPosition = position

                notifyItemChanged(previousPosition)
                notifyItemChanged(selectedPosition)

                onEpisodeClick(episode, position)
            }

            itemView.setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_CENTER,
                        KeyEvent.KEYCODE_ENTER -> {
                            // A key-down of center or Enter runs the same click listener as a tap.
                            // Key-ups and other keys fall through.
                            itemView.performClick()
                            true
                        }
                        else -> false
                    }
                } else false
            }

            // Focus alone moves the selection. Moving the D-pad onto a row marks it without
            // calling onEpisodeClick.
            itemView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // Seleciona o item em foco
                    val previousPosition = selectedPosition
                    selectedPosition = position
                    // Each rebind runs bind again, which installs fresh listeners on these rows.
                    notifyItemChanged(previousPosition)
                    notifyItemChanged(selectedPosition)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_vod_episode, parent, false)
        return EpisodeViewHolder(view)
    }

    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        holder.bind(episodes[position], position)
    }

    override fun getItemCount(): Int = episodes.size

    fun setCurrentPlayingPosition(position: Int) {
        val previousPlaying = currentPlayingPosition
        val previousSelected = selectedPosition
        currentPlayingPosition = position
        // The selection is forced onto the playing row, so after a call with 4 both marks sit on
        // row 4. A call with -1 clears both marks, because no row index matches -1.
        selectedPosition = position

        // The previous playing and selected rows and the new playing row are rebound.
        if (previousPlaying >= 0) notifyItemChanged(previousPlaying)
        // Negative indices are skipped, so a previous or new value of -1 causes no rebind for that
        // slot.
        if (previousSelected >= 0) notifyItemChanged(previousSelected)
        if (position >= 0) notifyItemChanged(position)
    }

    fun getSelectedPosition(): Int = selectedPosition

    /**
     * Neither the selected nor the playing position is reset here. Both keep pointing at the same
     * indices in the new list.
     */
    fun updateEpisodes(newEpisodes: List<VodEpisode>) {
        episodes = newEpisodes
        notifyDataSetChanged()
    }
}
