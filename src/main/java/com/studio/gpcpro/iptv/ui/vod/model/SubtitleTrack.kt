package com.studio.gpcpro.iptv.ui.vod.model

/**
 * Representa uma track de legenda disponível para VOD
 */
data class SubtitleTrack(
        val index: Int,              // Índice global da faixa
        val groupIndex: Int,         // Índice do grupo de tracks
        val trackIndex: Int,         // Índice da faixa dentro do grupo
        val language: String,        // Código do idioma (ISO 639-1/2)
        val label: String? = null,   // Label alternativo (ex: "Forçado", "CC")
        val isForced: Boolean = false,
        val isDefault: Boolean = false,
        val isOff: Boolean = false   // Opção especial "Desligado"
) {
        /**
         * Retorna o label, ou o nome de exibição do idioma quando não há label
         */
        fun getDisplayName(): String {
                // This check comes before the label, so the off option created below shows
                // "Fechar" rather than its "Desligado" label.
                if (isOff) return "Fechar"
                return label ?: getLanguageDisplayName(language)
        }

        companion object {
                /**
                 * Converte código de idioma ISO para o nome do idioma na própria língua
                 */
                fun getLanguageDisplayName(languageCode: String): String {
                        // The same two-letter rule as for audio applies: "en-GB" gives "English",
                        // and an unmatched code like "xx" is shown as "XX". "und" is compared whole.
                        val code = languageCode.lowercase()
                        return when (if (code == "und") code else code.take(2)) {
                                "pt" -> "Português"
                                "en" -> "English"
                                "es" -> "Español"
                                "fr" -> "Français"
                                "de" -> "Deutsch"
                                "it" -> "Italiano"
                                "ja" -> "日本語"
                                "ko" -> "한국어"
                                "zh" -> "中文"
                                "ar" -> "العربية"
                                "ru" -> "Русский"
                                "hi" -> "हिन्दी"
                                "" -> "Legenda"
                                "und" -> "Legenda"
                                else -> languageCode.uppercase()
                        }
                }

                /**
                 * Cria a opção "Desligado" para legendas
                 */
                fun createOffOption(): SubtitleTrack {
                        // The -1 indices mean this entry points to no real track group, so callers
                        // must check isOff before using them.
                        return SubtitleTrack(
                                index = -1,
                                groupIndex = -1,
                                trackIndex = -1,
                                language = "",
                                label = "Desligado",
                                isOff = true
                        )
                }
        }
}
