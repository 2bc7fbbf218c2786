package com.studio.gpcpro.iptv.data

import android.content.Context
import android.content.SharedPreferences

/**
 * Gestiona el control parental y el PIN del usuario.
 *
 * PIN por defecto: 0000
 */
class ParentalManager(context: Context) {

    companion object {
        private const val KEY_PIN = "parental_pin"
        private const val KEY_PIN_ENABLED = "pin_enabled"
        private const val DEFAULT_PIN = "0000"

        /** Palabras clave de categorías consideradas adultas (lowercase) */
        private val ADULT_KEYWORDS = listOf(
            "adult", "adulto", "adultos", "xxx", "18+", "+18", "erotic",
            "erótico", "porn", "porno"
        )
    }

    private val prefs: SharedPreferences = context.getSharedPreferences("parental_prefs", Context.MODE_PRIVATE)

    /** El PIN almacenado. Por defecto: "0000" */
    var pin: String
        get() = prefs.getString(KEY_PIN, DEFAULT_PIN) ?: DEFAULT_PIN
        set(value) = prefs.edit().putString(KEY_PIN, value).apply()

    /** Si el control parental con PIN está activo */
    var isPinEnabled: Boolean
        get() = prefs.getBoolean(KEY_PIN_ENABLED, false)
        set(value) = prefs.edit().putBoolean(KEY_PIN_ENABLED, value).apply()

    /** Verifica si el PIN ingresado coincide */
    fun verifyPin(input: String): Boolean = input == pin

    /**
     * Determina si una categoría es adulta según su nombre.
     * Comparación insensible a mayúsculas.
     */
    fun isAdultCategory(categoryName: String?): Boolean {
        if (categoryName.isNullOrBlank()) return false
        val lower = categoryName.lowercase()
        return ADULT_KEYWORDS.any { keyword -> lower.contains(keyword) }
    }

    /** Resetear PIN al valor por defecto */
    fun resetPin() {
        pin = DEFAULT_PIN
    }
}
