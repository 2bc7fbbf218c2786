package com.studio.gpcpro.iptv.model

import com.google.gson.annotations.SerializedName

/** Série (get_series) */
data class SeriesItem(
    @SerializedName("name") val name: String? = null,
    @SerializedName("series_id") val seriesId: Int? = null,
    @SerializedName("cover") val cover: String? = null,
    @SerializedName("plot") val plot: String? = null,
    @SerializedName("cast") val cast: String? = null,
    @SerializedName("genre") val genre: String? = null,
    @SerializedName("rating") val rating: String? = null,
    @SerializedName("last_modified") val lastModified: String? = null,
    @SerializedName("category_id") val categoryId: String? = null
)
