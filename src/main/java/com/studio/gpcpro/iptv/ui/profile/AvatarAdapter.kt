/*
 * Builds each avatar cell in code: a focusable square FrameLayout holding a rounded,
 * center-cropped image and a border view with a gold stroke, shown only for the profile's
 * avatarIndex. A click copies the profile with the new index, saves it through ProfileManager and
 * updates the dialog's current-avatar image. It then rebinds the old and new cells so the border
 * moves. The adapter keeps its own currentProfile, so the selection it draws is the one it last
 * saved.
 */
package com.studio.gpcpro.iptv.ui.profile

import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.studio.gpcpro.R
import com.studio.gpcpro.iptv.data.ProfileManager
import com.studio.gpcpro.iptv.model.UserProfile

/**
 * Grade de avatares do diálogo de edição de perfil. O avatar escolhido é salvo no perfil
 * (avatarIndex = posição na lista) e mostrado na imagem do topo do diálogo.
 */
internal class AvatarAdapter(
    private val context: Context,
    private val avatarSize: Int,
    private val cornerRadius: Int,
    private val spacing: Int,
    private val density: Float,
    private val avatars: List<Int>,
    profile: UserProfile,
    private val ivCurrentAvatar: ImageView
) : RecyclerView.Adapter<ProfileSelectorActivity.AvatarViewHolder>() {

    private val profileManager = ProfileManager(context)
    /**
     * Replaced on each pick; onBindViewHolder compares positions against its avatarIndex.
     */
    private var currentProfile = profile

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileSelectorActivity.AvatarViewHolder {
        // Cantos arredondados iguais aos do avatar atual do diálogo
        val outline = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, cornerRadius.toFloat())
            }
        }

        val itemView = FrameLayout(context).apply {
            // Fixed square size with equal margins on every side; avatarSize and spacing are used
            // directly as pixels.
            layoutParams = RecyclerView.LayoutParams(avatarSize, avatarSize).apply {
                setMargins(spacing, spacing, spacing, spacing)
            }
            isFocusable = true
            isFocusableInTouchMode = true
            isClickable = true
            // The focused cell grows by 10 % over 150 ms and shrinks back when it loses focus.
            setOnFocusChangeListener { v, hasFocus ->
                val scale = if (hasFocus) 1.1f else 1.0f
                v.animate().scaleX(scale).scaleY(scale).setDuration(150).start()
            }
        }

        val imageView = ImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(avatarSize, avatarSize)
            scaleType = ImageView.ScaleType.CENTER_CROP
            // With clipToOutline, the image is cut to the rounded outline above, not just drawn
            // over it.
            clipToOutline = true
            outlineProvider = outline
        }
        itemView.addView(imageView)

        // Borda dourada do avatar selecionado
        val border = View(context).apply {
            layoutParams = FrameLayout.LayoutParams(avatarSize, avatarSize)
            background = GradientDrawable().apply {
                cornerRadius = this@AvatarAdapter.cornerRadius.toFloat()
                setColor(Color.TRANSPARENT)
                // The stroke is 3 dp turned into pixels; at density 2.0 it is 6 px.
                setStroke((3 * density).toInt(), ContextCompat.getColor(context, R.color.accent_gold))
            }
            // Hidden by default; onBindViewHolder shows it for the selected position only.
            visibility = View.GONE
        }
        itemView.addView(border)

        return ProfileSelectorActivity.AvatarViewHolder(itemView, imageView, border)
    }

    override fun onBindViewHolder(holder: ProfileSelectorActivity.AvatarViewHolder, position: Int) {
        holder.imageView.setImageResource(avatars[position])
        holder.border.visibility = if (position == currentProfile.avatarIndex) View.VISIBLE else View.GONE

        holder.itemView.setOnClickListener {
            // Reads the position at click time rather than the bound one, since rows can move; a
            // click during a pending layout change gives NO_POSITION and is ignored.
            val newIndex = holder.adapterPosition
            if (newIndex == RecyclerView.NO_POSITION) return@setOnClickListener
            val previousIndex = currentProfile.avatarIndex
            currentProfile = currentProfile.copy(avatarIndex = newIndex)
            profileManager.saveProfile(currentProfile)
            ivCurrentAvatar.setImageResource(avatars[newIndex])
            // Both rows are rebound, so the border leaves the old cell and appears on the new one;
            // picking the same avatar just rebinds that row twice.
            notifyItemChanged(previousIndex)
            notifyItemChanged(newIndex)
        }
    }

    override fun getItemCount(): Int = avatars.size
}
