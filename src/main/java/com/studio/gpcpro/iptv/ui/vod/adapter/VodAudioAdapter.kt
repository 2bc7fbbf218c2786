/*
 * Lists audio tracks and shows an indicator beside the selected one. A click, or a D-pad center or
 * Enter press, moves selectedPosition, rebinds the old and new rows and calls onAudioClick with
 * that track and index. updateTracks swaps in a new list with a starting selection, and
 * getSelectedPosition reads the current selection back.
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
import com.studio.gpcpro.iptv.ui.vod.model.AudioTrack

class VodAudioAdapter(
    private var audioTracks: List<AudioTrack>,
    private val onAudioClick: (AudioTrack, Int) -> Unit
) : RecyclerView.Adapter<VodAudioAdapter.AudioViewHolder>() {

    /**
     * Index of the marked track. It starts at 0, so the first track is marked until a click or
     * updateTracks moves it.
     */
    private var selectedPosition = 0

    inner class AudioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvAudioName: TextView = itemView.findViewById(R.id.tv_audio_name)
        private val selectedIndicator: ImageView = itemView.findViewById(R.id.selected_indicator)

        fun bind(audio: AudioTrack, position: Int) {
            tvAudioName.text = audio.getDisplayName()

            // Estados visuais
            val isSelected = position == selectedPosition
            selectedIndicator.visibility = if (isSelected) View.VISIBLE else View.GONE
            itemView.isSelected = isSelected

            // Click listener
            itemView.setOnClickListener {
                val previousPosition = selectedPosition
                // position is the index captured when this row was last bound, not one read at
                // click time.
                selectedPosition = position

                notifyItemChanged(previousPosition)
                notifyItemChanged(selectedPosition)

                // The callback runs after both rows are queued for rebinding, and it receives the
                // track from the same bind.
                onAudioClick(audio, position)
            }

            // Key listener
            itemView.setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_CENTER,
                        KeyEvent.KEYCODE_ENTER -> {
                            // Only a key-down of center or Enter becomes a click. Key-ups and all
                            // other keys return false, so the default handling, such as focus
                            // movement, still gets them.
                            itemView.performClick()
                            true
                        }
                        else -> false
                    }
                } else false
            }

            // Focus listener
            itemView.setOnFocusChangeListener { _, _ -> }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_vod_audio, parent, false)
        return AudioViewHolder(view)
    }

    override fun onBindViewHolder(holder: AudioViewHolder, position: Int) {
        holder.bind(audioTracks[position], position)
    }

    override fun getItemCount(): Int = audioTracks.size

    fun updateTracks(newTracks: List<AudioTrack>, selectedPos: Int = 0) {
        audioTracks = newTracks
        // The requested index is clamped into the list: with 3 tracks, a request of 5 becomes 2.
        // With no tracks the upper bound is raised to 0, which keeps the range valid for coerceIn
        // and gives 0.
        selectedPosition = selectedPos.coerceIn(0, (newTracks.size - 1).coerceAtLeast(0))
        notifyDataSetChanged()
    }

    fun getSelectedPosition(): Int = selectedPosition
}
