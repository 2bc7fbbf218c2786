/*
 * Runs the startup screen: it checks the device license and reads server credentials from the
 * license's playlist URL. It then sends the user to login, the profile selector, or a content sync
 * that opens the home screen. onCreate shows the logo, then a coroutine runs ensureSessionFromGuim
 * and passes its result to routeAfterStartupChecks. The check saves the session and active
 * profile, or clears them, before routing reads them. Delayed navigation and sync retries go
 * through the shared handler, which onDestroy empties.
 */
package com.studio.gpcpro.iptv.ui.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.google.gson.Gson
import com.studio.gpcpro.R
import com.studio.gpcpro.iptv.api.ApiClient
import com.studio.gpcpro.iptv.api.StudioLib
import com.studio.gpcpro.iptv.data.GerenciaAppRepository
import com.studio.gpcpro.iptv.data.IptvRepository
import com.studio.gpcpro.iptv.data.ProfileManager
import com.studio.gpcpro.iptv.data.SessionManager
import com.studio.gpcpro.iptv.model.UserProfile
import com.studio.gpcpro.iptv.ui.BaseActivity
import com.studio.gpcpro.iptv.ui.home.HomeActivity
import com.studio.gpcpro.iptv.ui.login.LoginActivity
import com.studio.gpcpro.iptv.ui.profile.ProfileSelectorActivity
import java.net.URI
import java.net.URLDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashActivity : BaseActivity() {

    private var ivLogoView: ImageView? = null
    private var progressBarView: ProgressBar? = null
    private var syncStatusView: TextView? = null
    private lateinit var sessionManager: SessionManager
    private lateinit var gerenciaRepo: GerenciaAppRepository
    // Runs the delayed steps; whatever is still pending is dropped when the screen is destroyed.
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Built only by parsePlaylistCredentials, which returns null instead of creating an instance
     * when any of the three values would be blank.
     */
    private data class ParsedPlaylistCredentials(
        val serverUrl: String,
        val username: String,
        val password: String
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        ivLogoView = findViewById(R.id.ivLogo)
        progressBarView = findViewById(R.id.progressBar)
        syncStatusView = findViewById(R.id.tvSyncStatus)
        sessionManager = SessionManager(this)
        gerenciaRepo = GerenciaAppRepository(this)

        // Verifica integridade
        StudioLib.checkIntegrity()

        // Carrega logo do gerenciador
        loadLogo()

        // Fade-in do logo
        val fadeIn = AlphaAnimation(0f, 1f).apply { duration = 1000 }
        ivLogoView?.startAnimation(fadeIn)

        // Verifica licença e decide o fluxo
        lifecycleScope.launch {
            // Prefers the device id saved in the session and falls back to the repository's
            // MAC-header id; see getDeviceIdShort.
            val macShort = getDeviceIdShort()
            val isAuthenticated = ensureSessionFromGuim(macShort)
            routeAfterStartupChecks(isAuthenticated)
        }
    }

    override fun onDestroy() {
        // A null token removes every pending post, so no delayed navigation or sync retry runs
        // against a destroyed screen.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Returns true only if all of these pass in order: the license is active, it has a non-blank
     * URL, that URL yields credentials, and Xtream authentication reports status "Active". Each
     * failed step clears the session and active profile and returns false. Any exception,
     * including network errors from either call, ends in the same clear-and-false path.
     */
    private suspend fun ensureSessionFromGuim(deviceId: String): Boolean {
        return try {
            val license = withContext(Dispatchers.IO) {
                gerenciaRepo.checkLicense(deviceId)
            }

            Log.d(
                "GUIM_STARTUP",
                "paid=${license.isGooglePaid} mac_registered=${license.macRegistered} urls=${license.urls.size} returned_mac=${license.returnedMacAddress.orEmpty()}"
            )

            // An inactive license is logged as expired or as invalid; a null expireDate still
            // produces a readable reason.
            if (!license.isActive) {
                if (license.isExpired) {
                    clearSessionForInvalidLicense(
                        "Licença expirada em ${license.expireDate ?: "data inválida"}"
                    )
                } else {
                    clearSessionForInvalidLicense("Licença inválida: is_paid/status/is_google_paid")
                }
                return false
            }

            // Only the first entry with a non-blank url is used; any later entries are ignored.
            val urlEntry = license.urls.firstOrNull { it.url.isNotBlank() }
                ?: run {
                    clearSessionForInvalidLicense("Licença sem playlist no startup")
                    return false
                }

            val parsed = parsePlaylistCredentials(urlEntry.url) ?: run {
                clearSessionForInvalidLicense("Playlist inválida na licença")
                return false
            }

            // A new Xtream service is created for the parsed base URL on each call, and the
            // network work runs on the IO dispatcher.
            val auth = withContext(Dispatchers.IO) {
                val service = ApiClient.createXtreamService(parsed.serverUrl)
                service.authenticate(parsed.username, parsed.password)
            }
            val authStatus = auth.userInfo?.status
            // Exact, case-sensitive comparison; a missing userInfo gives a null status and fails
            // here too.
            if (authStatus != "Active") {
                Log.w("GUIM_STARTUP", "Credenciais da URL inválidas para Xtream: status=$authStatus")
                clearSessionForInvalidLicense("Xtream status inválido: $authStatus")
                return false
            }

            // The MAC is stored empty. The device id is stored next so that getDeviceIdShort
            // returns the same id on later launches.
            sessionManager.saveSession(
                serverUrl = parsed.serverUrl,
                username = parsed.username,
                password = parsed.password,
                mac = "",
                userInfo = auth
            )
            sessionManager.deviceId = deviceId

            val profileManager = ProfileManager(this)
            // A profile is matched by the username and serverUrl pair. On a match, copy keeps its
            // id and other fields and refreshes the name, password and stored auth JSON. A blank
            // playlist name falls back to the username.
            val existingProfile = profileManager.profiles.firstOrNull { profile ->
                profile.username == parsed.username && profile.serverUrl == parsed.serverUrl
            }

            val syncedProfile = if (existingProfile != null) {
                existingProfile.copy(
                    name = urlEntry.name.ifBlank { parsed.username },
                    password = parsed.password,
                    responseJson = Gson().toJson(auth)
                )
            } else {
                UserProfile(
                    name = urlEntry.name.ifBlank { parsed.username },
                    username = parsed.username,
                    password = parsed.password,
                    mac = "",
                    serverUrl = parsed.serverUrl,
                    responseJson = Gson().toJson(auth)
                )
            }
            profileManager.saveProfile(syncedProfile)
            // Makes the synced profile active so later screens use the credentials that were just
            // validated.
            profileManager.activeProfileId = syncedProfile.id

            Log.d("GUIM_STARTUP", "Sessão configurada automaticamente via guim.php")
            true

        } catch (e: Exception) {
            Log.w("GUIM_STARTUP", "Falha no check inicial: ${e.message}")
            clearSessionForInvalidLicense("Falha ao validar licença: ${e.message}")
            false
        }
    }

    /**
     * Clears the session and deselects the active profile; stored profiles are left in place.
     */
    private fun clearSessionForInvalidLicense(reason: String) {
        Log.w("GUIM_STARTUP", "Sessão invalidada: $reason")
        sessionManager.clearSession()
        ProfileManager(this).activeProfileId = null
    }

    /**
     * Failed access goes to login after 1.2 s. A true "sync_mode" extra syncs at once. Logged in
     * with more than one profile goes to the selector after 2 s. Logged in with one or no profiles
     * syncs at once. Otherwise login opens after 2 s.
     */
    private fun routeAfterStartupChecks(hasValidAccess: Boolean) {
        val fromProfileSwitch = intent.getBooleanExtra("sync_mode", false)

        if (!hasValidAccess) {
            handler.postDelayed({
                startActivity(Intent(this, LoginActivity::class.java))
                finish()
            }, 1200)
            return
        }

        if (fromProfileSwitch) {
            startSync()
            return
        }

        if (sessionManager.isLoggedIn()) {
            val pm = ProfileManager(this)
            if (pm.getProfileCount() > 1) {
                handler.postDelayed({
                    startActivity(Intent(this, ProfileSelectorActivity::class.java))
                    finish()
                }, 2000)
            } else {
                startSync()
            }
        } else {
            handler.postDelayed({
                startActivity(Intent(this, LoginActivity::class.java))
                finish()
            }, 2000)
        }
    }

    private fun parsePlaylistCredentials(playlistUrl: String): ParsedPlaylistCredentials? {
        return try {
            val normalized = playlistUrl.trim()
            val username = extractFirstQueryParam(normalized, "username")
            val password = extractFirstQueryParam(normalized, "password")
            if (username.isBlank() || password.isBlank()) return null

            val serverUrl = extractServerBaseUrl(normalized) ?: return null
            ParsedPlaylistCredentials(
                serverUrl = serverUrl,
                username = username,
                password = password
            )
        } catch (_: Exception) {
            null
        }
    }

    private fun extractFirstQueryParam(url: String, key: String): String {
        // A key counts only when it follows "?" or "&". Its value runs up to the next "&" or the
        // end of the string.
        val regex = Regex("(?:[?&])$key=([^&]*)")
        val matches = regex.findAll(url)
        for (m in matches) {
            val raw = m.groupValues[1]
            // The first value that is non-blank after decoding wins, so "?username=&username=x"
            // yields "x". URLDecoder also turns "+" into a space. The method returns "" when no
            // match has a value.
            val decoded = URLDecoder.decode(raw, "UTF-8").trim()
            if (decoded.isNotBlank()) return decoded
        }
        return ""
    }

    private fun extractServerBaseUrl(url: String): String? {
        return try {
            // Takes the scheme and authority up to the first slash, without regard to letter case;
            // path and query are dropped.
            val match = Regex("^(https?://[^/]+)", RegexOption.IGNORE_CASE).find(url)
            val fromRegex = match?.groupValues?.getOrNull(1)?.trim().orEmpty()
            if (fromRegex.isBlank()) return null

            val uri = URI(fromRegex)
            val portPart = if (uri.port > 0) ":${uri.port}" else ""
            "${uri.scheme}://${uri.host}$portPart"
        } catch (_: Exception) {
            null
        }
    }

    @Suppress("DEPRECATION")
    private fun loadLogo() {
        // The logo URL is resolved per device id. The same id is sent in the device-id header of
        // the image request.
        val deviceId = getDeviceIdShort()
        val logoUrl = gerenciaRepo.getLogoUrl(deviceId)
        try {
            val glideUrl = GlideUrl(
                logoUrl,
                LazyHeaders.Builder()
                    .addHeader("User-Agent", "Dalvik/2.1.0 (Linux; U; Android 9; SM-S9180 Build/PQ3A.190705.01301014 release-keys)")
                    .addHeader("device-id", deviceId)
                    .build()
            )
            // If the logo view is missing, the method returns without loading. Any error is
            // swallowed, so the splash continues without a logo.
            Glide.with(this)
                .load(glideUrl)
                .into(ivLogoView ?: return)
        } catch (_: Exception) {
        }
    }

    /**
     * Returns the id saved by a successful license check when there is one, else the repository's
     * MAC-header id.
     */
    private fun getDeviceIdShort(): String {
        val session = sessionManager.deviceId
        if (session.isNotBlank()) return session
        return gerenciaRepo.getMacHeaderDeviceId()
    }

    @Suppress("DEPRECATION")
    private fun startSync() {
        progressBarView?.visibility = View.VISIBLE
        syncStatusView?.visibility = View.VISIBLE

        // Sincroniza dados do IPTV
        val repository = IptvRepository(sessionManager)
        val deviceId = getDeviceIdShort()

        lifecycleScope.launch {
            try {
                // 1. Verifica licença
                try {
                    Log.d("BannerDebug", "checkLicense mac=${gerenciaRepo.getCurrentMac()} deviceId=$deviceId")
                    // This repeats the startup license check, but the result is discarded and a
                    // failure is only logged.
                    gerenciaRepo.checkLicense(deviceId)
                } catch (e: Exception) {
                    Log.w("BannerDebug", "checkLicense falhou: ${e.message}")
                }

                // 2. Sincroniza canais
                syncStatusView?.text = getString(R.string.splash_sync_channels)
                // A failed fetch becomes an empty list, so the home screen still opens, with a
                // count of 0 for that type; the same applies to movies and series below.
                val channels = try { repository.getLiveStreams() } catch (_: Exception) { emptyList() }

                // 3. Sincroniza filmes
                syncStatusView?.text = getString(R.string.splash_sync_movies)
                val movies = try { repository.getVodStreams() } catch (_: Exception) { emptyList() }

                // 4. Sincroniza séries
                syncStatusView?.text = getString(R.string.splash_sync_series)
                val series = try { repository.getSeries() } catch (_: Exception) { emptyList() }

                // 5. Vai para Home
                val intent = Intent(this@SplashActivity, HomeActivity::class.java)
                // Only the three counts are passed to the home screen, not the lists themselves.
                intent.putExtra("channels_count", channels.size)
                intent.putExtra("movies_count", movies.size)
                intent.putExtra("series_count", series.size)
                startActivity(intent)
                finish()

            } catch (e: Exception) {
                syncStatusView?.text = "Erro ao sincronizar. Tentando novamente..."
                handler.postDelayed({ startSync() }, 3000)
            }
        }
    }
}
