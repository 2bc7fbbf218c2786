/*
 * Fetches the short EPG program list for one stream id from the repository.
 */
package com.studio.gpcpro.iptv.ui.live

import com.studio.gpcpro.iptv.model.EpgProgram

suspend fun LiveChannelsActivity.loadShortEpg(streamId: Int): List<EpgProgram> {
    return repository.getShortEpg(streamId)
}
