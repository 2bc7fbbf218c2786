/*
 * Persists the current Xtream login in a private SharedPreferences file. saveSession writes the
 * server URL, username, password, MAC and the Gson JSON of the auth response, and the getters read
 * them back, each returning an empty string when absent. isLoggedIn depends only on the three
 * credential strings, so a session whose stored auth response cannot be parsed still counts as
 * logged in. The device id, chosen DNS id and per-signature DNS lists live in the same file under
 * their own keys.
 */
package com.studio.gpcpro.iptv.data

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.studio.gpcpro.iptv.model.XtreamAuthResponse

/**
 * Guarda a sessão Xtream atual (servidor, usuário, senha e resposta de autenticação),
 * o deviceId, o id do DNS escolhido e o cache da lista de DNS por assinatura.
 */
class SessionManager(context: Context) {

    companion object {
        private const val KEY_SERVER_URL = "server_url"
        private const val KEY_USERNAME = "username"
        private const val KEY_PASSWORD = "password"
        private const val KEY_MAC = "mac"
        private const val KEY_AUTH_RESPONSE = "auth_response"
        private const val KEY_DEVICE_ID = "device_id"
        private const val KEY_DNS_ID = "dns_id"
        private const val KEY_DNS_CACHE_PREFIX = "dns_cache_"
    }

    private val prefs: SharedPreferences = context.getSharedPreferences("session_prefs", Context.MODE_PRIVATE)
    private val gson = Gson()

    /** URL do servidor no formato scheme://host[:porta], sem barra final */
    val serverUrl: String
        get() = prefs.getString(KEY_SERVER_URL, "") ?: ""

    /**
     * The JvmName avoids a JVM clash between this getter and getUsername() below.
     */
    @get:JvmName("usernameValue")
    val username: String
        get() = prefs.getString(KEY_USERNAME, "") ?: ""

    fun getUsername(): String = username

    val password: String
        get() = prefs.getString(KEY_PASSWORD, "") ?: ""

    var deviceId: String
        get() = prefs.getString(KEY_DEVICE_ID, "") ?: ""
        /**
         * This is renamed because the setter and setDeviceId(String) would otherwise have the same
         * JVM signature.
         */
        @JvmName("assignDeviceId")
        set(value) = prefs.edit().putString(KEY_DEVICE_ID, value).apply()

    fun setDeviceId(id: String) {
        deviceId = id
    }

    fun setDnsId(id: Int) {
        prefs.edit().putInt(KEY_DNS_ID, id).apply()
    }

    fun saveSession(serverUrl: String, username: String, password: String, mac: String, userInfo: XtreamAuthResponse) {
        // All five keys go into one editor, so a single apply() writes them together. apply()
        // updates memory at once and saves to disk in the background.
        prefs.edit()
            .putString(KEY_SERVER_URL, serverUrl)
            .putString(KEY_USERNAME, username)
            .putString(KEY_PASSWORD, password)
            .putString(KEY_MAC, mac)
            .putString(KEY_AUTH_RESPONSE, gson.toJson(userInfo))
            .apply()
    }

    /** Resposta de autenticação salva; null se não houver ou não puder ser lida */
    fun getAuthResponse(): XtreamAuthResponse? {
        val json = prefs.getString(KEY_AUTH_RESPONSE, null) ?: return null
        return try {
            // Gson returns null for the literal JSON null and throws on malformed text, and the
            // catch turns that case into null too.
            gson.fromJson(json, XtreamAuthResponse::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun isLoggedIn(): Boolean =
        serverUrl.isNotBlank() && username.isNotBlank() && password.isNotBlank()

    /** Remove as credenciais; deviceId, id do DNS e cache de DNS permanecem */
    fun clearSession() {
        prefs.edit()
            .remove(KEY_SERVER_URL)
            .remove(KEY_USERNAME)
            .remove(KEY_PASSWORD)
            .remove(KEY_MAC)
            .remove(KEY_AUTH_RESPONSE)
            .apply()
    }

    fun getDnsCache(signature: String): List<CachedDnsServer> {
        // Each signature has its own key; for example, signature "abc" is stored under
        // dns_cache_abc. A missing or unreadable entry gives an empty list.
        val json = prefs.getString(KEY_DNS_CACHE_PREFIX + signature, null) ?: return emptyList()
        return try {
            val type = object : TypeToken<List<CachedDnsServer>>() {}.type
            gson.fromJson<List<CachedDnsServer>>(json, type) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    fun saveDnsCache(signature: String, servers: List<CachedDnsServer>) {
        prefs.edit().putString(KEY_DNS_CACHE_PREFIX + signature, gson.toJson(servers)).apply()
    }
}
