package com.studio.gpcpro.iptv.api

import com.google.gson.GsonBuilder

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Clientes Retrofit do painel (GerenciaApp) e dos servidores Xtream.
 * O endereço do painel vem da propriedade de sistema "gerencia.url"; sem ela, o de StudioLib.
 */
object ApiClient {
    /** Base do painel, sempre terminada em "/" */
    val GERENCIA_BASE_URL: String
        get() = (System.getProperty("gerencia.url") ?: StudioLib.getBaseUrl()).let {
            // Retrofit refuses a base URL that does not end in "/", so the slash is added here
            // when the property or StudioLib leaves it off.
            if (it.endsWith("/")) it else "$it/"
        }

    /**
     * One OkHttpClient is shared by every Retrofit built here, so the services reuse its
     * connection pool and threads.
     */
    private val httpClient: OkHttpClient by lazy { OkHttpClient() }

    private val gson = GsonBuilder().setLenient().create()

    internal fun retrofit(baseUrl: String, client: OkHttpClient = httpClient): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()

    /**
     * This is a getter, so each access builds a new Retrofit and a changed "gerencia.url" applies
     * to the next call.
     */
    val gerenciaAppService: GerenciaAppService
        get() = retrofit(GERENCIA_BASE_URL).create(GerenciaAppService::class.java)

    /** url no formato scheme://host[:porta], sem barra final */
    fun createXtreamService(url: String): XtreamService =
        retrofit("${url.trimEnd('/')}/").create(XtreamService::class.java)
}
