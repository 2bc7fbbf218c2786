package com.studio.gpcpro.iptv.model.tmdb

import com.google.gson.annotations.SerializedName

/** movie/{id} com append_to_response=credits */
data class TmdbMovieDetails(
    @SerializedName("credits") val credits: TmdbCredits? = null
)

/** Créditos de filme ou série */
data class TmdbCredits(
    @SerializedName("cast") val cast: List<TmdbCastMember>? = null
)
