/*
 * On process start, this class sets up auto-start after a reboot. Debuggable builds cancel the
 * scheduled boot job and return early. Other builds register a boot receiver at runtime and then
 * schedule the boot job. Each step catches and logs its own exception, so a failure in one step
 * does not stop the next or crash startup.
 */
package com.studio.gpcpro

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.os.Build
import android.util.Log

import com.studio.gpcpro.iptv.receiver.BootJobService
import com.studio.gpcpro.iptv.receiver.BootReceiver

class WebPlayerApplication : Application() {
    override fun onCreate() {
        super.onCreate()

        // Build DEBUG: cancela o job agendado e nao registra o auto-start.
        val isDebug = (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        // FLAG_DEBUGGABLE is a bit in applicationInfo.flags. When it is set, the return skips both
        // the receiver registration and the job scheduling below.
        if (isDebug) {
            // An exception from cancelling is ignored, so debug startup always reaches the return.
            try { BootJobService.cancel(this) } catch (_: Exception) {}
            Log.d("WebPlayerApp", "Auto-start desativado no build DEBUG")
            return
        }

        try {
            val filter = IntentFilter().apply {
                addAction(Intent.ACTION_BOOT_COMPLETED)
                addAction("android.intent.action.QUICKBOOT_POWERON")
            }
            // The receiver is tied to the Application context, so it lives for the whole process.
            // Nothing here unregisters it.
            val receiver = BootReceiver()
            // From Tiramisu on, this overload takes an export flag. RECEIVER_EXPORTED lets
            // broadcasts from outside the app reach the receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
            } else {
                @Suppress("DEPRECATION")
                registerReceiver(receiver, filter)
            }
            Log.d("WebPlayerApp", "BootReceiver registrado")
        } catch (e: Exception) {
            Log.w("WebPlayerApp", "Erro ao registrar BootReceiver: ${e.message}")
        }

        // Agenda o BootJobService
        try { BootJobService.schedule(this) } catch (e: Exception) {
            Log.w("WebPlayerApp", "Erro ao agendar BootJobService: ${e.message}")
        }
    }
}
