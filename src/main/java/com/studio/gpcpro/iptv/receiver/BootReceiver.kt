package com.studio.gpcpro.iptv.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.studio.gpcpro.iptv.ui.splash.SplashActivity

/**
 * Auto-start: abre o app (SplashActivity) quando o aparelho liga.
 */
class BootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        // QUICKBOOT_POWERON is the broadcast some devices send on fast boot instead of
        // BOOT_COMPLETED. Any other action is ignored.
        if (action != Intent.ACTION_BOOT_COMPLETED && action != ACTION_QUICKBOOT_POWERON) return
        Log.d(TAG, "Boot recebido ($action): iniciando o app")
        startApp(context)
    }

    companion object {
        private const val TAG = "BootReceiver"
        private const val ACTION_QUICKBOOT_POWERON = "android.intent.action.QUICKBOOT_POWERON"

        /**
         * Starts SplashActivity with the TV launcher's own intent, so an app already open is
         * only brought to the front instead of getting a second Splash.
         */
        fun startApp(context: Context) {
            val intent = Intent(context, SplashActivity::class.java).apply {
                action = Intent.ACTION_MAIN
                addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
                // NEW_TASK is required to start an activity from a receiver or job context, which
                // has no task of its own.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
