/*
 * Describes the Xtream player API as Retrofit suspend calls, all made to the player_api.php
 * endpoint of the server whose base URL ApiClient.createXtreamService builds. Each call sends the
 * username and password as query parameters. The action fixed in the path selects what the server
 * returns, and Gson, in lenient mode, maps the JSON into the model classes. On a non-2xx reply a
 * suspend call throws HttpException instead of returning a value.
 */
package com.studio.gpcpro.iptv.api

import com.studio.gpcpro.iptv.model.Category
import com.studio.gpcpro.iptv.model.EpgListings
import com.studio.gpcpro.iptv.model.LiveStream
import com.studio.gpcpro.iptv.model.SeriesInfo
import com.studio.gpcpro.iptv.model.SeriesItem
import com.studio.gpcpro.iptv.model.VodInfo
import com.studio.gpcpro.iptv.model.VodStream
import com.studio.gpcpro.iptv.model.XtreamAuthResponse

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Interface da API Xtream Codes (player_api.php)
 */
interface XtreamService {
    /**
     * There is no action parameter here, so the server answers with the account data (user_info)
     * used to check the credentials instead of a catalog.
     */
    @GET("player_api.php")
    suspend fun authenticate(
        @Query("username") username: String,
        @Query("password") password: String
    ): XtreamAuthResponse

    @GET("player_api.php?action=get_live_categories")
    suspend fun getLiveCategories(
        @Query("username") username: String,
        @Query("password") password: String
    ): List<Category>

    @GET("player_api.php?action=get_live_streams")
    suspend fun getLiveStreams(
        @Query("username") username: String,
        @Query("password") password: String
    ): List<LiveStream>

    /**
     * This uses the same action as getLiveStreams, and the extra category_id narrows the list.
     * Retrofit appends the query parameters after the action already in the path, in parameter
     * order, e.g. player_api.php?action=get_live_streams&username=u&password=p&category_id=5.
     */
    @GET("player_api.php?action=get_live_streams")
    suspend fun getLiveStreamsByCategory(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("category_id") categoryId: String
    ): List<LiveStream>

    @GET("player_api.php?action=get_vod_categories")
    suspend fun getVodCategories(
        @Query("username") username: String,
        @Query("password") password: String
    ): List<Category>

    @GET("player_api.php?action=get_vod_streams")
    suspend fun getVodStreams(
        @Query("username") username: String,
        @Query("password") password: String
    ): List<VodStream>

    /**
     * This is the filtered variant of getVodStreams and follows the same pattern as the live one.
     */
    @GET("player_api.php?action=get_vod_streams")
    suspend fun getVodStreamsByCategory(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("category_id") categoryId: String
    ): List<VodStream>

    @GET("player_api.php?action=get_series_categories")
    suspend fun getSeriesCategories(
        @Query("username") username: String,
        @Query("password") password: String
    ): List<Category>

    @GET("player_api.php?action=get_series")
    suspend fun getSeries(
        @Query("username") username: String,
        @Query("password") password: String
    ): List<SeriesItem>

    /**
     * This is the filtered variant of getSeries; the category_id value is passed as a string,
     * unchanged.
     */
    @GET("player_api.php?action=get_series")
    suspend fun getSeriesByCategory(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("category_id") categoryId: String
    ): List<SeriesItem>

    @GET("player_api.php?action=get_vod_info")
    suspend fun getVodInfo(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("vod_id") vodId: Int
    ): VodInfo

    @GET("player_api.php?action=get_series_info")
    suspend fun getSeriesInfo(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("series_id") seriesId: Int
    ): SeriesInfo

    /**
     * limit is passed through as given to bound the number of listings, and titles and
     * descriptions in the reply arrive Base64-encoded (see EpgProgram).
     */
    @GET("player_api.php?action=get_short_epg")
    suspend fun getShortEpg(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("stream_id") streamId: Int,
        @Query("limit") limit: Int
    ): EpgListings
}
