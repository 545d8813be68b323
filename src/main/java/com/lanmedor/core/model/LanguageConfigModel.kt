/*
 * Language settings decoded from JSON: the selection mode, default language and supported-language
 * list, each left null when its key is missing.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class LanguageConfigModel {
    @SerialName("language_selection")
    var languageSelection: LangSelectionType? = null
    @SerialName("default_language")
    var defaultLanguage: String? = null
    @SerialName("supported_languages")
    var supportedLanguages: java.util.ArrayList<SupportedLanguageModel>? = null
}
