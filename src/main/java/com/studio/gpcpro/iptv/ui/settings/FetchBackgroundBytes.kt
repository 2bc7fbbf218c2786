package com.studio.gpcpro.iptv.ui.settings

/**
 * Baixa os bytes do fundo da tela de Configurações (api/bg.php); retorna null em caso de falha.
 */
suspend fun fetchBackgroundBytes(activity: SettingsActivity, deviceId: String): ByteArray? =
    activity.gerenciaRepo.getBackgroundBytes(deviceId)
