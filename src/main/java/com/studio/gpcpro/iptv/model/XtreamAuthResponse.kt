/*
 * Gson models for the authentication reply; userInfo is null when the server omits user_info.
 */
package com.studio.gpcpro.iptv.model

import com.google.gson.annotations.SerializedName

/** Resposta de player_api.php sem action (autenticação) */
data class XtreamAuthResponse(
    @SerializedName("user_info") val userInfo: UserInfo? = null
)

/**
 * The account counters and the expiry date are kept as the strings the server sends.
 */
data class UserInfo(
    @SerializedName("status") val status: String? = null,
    @SerializedName("exp_date") val expDate: String? = null,
    @SerializedName("max_connections") val maxConnections: String? = null,
    @SerializedName("active_cons") val activeCons: String? = null
)
