/*
 * Retrofit declaration of TMDB endpoints, with JSON mapped into the tmdb model classes by whatever
 * converter the Retrofit instance uses. The searches default to page 1. The detail calls default
 * append_to_response to "credits", so cast and crew come in the same response instead of a second
 * request.
 */
package com.studio.gpcpro.iptv.api

import com.studio.gpcpro.iptv.model.tmdb.TmdbMovieDetails
import com.studio.gpcpro.iptv.model.tmdb.TmdbPersonCredits
import com.studio.gpcpro.iptv.model.tmdb.TmdbSearchResult
import com.studio.gpcpro.iptv.model.tmdb.TmdbTvDetails

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Interface de API do TMDB (The Movie Database)
 */
interface TmdbService {
    /**
     * The query string is sent as given, and Retrofit URL-encodes it.
     */
    @GET("search/movie")
    suspend fun searchMovie(
        @Query("query") query: String,
        @Query("page") page: Int = 1
    ): TmdbSearchResult

    @GET("search/tv")
    suspend fun searchTv(
        @Query("query") query: String,
        @Query("page") page: Int = 1
    ): TmdbSearchResult

    /**
     * The id comes from a search result. Passing a different appendToResponse replaces credits
     * rather than adding to it.
     */
    @GET("movie/{id}")
    suspend fun getMovieDetails(
        @Path("id") movieId: Int,
        @Query("append_to_response") appendToResponse: String = "credits"
    ): TmdbMovieDetails

    @GET("tv/{id}")
    suspend fun getTvShowDetails(
        @Path("id") tvId: Int,
        @Query("append_to_response") appendToResponse: String = "credits"
    ): TmdbTvDetails

    /**
     * Returns the person's credits across both movies and TV in one call.
     */
    @GET("person/{person_id}/combined_credits")
    suspend fun getPersonCombinedCredits(
        @Path("person_id") personId: Int
    ): TmdbPersonCredits
}
