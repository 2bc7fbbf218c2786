/*
 * Drives a menu of text tabs with one highlighted entry. Tapping a tab, pressing centre or Enter
 * on it, or just moving focus onto it makes it the selected one. The adapter then stores its
 * index, redraws the old and new rows and reports the index through the matching callback. Every
 * redraw goes through safeNotifyItemChanged, which relies on the RecyclerView captured on attach.
 * Detaching drops that reference along with any redraws still queued.
 */
package com.studio.gpcpro.iptv.ui.vod.adapter

import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.studio.gpcpro.R

class VodMenuAdapter(
    private val items: List<String>,
    private val onItemFocused: (position: Int) -> Unit,
    private val onItemClicked: (position: Int) -> Unit
) : RecyclerView.Adapter<VodMenuAdapter.MenuViewHolder>() {

    private var recyclerView: RecyclerView? = null
    /**
     * Index of the highlighted tab, starting on the first one.
     */
    private var selectedPosition: Int = 0
    private val handler = Handler(Looper.getMainLooper())

    override fun onAttachedToRecyclerView(rv: RecyclerView) {
        super.onAttachedToRecyclerView(rv)
        recyclerView = rv
    }

    override fun onDetachedFromRecyclerView(rv: RecyclerView) {
        super.onDetachedFromRecyclerView(rv)
        recyclerView = null
        // Clears redraws still queued on the main thread so none runs after the adapter has left
        // its list.
        handler.removeCallbacksAndMessages(null)
    }

    // ✅ Notificación segura: pospone si el RecyclerView está calculando layout
    private fun safeNotifyItemChanged(position: Int) {
        // With no list attached, both checks are false and the redraw runs at once. During a
        // layout pass or an animation it is posted to run on the main thread afterwards.
        if (recyclerView?.isComputingLayout == true || recyclerView?.isAnimating == true) {
            handler.post { notifyItemChanged(position) }
        } else {
            notifyItemChanged(position)
        }
    }

    inner class MenuViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvMenu: TextView = itemView.findViewById(R.id.tv_menu_item)

        fun bind(item: String, position: Int) {
            tvMenu.text = item
            // The highlight is derived from selectedPosition on each bind, so a row changes look
            // only when notifyItemChanged rebinds it.
            tvMenu.isSelected = position == selectedPosition

            tvMenu.setOnClickListener {
                val oldPosition = selectedPosition
                selectedPosition = position
                safeNotifyItemChanged(oldPosition)
                safeNotifyItemChanged(selectedPosition)
                onItemClicked(position)
            }

            // Only the key-down of centre or Enter is consumed and turned into a click. Key-up and
            // all other keys return false and keep their default handling.
            tvMenu.setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                    tvMenu.performClick()
                    true
                } else false
            }

            // Gaining focus selects the tab just as a click does, so moving along the menu with
            // the arrow keys reports each tab through onItemFocused. Losing focus does nothing.
            tvMenu.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    val oldPosition = selectedPosition
                    selectedPosition = position
                    safeNotifyItemChanged(oldPosition)
                    safeNotifyItemChanged(selectedPosition)
                    onItemFocused(position)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_vod_menu_tab, parent, false)
        return MenuViewHolder(view)
    }

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Moves the highlight from outside without firing either callback. For example, going from 0
     * to 3 redraws rows 0 and 3.
     */
    fun setSelectedPosition(position: Int) {
        val oldPosition = selectedPosition
        selectedPosition = position
        safeNotifyItemChanged(oldPosition)
        safeNotifyItemChanged(selectedPosition)
    }

    fun getSelectedPosition(): Int = selectedPosition
}
