package com.studio.gpcpro.iptv.ui

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import java.util.Locale

/**
 * Base das telas do app: aplica o idioma escolhido em Configurações
 * (settings_prefs / language: pt, en ou es) ao contexto de cada tela.
 */
open class BaseActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context) {
        val language = newBase.getSharedPreferences("settings_prefs", Context.MODE_PRIVATE)
            .getString("language", null)
        if (language.isNullOrBlank()) {
            super.attachBaseContext(newBase)
            return
        }
        val config = Configuration(newBase.resources.configuration)
        config.setLocale(Locale(language))
        super.attachBaseContext(newBase.createConfigurationContext(config))
    }
}
