package com.studio.gpcpro.iptv.ui.settings

import android.content.Intent
import android.os.Bundle
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.studio.gpcpro.R
import com.studio.gpcpro.iptv.data.GerenciaAppRepository
import com.studio.gpcpro.iptv.data.ParentalManager
import com.studio.gpcpro.iptv.data.SessionManager
import com.studio.gpcpro.iptv.ui.BaseActivity
import com.studio.gpcpro.iptv.ui.login.LoginActivity

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * SettingsActivity — tela de configurações com painel lateral (tabs).
 * Navegação por D-pad: seta direita numa tab abre a sua seção de conteúdo.
 */
class SettingsActivity : BaseActivity() {

    private lateinit var sessionManager: SessionManager
    private lateinit var parentalManager: ParentalManager
    lateinit var gerenciaRepo: GerenciaAppRepository

    // Tabs e secoes
    private lateinit var tabAccount:  LinearLayout
    private lateinit var tabPlayer:   LinearLayout
    private lateinit var tabPin:      LinearLayout
    private lateinit var tabCache:    LinearLayout
    private lateinit var tabLanguage: LinearLayout
    private lateinit var tabLogout:   LinearLayout

    // Tabs com seção de conteúdo (logout não entra) e suas seções, no mesmo índice
    private val allTabs = mutableListOf<LinearLayout>()
    private val allSections = mutableListOf<LinearLayout>()

    // SharedPreferences
    private val PREF_NAME = "settings_prefs"
    private val KEY_PLAYER = "player_type"
    private val KEY_LANGUAGE = "language"

    private lateinit var sectionAccount:  LinearLayout
    private lateinit var sectionPlayer:   LinearLayout
    private lateinit var sectionPin:      LinearLayout
    private lateinit var sectionCache:    LinearLayout
    private lateinit var sectionLanguage: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        sessionManager  = SessionManager(this)
        parentalManager = ParentalManager(this)
        gerenciaRepo    = GerenciaAppRepository(this)

        bindViews()
        loadBackground()
        setupTabs()
        setupAccount()
        setupPlayer()
        setupPin()
        setupCache()
        setupLanguage()
        setupLogout()

