package com.studio.gpcpro.iptv.ui.live

import com.studio.gpcpro.iptv.model.LiveStream

/**
 * Busca todos os canais ao vivo
 */
suspend fun LiveChannelsActivity.loadAllLiveStreams(): List<LiveStream> {
    // Fetches every live stream with no category filter.
    return repository.getLiveStreams()
}
