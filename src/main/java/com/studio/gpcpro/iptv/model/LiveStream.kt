package com.studio.gpcpro.iptv.model

import com.google.gson.annotations.SerializedName

/** Canal ao vivo (get_live_streams) */
data class LiveStream(
    @SerializedName("num") val num: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("stream_id") val streamId: Int? = null,
    @SerializedName("stream_icon") val streamIcon: String? = null,
    @SerializedName("category_id") val categoryId: String? = null
)
