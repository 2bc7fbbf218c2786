/*
 * Shows saved profiles as a horizontal row of avatar tiles, lets the user pick one to activate,
 * opens a dialog to change a profile's avatar or delete it, and offers a tile that starts
 * LoginActivity to add a profile. loadProfiles rebuilds the whole row from ProfileManager on
 * create, on resume, after a deletion and whenever the options dialog closes. Every tile comes
 * from createProfileItemView, which stores its spinner and overlay as view tags.
 * showProfileLoading reads those tags when a tile is clicked, and hideProfileLoading clears them.
 * The isSelectingProfile flag blocks a second selection while one is in progress.
 */
package com.studio.gpcpro.iptv.ui.profile

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.studio.gpcpro.R
import com.studio.gpcpro.iptv.data.GerenciaAppRepository
import com.studio.gpcpro.iptv.data.ProfileManager
import com.studio.gpcpro.iptv.data.SessionManager
import com.studio.gpcpro.iptv.model.UserProfile
import com.studio.gpcpro.iptv.ui.BaseActivity
import com.studio.gpcpro.iptv.ui.login.LoginActivity

import java.util.Date

import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * Tela de seleção de perfil.
 * Mostra todos os perfis salvos e permite escolher um.
 * Longo-press abre opções de gerenciamento (trocar avatar, excluir).
 */
class ProfileSelectorActivity : BaseActivity() {

