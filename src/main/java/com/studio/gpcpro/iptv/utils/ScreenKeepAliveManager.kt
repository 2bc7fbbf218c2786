package com.studio.gpcpro.iptv.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.util.Log
import android.view.WindowManager

/**
 * Gerenciador centralizado de keep-alive de tela para reprodução de mídia.
 *
 * ESTRATÉGIA DE 3 CAMADAS:
 * 1. FLAG_KEEP_SCREEN_ON na janela da Activity
 * 2. WakeLock explícito via PowerManager (garante resistência a suspensões de CPU)
 * 3. (Opcional) Solicitação de exclusão de otimização de bateria
 *
 * Contador de referências para múltiplas activities simultâneas.
 */
object ScreenKeepAliveManager {
    private const val TAG = "KeepAlive"
    private const val WAKELOCK_TAG = "com.studio.gpcpro:playback"

    // Contador de Activities com reprodução ativa (para gerenciar WakeLock global)
    private var activeCount = 0
    private var globalWakeLock: PowerManager.WakeLock? = null

    /**
     * Ativa o keep-alive para uma Activity específica.
     */
    @Synchronized
    fun activate(activity: Activity) {
        // Camada 1: Flag na janela
        try {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (e: Exception) {
            Log.w(TAG, "Erro ao adicionar FLAG_KEEP_SCREEN_ON: ${e.message}")
        }

        // Camada 2: WakeLock a nível de sistema (reforço)
        activeCount++
        if (globalWakeLock?.isHeld != true) {
            acquireWakeLock(activity)
        }

        Log.d(TAG, "KeepAlive ativado. Activities ativas: $activeCount")
    }

    /**
     * Desativa o keep-alive para uma Activity específica.
     */
    @Synchronized
    fun deactivate(activity: Activity) {
        // Camada 1: Remove a flag
        try {
            // The flag is cleared for this window even while other activities still count as
            // active, because each window carries its own flag.
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (e: Exception) {
            Log.w(TAG, "Erro ao remover FLAG_KEEP_SCREEN_ON: ${e.message}")
        }

        // Camada 2: Libera WakeLock quando não houver atividades ativas
        activeCount--
        if (activeCount <= 0) {
            // Clamping to zero keeps an extra deactivate from driving the counter negative, which
            // would make later activates never trigger a release.
            activeCount = 0
            releaseWakeLock()
        }

        Log.d(TAG, "KeepAlive desativado. Activities ativas: $activeCount")
    }

    /**
     * Adquire o WakeLock global (PARTIAL_WAKE_LOCK) para resistência a suspensão de CPU.
     */
    private fun acquireWakeLock(context: Context) {
        try {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
                ?: return

            // Releasing first means a lock left behind by a previous acquire is dropped rather
            // than leaked when it is replaced with a new instance; the field always ends up
            // pointing at the one lock that is held.
            releaseWakeLock() // Libera anterior se existir

            val wakeLockLevel = PowerManager.PARTIAL_WAKE_LOCK

            globalWakeLock = powerManager.newWakeLock(wakeLockLevel, WAKELOCK_TAG).apply {
                // With reference counting off, one release() frees the lock no matter how many
                // acquire calls were made, so the count of activities is kept here in activeCount
                // instead.
                setReferenceCounted(false)
                // The timeout is 43,200,000 ms (12 × 60 × 60 × 1000); once it passes the system
                // drops the lock even though activeCount stays above zero, and activate only takes
                // a new one if no lock is held.
                acquire(12 * 60 * 60 * 1000L) // 12 horas de limite máximo
            }

            Log.i(TAG, "WakeLock global adquirido (12h timeout)")
        } catch (e: Exception) {
            Log.e(TAG, "Erro ao adquirir WakeLock: ${e.message}")
        }
    }

    private fun releaseWakeLock() {
        try {
            if (globalWakeLock?.isHeld == true) {
                globalWakeLock?.release()
                Log.i(TAG, "WakeLock global liberado")
            }
            globalWakeLock = null
        } catch (e: Exception) {
            Log.w(TAG, "Erro ao liberar WakeLock: ${e.message}")
        }
    }

    /**
     * Camada 3 (opcional): Solicita exclusão de otimização de bateria.
     */
    fun requestBatteryOptimizationExemption(activity: Activity) {
        // Battery optimization exemptions only exist from API 23, so older versions have nothing
        // to request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return

        try {
            val powerManager = activity.getSystemService(Context.POWER_SERVICE) as? PowerManager ?: return
            val packageName = activity.packageName

            if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
                val intent = Intent(
                    android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                ).apply {
                    data = Uri.parse("package:$packageName")
                }
                // Some devices have no screen for this request; checking first avoids an
                // ActivityNotFoundException.
                if (intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(intent)
                    Log.i(TAG, "Solicitação de exclusão de otimização de bateria enviada")
                }
            }
        } catch (e: Exception) {
            Log.w(TAG, "Erro ao solicitar exclusão de bateria: ${e.message}")
        }
    }

    /**
     * Verifica se a exclusão de otimização de bateria está ativa.
     */
    fun isIgnoringBatteryOptimizations(context: Context): Boolean {
        // Below API 23 there is no battery optimization, so the app is reported as already exempt.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true
        return try {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
            powerManager?.isIgnoringBatteryOptimizations(context.packageName) == true
        } catch (e: Exception) {
            false
        }
    }
}
