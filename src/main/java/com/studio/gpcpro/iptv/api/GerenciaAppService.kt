/*
 * Retrofit declaration of the backend calls, each sending the device id in a "device-id" header.
 * The POST calls take a caller-built RequestBody and are not serialized here. Methods returning
 * Response let the caller read the HTTP status. Methods returning a bare ResponseBody make
 * Retrofit throw on a non-2xx status.
 */
package com.studio.gpcpro.iptv.api

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface GerenciaAppService {
    /**
     * Returns Response, so a rejected license arrives as a status code and body rather than as an
     * exception.
     */
    @POST("api/v4/guim.php") 
    suspend fun checkLicense(
        @Header("device-id") deviceId: String,
        @Body body: RequestBody
    ): Response<ResponseBody>

    @POST("api/v5/register.php")
    suspend fun registerDevice(
        @Header("device-id") deviceId: String,
        @Body body: RequestBody
    ): ResponseBody

    // Variante legada: envia tambem o header mac-address.
    @GET("api/allads.php")
    suspend fun getAllAdsLegacy(
        @Header("device-id") deviceId: String,
        @Header("mac-address") macAddress: String
    ): Response<ResponseBody>

    // Mesmo endpoint; apenas o header device-id.
    @GET("api/allads.php")
    suspend fun getAllAdsByMacDeviceId(
        @Header("device-id") deviceId: String
    ): Response<ResponseBody>

    /**
     * The raw ResponseBody must be read and closed by the caller.
     */
    @GET("api/logo.php")
    suspend fun getLogo(
        @Header("device-id") deviceId: String
    ): ResponseBody

    @GET("api/bg.php")
    suspend fun getBackground(
        @Header("device-id") deviceId: String
    ): ResponseBody

    /**
     * The caller builds the body. The reply comes back unparsed.
     */
    @POST("api/v5/getdns_list")
    suspend fun getDnsList(
        @Header("device-id") deviceId: String,
        @Body body: RequestBody
    ): ResponseBody
}
