package com.studio.gpcpro.iptv.api

import com.google.gson.GsonBuilder

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Clientes Retrofit do painel (GerenciaApp) e dos servidores Xtream.
 * O endereço do painel vem da propriedade de sistema "gerencia.url".
 */
object ApiClient {
    private const val DEFAULT_GERENCIA_BASE_URL = "https://backend.example/ZAP2/"

    /** Base do painel, sempre terminada em "/" */
    val GERENCIA_BASE_URL: String
        get() = System.getProperty("gerencia.url", DEFAULT_GERENCIA_BASE_URL)!!.let {
            if (it.endsWith("/")) it else "$it/"
        }

    private val httpClient: OkHttpClient by lazy { OkHttpClient() }

    private val gson = GsonBuilder().setLenient().create()

    private fun retrofit(baseUrl: String): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(httpClient)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()

    val gerenciaAppService: GerenciaAppService
        get() = retrofit(GERENCIA_BASE_URL).create(GerenciaAppService::class.java)

    /** url no formato scheme://host[:porta], sem barra final */
    fun createXtreamService(url: String): XtreamService =
        retrofit("$url/").create(XtreamService::class.java)
}