    private lateinit var profileManager: ProfileManager
    private lateinit var sessionManager: SessionManager
    private lateinit var gerenciaRepo: GerenciaAppRepository
    private val gson = Gson()
    private lateinit var profilesContainer: LinearLayout
    /**
     * True when started with EXTRA_FROM_HOME; it controls whether the back arrow is shown and
     * whether back always closes the screen.
     */
    private var isFromHome = false
    /**
     * Set by showProfileLoading and cleared by hideProfileLoading; while it is true, clicks on
     * profile tiles are ignored.
     */
    private var isSelectingProfile = false
    /**
     * The spinner and overlay of the tile being selected are remembered here so hideProfileLoading
     * can hide them without knowing which tile was clicked.
     */
    private var activeProgressBar: ProgressBar? = null
    private var activeOverlay: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_selector)

        profileManager = ProfileManager(this)
        sessionManager = SessionManager(this)
        gerenciaRepo = GerenciaAppRepository(this)

        isFromHome = intent.getBooleanExtra(EXTRA_FROM_HOME, false)

        profilesContainer = findViewById(R.id.profiles_container)

        // Botão voltar (somente fora de TV)
        val hasLeanback = packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
        val btnBack = findViewById<ImageView>(R.id.btn_back)
        // The arrow is shown only off leanback devices and only when the screen was opened from
        // home; otherwise it keeps its layout visibility.
        if (!hasLeanback && isFromHome) {
            btnBack.visibility = View.VISIBLE
            btnBack.setOnClickListener { finish() }
        }

        // Exibe o MAC do dispositivo
        findViewById<TextView>(R.id.tvProfileMac).text = gerenciaRepo.getCurrentMac().uppercase()

        loadProfiles()
    }

    override fun onResume() {
        super.onResume()
        // loadProfiles also runs here, so on first start it runs twice; removeAllViews at its
        // start keeps the row from being duplicated.
        loadProfiles()
    }

    private fun loadProfiles() {
        // The row is always rebuilt from scratch, so a deleted profile or a changed avatar appears
        // without any diffing.
        profilesContainer.removeAllViews()

        val profiles = profileManager.getProfiles()

        for (profile in profiles) {
            addProfileView(profile)
        }

        // Botão "Novo usuário" — mesmo estilo dos perfis
        addNewProfileButton()

        // Foca o primeiro perfil automaticamente
        profilesContainer.post {
            if (profilesContainer.childCount > 0) {
                profilesContainer.getChildAt(0).requestFocus()
            }
        }
    }

    private fun addProfileView(profile: UserProfile) {
        val resId = ProfileManager.getAvatarResource(profile.avatarIndex)
        val name = profile.name ?: profile.username ?: "Perfil"
        val isExpired = isProfileExpired(profile)
        // Declared before it is assigned so the click lambda can reach the tile it belongs to; by
        // the time a click fires, the variable holds the created view.
        var itemView: View? = null

        itemView = createProfileItemView(
            avatarRes = resId,
            name = name,
            isExpired = isExpired,
            onClick = {
                if (!isSelectingProfile) {
                    itemView?.let { showProfileLoading(it) }
                    selectProfile(profile)
                }
            },
            onLongClick = {
                showProfileOptions(profile)
            },
            onEditClick = {
                showProfileOptions(profile)
            }
        )

        profilesContainer.addView(itemView)
    }

    private fun isProfileExpired(profile: UserProfile): Boolean {
        // A profile with no stored auth response is never shown as expired.
        if (profile.authResponseJson.isEmpty()) return false
        return try {
            val json = JSONObject(profile.authResponseJson)
            val userInfo = json.optJSONObject("user_info") ?: return false
            val status = userInfo.optString("status", "")
            // Any status other than exactly "Active", including a missing status that defaults to
            // "", counts as expired.
            if (status != "Active") return true
            val expDate = userInfo.optString("exp_date", "")
            val expTimestamp = expDate.toLongOrNull()
            if (expTimestamp != null) {
                // exp_date is read as Unix seconds, and multiplying by 1000 gives the milliseconds
                // Date expects. An empty or non-numeric exp_date falls to the else branch and
                // counts as not expired.
                Date(expTimestamp * 1000).before(Date())
            } else {
                false
            }
        } catch (e: Exception) {
            // Malformed JSON does not mark the profile as expired.
            false
        }
    }

    private fun showProfileLoading(profileView: View) {
        isSelectingProfile = true
        // These tags are set in createProfileItemView; the safe casts leave the calls as no-ops on
        // a view without them.
        val progressBar = profileView.getTag(R.id.tag_profile_progress) as? ProgressBar
        val overlay = profileView.getTag(R.id.tag_profile_overlay) as? View
        progressBar?.visibility = View.VISIBLE
        overlay?.visibility = View.VISIBLE
        activeProgressBar = progressBar
        activeOverlay = overlay
    }

    /**
     * Undoes showProfileLoading and allows a new selection; it is the only shown place that resets
     * isSelectingProfile.
     */
    fun hideProfileLoading() {
        activeProgressBar?.visibility = View.GONE
        activeOverlay?.visibility = View.GONE
        activeProgressBar = null
        activeOverlay = null
        isSelectingProfile = false
    }

    private fun addNewProfileButton() {
        val btnView = createProfileItemView(
            avatarRes = R.drawable.novoperfil,
            name = "Novo usuário",
            isNewProfile = true,
            onClick = { openAddProfile() },
            onLongClick = { false }
        )
        profilesContainer.addView(btnView)
    }

    /**
     * Cria um item de perfil reutilizável usado tanto para perfis reais quanto para "Novo usuário".
     */
    private fun createProfileItemView(
        avatarRes: Int,
        name: String,
        isNewProfile: Boolean = false,
        isExpired: Boolean = false,
        onClick: () -> Unit,
        onLongClick: () -> Boolean,
        onEditClick: (() -> Unit)? = null
    ): LinearLayout {
        // Every size below is in dp, multiplied by density to get pixels. For example, at density
        // 2 the tile is 240 px wide with 24 px side margins.
        val density = resources.displayMetrics.density

        val container = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            val containerWidth = (120 * density).toInt()
            layoutParams = LinearLayout.LayoutParams(
                containerWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                val margin = (12 * density).toInt()
                setMargins(margin, 0, margin, 0)
            }
            isFocusable = true
            isFocusableInTouchMode = true
            isClickable = true
            background = resources.getDrawable(R.drawable.bg_profile_focus, null)
            val pad = (8 * density).toInt()
            setPadding(pad, pad, pad, pad)
            setOnClickListener { onClick() }
            setOnLongClickListener { onLongClick() }
            // The focused tile grows by 10% over 200 ms, which marks the D-pad selection on TV.
            setOnFocusChangeListener { v, hasFocus ->
                val scale = if (hasFocus) 1.1f else 1.0f
                v.animate().scaleX(scale).scaleY(scale).setDuration(200).start()
            }
        }

        val avatarSize = (90 * density).toInt()

        // FrameLayout wrapper: avatar + overlay escuro por cima
        val avatarWrapper = FrameLayout(this).apply {
            layoutParams = LinearLayout.LayoutParams(avatarSize, avatarSize)
            // Clipping is turned off here to leave room for the edit button, whose negative
            // margins push it past the wrapper's bottom-right edge.
            clipChildren = false
            clipToPadding = false

            // One rounded-rectangle outline with an 8 dp corner is shared by the image and the
            // overlay, so the darkening matches the avatar's shape.
            val outlineProvider = object : android.view.ViewOutlineProvider() {
                override fun getOutline(view: View, outline: android.graphics.Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, (8 * density).toInt().toFloat())
                }
            }

            // Imagem do avatar (recorte quadrado arredondado)
            val avatarImage = ImageView(this@ProfileSelectorActivity).apply {
                layoutParams = FrameLayout.LayoutParams(avatarSize, avatarSize)
                scaleType = ImageView.ScaleType.CENTER_CROP
                clipToOutline = true
                this.outlineProvider = outlineProvider
                setImageResource(avatarRes)
            }
            addView(avatarImage)

            // Overlay escuro (invisível por padrão) — exibido durante seleção de perfil
            val overlay = View(this@ProfileSelectorActivity).apply {
                layoutParams = FrameLayout.LayoutParams(avatarSize, avatarSize)
                setBackgroundColor(0xAA000000.toInt())
                visibility = View.GONE
                clipToOutline = true
                this.outlineProvider = outlineProvider
            }
            addView(overlay)

            // Progress spinner (invisível por padrão)
            val progressSize = (36 * density).toInt()
            val progressBar = ProgressBar(
                this@ProfileSelectorActivity, null,
                android.R.attr.progressBarStyleSmall
            ).apply {
                layoutParams = FrameLayout.LayoutParams(
                    progressSize, progressSize, Gravity.CENTER
                )
                visibility = View.GONE
                indeterminateTintList = ColorStateList.valueOf(0xFFFFFFFF.toInt())
            }
            addView(progressBar)

            // The spinner and overlay are attached to the outer container, which is the view
            // showProfileLoading receives, rather than to this wrapper.
            container.setTag(R.id.tag_profile_progress, progressBar)
            container.setTag(R.id.tag_profile_overlay, overlay)

            // Badge EXPIRADO (canto superior esquerdo)
            if (!isNewProfile && isExpired) {
                val badge = TextView(this@ProfileSelectorActivity).apply {
                    text = "EXPIRADO"
                    setTextColor(0xFFFFFFFF.toInt())
                    textSize = 8f
                    setTypeface(typeface, Typeface.BOLD)
                    val padH = (6 * density).toInt()
                    val padV = (3 * density).toInt()
                    setPadding(padH, padV, padH, padV)
                    setBackgroundColor(0xCCFF0000.toInt())
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        gravity = Gravity.TOP or Gravity.START
                    }
                }
                addView(badge)
            }

            // Botão editar (canto inferior direito) — apenas para perfis existentes
            if (!isNewProfile && onEditClick != null) {
                val btnSize = (22 * density).toInt()
                val editBtn = ImageView(this@ProfileSelectorActivity).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        btnSize, btnSize, Gravity.BOTTOM or Gravity.END
                    ).apply {
                        val edgeMargin = (-3 * density).toInt()
                        setMargins(0, 0, edgeMargin, edgeMargin)
                    }
                    setImageResource(R.drawable.ic_edit_pencil)
                    scaleType = ImageView.ScaleType.CENTER_INSIDE
                    val iconPadding = (4 * density).toInt()
                    setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
                    background = android.graphics.drawable.GradientDrawable().apply {
                        shape = android.graphics.drawable.GradientDrawable.OVAL
                        setColor(0xFF333333.toInt())
                        setStroke((1 * density).toInt(), 0xFF666666.toInt())
                    }
                    isClickable = true
                    // Not focusable, so D-pad focus stays on the whole tile, where a long press
                    // opens the same options; on touch, a tap runs onEditClick.
                    isFocusable = false
                    setOnClickListener { onEditClick() }
                }
                addView(editBtn)
            }
        }
        container.addView(avatarWrapper)

        // Nome
        val nameView = TextView(this).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = (8 * density).toInt() }
            text = name
            setTextColor(0xFFCCCCCC.toInt())
            textSize = 13f
            gravity = Gravity.CENTER
            maxLines = 1
            // Long names are cut to one line with an ellipsis so every tile keeps the same height.
            ellipsize = android.text.TextUtils.TruncateAt.END
        }
        container.addView(nameView)

        return container
    }

    private fun selectProfile(profile: UserProfile) {
        Log.d(TAG, "Perfil selecionado: ${profile.name} (${profile.username})")

        // Marcar como ativo
        profileManager.setActiveProfileId(profile.id)

        // lifecycleScope cancels this coroutine if the activity is destroyed.
        lifecycleScope.launch {
            selectProfileBody(profile, lifecycleScope)
        }
    }

    private fun openAddProfile() {
        val intent = Intent(this, LoginActivity::class.java)
        intent.putExtra("add_profile", true)
        // The new profile is offered the next avatar index that ProfileManager reports as
        // available.
        intent.putExtra("avatar_index", profileManager.getNextAvailableAvatarIndex())
        startActivity(intent)
    }

    /**
     * Returns true so that, when used as the long-click handler, the long press counts as handled.
     */
    private fun showProfileOptions(profile: UserProfile): Boolean {
        val dialogView = layoutInflater.inflate(R.layout.dialog_edit_profile, null)
        val dialog = AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog_Alert)
            .setView(dialogView).create()

        // A transparent window background lets the dialog layout's own background and shape show.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Configura avatar atual com corte quadrado arredondado
        val ivCurrentAvatar = dialogView.findViewById<ImageView>(R.id.iv_current_avatar)
        ivCurrentAvatar.setImageResource(ProfileManager.getAvatarResource(profile.avatarIndex))
        val density = resources.displayMetrics.density
        val radius = (8 * density).toInt() // Raio do arredondamento
        ivCurrentAvatar.clipToOutline = true
        ivCurrentAvatar.outlineProvider = object : android.view.ViewOutlineProvider() {
            override fun getOutline(view: View, outline: android.graphics.Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
            }
        }

        // Nome do perfil
        dialogView.findViewById<TextView>(R.id.tv_profile_name).text = profile.name ?: "Perfil"

        // Grid de avatares
        val rvAvatars = dialogView.findViewById<RecyclerView>(R.id.rv_avatars)
        val itemSize = (70 * density).toInt()
        val spacing = (8 * density).toInt()
        // Calcula quantas colunas cabem (mínimo 4)
        val screenWidth = resources.displayMetrics.widthPixels
        // Grid columns come from 60% of the screen width minus 48 dp, divided by the item plus
        // spacing on both sides. At 1920 px and density 2 this is (1152 − 96) / (140 + 32) = 6
        // columns. At 720 px it would be 1, so the minimum of 4 applies.
        val availableWidth = (screenWidth * 0.6).toInt() - (density * 48).toInt()
        val spanCount = maxOf(4, availableWidth / (itemSize + spacing * 2))
        rvAvatars.layoutManager = GridLayoutManager(this, spanCount)
        rvAvatars.adapter = AvatarAdapter(
            context = this,
            avatarSize = itemSize,
            cornerRadius = radius,
            spacing = spacing,
            density = density,
            avatars = ProfileManager.AVATAR_DRAWABLES,
            profile = profile,
            ivCurrentAvatar = ivCurrentAvatar
        )

        // Botão excluir
        dialogView.findViewById<TextView>(R.id.btn_delete_profile).setOnClickListener {
            AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog_Alert)
                .setTitle("Excluir Perfil")
                .setMessage("Tem certeza que deseja excluir o perfil \"${profile.name ?: "Perfil"}\"?")
                .setPositiveButton("Excluir") { _, _ ->
                    profileManager.deleteProfile(profile.id)
                    dialog.dismiss()
                    // Deleting the last profile goes back to login and finishes this screen,
                    // because the selector has nothing left to show.
                    if (profileManager.getProfileCount() == 0) {
                        startActivity(Intent(this, LoginActivity::class.java))
                        finish()
                    } else {
                        loadProfiles()
                    }
                    Toast.makeText(this, "Perfil excluído", Toast.LENGTH_SHORT).show()
                }
                .setNegativeButton("Cancelar", null).show()
        }

        // Botão cancelar
        dialogView.findViewById<TextView>(R.id.btn_cancel).setOnClickListener { dialog.dismiss() }
        // The list shows an avatar changed in the dialog once it closes.
        dialog.setOnDismissListener { loadProfiles() }

        // The size is set after show() so it applies to the dialog's created window. The width
        // reuses the screenWidth read above for the grid.
        dialog.show()
        // Dimensões do dialog: ~65% da largura da tela, ~80% da altura da tela
        val screenHeight = resources.displayMetrics.heightPixels
        val dialogHeight = (screenHeight * 0.80).toInt()
        dialog.window?.setLayout((screenWidth * 0.65).toInt(), dialogHeight)
        return true
    }

    /**
     * super is never called. Without EXTRA_FROM_HOME and with no active profile, back does
     * nothing, so the user cannot leave without choosing a profile.
     */
    override fun onBackPressed() {
        if (isFromHome) {
            finish()
        } else if (profileManager.getActiveProfile() != null) {
            finish()
        }
    }

    // ViewHolder da grade de avatares
    internal class AvatarViewHolder(
        itemView: View,
        val imageView: ImageView,
        val border: View
    ) : RecyclerView.ViewHolder(itemView)

    companion object {
        private const val TAG = "ProfileSelector"
        /**
         * Boolean intent extra that callers set to true when opening the selector from home.
         */
        const val EXTRA_FROM_HOME = "from_home"
    }
}
