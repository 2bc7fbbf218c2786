/*
 * Keeps a list of user profiles and the id of the active one in a private SharedPreferences file,
 * storing the list as one Gson JSON string. Every read of profiles parses that string afresh. Each
 * change reads the list, edits a copy and writes the whole list back, so there is no cached copy
 * to go stale. Deleting the active profile also clears the active id, and getActiveProfile returns
 * null when the stored id matches no profile.
 */
package com.studio.gpcpro.iptv.data

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.studio.gpcpro.R
import com.studio.gpcpro.iptv.model.UserProfile

/**
 * Guarda os perfis (por id) e o perfil ativo.
 */
class ProfileManager(context: Context) {

    companion object {
        private const val KEY_PROFILES = "profiles"
        private const val KEY_ACTIVE_PROFILE_ID = "active_profile_id"

        /** Avatares disponíveis; avatarIndex é a posição nesta lista */
        val AVATAR_DRAWABLES: List<Int> = listOf(
            R.drawable.perfil0,
            R.drawable.perfil1,
            R.drawable.perfil2,
            R.drawable.perfil3,
            R.drawable.perfil4,
            R.drawable.perfil5,
            R.drawable.perfil8
        )

        /** Índice fora da lista cai no primeiro avatar */
        fun getAvatarResource(index: Int): Int =
            AVATAR_DRAWABLES.getOrElse(index) { AVATAR_DRAWABLES[0] }
    }

    private val prefs: SharedPreferences = context.getSharedPreferences("profiles_prefs", Context.MODE_PRIVATE)
    private val gson = Gson()

    /**
     * The JvmName keeps this getter from clashing on the JVM with the explicit getProfiles()
     * below. A missing or unparseable value reads as an empty list, which the next save then
     * overwrites.
     */
    @get:JvmName("profilesList")
    val profiles: List<UserProfile>
        get() {
            val json = prefs.getString(KEY_PROFILES, null) ?: return emptyList()
            return try {
                val type = object : TypeToken<List<UserProfile>>() {}.type
                gson.fromJson<List<UserProfile>>(json, type) ?: emptyList()
            } catch (e: Exception) {
                emptyList()
            }
        }

    fun getProfiles(): List<UserProfile> = profiles

    private fun save(list: List<UserProfile>) {
        prefs.edit().putString(KEY_PROFILES, gson.toJson(list)).apply()
    }

    /** Substitui o perfil de mesmo id ou adiciona ao final */
    fun saveProfile(profile: UserProfile) {
        val list = profiles.toMutableList()
        val index = list.indexOfFirst { it.id == profile.id }
        if (index >= 0) list[index] = profile else list.add(profile)
        save(list)
    }

    fun deleteProfile(id: String) {
        save(profiles.filterNot { it.id == id })
        if (activeProfileId == id) activeProfileId = null
    }

    var activeProfileId: String?
        get() = prefs.getString(KEY_ACTIVE_PROFILE_ID, null)
        /**
         * This is renamed for the same reason: the property setter and setActiveProfileId(String?)
         * would otherwise share one JVM signature.
         */
        @JvmName("assignActiveProfileId")
        set(value) = prefs.edit().putString(KEY_ACTIVE_PROFILE_ID, value).apply()

    fun setActiveProfileId(id: String?) {
        activeProfileId = id
    }

    fun getActiveProfile(): UserProfile? {
        val id = activeProfileId ?: return null
        return profiles.firstOrNull { it.id == id }
    }

    fun getProfileCount(): Int = profiles.size

    /** Primeiro avatar que nenhum perfil usa; com todos em uso, volta a percorrer a lista */
    fun getNextAvailableAvatarIndex(): Int {
        // With seven avatars, used indices {0,1,2} give 3. If all seven are in use by nine
        // profiles, the result is 9 % 7 = 2.
        val used = profiles.map { it.avatarIndex }.toSet()
        return AVATAR_DRAWABLES.indices.firstOrNull { it !in used }
            ?: (profiles.size % AVATAR_DRAWABLES.size)
    }
}
