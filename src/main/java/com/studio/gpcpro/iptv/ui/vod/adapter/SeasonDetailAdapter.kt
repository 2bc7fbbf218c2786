/*
 * Lists season names and keeps one of them marked as selected, with a colored label and the row's
 * selected state. A click moves the mark through setSelectedSeason and then passes the row's index
 * to onSeasonClick. Callers can also move the mark themselves.
 */
package com.studio.gpcpro.iptv.ui.vod.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.studio.gpcpro.R

class SeasonDetailAdapter(
    private val context: Context,
    private val onSeasonClick: (Int) -> Unit
) : RecyclerView.Adapter<SeasonDetailAdapter.SeasonViewHolder>() {

    private var seasonNames: List<String> = emptyList()
    /**
     * Index of the marked row. It starts at 0, so the first season is marked once names arrive,
     * and setSeasons does not reset it.
     */
    private var selectedPosition: Int = 0

    fun setSeasons(names: List<String>) {
        seasonNames = names
        notifyDataSetChanged()
    }

    fun setSelectedSeason(position: Int) {
        val oldPosition = selectedPosition
        selectedPosition = position
        // Only the old and new rows are rebound. If both are the same index, that row is rebound
        // twice.
        notifyItemChanged(oldPosition)
        notifyItemChanged(selectedPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeasonViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_season, parent, false)
        return SeasonViewHolder(view)
    }

    override fun onBindViewHolder(holder: SeasonViewHolder, position: Int) {
        holder.bind(seasonNames[position], position == selectedPosition)
    }

    override fun getItemCount(): Int = seasonNames.size

    inner class SeasonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvSeasonName: TextView = itemView.findViewById(R.id.tv_season_name)

        init {
            itemView.isFocusable = true
            itemView.isFocusableInTouchMode = false
        }

        fun bind(name: String, isSelected: Boolean) {
            tvSeasonName.text = name
            
            if (isSelected) {
                tvSeasonName.setTextColor(Color.parseColor("#E5A00D")) // Gold/Orange
                // Setting the view's selected state as well as the color lets state-based
                // drawables on the row follow the mark.
                itemView.isSelected = true
            } else {
                tvSeasonName.setTextColor(Color.WHITE)
                itemView.isSelected = false
            }
            
            itemView.setOnClickListener {
                val pos = adapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    // selectedPosition is already updated when onSeasonClick runs.
                    setSelectedSeason(pos)
                    onSeasonClick(pos)
                }
            }
        }
    }
}
