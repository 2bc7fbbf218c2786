package com.studio.gpcpro.iptv.model

import com.google.gson.annotations.SerializedName

/** Programa da EPG; title e description chegam em Base64 e o IptvRepository os decodifica */
data class EpgProgram(
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("start") val start: String? = null,
    @SerializedName("end") val end: String? = null
)
