/*
 * Runs the login screen: it checks the device's license with the management repository, gets a
 * list of DNS servers and tries Xtream authentication on each one until a server reports an Active
 * user. onCreate reads the device MAC and short device id once, and every later repository call
 * reuses them. attemptLogin runs in order: license check, a two-tier DNS lookup (memory fields,
 * then SessionManager under a signature key), authentication on each server, device registration,
 * saving the session and profile, then either finishing or opening SplashActivity in sync mode.
 * verifyMacAccess only checks the license. showError and setLoading share the status text and the
 * enabled state of the controls.
 */
package com.studio.gpcpro.iptv.ui.login

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.studio.gpcpro.R
import com.studio.gpcpro.databinding.ActivityLoginBinding
import com.studio.gpcpro.iptv.api.ApiClient
import com.studio.gpcpro.iptv.api.StudioLib
import com.studio.gpcpro.iptv.data.CachedDnsServer
import com.studio.gpcpro.iptv.data.DnsServer
import com.studio.gpcpro.iptv.data.GerenciaAppRepository
import com.studio.gpcpro.iptv.data.ProfileManager
import com.studio.gpcpro.iptv.data.SessionManager
import com.studio.gpcpro.iptv.model.UserProfile
import com.studio.gpcpro.iptv.model.XtreamAuthResponse
import com.studio.gpcpro.iptv.ui.BaseActivity
import com.studio.gpcpro.iptv.ui.splash.SplashActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The lateinit fields are set in onCreate before any click listener is attached, so the handlers
 * can read them without checks.
 */
class LoginActivity : BaseActivity() {

    companion object {
        /**
         * When true, a successful login saves and activates the new profile, then only finishes
         * this screen instead of opening SplashActivity.
         */
        const val EXTRA_ADD_PROFILE = "add_profile"
        /**
         * Read with a default of 0 and stored unchanged as the avatarIndex of the profile built
         * after a successful login.
         */
        const val EXTRA_AVATAR_INDEX = "avatar_index"
    }

    private lateinit var binding: ActivityLoginBinding
    private lateinit var sessionManager: SessionManager
    internal lateinit var gerenciaRepo: GerenciaAppRepository
    private lateinit var profileManager: ProfileManager
    internal lateinit var loginMac: String
    private lateinit var loginDeviceIdShort: String
    private var isAddingProfile = false
    private var avatarIndex = 0

    // Cache em memória da lista de DNS, associada à assinatura dos dados de login.
    private var cachedDnsServers: List<DnsServer> = emptyList()
    /**
     * The memory cache is used only when this signature matches the current one and
     * cachedDnsServers is not empty.
     */
    private var lastDnsCacheSignature: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sessionManager = SessionManager(this)
        gerenciaRepo = GerenciaAppRepository(this)
        profileManager = ProfileManager(this)

        // Uppercased once here, so the MAC shown on screen, the one sent to checkLicense and the
        // one logged all have the same case.
        loginMac = gerenciaRepo.getCurrentMac().uppercase()
        loginDeviceIdShort = gerenciaRepo.getMacHeaderDeviceId()

        StudioLib.checkIntegrity()

        isAddingProfile = intent.getBooleanExtra(EXTRA_ADD_PROFILE, false)
        avatarIndex = intent.getIntExtra(EXTRA_AVATAR_INDEX, 0)

        loadLogo()
        loadBackground()

        binding.tvDeviceMac.text = loginMac
        binding.etResellerCode.requestFocus()

