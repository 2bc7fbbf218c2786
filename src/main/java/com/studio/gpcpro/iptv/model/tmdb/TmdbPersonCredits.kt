package com.studio.gpcpro.iptv.model.tmdb

import com.google.gson.annotations.SerializedName

/** person/{id}/combined_credits */
data class TmdbPersonCredits(
    @SerializedName("cast") val cast: List<TmdbCreditItem>? = null
) {
    /** Títulos com pôster, sem repetição, do mais popular ao menos popular */
    val sortedItems: List<TmdbCreditItem>
        get() = cast.orEmpty()
            .filter { !it.posterPath.isNullOrBlank() }
            .distinctBy { it.id to it.mediaType }
            .sortedByDescending { it.popularity ?: 0.0 }
}

/** Filme ou série da filmografia; filmes trazem title, séries trazem name */
data class TmdbCreditItem(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("media_type") val mediaType: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("poster_path") val posterPath: String? = null,
    @SerializedName("vote_average") val voteAverage: Double? = null,
    @SerializedName("popularity") val popularity: Double? = null
)
