/*
 * Gson models for one episode in a get_series_info reply, with its details nested in EpisodeInfo.
 * Every field is nullable, so absent keys stay null.
 */
package com.studio.gpcpro.iptv.model

import com.google.gson.annotations.SerializedName

/** Episódio dentro de get_series_info */
data class SeriesEpisodeInfo(
    @SerializedName("id") val id: String? = null,
    @SerializedName("episode_num") val episodeNum: Int? = null,
    @SerializedName("season") val season: Int? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("container_extension") val containerExtension: String? = null,
    @SerializedName("info") val info: EpisodeInfo? = null
)

/**
 * Holds the per-episode details; durationSecs is a whole number of seconds.
 */
data class EpisodeInfo(
    @SerializedName("name") val name: String? = null,
    @SerializedName("movie_image") val movieImage: String? = null,
    @SerializedName("cover_big") val coverBig: String? = null,
    @SerializedName("duration_secs") val durationSecs: Int? = null
)