        binding.btnLogin.setOnClickListener { attemptLogin() }
        binding.btnCopyMac.setOnClickListener { copyMacToClipboard() }
        binding.btnMacCheck.setOnClickListener { verifyMacAccess() }
    }

    /**
     * Copies the on-screen MAC text rather than loginMac. Blank text returns with no toast, and a
     * null clipboard service skips the copy but still shows the toast.
     */
    private fun copyMacToClipboard() {
        val mac = binding.tvDeviceMac.text.toString().trim()
        if (mac.isBlank()) return

        val clipboard = getSystemService(ClipboardManager::class.java)
        val clip = ClipData.newPlainText("MAC", mac)
        clipboard?.setPrimaryClip(clip)
        Toast.makeText(this, getString(R.string.login_mac_copied), Toast.LENGTH_SHORT).show()
    }

    /**
     * Checks the license only. On an active license it opens SplashActivity without the sync_mode
     * extra. Otherwise it picks a message in this order: MAC not registered, not paid, expired
     * (with the date when one is present), and else the generic not-released text. For example, a
     * registered, paid, non-expired but inactive license falls through to not-released.
     */
    private fun verifyMacAccess() {
        setLoading(true)
        binding.tvLoginStatus.text = getString(R.string.login_connecting)
        binding.tvLoginStatus.setTextColor(ContextCompat.getColor(this, R.color.text_secondary))
        binding.tvLoginStatus.visibility = View.VISIBLE

        lifecycleScope.launch {
            try {
                val licenseStatus = withContext(Dispatchers.IO) {
                    gerenciaRepo.checkLicense(loginDeviceIdShort, loginMac)
                }
                if (licenseStatus.isActive) {
                    binding.tvLoginStatus.text = getString(R.string.login_mac_released)
                    binding.tvLoginStatus.setTextColor(ContextCompat.getColor(this@LoginActivity, R.color.text_secondary))
                    startActivity(Intent(this@LoginActivity, SplashActivity::class.java))
                    finish()
                } else {
                    showError(
                        if (!licenseStatus.macRegistered) {
                            getString(R.string.login_mac_not_released)
                        } else if (!licenseStatus.isPaid) {
                            getString(R.string.login_error_license_inactive)
                        } else if (licenseStatus.isExpired) {
                            if (!licenseStatus.expireDate.isNullOrBlank()) {
                                getString(R.string.login_error_license_expired_with_date, licenseStatus.expireDate)
                            } else {
                                getString(R.string.login_error_license_expired)
                            }
                        } else {
                            getString(R.string.login_mac_not_released)
                        }
                    )
                }
            } catch (e: Exception) {
                // Any failure of the license call, including network errors, gives the same
                // validation message. The finally block clears the loading state on every path.
                showError(getString(R.string.login_error_mac_validation))
            } finally {
                setLoading(false)
            }
        }
    }

    /**
     * Fetches the logo bytes off the main thread. A null result leaves the layout's default image,
     * and errors are only logged, so a missing logo never blocks login.
     */
    private fun loadLogo() {
        lifecycleScope.launch {
            try {
                val sid = loginDeviceIdShort
                val bytes = withContext(Dispatchers.IO) {
                    gerenciaRepo.getLogoBytes(sid)
                } ?: return@launch
                Glide.with(this@LoginActivity).load(bytes).into(binding.ivLogo)
            } catch (e: Exception) {
                Log.e("BGLoad", "Login loadLogo: ${e.message}")
            }
        }
    }

    /**
     * Works like loadLogo, but centre-crops the image into the background view. The two loads run
     * as independent coroutines.
     */
    private fun loadBackground() {
        lifecycleScope.launch {
            try {
                val sid = loginDeviceIdShort
                val bytes = withContext(Dispatchers.IO) {
                    gerenciaRepo.getBackgroundBytes(sid)
                } ?: return@launch
                Glide.with(this@LoginActivity)
                    .load(bytes)
                    .centerCrop()
                    .into(binding.ivBackground)
            } catch (e: Exception) {
                Log.e("BGLoad", "Login loadBackground: ${e.message}")
            }
        }
    }

    /**
     * Joins the four inputs with "|" and lowercases the result. For example, ("AB12", "R1",
     * "User", "Pw") gives "ab12|r1|user|pw", so credentials that differ only in letter case share
     * one cache entry.
     */
    private fun buildDnsCacheSignature(
        deviceIdShort: String,
        resellerCode: String,
        username: String,
        password: String
    ): String {
        return listOf(deviceIdShort, resellerCode, username, password)
            .joinToString("|")
            .lowercase()
    }

    /**
     * Tier one is the memory fields and tier two is the SessionManager cache for the same
     * signature. Only after both miss, or when forceRefresh is true, does it call the API. Every
     * path updates the memory fields, so a second login with the same inputs skips the storage
     * read.
     */
    private suspend fun getDnsServersWithCache(
        forceRefresh: Boolean,
        deviceIdShort: String,
        resellerCode: String,
        username: String,
        password: String
    ): List<DnsServer> {
        val signature = buildDnsCacheSignature(deviceIdShort, resellerCode, username, password)
        if (!forceRefresh && signature == lastDnsCacheSignature && cachedDnsServers.isNotEmpty()) {
            Log.d("LoginFlow", "Usando DNS em cache de memoria: ${cachedDnsServers.size}")
            return cachedDnsServers
        }

        if (!forceRefresh) {
            val persistedCache = sessionManager.getDnsCache(signature)
            if (persistedCache.isNotEmpty()) {
                cachedDnsServers = persistedCache.map { DnsServer(it.id, it.dns) }
                lastDnsCacheSignature = signature
                Log.d("LoginFlow", "Usando DNS em cache persistido: ${cachedDnsServers.size}")
                return cachedDnsServers
            }
        }

        val serversFromApi = withContext(Dispatchers.IO) {
            gerenciaRepo.getDnsList(
                deviceIdShort,
                resellerCode,
                username,
                password
            )
        }
        // An empty API result is not persisted but still replaces the memory cache. Because the
        // memory check requires a non-empty list, the next call tries persisted storage and then
        // the API again.
        if (serversFromApi.isNotEmpty()) {
            sessionManager.saveDnsCache(signature, serversFromApi.map { CachedDnsServer(it.id, it.dns) })
        }
        Log.d("LoginFlow", "DNS retornados pela API: ${serversFromApi.size}")
        cachedDnsServers = serversFromApi
        lastDnsCacheSignature = signature
        return serversFromApi
    }

    /**
     * Inputs are trimmed before validation, so fields that hold only spaces count as empty. The
     * log records only field lengths.
     */
    private fun attemptLogin() {
        val resellerCode = binding.etResellerCode.text.toString().trim()
        val username = binding.etUsername.text.toString().trim()
        val password = binding.etPassword.text.toString().trim()
        Log.d(
            "LoginFlow",
            "Clique em entrar: revendaLen=${resellerCode.length}, userLen=${username.length}, passLen=${password.length}"
        )

        if (resellerCode.isEmpty() || username.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, R.string.login_error_empty, Toast.LENGTH_SHORT).show()
            Log.w("LoginFlow", "Campos obrigatorios vazios")
            return
        }

        // displayedMac is only logged next to loginMac. Every request uses loginMac.
        val displayedMac = binding.tvDeviceMac.text.toString().trim().uppercase()
        Log.d("LoginFlow", "MAC exibido=$displayedMac MAC usado=$loginMac deviceIdShort=$loginDeviceIdShort")

        setLoading(true)
        binding.tvLoginStatus.text = getString(R.string.login_connecting)
        binding.tvLoginStatus.setTextColor(
            ContextCompat.getColor(this, R.color.text_secondary)
        )
        binding.tvLoginStatus.visibility = View.VISIBLE

        lifecycleScope.launch {
            try {
                binding.tvLoginStatus.text =
                    getString(R.string.login_status_validating_license)
                // This has its own try so that a license-call failure shows the license-validation
                // message instead of the generic one from the outer catch.
                val licenseStatus = try {
                    withContext(Dispatchers.IO) {
                        gerenciaRepo.checkLicense(loginDeviceIdShort, loginMac)
                    }
                } catch (e: Exception) {
                    Log.w("LoginFlow", "Falha ao validar acesso no painel: ${e.message}")
                    showError(getString(R.string.login_error_license_validation))
                    return@launch
                }
                // For a MAC that is not yet registered, the expiry and active checks are skipped
                // so a first login can continue. For a registered MAC, expiry is tested before
                // isActive, so an expired license shows the expiry message.
                if (licenseStatus.macRegistered) {
                    if (licenseStatus.isExpired) {
                        if (!licenseStatus.expireDate.isNullOrBlank()) {
                            showError(getString(R.string.login_error_license_expired_with_date, licenseStatus.expireDate))
                        } else {
                            showError(getString(R.string.login_error_license_expired))
                        }
                        return@launch
                    }
                    if (!licenseStatus.isActive) {
                        showError(getString(R.string.login_error_license_inactive))
                        return@launch
                    }
                } else {
                    Log.d("LoginFlow", "MAC ainda nao registrado; ignorando isPaid/expire_date para primeiro login")
                }

                // This call never forces a refresh, so a cached list is reused even if its servers
                // stopped working.
                val dnsServers = getDnsServersWithCache(
                    forceRefresh = false,
                    deviceIdShort = loginDeviceIdShort,
                    resellerCode = resellerCode,
                    username = username,
                    password = password
                )

                if (dnsServers.isEmpty()) {
                    Log.w("LoginFlow", "Lista de DNS vazia")
                    showError(getString(R.string.login_error_server))
                    return@launch
                }
                for (server in dnsServers) {
                    Log.d("LoginFlow", "DNS candidato: id=${server.id} url=${server.dns}")
                }

                var authResult: Pair<DnsServer, XtreamAuthResponse>? = null

                // Tries the servers in list order and skips blank URLs. A server that throws, or
                // whose userInfo status is anything other than exactly "Active" (including a null
                // userInfo), is logged and the next server is tried. The first Active response
                // stops the loop.
                for (server in dnsServers) {
                    val url = server.dns
                    if (url.isBlank()) continue
                    binding.tvLoginStatus.text =
                        getString(R.string.login_status_authenticating_server)
                    Log.d("LoginFlow", "Tentando autenticar em: $url (dnsId=${server.id})")

                    try {
                        val response = withContext(Dispatchers.IO) {
                            ApiClient.createXtreamService(url).authenticate(username, password)
                        }
                        val userStatus = response.userInfo?.status
                        if (userStatus == "Active") {
                            authResult = Pair(server, response)
                            break
                        } else {
                            Log.w(
                                "LoginFlow",
                                "Resposta sem status Active em $url: status=${response.userInfo?.status}, expDate=${response.userInfo?.expDate}"
                            )
                        }
                    } catch (e: Exception) {
                        Log.e("LoginFlow", "Falha de autenticação em $url: ${e.message}", e)
                        continue
                    }
                }

                // This is reached when every server failed or was skipped, including a list that
                // held only blank URLs.
                if (authResult == null) {
                    Log.w("LoginFlow", "Nenhum servidor autenticou com status Active")
                    showError(getString(R.string.login_error_auth))
                    return@launch
                }

                // authResult is a local var that is not null here, so Kotlin smart-casts it and
                // the pair can be destructured directly.
                val (workingServer, authResponse) = authResult

                binding.tvLoginStatus.text =
                    getString(R.string.login_status_registering_device)
                try {
                    withContext(Dispatchers.IO) {
                        // Sends the id of the server that authenticated, together with the
                        // credentials and reseller code.
                        gerenciaRepo.registerDevice(
                            loginDeviceIdShort,
                            resellerCode,
                            username,
                            password,
                            workingServer.id
                        )
                    }
                } catch (e: Exception) {
                    // Falha silenciosa — não bloqueia o login
                    Log.w("LoginFlow", "Falha ao registrar dispositivo: ${e.message}")
                }

                // Salvar sessão
                sessionManager.saveSession(
                    workingServer.dns,
                    username,
                    password,
                    resellerCode,
                    authResponse
                )
                // Stores the device id and the working DNS id next to the session saved just
                // above.
                sessionManager.setDeviceId(loginDeviceIdShort)
                sessionManager.setDnsId(workingServer.id)

                // Criar perfil e defini-lo como ativo
                val responseJson = Gson().toJson(authResponse)
                val profile = UserProfile(
                    name = username,
                    avatarIndex = avatarIndex,
                    username = username,
                    password = password,
                    macAddress = resellerCode,
                    baseUrl = workingServer.dns,
                    authResponseJson = responseJson
                )
                profileManager.saveProfile(profile)
                // The profile is saved before it is made active, and the call uses the id that the
                // UserProfile instance carries.
                profileManager.setActiveProfileId(profile.id)

                // Se é adicionar perfil, apenas fecha a tela
                if (isAddingProfile) {
                    Log.d("LoginFlow", "Login OK em modo adicionar perfil")
                    finish()
                    return@launch
                }

                // Fluxo normal: ir para SplashActivity para sincronizar os dados
                Log.d("LoginFlow", "Login OK; abrindo Splash para sincronizacao")
                val intent = Intent(this@LoginActivity, SplashActivity::class.java).apply {
                    // sync_mode=true is set only on this path. verifyMacAccess opens the same
                    // activity without it.
                    putExtra("sync_mode", true)
                }
                startActivity(intent)
                finish()

            } catch (e: Exception) {
                // This catches anything not handled by the inner blocks, such as errors from
                // saving the session or profile.
                Log.e("LoginFlow", "Erro geral no login: ${e.message}", e)
                showError(getString(R.string.login_error_generic))
            }
        }
    }

    /**
     * Clears the loading state first so the user can retry, then shows the message in the accent
     * red colour instead of the secondary colour used for progress.
     */
    private fun showError(message: String) {
        setLoading(false)
        binding.tvLoginStatus.text = message
        binding.tvLoginStatus.setTextColor(
            ContextCompat.getColor(this, R.color.accent_red)
        )
        binding.tvLoginStatus.visibility = View.VISIBLE
    }

    /**
     * While a request runs, this disables every button and input and dims the buttons to half
     * opacity, so no second login or MAC check can start until showError or the finally block
     * turns it off.
     */
    private fun setLoading(loading: Boolean) {
        binding.progressLogin.visibility = if (loading) View.VISIBLE else View.GONE
        binding.btnLogin.isEnabled = !loading
        binding.btnLogin.alpha = if (loading) 0.5f else 1f
        binding.btnCopyMac.isEnabled = !loading
        binding.btnMacCheck.isEnabled = !loading
        binding.btnCopyMac.alpha = if (loading) 0.5f else 1f
        binding.btnMacCheck.alpha = if (loading) 0.5f else 1f
        binding.etResellerCode.isEnabled = !loading
        binding.etUsername.isEnabled = !loading
        binding.etPassword.isEnabled = !loading
    }
}
