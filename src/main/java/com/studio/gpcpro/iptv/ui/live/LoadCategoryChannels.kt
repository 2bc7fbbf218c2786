package com.studio.gpcpro.iptv.ui.live

import com.studio.gpcpro.iptv.model.Category
import com.studio.gpcpro.iptv.model.LiveStream

/**
 * Operação suspend function - Repositório de canais por categoria
 */
suspend fun LiveChannelsActivity.loadCategoryChannels(category: Category): List<LiveStream> {
    // Passes the category's id straight to the repository; the "all channels" case with a null id
    // is handled by the caller, not here.
    return repository.getLiveStreamsByCategory(category.categoryId!!)
}
