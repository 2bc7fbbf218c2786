/*
 * Loads the native library once, on first access of the object, and wraps its integrity check as a
 * Boolean. The check returns true without calling native code when the device looks like an
 * emulator or the library failed to load. It also returns true if the native call throws. Only
 * native codes 1, 3 and unrecognized values yield false. The object also supplies a fixed backend
 * base URL.
 */
package com.studio.gpcpro.iptv.api

import android.os.Build
import android.util.Log

/**
 * Acesso a biblioteca nativa studiolib.
 */
object StudioLib {
    /**
     * Written only by the init block. False means the external method must not be called, because
     * it has no loaded implementation.
     */
    private var nativeLoaded: Boolean = false

    init {
        // Catching Throwable covers UnsatisfiedLinkError, which is an Error rather than an
        // Exception.
        nativeLoaded = try {
            System.loadLibrary("studiolib")
            true
        } catch (t: Throwable) {
            Log.w("StudioLib", "Nao foi possivel carregar studiolib: ${t.message}")
            false
        }
    }

    /**
     * Check de integridade do APK via JNI. Retorna true se o APK esta integro,
     * em signature mismatch, em emulador, sem a lib nativa ou em erro na chamada.
     */
    fun checkIntegrity(): Boolean {
        // The emulator test runs before the library test, so emulators never reach the JNI call.
        if (isProbablyEmulator()) {
            android.util.Log.i("StudioLib", "Emulador detectado; ignorando check de integridade nativo")
            return true
        }

        if (!nativeLoaded) {
            android.util.Log.w("StudioLib", "studiolib indisponivel; pulando check de integridade")
            return true
        }
        return try {
            // For example, a result of 2 (signature mismatch) still returns true, while 1 or 3
            // returns false.
            when (val result = verifyIntegrity()) {
                0 -> {
                    android.util.Log.d("StudioLib", "✓ APK integrity OK")
                    true
                }
                2 -> {
                    android.util.Log.w("StudioLib", "⚠ Signature mismatch (esperado durante encriptação)")
                    true
                }
                1 -> {
                    android.util.Log.w("StudioLib", "⚠ Package name mismatch")
                    false
                }
                3 -> {
                    android.util.Log.w("StudioLib", "⚠ App name mismatch")
                    false
                }
                else -> {
                    android.util.Log.e("StudioLib", "✗ Unknown integrity check result: $result")
                    false
                }
            }
        } catch (t: Throwable) {
            android.util.Log.e("StudioLib", "✗ Erro ao verificar integridade", t)
            // A throwing native call is treated as a pass, like a missing library.
            true
        }
    }

    /**
     * Heuristica de emulador baseada nos campos de Build.
     */
    private fun isProbablyEmulator(): Boolean {
        // Every field is lowercased, so matching ignores case. A single hit among the conditions
        // is enough to return true.
        val fp = Build.FINGERPRINT.lowercase()
        val model = Build.MODEL.lowercase()
        val product = Build.PRODUCT.lowercase()
        val manufacturer = Build.MANUFACTURER.lowercase()
        val brand = Build.BRAND.lowercase()
        val device = Build.DEVICE.lowercase()
        return fp.contains("generic")
            || fp.contains("emulator")
            || model.contains("emulator")
            || model.contains("android sdk")
            || model.contains("ldplayer")
            || manufacturer.contains("genymotion")
            || product.contains("sdk")
            || product.contains("emulator")
            || product.contains("simulator")
            || brand.startsWith("generic")
            || device.startsWith("generic")
    }

    /**
     * Implementacao nativa: 0 = integro, 1 = package name diferente,
     * 2 = assinatura diferente, 3 = nome do app diferente.
     */
    external fun verifyIntegrity(): Int

    /**
     * Returns the same constant on every call, whether or not the native library loaded.
     */
    fun getBaseUrl(): String = "https://backend.example/ZAP2/"
}
