/*
 * Holds a numeric id paired with a DNS string, compared by value.
 */
package com.studio.gpcpro.iptv.data

data class CachedDnsServer(
    val id: Int,
    val dns: String
)
