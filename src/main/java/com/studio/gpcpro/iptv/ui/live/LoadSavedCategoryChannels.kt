package com.studio.gpcpro.iptv.ui.live

import com.studio.gpcpro.iptv.model.LiveStream

/**
 * Busca os canais ao vivo da categoria salva
 */
suspend fun LiveChannelsActivity.loadSavedCategoryChannels(savedCatId: String): List<LiveStream> {
    // Returns whatever the repository holds for the saved category id, without checking that the
    // id exists.
    return repository.getLiveStreamsByCategory(savedCatId)
}
