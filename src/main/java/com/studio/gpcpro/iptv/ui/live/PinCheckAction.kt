/*
 * A shared no-argument callback whose invoke does nothing when called.
 */
package com.studio.gpcpro.iptv.ui.live

internal object PinCheckAction : () -> Unit {
    override fun invoke() {
        // Nenhuma ação.
    }
}
