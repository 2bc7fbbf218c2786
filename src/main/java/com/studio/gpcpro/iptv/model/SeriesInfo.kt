/*
 * Gson models for a get_series_info reply: the series details plus episode lists keyed by season
 * as strings, e.g. "1".
 */
package com.studio.gpcpro.iptv.model

import com.google.gson.annotations.SerializedName

/** Detalhes de uma série (get_series_info); episodes é indexado pelo número da temporada */
data class SeriesInfo(
    @SerializedName("info") val info: SeriesInfoDetails? = null,
    @SerializedName("episodes") val episodes: Map<String, List<SeriesEpisodeInfo>>? = null
)

/**
 * backdropPath is a list, so a series can carry several backdrop image paths.
 */
data class SeriesInfoDetails(
    @SerializedName("name") val name: String? = null,
    @SerializedName("plot") val plot: String? = null,
    @SerializedName("cast") val cast: String? = null,
    @SerializedName("cover") val cover: String? = null,
    @SerializedName("backdrop_path") val backdropPath: List<String>? = null
)
