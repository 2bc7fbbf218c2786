/*
 * Lists playback speeds and formats each one as a label such as "1.25X". The chosen speed is
 * marked with a visible indicator and with the item's selected state. A click or a centre/Enter
 * press stores the new index, redraws the old and new rows and passes the speed and its index to
 * onSpeedClick. setSelectedSpeed moves the highlight from outside by speed value, without calling
 * the callback.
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

class VodSpeedAdapter(
    private val speeds: List<Float>,
    private val onSpeedClick: (speed: Float, position: Int) -> Unit
) : RecyclerView.Adapter<VodSpeedAdapter.SpeedViewHolder>() {

    /**
     * Starts on index 2, the third entry of speeds, until a click or setSelectedSpeed moves it.
     */
    private var selectedPosition = 2

    inner class SpeedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvSpeed: TextView = itemView.findViewById(R.id.tv_speed)
        private val ivSelected: ImageView = itemView.findViewById(R.id.iv_selected)

        fun bind(speed: Float, position: Int) {
            tvSpeed.text = formatSpeed(speed)
            // The indicator's visibility and the row's selected state both follow
            // selectedPosition, so each rebind updates them together.
            ivSelected.visibility = if (position == selectedPosition) View.VISIBLE else View.GONE

            itemView.isSelected = position == selectedPosition

            itemView.setOnClickListener {
                val previousSelected = selectedPosition
                selectedPosition = position
                notifyItemChanged(previousSelected)
                notifyItemChanged(selectedPosition)
                onSpeedClick(speed, position)
            }

            // The key-down of centre or Enter is consumed and turned into a click. Key-up and
            // other keys return false.
            itemView.setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                    itemView.performClick()
                    true
                } else false
            }

            // Focus changes leave the selected state untouched
            itemView.setOnFocusChangeListener { _, _ -> }

        }

        /**
         * Listed values get fixed labels, and whole numbers are trimmed, so 2.0f gives "2X". Any
         * other value falls back to the Float's own text, so 1.75f gives "1.75X".
         */
        private fun formatSpeed(speed: Float): String {
            return when {
                speed == 0.5f -> "0.5X"
                speed == 0.75f -> "0.75X"
                speed == 1.0f -> "1.0X"
                speed == 1.25f -> "1.25X"
                speed == 1.5f -> "1.5X"
                speed == 2.0f -> "2X"
                speed == 3.0f -> "3X"
                else -> "${speed}X"
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpeedViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_vod_speed, parent, false)
        return SpeedViewHolder(view)
    }

    override fun onBindViewHolder(holder: SpeedViewHolder, position: Int) {
        holder.bind(speeds[position], position)
    }

    override fun getItemCount(): Int = speeds.size

    /**
     * indexOf matches by exact float equality. A value that is not in speeds leaves the selection
     * unchanged.
     */
    fun setSelectedSpeed(speed: Float) {
        val index = speeds.indexOf(speed)
        if (index >= 0) {
            val previousSelected = selectedPosition
            selectedPosition = index
            notifyItemChanged(previousSelected)
            notifyItemChanged(selectedPosition)
        }
    }

    fun getSelectedPosition(): Int = selectedPosition
}
