/*
 * Resolves one language code from the brand's language config, fetches its texts and writes them
 * as JSON to a file under the app's private files folder.
 */
package com.lanmedor.core.usecase.brandconfig

import android.content.Context
import com.lanmedor.core.model.LangSelectionType
import com.lanmedor.core.language.LanguageRepository
import com.lanmedor.core.model.BrandConfigModel
import java.io.File
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

/**
 * Picks the brand's language (the device language when the brand follows the system and supports
 * it, else the brand default, else English), fetches its texts and keeps them in
 * files/Languages/<code>.json.
 */
@Singleton
class SetLanguageUseCase @Inject constructor(
    private val context: Context,
    private val languageRepository: LanguageRepository
) {
    suspend operator fun invoke(brandConfigModel: BrandConfigModel) {
        val configs = brandConfigModel.languageConfigs ?: return
        val supported = configs.supportedLanguages.orEmpty().mapNotNull { it.language }
        // Example: with en and fr supported, selection SYSTEM, device language de and default fr,
        // the result is fr; with an unsupported default it is en.
        val wanted = if (configs.languageSelection == LangSelectionType.SYSTEM) {
            Locale.getDefault().language
        } else {
            configs.defaultLanguage
        }
        val code = wanted?.takeIf { it in supported } ?: configs.defaultLanguage?.takeIf { it in supported } ?: "en"
        // Without texts nothing is written, so an earlier file for that code stays.
        val texts = languageRepository.fetchLanguage(code) ?: return
        val json = buildJsonObject {
            // Each key becomes an object holding value and acc, taken from the text's value and
            // accessibilityId.
            texts.forEach { (key, text) ->
                put(key, JsonObject(mapOf("value" to JsonPrimitive(text.value), "acc" to JsonPrimitive(text.accessibilityId))))
            }
        }
        // mkdirs does nothing when the folder exists, and writeText replaces the whole file.
        File(context.filesDir, "Languages").apply { mkdirs() }
            .resolve("$code.json").writeText(Json.encodeToString(JsonObject.serializer(), json))
    }
}
