/*
 * Shows a series' episodes as rows with a season/episode label, a title and a thumbnail, and
 * passes a clicked episode and its index to onEpisodeClick. setEpisodes replaces the whole list
 * and redraws every row, and each bind fills one row and sets its click and focus listeners. Rows
 * can take D-pad focus but not touch-mode focus, and a focused row is scaled up with its selector
 * drawn as selected and pressed.
 */
package com.studio.gpcpro.iptv.ui.vod.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.studio.gpcpro.R
import com.studio.gpcpro.iptv.model.SeriesEpisodeInfo

class EpisodeDetailAdapter(
    private val context: Context,
    private val onEpisodeClick: (SeriesEpisodeInfo, Int) -> Unit
) : RecyclerView.Adapter<EpisodeDetailAdapter.EpisodeViewHolder>() {

    private var episodes: List<SeriesEpisodeInfo> = emptyList()

    fun setEpisodes(list: List<SeriesEpisodeInfo>) {
        episodes = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_episodio, parent, false)
        return EpisodeViewHolder(view)
    }

    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        holder.bind(episodes[position], position)
    }

    override fun getItemCount(): Int = episodes.size

    inner class EpisodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val ivThumbnail: ImageView = itemView.findViewById(R.id.iv_episode_thumbnail)
        private val tvEpisodeNumber: TextView = itemView.findViewById(R.id.tv_episode_number)
        private val tvEpisodeTitle: TextView = itemView.findViewById(R.id.tv_episode_title)
        private val focusSelector: View? = itemView.findViewById(R.id.episode_focus_selector)

        init {
            itemView.isFocusable = true
            itemView.isFocusableInTouchMode = false
        }

        fun bind(episode: SeriesEpisodeInfo, position: Int) {
            // Missing fields fall back to the row index plus one and to season 1, so the third row
            // with neither field reads "S1.E3".
            val episodeNum = episode.episodeNum ?: (position + 1)
            val season = episode.season ?: 1
            tvEpisodeNumber.text = "S$season.E$episodeNum"

            // The title falls back to the info name, then to a numbered label that uses the same
            // episode number as the row's label.
            val title = episode.title ?: episode.info?.name ?: "Episódio $episodeNum"
            tvEpisodeTitle.text = title

            // movieImage is preferred over coverBig. A null or empty URL skips Glide and shows the
            // loading drawable directly.
            val thumbnailUrl = episode.info?.movieImage ?: episode.info?.coverBig
            if (!thumbnailUrl.isNullOrEmpty()) {
                Glide.with(context)
                    .load(thumbnailUrl)
                    .placeholder(R.drawable.loading)
                    .error(R.drawable.loading)
                    .centerCrop()
                    .into(ivThumbnail)
            } else {
                ivThumbnail.setImageResource(R.drawable.loading)
            }

            itemView.setOnClickListener {
                // The position is read when the click happens, not when the row was bound.
                // NO_POSITION means the row is no longer backed by an item, so the click is
                // dropped.
                val adapterPosition = adapterPosition
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    onEpisodeClick(episodes[adapterPosition], adapterPosition)
                }
            }

            itemView.setOnFocusChangeListener { v, hasFocus ->
                focusSelector?.isSelected = hasFocus
                focusSelector?.isPressed = hasFocus
                focusSelector?.refreshDrawableState()
                // A focused row grows by 5% on both axes and goes back to 1.0 when it loses focus.
                v.scaleX = if (hasFocus) 1.05f else 1.0f
                v.scaleY = if (hasFocus) 1.05f else 1.0f
            }
        }
    }
}
