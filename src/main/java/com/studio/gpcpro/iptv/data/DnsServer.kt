/*
 * Pairs an integer id with a DNS string as a value type.
 */
package com.studio.gpcpro.iptv.data

data class DnsServer(
    val id: Int,
    val dns: String
)
