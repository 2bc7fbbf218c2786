/*
 * Wraps the reseller panel's HTTP service so the app can fetch DNS servers, register the device,
 * check its license, and download logo, background and banner content. Each JSON request sends its
 * fields through MacEncoder inside a {"data": ...} envelope, and encoded replies come back through
 * MacEncoder.decodeResponse. The device is identified in two ways: by a shortened, Base64-encoded
 * device id for DNS and registration calls, and by a MAC address for license and banner calls.
 * That MAC is read from a physical network interface when possible, or otherwise derived from a
 * hash of ANDROID_ID and the package name.
 */
package com.studio.gpcpro.iptv.data

import android.content.Context
import android.provider.Settings
import android.util.Base64
import android.util.Log
import com.studio.gpcpro.iptv.api.ApiClient
import com.studio.gpcpro.iptv.api.MacEncoder
import java.net.NetworkInterface
import java.net.URI
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Locale
import java.util.TimeZone
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds no mutable state; every call recomputes identifiers and builds a new request, so methods
 * can be called in any order.
 */
class GerenciaAppRepository(private val context: Context) {

    private val service = ApiClient.gerenciaAppService

    companion object {
        const val APP_ID = 11
        const val APP_KEY_DEV = "YOUR_APP_KEY_DEV"
        const val APP_VERSION = "5.0"
        /**
         * Expiry checks parse and compare in this zone, so the device's own time zone does not
         * shift when a license counts as expired.
         */
        private val TZ_SAO_PAULO = TimeZone.getTimeZone("America/Sao_Paulo")
        /**
         * Position in this list sets interface priority when looking for a hardware MAC; earlier
         * names are tried first.
         */
        private val PREFERRED_INTERFACE_NAMES = listOf("eth0", "wlan0", "en0", "lan0", "eth1", "wlan1")
    }

    /** Mantém só letras e dígitos do deviceId, limitado a 12 caracteres, em minúsculas */
    fun getDeviceIdShort(deviceId: String): String =
        deviceId.filter { it.isLetterOrDigit() }.take(12).lowercase()

