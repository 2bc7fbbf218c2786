/*
 * Groups id, name, url and a protection flag, all held as strings.
 */
package com.studio.gpcpro.iptv.data

data class GuimPlaylistUrl(
    val id: String = "",
    val name: String = "",
    val url: String = "",
    val isProtected: String = ""
)
