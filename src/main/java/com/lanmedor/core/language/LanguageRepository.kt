/*
 * Loads one language's strings with a GET on the v3 locales path, sending the code as the lang
 * query value and decoding the JSON object body into a map.
 */
package com.lanmedor.core.language

import com.lanmedor.core.model.LanguageDataModel
import com.lanmedor.core.network.BGNetworkManager
import com.lanmedor.core.network.BGNetworkRequestModel
import com.lanmedor.core.network.URLConstants
import javax.inject.Inject
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

/**
 * Fetches the text resources of one language: key to [LanguageDataModel].
 */
class LanguageRepository @Inject constructor(
    private val networkManager: BGNetworkManager
) {
    /**
     * The nullable result is whatever executeGet returns, so callers must check for null before
     * use.
     */
    suspend fun fetchLanguage(languageCode: String): Map<String, LanguageDataModel>? =
        networkManager.executeGet(
            BGNetworkRequestModel(API_LOCALES, queryMap = mapOf("lang" to languageCode)) { },
            MapSerializer(String.serializer(), LanguageDataModel.serializer())
        )

    companion object {
        private const val API_LOCALES = "${URLConstants.PATH_V3}/locales"
    }
}