    /** Codifica o deviceId curto em Base64 */
    fun getAppDeviceId(deviceIdShort: String): String =
        Base64.encodeToString(deviceIdShort.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

    /**
     * MacEncoder.encode produces the value of "data", and the JSON text is sent as UTF-8 JSON;
     * getDnsList and registerDevice share this path, while checkLicense builds the same envelope
     * inline.
     */
    private fun buildRequestBody(data: Map<String, Any?>): RequestBody {
        val encrypted = MacEncoder.encode(data)
        val json = JSONObject().put("data", encrypted).toString()
        return json.toRequestBody("application/json; charset=UTF-8".toMediaType())
    }

    /** Obtém a lista de servidores DNS do revendedor */
    suspend fun getDnsList(
        deviceIdShort: String,
        resellerCode: String?,
        username: String?,
        password: String?
    ): List<DnsServer> {
        // Re-shortening is harmless for an already short id: a value such as
        // "AA:BB:CC:DD:EE:FF:00" becomes "aabbccddeeff", and running it again gives the same
        // result.
        val shortId = getDeviceIdShort(deviceIdShort)
        val body = buildRequestBody(
            mapOf(
                "app_device_id" to getAppDeviceId(shortId),
                "app_key_dev"   to APP_KEY_DEV,
                "codRevenda"    to resellerCode,
                "app_id"        to APP_ID,
                "username"      to username,
                "password"      to password
            )
        )
        // The raw short id travels as a call argument, while the body carries its Base64 form
        // under app_device_id.
        val response = service.getDnsList(shortId, body)
        val rawJson = response.string()

        val jsonObj = JSONObject(rawJson)
        // Resposta em texto claro: {"data": [ {...} ]}
        // Fallback criptografado: {"data": "<string>"} → MacEncoder.decodeResponse
        val dataArray: JSONArray = jsonObj.optJSONArray("data") ?: run {
            // When "data" is missing entirely, optString returns the empty default and the method
            // returns no servers instead of failing.
            val encStr = jsonObj.optString("data", "")
            if (encStr.isEmpty()) return emptyList()
            // A payload that fails to decode, or decodes without a "data" array, also gives an
            // empty list.
            MacEncoder.decodeResponse(encStr)?.optJSONArray("data") ?: return emptyList()
        }
        // Entries whose dns field is empty are dropped, and a missing id becomes -1.
        return (0 until dataArray.length()).mapNotNull { i ->
            val obj = dataArray.getJSONObject(i)
            val rawDns = obj.optString("dns", "")
            val baseUrl = extractBaseUrl(rawDns)
            if (baseUrl.isNotEmpty()) DnsServer(obj.optInt("id", -1), baseUrl)
            else null
        }
    }

    /** Registra o dispositivo no servidor */
    suspend fun registerDevice(
        deviceIdShort: String,
        resellerCode: String?,
        username: String?,
        password: String?,
        dnsId: Int
    ) {
        val shortId = getDeviceIdShort(deviceIdShort)
        val body = buildRequestBody(
            mapOf(
                "app_device_id" to getAppDeviceId(shortId),
                "app_key_dev"   to APP_KEY_DEV,
                "codRevenda"    to resellerCode,
                "app_id"        to APP_ID,
                "username"      to username,
                "password"      to password,
                "dns_id"        to dnsId
            )
        )
        // The reply is not read, so the result only tells the caller that the call did not throw.
        service.registerDevice(shortId, body)
    }

    /**
     * Derives paid state from the panel's encoded license reply; any non-success code, empty body,
     * missing "data" or undecodable payload returns a default LicenseStatus() instead of throwing.
     */
    suspend fun checkLicense(deviceIdShort: String, macOverride: String? = null): LicenseStatus {
        val mac = (macOverride ?: getCurrentMac()).uppercase()
        // If the device id has no letters or digits, it shortens to blank and the header falls
        // back to the MAC without colons in lowercase, e.g. "0A:1B:2C:3D:4E:5F" becomes
        // "0a1b2c3d4e5f".
        val headerDeviceId = getDeviceIdShort(deviceIdShort).ifBlank { normalizeMacForHeader(mac) }
        // The body uses the uppercase, colon-free MAC in Base64, unlike the lowercase header form.
        val appDeviceId = encodeMacAsAppDeviceId(mac)
        val jsonPayload = mapOf(
            "app_device_id" to appDeviceId,
            "app_type" to "tv",
            "version" to APP_VERSION,
            "is_paid" to false
        )
        val encrypted = MacEncoder.encode(jsonPayload)
        val requestBody = JSONObject()
            .put("data", encrypted)
            .toString()
            .toRequestBody("application/json; charset=UTF-8".toMediaType())
        Log.d(
            "GUIM_REQUEST",
            "url=${ApiClient.GERENCIA_BASE_URL}api/v4/guim.php headers={device-id=$headerDeviceId} body=${JSONObject().put("data", encrypted).toString()}"
        )
        Log.d("GUIM_REQUEST_MAC", "headerDeviceId=$headerDeviceId macRaw=$mac appDeviceId=$appDeviceId")
        val response = service.checkLicense(headerDeviceId, requestBody)
        val responseText = response.body()?.string().orEmpty()
        Log.d("GUIM_RESPONSE", "code=${response.code()} success=${response.isSuccessful} body=$responseText")
        if (!response.isSuccessful || responseText.isEmpty()) return LicenseStatus()

        val jsonObj = JSONObject(responseText)
        val encryptedData = jsonObj.optString("data", "")
        if (encryptedData.isEmpty()) return LicenseStatus()

        val decoded = MacEncoder.decodeResponse(encryptedData) ?: return LicenseStatus()
        // These raw reads feed only the log line below; the values actually used are recomputed
        // more loosely further down.
        val rawIsGooglePaid = decoded.optBoolean("is_google_paid", false)
        val rawMacRegistered = decoded.optBoolean("mac_registered", false)
        val rawUrls = decoded.optJSONArray("urls")
        Log.d(
            "GerenciaRepo",
            "checkLicense decoded paid=$rawIsGooglePaid mac_registered=$rawMacRegistered urls=${rawUrls?.length() ?: 0}"
        )
        val urls = mutableListOf<GuimPlaylistUrl>()
        val arr = decoded.optJSONArray("urls")
        if (arr != null) {
            for (i in 0 until arr.length()) {
                // Non-object entries are skipped, and missing fields become empty strings through
                // optString.
                val item = arr.optJSONObject(i) ?: continue
                urls.add(
                    GuimPlaylistUrl(
                        id = item.optString("id"),
                        name = item.optString("name"),
                        url = item.optString("url"),
                        isProtected = item.optString("is_protected")
                    )
                )
            }
        }
        // isTruthy also accepts 1 and the strings "1" or "true", so a numeric flag that optBoolean
        // would read as false still counts here.
        val isGooglePaid = isTruthy(decoded.opt("is_google_paid"))
        val isGoogleFreePaid = isGooglePaid ||
            isTruthy(decoded.opt("status")) ||
            isTruthy(decoded.opt("is_paid"))
        // optInt also converts the string "1", so registration is accepted as a boolean, a number
        // or a numeric string.
        val isMacRegisteredFinal = decoded.optBoolean("mac_registered", false) ||
            decoded.optInt("mac_registered", 0) == 1
        // A blank expire_date becomes null, and isExpireDatePassed treats null as not expired.
        val expireDate = decoded.optString("expire_date").takeIf { it.isNotBlank() }
        val isExpired = isExpireDatePassed(expireDate)
        val deviceKey = decoded.optString("device_key").takeIf { it.isNotBlank() }
        val notification =
            decoded.optJSONObject("notification")?.optString("content")?.takeIf { it.isNotBlank() }
                ?: decoded.optString("notification").takeIf { it.isNotBlank() }
        val returnedMacAddress = decoded.optString("mac_address").takeIf { it.isNotBlank() }
        Log.d("GUIM_MAC_COMPARE", "sent=$mac returned=${returnedMacAddress.orEmpty()} mac_registered=$isMacRegisteredFinal")
        // All three conditions are required: registered MAC, at least one paid/status flag, and
        // not expired; isActive mirrors the same value.
        val isPaidFinal = isMacRegisteredFinal && isGoogleFreePaid && !isExpired

        return LicenseStatus(
            isPaid = isPaidFinal,
            isGooglePaid = isGooglePaid,
            isActive = isPaidFinal,
            macRegistered = isMacRegisteredFinal,
            expireDate = expireDate,
            isExpired = isExpired,
            deviceKey = deviceKey,
            notification = notification,
            returnedMacAddress = returnedMacAddress,
            urls = urls
        )
    }

    /**
     * Examples: true passes, 1.9 truncates to 1 and passes, " Active " trims to "active" and
     * passes, 0 and "yes" fail, and null or objects fail.
     */
    private fun isTruthy(value: Any?): Boolean = when (value) {
        is Boolean -> value
        is Number -> value.toInt() == 1
        is String -> {
            val normalized = value.trim().lowercase()
            normalized == "true" || normalized == "1" || normalized == "active"
        }
        else -> false
    }

    /**
     * A date-only value counts as valid through 23:59:59 of that day in São Paulo time and is
     * expired only after that moment.
     */
    private fun isExpireDatePassed(expireDate: String?): Boolean {
        if (expireDate.isNullOrBlank()) return false
        return try {
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply {
                isLenient = false
                timeZone = TZ_SAO_PAULO
            }
            // Strict parsing plus the catch below means any date that does not fit yyyy-MM-dd is
            // treated as not expired.
            val expireDateTime = sdf.parse("${expireDate}T23:59:59") ?: return false
            expireDateTime.before(Calendar.getInstance(TZ_SAO_PAULO).time)
        } catch (_: Exception) {
            false
        }
    }

    /** Extrai scheme://host[:porta] do campo dns (pode ser URL completa); sem scheme ou host, devolve o campo como veio */
    private fun extractBaseUrl(url: String): String {
        return try {
            val uri = URI(url)
            if (uri.scheme == null || uri.host == null) return url
            val port = if (uri.port > 0) ":${uri.port}" else ""
            "${uri.scheme}://${uri.host}$port"
        } catch (_: Exception) { url }
    }

    /** Retorna a URL da logo */
    fun getLogoUrl(deviceIdShort: String): String =
        "${ApiClient.GERENCIA_BASE_URL}api/logo.php"

    /** Retorna a URL do background */
    fun getBackgroundUrl(deviceIdShort: String): String =
        "${ApiClient.GERENCIA_BASE_URL}api/bg.php"

    /** Baixa os bytes do fundo; retorna null em caso de falha */
    suspend fun getBackgroundBytes(deviceIdShort: String): ByteArray? = try {
        // Any exception from the call or while reading the body is logged and turned into null;
        // contentLength can be -1 when the size is unknown.
        val body = service.getBackground(deviceIdShort)
        Log.d("BGLoad", "bg.php content-type=${body.contentType()} length=${body.contentLength()}")
        body.bytes()
    } catch (e: Exception) {
        Log.e("BGLoad", "bg.php falhou: ${e.message}")
        null
    }

    /** Baixa os bytes da logo; retorna null em caso de falha */
    suspend fun getLogoBytes(deviceIdShort: String): ByteArray? = try {
        val body = service.getLogo(deviceIdShort)
        Log.d("BGLoad", "logo.php content-type=${body.contentType()} length=${body.contentLength()}")
        body.bytes()
    } catch (e: Exception) {
        Log.e("BGLoad", "logo.php falhou: ${e.message}")
        null
    }

    /** Obtém o MAC desta instância, preferindo a interface física e usando fallback estável se necessário. */
    fun getCurrentMac(): String =
        getHardwareMacAddress() ?: buildFallbackMac()

    /**
     * Any exception while listing or reading interfaces yields null, which sends getCurrentMac to
     * the derived fallback.
     */
    private fun getHardwareMacAddress(): String? = try {
        // sortedBy is stable, so interfaces not in the preferred list keep their system order
        // after the preferred ones.
        val interfaces = Collections.list(NetworkInterface.getNetworkInterfaces())
            .sortedBy { networkInterface ->
                PREFERRED_INTERFACE_NAMES.indexOf(networkInterface.name.lowercase(Locale.US)).takeIf { it >= 0 } ?: Int.MAX_VALUE
            }
        interfaces
            .firstNotNullOfOrNull { nif ->
                val name = nif.name?.lowercase(Locale.US).orEmpty()
                // Sorting uses exact names, but acceptance uses prefix matching, so a name that
                // starts with a preferred name also qualifies.
                val isPreferredNic = PREFERRED_INTERFACE_NAMES.any { preferred -> name.startsWith(preferred) }
                // Interfaces fora da lista só são aceitas quando são a única disponível
                if (!nif.isLoopback && !nif.isVirtual && nif.isUp && (isPreferredNic || interfaces.size <= 1)) {
                    val mac = nif.hardwareAddress ?: return@firstNotNullOfOrNull null
                    // Only the first six bytes are formatted, so longer hardware addresses are cut
                    // down to MAC length.
                    if (mac.size < 6) return@firstNotNullOfOrNull null
                    val first6 = mac.copyOfRange(0, 6)
                    // All-zero and all-0xFF addresses are rejected so that a blank or broadcast
                    // value is never reported.
                    if (first6.all { it == 0.toByte() } || first6.all { (it.toInt() and 0xFF) == 0xFF }) {
                        return@firstNotNullOfOrNull null
                    }

                    val formattedMac = first6.joinToString(":") { b -> "%02X".format(b) }
                    // This fixed address is also rejected, so the search moves on to the next
                    // interface or to the fallback.
                    if (formattedMac == "02:00:00:00:00:00") {
                        return@firstNotNullOfOrNull null
                    }

                    formattedMac
                } else {
                    null
                }
            }
    } catch (_: Exception) { null }

    /**
     * Gives the same MAC on each call for a given ANDROID_ID and package.
     */
    private fun buildFallbackMac(): String {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            ?: "0000000000000000"
        return buildStableMac(androidId, context.packageName)
    }

    private fun buildStableMac(androidId: String, packageName: String): String {
        val hash = MessageDigest.getInstance("SHA-256")
            .digest("$androidId$packageName".toByteArray(Charsets.UTF_8))
        // Clearing bit 0 and setting bit 1 of the first byte marks the address as unicast and
        // locally administered, e.g. 0xA5 becomes 0xA6 and 0x37 stays 0x37 apart from clearing bit
        // 0.
        val firstSix = hash.copyOfRange(0, 6).also {
            val first = ((it[0].toInt() and 0xFE) or 0x02).toByte()
            it[0] = first
        }
        return firstSix.joinToString(":") { b -> "%02X".format(b) }
    }

    private fun normalizeMacForHeader(macAddress: String): String =
        macAddress.replace(":", "").lowercase()

    /** MAC normalizado como enviado em device-id. */
    fun getMacHeaderDeviceId(): String = normalizeMacForHeader(getCurrentMac())

    /**
     * The uppercase form keeps this stable whatever case the caller passes in.
     */
    private fun encodeMacAsAppDeviceId(macAddress: String): String {
        val normalized = macAddress.replace(":", "").uppercase()
        return Base64.encodeToString(normalized.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
    }

    /** 
     * Obtém as URLs das imagens dos banners da API allads.
     * Faz parsing do HTML recebido e extrai as tags <img src="...">.
     * Envia o MAC nu no header device-id; se falhar, tenta o endpoint legado com o deviceId.
     */
    suspend fun getBannerUrls(deviceIdShort: String): List<String> {
        // The same MAC is sent lowercase without colons in the primary header and uppercase with
        // colons to the legacy endpoint.
        val currentMac = getCurrentMac().uppercase()
        val macHeaderDeviceId = normalizeMacForHeader(currentMac)

        Log.d("BannerDebug", "Chamando allads.php primary device-id=$macHeaderDeviceId")
        val primaryResponse = service.getAllAdsByMacDeviceId(macHeaderDeviceId)
        // A successful response with a null body gives an empty string, which yields no banner
        // URLs; exceptions from either call are not caught here.
        val html = if (primaryResponse.isSuccessful) {
            primaryResponse.body()?.string().orEmpty()
        } else {
            Log.w("BannerDebug", "Primary allads falhou code=${primaryResponse.code()}; tentando fallback legado com deviceId=$deviceIdShort")
            // The legacy endpoint is tried only after a non-success HTTP code from the primary,
            // not after an exception.
            val fallbackResponse = service.getAllAdsLegacy(deviceIdShort, currentMac)
            if (!fallbackResponse.isSuccessful) {
                Log.w("BannerDebug", "allads indisponível: primary=${primaryResponse.code()} fallback=${fallbackResponse.code()}")
                return emptyList()
            }
            fallbackResponse.body()?.string().orEmpty()
        }

        Log.d("BannerDebug", "HTML recebido (${html.length} chars): ${html.take(500)}")
        return parseBannerImageUrls(html)
    }

    private fun parseBannerImageUrls(html: String): List<String> {
        // Captures the first quoted src inside each img tag, ignoring case; unquoted src values
        // are not matched.
        val imgPattern = Regex(
            "<img[^>]+src=[\"']([^\"']+)[\"']",
            RegexOption.IGNORE_CASE
        )
        val urls = mutableListOf<String>()
        imgPattern.findAll(html).forEach { match ->
            val url = match.groupValues[1]
            Log.d("BannerDebug", "Img encontrada: $url")
            urls.add(
                if (url.startsWith("/")) {
                    ApiClient.GERENCIA_BASE_URL + url.removePrefix("/")
                } else {
                    url
                }
            )
        }
        Log.d("BannerDebug", "Total URLs extraídas: ${urls.size}")
        return urls
    }
}
