package com.studio.gpcpro.iptv.data

/** Status del campo de licencia que devuelve el servidor */
data class LicenseStatus(
    val isActive: Boolean = false,
    val isGooglePaid: Boolean = false,
    val isPaid: Boolean = false,
    val macRegistered: Boolean = false,
    val expireDate: String? = null,
    val isExpired: Boolean = false,
    val deviceKey: String? = null,
    val notification: String? = null,
    val returnedMacAddress: String? = null,
    val urls: List<GuimPlaylistUrl> = emptyList()
)
