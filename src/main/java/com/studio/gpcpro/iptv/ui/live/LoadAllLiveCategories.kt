package com.studio.gpcpro.iptv.ui.live

import com.studio.gpcpro.iptv.model.Category

/**
 * Busca as categorias de canais ao vivo
 */
suspend fun LiveChannelsActivity.loadAllLiveCategories(): List<Category> {
    // Returns the live categories exactly as the repository gives them.
    return repository.getLiveCategories()
}
