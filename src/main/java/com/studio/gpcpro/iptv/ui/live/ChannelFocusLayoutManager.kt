package com.studio.gpcpro.iptv.ui.live

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Detecta se atingiu o fim da lista na direção indicada
 */
class ChannelFocusLayoutManager(context: Context) : LinearLayoutManager(context) {

    override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
        val currentPosition = getPosition(focused)
        val lastPosition = itemCount - 1

        // ✅ Detecta se está no último item e tenta mover para baixo
        if (direction == View.FOCUS_DOWN && currentPosition == lastPosition) {
            // Returning the focused view keeps focus on the last item, so pressing down there does
            // not leave the list.
            return focused
        }

        return super.onInterceptFocusSearch(focused, direction)
    }
}
