package com.studio.gpcpro.iptv.ui.profile

import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.gson.Gson
import com.studio.gpcpro.R
import com.studio.gpcpro.iptv.api.ApiClient
import com.studio.gpcpro.iptv.data.ProfileManager
import com.studio.gpcpro.iptv.data.SessionManager
import com.studio.gpcpro.iptv.model.UserProfile
import com.studio.gpcpro.iptv.ui.splash.SplashActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Torna as credenciais do perfil escolhido a sessão atual: autentica de novo no servidor Xtream
 * do perfil (como a Splash) e segue para a sincronização (Splash em sync_mode). Em caso de falha
 * libera a seleção (hideProfileLoading) e mostra o erro.
 */
fun ProfileSelectorActivity.selectProfileBody(profile: UserProfile, scope: LifecycleCoroutineScope) {
    scope.launch {
        try {
            val auth = withContext(Dispatchers.IO) {
                ApiClient.createXtreamService(profile.serverUrl).authenticate(profile.username, profile.password)
            }
            // Só o status exatamente "Active" passa, como na Splash e no Login
            val authStatus = auth.userInfo?.status
            if (authStatus != "Active") {
                Log.w("ProfileSelector", "Perfil sem status Active: status=$authStatus")
                hideProfileLoading()
                Toast.makeText(this@selectProfileBody, getString(R.string.login_error_auth), Toast.LENGTH_LONG).show()
                return@launch
            }

            SessionManager(this@selectProfileBody).saveSession(
                serverUrl = profile.serverUrl,
                username = profile.username,
                password = profile.password,
                mac = profile.mac,
                userInfo = auth
            )
            // A resposta nova fica no perfil, que é lido para o selo EXPIRADO
            ProfileManager(this@selectProfileBody).saveProfile(profile.copy(responseJson = Gson().toJson(auth)))

            Log.d("ProfileSelector", "Sessão do perfil ${profile.username} ativa; sincronizando")
            startActivity(Intent(this@selectProfileBody, SplashActivity::class.java).apply {
                putExtra("sync_mode", true)
            })
            finish()
        } catch (e: Exception) {
            Log.e("ProfileSelector", "Falha ao selecionar perfil: ${e.message}", e)
            hideProfileLoading()
            Toast.makeText(this@selectProfileBody, getString(R.string.login_error_generic), Toast.LENGTH_LONG).show()
        }
    }
}
