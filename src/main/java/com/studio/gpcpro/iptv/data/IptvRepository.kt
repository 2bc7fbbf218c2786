/*
 * Fetches Xtream-style catalogue data for the signed-in account and builds playback addresses from
 * it. Every request passes the session's username and password, read afresh on each call, to one
 * lazily created service. The full VOD and series lists are cached in the companion object under a
 * key of server, user and password, so category lookups and repeat calls reuse them until the
 * account changes. Short EPG entries arrive Base64-encoded and are decoded before being returned.
 */
package com.studio.gpcpro.iptv.data

import android.util.Base64
import com.studio.gpcpro.iptv.api.ApiClient
import com.studio.gpcpro.iptv.api.XtreamService
import com.studio.gpcpro.iptv.model.Category
import com.studio.gpcpro.iptv.model.EpgListings
import com.studio.gpcpro.iptv.model.EpgProgram
import com.studio.gpcpro.iptv.model.LiveStream
import com.studio.gpcpro.iptv.model.SeriesInfo
import com.studio.gpcpro.iptv.model.SeriesItem
import com.studio.gpcpro.iptv.model.VodInfo
import com.studio.gpcpro.iptv.model.VodStream
import com.studio.gpcpro.iptv.model.XtreamAuthResponse

class IptvRepository(private val session: SessionManager) {

    /**
     * Created once from the server URL at first use; a later change to session.serverUrl is not
     * seen by this instance, though cacheKey and the URL builders read it anew.
     */
    private val xtreamService: XtreamService by lazy {
        ApiClient.createXtreamService(session.serverUrl)
    }

    private val user get() = session.username
    private val pass get() = session.password

    // ── Auth ──────────────────────────────────────────────────────
    suspend fun authenticate(serverUrl: String, username: String, password: String): XtreamAuthResponse {
        // Uses the server passed in rather than the session's, so credentials can be checked
        // before they are stored.
        return ApiClient.createXtreamService(serverUrl).authenticate(username, password)
    }

    // ── Live ──────────────────────────────────────────────────────
    suspend fun getLiveCategories(): List<Category> =
        xtreamService.getLiveCategories(user, pass)

    suspend fun getLiveStreams(): List<LiveStream> =
        xtreamService.getLiveStreams(user, pass)

    suspend fun getLiveStreamsByCategory(categoryId: String): List<LiveStream> =
        xtreamService.getLiveStreamsByCategory(user, pass, categoryId = categoryId)

    // ── VOD ───────────────────────────────────────────────────────
    suspend fun getVodCategories(): List<Category> =
        xtreamService.getVodCategories(user, pass)

    // In-memory cache of the full VOD and series lists, shared by all instances and kept for the
    // account (server, user and password) that fetched them
    companion object {
        @Volatile private var cachedVodStreams: Pair<String, List<VodStream>>? = null
        @Volatile private var cachedSeries: Pair<String, List<SeriesItem>>? = null
    }

    /**
     * For example, server srv, user u and password p give srv|u|p; a change to any one of the
     * three misses the cache.
     */
    private val cacheKey get() = "${session.serverUrl}|$user|$pass"

    /** The cached list, if it was fetched for this account. */
    private fun <T> Pair<String, List<T>>?.forThisAccount(): List<T>? = this?.takeIf { it.first == cacheKey }?.second

    suspend fun getVodStreams(): List<VodStream> {
        // Returns a new ArrayList so callers never hold the cached list itself.
        cachedVodStreams.forThisAccount()?.let { return ArrayList(it) }

        val fetched = xtreamService.getVodStreams(user, pass)
        // Stored only after the fetch returns, so a failing request leaves the previous cache in
        // place.
        cachedVodStreams = cacheKey to fetched
        return ArrayList(fetched)
    }

    suspend fun getVodStreamsByCategory(categoryId: String): List<VodStream> {
        // With a cached list, the category is filtered locally; otherwise the server is asked and
        // the result is not cached.
        cachedVodStreams.forThisAccount()?.let {
            return it.filter { vod -> vod.categoryId == categoryId }
        }
        return xtreamService.getVodStreamsByCategory(user, pass, categoryId = categoryId)
    }

    // ── Series ────────────────────────────────────────────────────
    suspend fun getSeriesCategories(): List<Category> =
        xtreamService.getSeriesCategories(user, pass)

    suspend fun getSeries(): List<SeriesItem> {
        cachedSeries.forThisAccount()?.let { return ArrayList(it) }

        val fetched = xtreamService.getSeries(user, pass)
        cachedSeries = cacheKey to fetched
        return ArrayList(fetched)
    }

    suspend fun getSeriesByCategory(categoryId: String): List<SeriesItem> {
        cachedSeries.forThisAccount()?.let {
            return it.filter { series -> series.categoryId == categoryId }
        }
        return xtreamService.getSeriesByCategory(user, pass, categoryId = categoryId)
    }

    suspend fun getVodInfo(vodId: Int): VodInfo = xtreamService.getVodInfo(user, pass, vodId = vodId)

    suspend fun getSeriesInfo(seriesId: Int): SeriesInfo = xtreamService.getSeriesInfo(user, pass, seriesId = seriesId)

    // ── Stream URLs ───────────────────────────────────────────────
    fun buildVodStreamUrl(streamId: Int, containerExtension: String): String =
        "${session.serverUrl.trimEnd('/')}/movie/$user/$pass/$streamId.$containerExtension"

    /**
     * Works like the VOD form: server srv/, episode 7 and extension mkv give srv/series/u/p/7.mkv,
     * with the trailing slash trimmed.
     */
    fun buildSeriesStreamUrl(episodeId: String, containerExtension: String): String =
        "${session.serverUrl.trimEnd('/')}/series/$user/$pass/$episodeId.$containerExtension"

    // ── EPG ───────────────────────────────────────────────────────
    suspend fun getShortEpg(streamId: Int, limit: Int = 10): List<EpgProgram> {
        // Any failure, whether network or parsing, yields an empty list instead of an exception.
        return try {
            val listings: EpgListings = xtreamService.getShortEpg(user, pass, streamId = streamId, limit = limit)
            (listings.epgListings ?: emptyList()).map { program ->
                program.copy(
                    title = program.title?.let { decodeBase64(it) },
                    description = program.description?.let { decodeBase64(it) }
                )
            }
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Text that is not valid Base64 makes decode throw and is returned unchanged.
     */
    private fun decodeBase64(text: String): String {
        return try {
            String(Base64.decode(text, Base64.DEFAULT), Charsets.UTF_8)
        } catch (e: Exception) {
            text
        }
    }

    /**
     * Unlike VOD and series addresses, live ones carry no container extension.
     */
    fun buildStreamUrl(streamId: Int): String {
        // Live URL format: server/live/user/pass/streamId
        return "${session.serverUrl.trimEnd('/')}/live/$user/$pass/$streamId"
    }
}
