package com.studio.gpcpro.iptv.api

import okhttp3.OkHttpClient

/**
 * Cliente Retrofit do TMDB. O endereço vem da propriedade de sistema "tmdb.url"; a chave,
 * quando a propriedade "tmdb.key" existir, vai como api_key em cada requisição.
 */
object TmdbClient {
    private const val DEFAULT_BASE_URL = "https://api.themoviedb.org/3/"

    private val httpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor { chain ->
                val key = System.getProperty("tmdb.key", "")
                val request = chain.request()
                // With an empty key the request goes out unchanged, with no api_key parameter.
                if (key.isEmpty()) {
                    chain.proceed(request)
                } else {
                    val url = request.url.newBuilder().addQueryParameter("api_key", key).build()
                    chain.proceed(request.newBuilder().url(url).build())
                }
            }
            .build()
    }

    /**
     * The service is rebuilt on each access so a changed "tmdb.url" applies, while httpClient and
     * its interceptor stay shared.
     */
    val service: TmdbService
        get() {
            val baseUrl = System.getProperty("tmdb.url", DEFAULT_BASE_URL).let {
                if (it.endsWith("/")) it else "$it/"
            }
            return ApiClient.retrofit(baseUrl, httpClient).create(TmdbService::class.java)
        }
}
