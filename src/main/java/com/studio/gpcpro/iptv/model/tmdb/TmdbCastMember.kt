package com.studio.gpcpro.iptv.model.tmdb

import com.google.gson.annotations.SerializedName

/** Ator do elenco */
data class TmdbCastMember(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("character") val character: String? = null,
    @SerializedName("profile_path") val profilePath: String? = null
)
