package com.studio.gpcpro.iptv.model

import com.google.gson.annotations.SerializedName

/** Filme (get_vod_streams) */
data class VodStream(
    @SerializedName("name") val name: String? = null,
    @SerializedName("stream_id") val streamId: Int? = null,
    @SerializedName("stream_icon") val streamIcon: String? = null,
    @SerializedName("rating") val rating: String? = null,
    @SerializedName("added") val added: String? = null,
    @SerializedName("category_id") val categoryId: String? = null,
    @SerializedName("container_extension") val containerExtension: String? = null
)
