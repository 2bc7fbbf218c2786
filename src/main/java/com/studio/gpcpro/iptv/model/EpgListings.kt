package com.studio.gpcpro.iptv.model

import com.google.gson.annotations.SerializedName

/** Resposta de get_short_epg */
data class EpgListings(
    @SerializedName("epg_listings") val epgListings: List<EpgProgram>? = null
)
