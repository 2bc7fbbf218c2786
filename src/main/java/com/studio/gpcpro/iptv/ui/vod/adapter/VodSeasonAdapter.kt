/*
 * Lists season numbers as "Temporada N" tabs with one stored selection. A click or a centre/Enter
 * press moves selectedPosition, redraws the old and new rows and reports both the season number
 * and its index. Focus only lights a row temporarily: gaining focus marks it selected, and losing
 * focus clears the mark unless that row is the stored selection. setSelectedSeason moves the
 * selection by season value without calling onSeasonClick.
 */
package com.studio.gpcpro.iptv.ui.vod.adapter

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.studio.gpcpro.R

class VodSeasonAdapter(
    private val seasons: List<Int>,
    private val onSeasonClick: (season: Int, position: Int) -> Unit
) : RecyclerView.Adapter<VodSeasonAdapter.SeasonViewHolder>() {

    private var selectedPosition = 0

    inner class SeasonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvSeason: TextView = itemView.findViewById(R.id.tv_menu_item)

        fun bind(season: Int, position: Int) {
            tvSeason.text = "Temporada $season"
            tvSeason.isSelected = position == selectedPosition

            tvSeason.setOnClickListener {
                val previousSelected = selectedPosition
                selectedPosition = position
                notifyItemChanged(previousSelected)
                notifyItemChanged(selectedPosition)
                onSeasonClick(season, position)
            }

            // The key-down of centre or Enter becomes a click and is consumed. Every other key
            // event returns false.
            tvSeason.setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                    tvSeason.performClick()
                    true
                } else false
            }

            // This changes only the view's state while selectedPosition stays put, so the next
            // rebind restores the stored highlight.
            tvSeason.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    tvSeason.isSelected = true
                } else if (position != selectedPosition) {
                    tvSeason.isSelected = false
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeasonViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_vod_menu_tab, parent, false)
        return SeasonViewHolder(view)
    }

    override fun onBindViewHolder(holder: SeasonViewHolder, position: Int) {
        holder.bind(seasons[position], position)
    }

    override fun getItemCount(): Int = seasons.size

    /**
     * indexOf gives the first matching index, so with seasons [1, 2, 3] a call with 3 selects row
     * 2. A season not in the list gives -1 and leaves everything unchanged.
     */
    fun setSelectedSeason(season: Int) {
        val index = seasons.indexOf(season)
        if (index >= 0) {
            val previousSelected = selectedPosition
            selectedPosition = index
            notifyItemChanged(previousSelected)
            notifyItemChanged(selectedPosition)
        }
    }

    fun getSelectedPosition(): Int = selectedPosition
}
