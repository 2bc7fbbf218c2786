/*
 * Holds one series episode, builds its display names from the season and episode numbers, and
 * converts it to and from org.json values. toJson writes the keys that fromJson reads back, with
 * backdropImage stored under "backdrop". fromJsonString parses a whole array, and fromJsonArray
 * maps each element through fromJson.
 */
package com.studio.gpcpro.iptv.ui.vod.model

import org.json.JSONArray
import org.json.JSONObject

data class VodEpisode(
        val id: String,
        val seasonNumber: Int,
        val episodeNumber: Int,
        val title: String,
        val url: String,
        val duration: Long = 0L,
        val poster: String = "",
        val backdropImage: String = ""
) {
    fun getDisplayName(): String {
        // Pads the season to two digits and the episode to three, so season 1, episode 7 gives
        // "S01E007".
        return String.format("S%02dE%03d", seasonNumber, episodeNumber)
    }

    fun getFullDisplayName(): String {
        val epName = getDisplayName()
        // With the title "Pilot" this gives "S01E007 - Pilot"; an empty title leaves just the
        // code.
        return if (title.isNotEmpty()) "$epName - $title" else epName
    }

    fun toJson(): JSONObject {
        return JSONObject().apply {
            put("id", id)
            put("season_number", seasonNumber)
            put("episode_number", episodeNumber)
            put("title", title)
            put("url", url)
            put("duration", duration)
            put("poster", poster)
            put("backdrop", backdropImage)
        }
    }

    companion object {
        fun fromJson(json: JSONObject): VodEpisode {
            // Missing keys fall back to defaults: season and episode become 1, duration becomes 0
            // and strings become empty.
            return VodEpisode(
                    id = json.optString("id", ""),
                    seasonNumber = json.optInt("season_number", 1),
                    episodeNumber = json.optInt("episode_number", 1),
                    title = json.optString("title", ""),
                    url = json.optString("url", ""),
                    duration = json.optLong("duration", 0L),
                    poster = json.optString("poster", ""),
                    backdropImage = json.optString("backdrop", "")
            )
        }

        fun fromJsonArray(jsonArray: JSONArray): List<VodEpisode> {
            val list = mutableListOf<VodEpisode>()
            for (i in 0 until jsonArray.length()) {
                // An element that is not an object throws here and stops the whole list, which
                // fromJsonString turns into an empty list.
                list.add(fromJson(jsonArray.getJSONObject(i)))
            }
            return list
        }

        // Invalid JSON yields an empty list
        fun fromJsonString(jsonString: String): List<VodEpisode> {
            return try {
                fromJsonArray(JSONArray(jsonString))
            } catch (e: Exception) {
                emptyList()
            }
        }
    }
}
