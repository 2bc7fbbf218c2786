package com.studio.gpcpro.iptv.model

import java.util.UUID

/**
 * Perfil salvo pelo ProfileManager. A tela de login o cria com os nomes macAddress/baseUrl/
 * authResponseJson, que são os mesmos valores de mac/serverUrl/responseJson.
 */
data class UserProfile(
    val id: String = UUID.randomUUID().toString(),
    val name: String = "",
    val avatarIndex: Int = 0,
    val username: String = "",
    val password: String = "",
    val mac: String = "",
    val serverUrl: String = "",
    val responseJson: String = ""
) {
    /**
     * This is the constructor used with the login screen's names, and id still gets a fresh random
     * UUID from the primary default.
     */
    constructor(
        name: String,
        avatarIndex: Int,
        username: String,
        password: String,
        macAddress: String,
        baseUrl: String,
        authResponseJson: String
    ) : this(
        name = name,
        avatarIndex = avatarIndex,
        username = username,
        password = password,
        mac = macAddress,
        serverUrl = baseUrl,
        responseJson = authResponseJson
    )

    /**
     * This getter has no backing field, so Gson never writes the value twice in the JSON.
     */
    val authResponseJson: String get() = responseJson
}
