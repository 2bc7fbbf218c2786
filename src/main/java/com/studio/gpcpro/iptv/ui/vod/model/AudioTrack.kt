package com.studio.gpcpro.iptv.ui.vod.model

/**
 * Representa uma faixa de áudio disponível para VOD
 */
data class AudioTrack(
        val index: Int,              // Índice global da faixa
        val groupIndex: Int,         // Índice do grupo de tracks
        val trackIndex: Int,         // Índice da faixa dentro do grupo
        val language: String,        // Código do idioma (ISO 639-1/2)
        val label: String? = null,   // Label alternativo (ex: "Commentary")
        val isDefault: Boolean = false
) {
        /**
         * Retorna o label, ou o nome de exibição do idioma quando não há label
         */
        fun getDisplayName(): String {
                // A label is used whenever it is non-null, even an empty one, so the language name
                // shows only when the label is null.
                return label ?: getLanguageDisplayName(language)
        }

        /**
         * Both track classes keep their own copy of this mapping, so a new language has to be
         * added to each.
         */
        companion object {
                /**
                 * Converte código de idioma ISO para o nome do idioma na própria língua
                 */
                fun getLanguageDisplayName(languageCode: String): String {
                        // Only the first two letters are compared, so "en-US" and "eng" both give
                        // "English", but "por" becomes "po" and falls to the uppercase fallback
                        // "POR". The undetermined code "und" is compared whole.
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
                                "" -> "Áudio ${languageCode.ifEmpty { "Padrão" }}"
                                "und" -> "Áudio ${languageCode.ifEmpty { "Padrão" }}"
                                else -> languageCode.uppercase()
                        }
                }
        }
}
