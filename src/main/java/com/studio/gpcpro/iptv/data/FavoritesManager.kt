/*
 * Keeps favorites and watch history in three SharedPreferences files: movie and series favorites
 * in one, playback progress in a second, and live-channel favorites and history in a third.
 * Favorites are stored as sets of decimal id strings. Each toggle reads the set, copies it, flips
 * membership and writes it back with apply. Watched movie and series ids are derived from the keys
 * of the progress file, which this class only reads. Live watch history is a comma-joined string
 * ordered newest first and capped at a fixed length.
 */
package com.studio.gpcpro.iptv.data

import android.content.Context
import android.content.SharedPreferences

class FavoritesManager(context: Context) {

    /**
     * Movie and series favorites share this file under the separate keys favorite_ids and
     * favorite_series_ids.
     */
    private val prefs = context.getSharedPreferences("vod_favorites", Context.MODE_PRIVATE)
    /**
     * Only the keys of this file are read here; their values are never inspected.
     */
    private val progressPrefs = context.getSharedPreferences("vod_progress", Context.MODE_PRIVATE)
    private val livePrefs = context.getSharedPreferences("live_channel_state", Context.MODE_PRIVATE)

    fun isFavorite(streamId: Int): Boolean {
        val favorites = prefs.getStringSet("favorite_ids", emptySet()) ?: emptySet()
        return favorites.contains(streamId.toString())
    }

    fun toggleFavorite(streamId: Int): Boolean {
        // Copies the stored set, because SharedPreferences forbids mutating the instance returned
        // by getStringSet, and the copy lets the write register as a change.
        val favorites = prefs.getStringSet("favorite_ids", emptySet())?.toMutableSet() ?: mutableSetOf()
        val key = streamId.toString()
        // Example: with {"5"} stored, toggling 5 removes it and returns false, and toggling 7 adds
        // it and returns true.
        val isNowFavorite = if (favorites.contains(key)) {
            favorites.remove(key)
            false
        } else {
            favorites.add(key)
            true
        }
        // apply persists asynchronously, so the returned flag reflects the new state even before
        // the disk write finishes.
        prefs.edit().putStringSet("favorite_ids", favorites).apply()
        return isNowFavorite
    }

    fun getFavoriteIds(): Set<Int> {
        // Stored entries that do not parse as integers are silently dropped instead of failing.
        return prefs.getStringSet("favorite_ids", emptySet())
            ?.mapNotNull { it.toIntOrNull() }
            ?.toSet()
            ?: emptySet()
    }

    // ── Series Favorites ──────────────────────────────────────────────────────

    fun isSeriesFavorite(seriesId: Int): Boolean {
        val favorites = prefs.getStringSet("favorite_series_ids", emptySet()) ?: emptySet()
        return favorites.contains(seriesId.toString())
    }

    fun toggleSeriesFavorite(seriesId: Int): Boolean {
        val favorites = prefs.getStringSet("favorite_series_ids", emptySet())?.toMutableSet() ?: mutableSetOf()
        val key = seriesId.toString()
        val isNowFavorite = if (favorites.contains(key)) {
            favorites.remove(key)
            false
        } else {
            favorites.add(key)
            true
        }
        prefs.edit().putStringSet("favorite_series_ids", favorites).apply()
        return isNowFavorite
    }

    fun getFavoriteSeriesIds(): Set<Int> {
        return prefs.getStringSet("favorite_series_ids", emptySet())
            ?.mapNotNull { it.toIntOrNull() }
            ?.toSet()
            ?: emptySet()
    }

    // ── Watched (progress) ────────────────────────────────────────────────────

    fun getWatchedMovieIds(): Set<Int> {
        // Any progress key that is a whole integer counts as a watched movie, while episode keys
        // such as "12_s1_e3" fail toIntOrNull and are excluded.
        return progressPrefs.all.keys
            .mapNotNull { it.toIntOrNull() }
            .toSet()
    }

    /** Returns series_ids (not episode_ids) that have at least one episode recorded. */
    fun getWatchedSeriesIds(): Set<Int> {
        // Captures the leading series id from keys shaped id_sN_eM, so "42_s2_e7" yields 42, while
        // "42" or "42_s2" do not match.
        val pattern = Regex("""^(\d+)_s\d+_e\d+$""")
        // Several recorded episodes of one series collapse into a single id through toSet.
        return progressPrefs.all.keys
            .mapNotNull { pattern.matchEntire(it)?.groupValues?.get(1)?.toIntOrNull() }
            .toSet()
    }

    // ── Live Favorites ────────────────────────────────────────────────────────

    fun isLiveFavorite(streamId: Int): Boolean {
        val favorites = livePrefs.getStringSet(KEY_FAVORITE_LIVE_IDS, emptySet()) ?: emptySet()
        return favorites.contains(streamId.toString())
    }

    fun toggleLiveFavorite(streamId: Int): Boolean {
        val favorites = livePrefs.getStringSet(KEY_FAVORITE_LIVE_IDS, emptySet())?.toMutableSet() ?: mutableSetOf()
        val key = streamId.toString()
        val isNowFavorite = if (favorites.contains(key)) {
            favorites.remove(key)
            false
        } else {
            favorites.add(key)
            true
        }
        livePrefs.edit().putStringSet(KEY_FAVORITE_LIVE_IDS, favorites).apply()
        return isNowFavorite
    }

    fun getFavoriteLiveIds(): Set<Int> {
        return livePrefs.getStringSet(KEY_FAVORITE_LIVE_IDS, emptySet())
            ?.mapNotNull { it.toIntOrNull() }
            ?.toSet()
            ?: emptySet()
    }

    // ── Live Channel Watched Status ───────────────────────────────────────────

    fun addWatchedLiveChannel(streamId: Int) {
        // Goes through the parser, so malformed entries are dropped before the list is rewritten.
        val watched = getWatchedLiveIds().toMutableList()
        // Removing before inserting keeps each id at most once, so adding 5 to [3,5,9] gives
        // [5,3,9].
        watched.remove(streamId)
        watched.add(0, streamId)
        // Drops the oldest entries at the tail once the list exceeds the cap.
        val trimmed = watched.take(MAX_WATCHED_LIVE_IDS)
        livePrefs.edit().putString(KEY_WATCHED_LIVE_IDS, trimmed.joinToString(",")).apply()
    }

    fun getWatchedLiveIds(): List<Int> {
        // With nothing stored, the default splits into a single blank element that toIntOrNull
        // discards, which yields an empty list.
        val list = livePrefs.getString(KEY_WATCHED_LIVE_IDS, "")?.split(",") ?: emptyList()
        return list.mapNotNull { it.toIntOrNull() }
    }

    companion object {
        private const val KEY_FAVORITE_LIVE_IDS = "favorite_live_ids"
        private const val KEY_WATCHED_LIVE_IDS = "watched_live_ids"
        /**
         * The cap is enforced on every add, so the stored history never grows past this count.
         */
        private const val MAX_WATCHED_LIVE_IDS = 100
    }
}
