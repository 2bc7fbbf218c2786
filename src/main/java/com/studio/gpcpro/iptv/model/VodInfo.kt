/*
 * Gson models for a get_vod_info reply, whose details sit under an info object. A reply without
 * info gives a VodInfo whose info is null.
 */
package com.studio.gpcpro.iptv.model

import com.google.gson.annotations.SerializedName

/** Detalhes de um filme (get_vod_info) */
data class VodInfo(
    @SerializedName("info") val info: VodInfoDetails? = null
)

/**
 * Duration comes both as text (duration) and as seconds (durationSecs), and title and name are
 * separate keys.
 */
data class VodInfoDetails(
    @SerializedName("name") val name: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("plot") val plot: String? = null,
    @SerializedName("genre") val genre: String? = null,
    @SerializedName("duration") val duration: String? = null,
    @SerializedName("duration_secs") val durationSecs: Int? = null,
    @SerializedName("rating") val rating: String? = null,
    @SerializedName("releasedate") val releaseDate: String? = null,
    @SerializedName("cast") val cast: String? = null,
    @SerializedName("backdrop_path") val backdropPath: List<String>? = null,
    @SerializedName("movie_image") val movieImage: String? = null,
    @SerializedName("cover_big") val coverBig: String? = null
)
