/*
 * Serializable, Gson-mapped language configuration. It holds a selection type, a default language
 * string and the list of supported language entries. Each field stays null when its key is missing
 * from the JSON.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

class LanguageConfigModel : Serializable {
    @SerializedName("language_selection")
    @Expose
    var languageSelection: LangSelectionType? = null

    @SerializedName("default_language")
    @Expose
    var defaultLanguage: String? = null

    @SerializedName("supported_languages")
    @Expose
    var supportedLanguages: ArrayList<SupportedLanguageModel>? = null
}
