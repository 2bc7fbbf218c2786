package com.studio.gpcpro.iptv.model.tmdb

import com.google.gson.annotations.SerializedName

/** tv/{id} com append_to_response=credits */
data class TmdbTvDetails(
    @SerializedName("credits") val credits: TmdbCredits? = null
)