        // Seleciona primeira tab por padrao
        selectTab(0)
    }

    private fun bindViews() {
        tabAccount  = findViewById(R.id.tabAccount)
        tabPlayer   = findViewById(R.id.tabPlayer)
        tabPin      = findViewById(R.id.tabPin)
        tabCache    = findViewById(R.id.tabCache)
        tabLanguage = findViewById(R.id.tabLanguage)
        tabLogout   = findViewById(R.id.tabLogout)

        sectionAccount  = findViewById(R.id.sectionAccount)
        sectionPlayer   = findViewById(R.id.sectionPlayer)
        sectionPin      = findViewById(R.id.sectionPin)
        sectionCache    = findViewById(R.id.sectionCache)
        sectionLanguage = findViewById(R.id.sectionLanguage)

        // The two lists must keep the same order and length, because selectTab reads both with the
        // same index. The logout tab is left out because it has no section and is handled by its
        // own click listener.
        allTabs.addAll(listOf(tabAccount, tabPlayer, tabPin, tabCache, tabLanguage))
        allSections.addAll(listOf(sectionAccount, sectionPlayer, sectionPin, sectionCache, sectionLanguage))

        findViewById<View>(R.id.btnBack).setOnClickListener { finish() }
    }

    /**
     * Configura cada tab para:
     * - Ao ser clicada, exibir sua seção de conteúdo
     * - Ao receber a seta direita do D-pad, exibir sua seção de conteúdo
     */
    private fun setupTabs() {
        // The index given to selectTab is the tab's position in allTabs. It must match the section
        // at the same position in allSections, and the focus entry at that position in
        // sectionFirstFocusIds.
        allTabs.forEachIndexed { index, tab ->
            // Seleciona ao clicar (toque / centro do D-pad)
            tab.setOnClickListener { selectTab(index) }

            // Muda de tab com a seta direita
            tab.setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    selectTab(index)
                    true
                } else false
            }
        }
    }

    /**
     * Ativa a tab escolhida e exibe sua seção de conteúdo.
     * Delega o foco inicial para o primeiro controle interativo da seção.
     */
    private fun selectTab(index: Int) {
        // Desativa todas as tabs e oculta todas as seções
        allTabs.forEach { it.isSelected = false }
        allSections.forEach { it.visibility = View.GONE }

        // Ativa a tab escolhida e mostra sua seção
        allTabs[index].isSelected = true
        allSections[index].visibility = View.VISIBLE

        /**
         * Mapa de foco inicial por seção.
         * O foco é delegado direto para um controle real da seção,
         * sem ficar preso dentro do painel de tabs.
         */
        val firstFocusId = sectionFirstFocusIds[index]
        // Only indices 0 and 2 have their own branches. Every other index relies on
        // sectionFirstFocusIds, so its entry must name a view in that section, or 0 to skip
        // focusing.
        when (index) {
            0 -> { // Conta — sem controles interativos, mantém foco no menu
            }
            2 -> { // PIN Parental — foca no primeiro EditText
                allTabs[index].clearFocus()
                // Focus and the soft keyboard are requested in post() so they run after the
                // section has become VISIBLE and been laid out. Requesting them on a GONE view in
                // the same frame would have no effect.
                findViewById<EditText>(R.id.etCurrentPin)?.post {
                    findViewById<EditText>(R.id.etCurrentPin)?.requestFocus()
                    // Abre o teclado virtual
                    try {
                        val imm = findViewById<EditText>(R.id.etCurrentPin).context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(findViewById<EditText>(R.id.etCurrentPin), InputMethodManager.SHOW_IMPLICIT)
                    } catch (e: Exception) {}
                }
            }
            else -> { // Player, Cache, Idioma — foca no primeiro controle direto
                if (firstFocusId != 0) {
                    allTabs[index].clearFocus()
                    // The tab's focus is cleared before the section's control asks for focus, so
                    // focus does not stay in the tab panel.
                    findViewById<View>(firstFocusId)?.post {
                        findViewById<View>(firstFocusId)?.requestFocus()
                    }
                }
            }
        }
    }

    /**
     * Mapa de ID do primeiro controle interativo de cada seção,
     * para delegar foco diretamente ao conteúdo ao entrar na tab.
     * Índice 0 (Conta) = 0 → sem foco direto, usuário deve navegar manualmente.
     */
    private val sectionFirstFocusIds = intArrayOf(
        0,                   // 0 Conta (sem controles interativos)
        R.id.optPlayerInternal, // 1 Player
        0,                   // 2 PIN (foco trabalhado acima com teclado)
        R.id.btnClearCache,  // 3 Cache
        R.id.optLangPt       // 4 Idioma
    )

    // --- Conta ---

    private fun setupAccount() {
        val tvUser    = findViewById<TextView>(R.id.tvAccountUser)
        val tvStatus  = findViewById<TextView>(R.id.tvAccountStatus)
        val tvExpiry  = findViewById<TextView>(R.id.tvAccountExpiry)
        val tvConn    = findViewById<TextView>(R.id.tvAccountConnections)
        val tvMac     = findViewById<TextView>(R.id.tvAccountMac)

        // Usuário salvo na sessão
        tvUser.text = sessionManager.getUsername().ifBlank { "—" }

        // Dados do userInfo (disponíveis após validação de sessão)
        sessionManager.getAuthResponse()?.userInfo?.let { info ->
            // Status
            val status = info.status
            if (status == "Active") {
                tvStatus.text = getString(R.string.settings_account_active)
                tvStatus.setTextColor(getColor(R.color.accent_green))
            } else {
                // Any status other than exactly "Active" is shown in red. A null status is shown
                // as "—".
                tvStatus.text = status ?: "—"
                tvStatus.setTextColor(getColor(R.color.accent_red))
            }

            // Expiração
            val expDate = info.expDate
            if (expDate != null) {
                try {
                    val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale("pt", "BR"))
                    // expDate holds seconds since the epoch, so it is multiplied by 1000 to get
                    // the milliseconds Date expects. For example, "1700000000" becomes
                    // 1700000000000 ms. A value that is not a number throws in toLong and falls
                    // back to showing the raw text.
                    tvExpiry.text = dateFormat.format(Date(expDate.toLong() * 1000))
                } catch (e: Exception) {
                    tvExpiry.text = expDate
                }
            } else {
                tvExpiry.text = "—"
            }

            // Conexões
            val maxCon = info.maxConnections
            val activeCon = info.activeCons
            // A missing active count is shown as 0. A missing maximum is shown as "∞", which gives
            // text like "2 / ∞".
            val currentCon = activeCon ?: 0
            val maxConnStr = maxCon ?: "∞"
            tvConn.text = "$currentCon / $maxConnStr"

        }

        // MAC
        tvMac.text = gerenciaRepo.getCurrentMac().uppercase()
    }

    // --- Player ---

    private fun setupPlayer() {
        val prefs = getSharedPreferences(PREF_NAME, MODE_PRIVATE)
        // The Elvis fallback also covers a null return, so an absent key always reads as
        // "internal". The same default is used in updatePlayerUI.
        val current = prefs.getString(KEY_PLAYER, "internal") ?: "internal"

        val optInternal = findViewById<LinearLayout>(R.id.optPlayerInternal)
        val optExternal = findViewById<LinearLayout>(R.id.optPlayerExternal)
        val dotInternal = findViewById<View>(R.id.dotInternal)
        val dotExternal = findViewById<View>(R.id.dotExternal)

        updatePlayerUI(dotInternal, dotExternal, current)

        optInternal.setOnClickListener {
            prefs.edit().putString(KEY_PLAYER, "internal").apply()
            updatePlayerUI(dotInternal, dotExternal, "internal")
        }
        optExternal.setOnClickListener {
            prefs.edit().putString(KEY_PLAYER, "external").apply()
            updatePlayerUI(dotInternal, dotExternal, "external")
        }
    }

    private fun updatePlayerUI(dotI: View, dotE: View, selected: String) {
        // Only the exact strings "internal" and "external" mark a dot. Any other stored value
        // leaves both dots unselected.
        dotI.setBackgroundResource(if (selected == "internal") R.drawable.bg_button_gold else R.drawable.bg_icon_circle)
        dotE.setBackgroundResource(if (selected == "external") R.drawable.bg_button_gold else R.drawable.bg_icon_circle)
    }

    // --- PIN ---

    private fun setupPin() {
        updatePinUI()

        val layoutChange = findViewById<LinearLayout>(R.id.pinChangeContainer)
        val etCurrent = findViewById<EditText>(R.id.etCurrentPin)
        val etNew = findViewById<EditText>(R.id.etNewPin)
        val etConfirm = findViewById<EditText>(R.id.etConfirmPin)
        val tvError = findViewById<TextView>(R.id.tvPinError)
        val btnSave = findViewById<TextView>(R.id.btnPinSave)
        val btnCancel = findViewById<TextView>(R.id.btnPinCancel)

        btnCancel.setOnClickListener {
            etCurrent.setText("")
            etNew.setText("")
            etConfirm.setText("")
            tvError.visibility = View.GONE
            etCurrent.requestFocus()
        }

        btnSave.setOnClickListener {
            validateAndSavePin(etCurrent.text.toString(), etNew.text.toString(), etConfirm.text.toString(), tvError, etCurrent, etNew, etConfirm)
        }

        // Limpa as mensagens de erro assim que o usuário começa a redigitar
        val clearErrorWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The one watcher instance is shared by all three PIN fields, so typing in any of
                // them hides the current message.
                if (tvError.visibility == View.VISIBLE) {
                    tvError.visibility = View.GONE
                }
            }
            override fun afterTextChanged(s: android.text.Editable?) {}
        }

        etCurrent.addTextChangedListener(clearErrorWatcher)
        etNew.addTextChangedListener(clearErrorWatcher)
        etConfirm.addTextChangedListener(clearErrorWatcher)
    }

    private fun validateAndSavePin(current: String, new: String, confirm: String, tvError: TextView, etCurrent: EditText, etNew: EditText, etConfirm: EditText) {
        // The checks run in this order: current PIN, length, confirmation, then that the new PIN
        // differs. Only the first failing check is reported, and only the field it concerns is
        // cleared. Errors show in red; only the success message below is green.
        tvError.setTextColor(getColor(R.color.accent_red))
        if (!parentalManager.verifyPin(current)) {
            etCurrent.setText("")
            tvError.text = "Senha atual incorreta"
            tvError.visibility = View.VISIBLE
            etCurrent.requestFocus()
            return
        }

        // This checks only that the length is 4 characters. The content is not checked to be
        // digits here.
        if (new.length != 4) {
            tvError.text = "Nova senha deve ter 4 dígitos"
            tvError.visibility = View.VISIBLE
            etNew.requestFocus()
            return
        }

        if (new != confirm) {
            etConfirm.setText("")
            tvError.text = "As senhas não conferem"
            tvError.visibility = View.VISIBLE
            etConfirm.requestFocus()
            return
        }

        if (current == new) {
            etNew.setText("")
            tvError.text = "Nova senha deve ser diferente da atual"
            tvError.visibility = View.VISIBLE
            etNew.requestFocus()
            return
        }

        // Se chegou aqui, passou em tudo!
        parentalManager.pin = new
        
        etCurrent.setText("")
        etNew.setText("")
        etConfirm.setText("")
        
        tvError.text = "Senha alterada com sucesso!"
        // The success message reuses the error TextView in green; each check above sets red again.
        tvError.setTextColor(getColor(R.color.accent_green))
        tvError.visibility = View.VISIBLE
        
        Toast.makeText(this, "Senha alterada com sucesso!", Toast.LENGTH_SHORT).show()
        etCurrent.requestFocus()
    }

    private fun updatePinUI() {
        val isLocked = parentalManager.isPinEnabled
        val tvStatus = findViewById<TextView>(R.id.tvPinStatus)
        val imgLock  = findViewById<ImageView>(R.id.imgPinLock)

        if (isLocked) {
            tvStatus.text = getString(R.string.settings_pin_status_locked)
            tvStatus.setTextColor(getColor(R.color.accent_gold))
            imgLock.setImageResource(R.drawable.ic_lock)
        } else {
            tvStatus.text = getString(R.string.settings_pin_status_open)
            tvStatus.setTextColor(getColor(R.color.text_secondary))
            imgLock.setImageResource(R.drawable.ic_lock_open)
        }
    }

    // --- Cache ---

    private fun setupCache() {
        val tvSize = findViewById<TextView>(R.id.tvCacheSize)
        tvSize.text = getCacheSize()

        findViewById<View>(R.id.btnClearCache).setOnClickListener {
            clearAppCache()
            tvSize.text = getCacheSize()
            Toast.makeText(this, R.string.cache_cleared, Toast.LENGTH_SHORT).show()
        }
    }

    private fun getCacheSize(): String {
        val size = getDirSize(cacheDir)
        val extCache = externalCacheDir
        // An unavailable external cache directory adds 0 bytes to the total.
        val extSize = extCache?.let { getDirSize(it) } ?: 0L
        return formatSize(size + extSize)
    }

    private fun getDirSize(dir: File): Long {
        var size = 0L
        if (dir.isDirectory) {
            // listFiles() can return null, for example when a directory can't be read. That
            // directory then counts as 0 bytes instead of failing.
            dir.listFiles()?.forEach {
                size += if (it.isDirectory) getDirSize(it) else it.length()
            }
        }
        return size
    }

    private fun formatSize(bytes: Long): String = when {
        // The thresholds are binary: 1 MB is 1,048,576 bytes and 1 KB is 1,024 bytes. With the
        // pt-BR locale the decimal separator is a comma, so 1,572,864 bytes is shown as "1,5 MB".
        bytes >= 1_048_576 -> String.format(Locale("pt", "BR"), "%.1f MB", bytes / 1_048_576.0)
        bytes >= 1_024     -> String.format(Locale("pt", "BR"), "%.1f KB", bytes / 1_024.0)
        else               -> "$bytes B"
    }

    private fun clearAppCache() {
        try {
            // deleteRecursively removes the cache directory itself as well as its contents. Any
            // exception is ignored, so the size shown afterwards reflects whatever is left.
            cacheDir.deleteRecursively()
            externalCacheDir?.deleteRecursively()
        } catch (_: Exception) {}
    }

    // --- Idioma ---

    private fun setupLanguage() {
        val prefs = getSharedPreferences(PREF_NAME, MODE_PRIVATE)
        // Only "pt", "en" and "es" mark a dot, and "pt" is the default when nothing is stored.
        val current = prefs.getString(KEY_LANGUAGE, "pt") ?: "pt"

        val optPt = findViewById<LinearLayout>(R.id.optLangPt)
        val optEn = findViewById<LinearLayout>(R.id.optLangEn)
        val optEs = findViewById<LinearLayout>(R.id.optLangEs)
        val dotPt = findViewById<View>(R.id.dotPt)
        val dotEn = findViewById<View>(R.id.dotEn)
        val dotEs = findViewById<View>(R.id.dotEs)

        updateLangUI(dotPt, dotEn, dotEs, current)

        optPt.setOnClickListener {
            prefs.edit().putString(KEY_LANGUAGE, "pt").apply()
            updateLangUI(dotPt, dotEn, dotEs, "pt")
        }
        optEn.setOnClickListener {
            prefs.edit().putString(KEY_LANGUAGE, "en").apply()
            updateLangUI(dotPt, dotEn, dotEs, "en")
        }
        optEs.setOnClickListener {
            prefs.edit().putString(KEY_LANGUAGE, "es").apply()
            updateLangUI(dotPt, dotEn, dotEs, "es")
        }
    }

    private fun updateLangUI(dotPt: View, dotEn: View, dotEs: View, selected: String) {
        dotPt.setBackgroundResource(if (selected == "pt") R.drawable.bg_button_gold else R.drawable.bg_icon_circle)
        dotEn.setBackgroundResource(if (selected == "en") R.drawable.bg_button_gold else R.drawable.bg_icon_circle)
        dotEs.setBackgroundResource(if (selected == "es") R.drawable.bg_button_gold else R.drawable.bg_icon_circle)
    }

    // --- Background ---

    private fun loadBackground() {
        lifecycleScope.launch {
            try {
                val wsMac = gerenciaRepo.getMacHeaderDeviceId()
                // Only the byte fetch runs on the IO dispatcher. Glide is handed the bytes back on
                // the lifecycle scope's main dispatcher.
                val backgroundBytes = withContext(Dispatchers.IO) {
                    fetchBackgroundBytes(this@SettingsActivity, wsMac)
                }
                // A null result keeps the layout's default background. Any exception is only
                // logged.
                if (backgroundBytes != null) {
                    Glide.with(this@SettingsActivity)
                        .load(backgroundBytes)
                        .centerCrop()
                        .into(findViewById<ImageView>(R.id.ivBackground))
                }
            } catch (e: Exception) {
                // The coroutine belongs to lifecycleScope, so it is cancelled when the activity is
                // destroyed.
                Log.e("BGLoad", "Settings loadBackground: ${e.message}")
            }
        }
    }

    // --- Sair ---

    private fun setupLogout() {
        tabLogout.setOnClickListener {
            // 1. Limpa credenciais da sessão
            sessionManager.clearSession()

            // 2. Limpa todo o cache do app
            clearAppCache()

            // 3. Força limpeza completa via Runtime
            try {
                val pkg = packageName
                // waitFor() blocks the main thread until the command returns. Any failure is
                // swallowed, and the steps after it still run.
                Runtime.getRuntime().exec("pm clear $pkg").waitFor()
            } catch (_: Exception) {}

            // 4. Limpa as preferências de configurações
            getSharedPreferences(PREF_NAME, MODE_PRIVATE).edit().clear().apply()

            // 5. Volta para o LoginActivity removendo toda a pilha de atividades
            val intent = Intent(this, LoginActivity::class.java).apply {
                // NEW_TASK together with CLEAR_TASK starts LoginActivity as the root of a fresh
                // task, with no earlier activity left under it.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            startActivity(intent)
            // finishAffinity closes the remaining activities of this task before the process is
            // stopped.
            finishAffinity()

            // 6. Encerra o processo do app imediatamente
            System.exit(0)
        }
    }
}
