package com.studio.gpcpro.iptv.ui

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import java.util.Locale

/**
 * Base das telas do app: aplica o idioma escolhido em Configurações
 * (settings_prefs / language: pt, en ou es; pt se nada foi escolhido, como em Configurações)
 * ao contexto de cada tela.
 */
open class BaseActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context) {
        // The setting is read through newBase because the activity's own resources are not set up
        // yet inside attachBaseContext.
        val language = newBase.getSharedPreferences("settings_prefs", Context.MODE_PRIVATE)
            .getString("language", "pt") ?: "pt"
        val config = Configuration(newBase.resources.configuration)
        config.setLocale(Locale(language))
        // The copied configuration keeps every other value of newBase and changes only the locale.
        super.attachBaseContext(newBase.createConfigurationContext(config))
    }

    /**
     * With "external" as the player in Settings (settings_prefs / player_type), the URL goes to
     * another player app and the screen closes; true when it did.
     */
    protected fun playInExternalPlayer(url: String): Boolean {
        // A missing key means "internal", and so does any value other than "external".
        val playerType = getSharedPreferences("settings_prefs", MODE_PRIVATE).getString("player_type", "internal")
        if (playerType != "external") return false
        return try {
            startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "video/*"))
            // The screen closes only after startActivity succeeded. When no app is found, the
            // screen stays open and false lets the caller play the URL itself.
            finish()
            true
        } catch (e: android.content.ActivityNotFoundException) {
            Toast.makeText(this, "Nenhum player externo encontrado", Toast.LENGTH_SHORT).show()
            false
        }
    }
}
