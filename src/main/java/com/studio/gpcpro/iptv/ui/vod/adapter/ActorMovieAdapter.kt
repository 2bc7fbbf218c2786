/*
 * Shows a person's TMDB credits as focusable poster cards in a RecyclerView. setItems swaps in a
 * whole new list and redraws every row. onBindViewHolder hands the item at each position to
 * ViewHolder.bind, which fills in the title, the Filme/Série label, the rating box and the poster.
 * The adapter keeps only the last list it was given.
 */
package com.studio.gpcpro.iptv.ui.vod.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.studio.gpcpro.R
import com.studio.gpcpro.databinding.ItemActorMovieBinding
import com.studio.gpcpro.iptv.model.tmdb.TmdbCreditItem
import java.util.Locale

/**
 * Filmografia de um ator (TMDB): pôster, título, tipo (Filme/Série) e nota.
 */
class ActorMovieAdapter : RecyclerView.Adapter<ActorMovieAdapter.ViewHolder>() {

    private var items: List<TmdbCreditItem> = emptyList()

    fun setItems(list: List<TmdbCreditItem>) {
        // The list is replaced as a whole, and notifyDataSetChanged rebinds every row with no
        // diffing or item animation.
        items = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemActorMovieBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class ViewHolder(private val binding: ItemActorMovieBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            // Lets each card take focus, so it can be reached by key navigation.
            binding.root.isFocusable = true
        }

        fun bind(item: TmdbCreditItem) {
            // Filmes trazem title, séries trazem name
            binding.tvTitle.text = item.title ?: item.name ?: ""
            // Any mediaType other than exactly "tv", null included, is labelled as a film.
            binding.tvMediaType.text = if (item.mediaType == "tv") "Série" else "Filme"

            // A missing vote counts as 0.0 and hides the rating box. A vote of 6.84 shows as
            // "6.8", and Locale.US keeps the dot whatever the device language.
            val vote = item.voteAverage ?: 0.0
            if (vote > 0.0) {
                binding.llRating.visibility = View.VISIBLE
                binding.tvRating.text = String.format(Locale.US, "%.1f", vote)
            } else {
                binding.llRating.visibility = View.GONE
            }

            // A null or blank posterPath gives a null model, so only the loading drawable shows.
            // Otherwise the relative path goes after the fixed w342 image base.
            val poster = item.posterPath?.takeIf { it.isNotBlank() }?.let { "https://image.tmdb.org/t/p/w342$it" }
            // Glide is bound to the ImageView, so a recycled card cancels its earlier load before
            // starting this one.
            Glide.with(binding.ivPoster)
                .load(poster)
                .placeholder(R.drawable.loading)
                .error(R.drawable.loading)
                .centerCrop()
                .into(binding.ivPoster)
        }
    }
}
