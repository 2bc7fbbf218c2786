package com.studio.gpcpro.iptv.model.tmdb

import com.google.gson.annotations.SerializedName

/** Resultado de search/movie e search/tv */
data class TmdbSearchResult(
    @SerializedName("results") val results: List<TmdbSearchItem>? = null
)

/** Filmes trazem title; séries trazem name */
data class TmdbSearchItem(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("title") val title: String? = null,
    @SerializedName("name") val name: String? = null
)
