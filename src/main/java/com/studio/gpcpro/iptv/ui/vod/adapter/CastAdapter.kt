/*
 * Lists TMDB cast members as focusable cards with a round photo, name and character. Tapping a
 * card passes that member to the onActorClick callback given at construction. setCastList replaces
 * the whole list and rebinds every row. bind fills each card and sets its click listener.
 */
package com.studio.gpcpro.iptv.ui.vod.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.studio.gpcpro.R
import com.studio.gpcpro.databinding.ItemCastMemberBinding
import com.studio.gpcpro.iptv.model.tmdb.TmdbCastMember

/**
 * Elenco do TMDB (foto, nome e personagem); o clique num ator abre a filmografia dele.
 */
class CastAdapter(
    private val onActorClick: (TmdbCastMember) -> Unit
) : RecyclerView.Adapter<CastAdapter.ViewHolder>() {

    private var castList: List<TmdbCastMember> = emptyList()

    fun setCastList(list: List<TmdbCastMember>) {
        castList = list
        // Every row is redrawn because no item-level change is reported.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemCastMemberBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(castList[position])
    }

    override fun getItemCount(): Int = castList.size

    inner class ViewHolder(private val binding: ItemCastMemberBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            // Makes the card reachable by key focus, so the click can also come from a remote.
            binding.root.isFocusable = true
        }

        fun bind(actor: TmdbCastMember) {
            // A null name or character shows as empty text, never as "null".
            binding.tvActorName.text = actor.name ?: ""
            binding.tvActorCharacter.text = actor.character ?: ""

            // profile_path é relativo; sem foto fica o ícone de pessoa
            val photo = actor.profilePath?.takeIf { it.isNotBlank() }?.let { "https://image.tmdb.org/t/p/w185$it" }
            // A null or blank photo path loads nothing, so the person icon stays, circle-cropped
            // like a real photo.
            Glide.with(binding.ivActorPhoto)
                .load(photo)
                .placeholder(R.drawable.ic_person)
                .error(R.drawable.ic_person)
                .circleCrop()
                .into(binding.ivActorPhoto)

            // The listener is set again on every bind, so a recycled card reports the member it
            // shows now, not the one it held before.
            binding.root.setOnClickListener { onActorClick(actor) }
        }
    }
}
