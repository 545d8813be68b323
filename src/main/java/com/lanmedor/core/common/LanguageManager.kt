/*
 * Resolves UI strings and accessibility ids by key through three layers: the selected language, an
 * English fallback, and the bundled en-default.json asset. The language is chosen from the brand
 * language configs, either the device locale or a configured default. Each language's JSON is
 * cached as a file under filesDir/Languages and is downloaded again from the locales endpoint when
 * the file is missing, empty or older than the config's lastUpdatedAt. The parsed maps live in
 * shared fields. They are filled lazily on the first lookup or eagerly by
 * downloadLanguageResources, so lookups made before that finishes read whatever file is already on
 * disk.
 */
package com.lanmedor.core.common

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import androidx.annotation.StringRes
import com.lanmedor.lanmedor.GenuInApplication
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.core.interfaces.ResponseListener
import com.lanmedor.core.data.model.LangSelectionType
import com.lanmedor.core.data.model.LanguageConfigModel
import com.lanmedor.core.data.model.LanguageDataModel
import com.lanmedor.core.data.remote.webservices.BaseAPIService
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.IOException
import java.lang.reflect.Type
import java.util.Locale
import kotlin.coroutines.resume
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONException
import org.json.JSONObject

object LanguageManager {
    /**
     * Set by selectLanguages. While it is empty, a lookup calls selectLanguages before loading the
     * map.
     */
    internal var languageCode = ""
    /**
     * Compared against the cached file's lastModified to decide whether to download again.
     */
    internal var languageLastUpdatedAt = 0L

    /**
     * Assigned only when the selected language is not "en".
     */
    internal var fallbackLanguageCode = ""
    internal var fallbackLastUpdatedAt = 0L

    /**
     * Null means not loaded yet. A failed read or parse also leaves null, so loading is tried
     * again on the next lookup that reaches this layer.
     */
    internal var resolvedLanguageMap: HashMap<String, LanguageDataModel>? = null
    internal var fallbackLanguageMap: HashMap<String, LanguageDataModel>? = null
    internal var defaultLanguageMap: HashMap<String, LanguageDataModel>? = null

    /**
     * Checks the selected map, then the fallback map, then the default map, loading each from disk
     * only when an earlier layer misses. If every layer misses, the key itself is returned. For
     * example, a key present only in en-default.json returns that asset's value even when another
     * language is selected.
     */
    fun resolveText(key: String): String {
        if (TextUtils.isEmpty(key))
            return ""
        if (resolvedLanguageMap == null) {
            if (TextUtils.isEmpty(languageCode)) {
                selectLanguages()
            }
            resolvedLanguageMap = prepareLanguageMap(readJsonFromFile(getFileFromLanguageCode(languageCode)))
        }
        resolvedLanguageMap?.get(key)?.value?.let { return it }
        if (fallbackLanguageMap == null) {
            if (TextUtils.isEmpty(fallbackLanguageCode)) {
                selectLanguages()
            }
            fallbackLanguageMap = prepareLanguageMap(readJsonFromFile(getFileFromLanguageCode(fallbackLanguageCode)))
        }
        fallbackLanguageMap?.get(key)?.value?.let { return it }
        if (defaultLanguageMap == null) {
            defaultLanguageMap = prepareLanguageMap(readDefaultJson())
        }
        return defaultLanguageMap?.get(key)?.value?: key
    }

    /**
     * Follows the same three-layer order as resolveText but reads accessibilityId, and returns an
     * empty string instead of the key when no layer has one.
     */
    fun resolveAccessibilityId(key: String): String {
        if (TextUtils.isEmpty(key))
            return ""
        if (resolvedLanguageMap == null) {
            if (TextUtils.isEmpty(languageCode)) {
                selectLanguages()
            }
            resolvedLanguageMap = prepareLanguageMap(readJsonFromFile(getFileFromLanguageCode(languageCode)))
        }
        resolvedLanguageMap?.get(key)?.accessibilityId?.let { return it }
        if (fallbackLanguageMap == null) {
            if (TextUtils.isEmpty(fallbackLanguageCode)) {
                selectLanguages()
            }
            fallbackLanguageMap = prepareLanguageMap(readJsonFromFile(getFileFromLanguageCode(fallbackLanguageCode)))
        }
        fallbackLanguageMap?.get(key)?.accessibilityId?.let { return it }
        if (defaultLanguageMap == null) {
            defaultLanguageMap = prepareLanguageMap(readDefaultJson())
        }
        return defaultLanguageMap?.get(key)?.accessibilityId?: ""
    }

    /**
     * Both downloads run concurrently and both maps are replaced afterwards. A null result, from a
     * failed download or parse, sets that map to null so the next lookup reloads it from disk.
     * With no fallback code, the fallback map becomes an empty map, so lookups skip straight to
     * the default layer.
     */
    suspend fun downloadLanguageResources(context: Context) = coroutineScope {
        selectLanguages()
        val selectedJobResult = async { downloadAndSaveLanguage(context, languageCode, languageLastUpdatedAt) }
        val fallbackJobResult = async { if (!TextUtils.isEmpty(fallbackLanguageCode)) downloadAndSaveLanguage(context, fallbackLanguageCode, fallbackLastUpdatedAt) else JSONObject()  }

        val (selectedLanguageResult, fallbackLanguageResult) = selectedJobResult.await() to fallbackJobResult.await()

        resolvedLanguageMap = prepareLanguageMap(selectedLanguageResult)
        fallbackLanguageMap = prepareLanguageMap(fallbackLanguageResult)
    }

    /**
     * The string resource's value is used as a lookup key, not as display text.
     */
    @JvmStatic
    fun getStringFromKeyResourceId(
        resources: Resources,
        @StringRes keyResourceId: Int,
    ): String {
        val key = resources.getString(keyResourceId)
        val resolvedString =  resolveText(key)
        return resolvedString
    }

    /**
     * The key is resolved first, and then the resolved text and the attributes are passed to
     * GenuinString.format.
     */
    @JvmStatic
    fun getStringFromKeyResourceId(
        resources: Resources,
        @StringRes keyResourceId: Int,
        vararg attributes: Any,
    ): String {
        val key = resources.getString(keyResourceId)
        val resolvedString =  resolveText(key)
        return GenuinString.format(resolvedString, *attributes)
    }

    internal suspend fun downloadAndSaveLanguage(context: Context, languageCode: String, lastUpdatedAt: Long): JSONObject? = suspendCancellableCoroutine { continuation ->
        val languageFile = getFileFromLanguageCode(languageCode)
        // Uses the cached file unless it is missing, empty or older than lastUpdatedAt. For
        // example, a lastUpdatedAt of 0 never forces a download once a non-empty file exists.
        val shouldDownload =
            !languageFile.exists() || languageFile.length() == 0L || lastUpdatedAt > languageFile.lastModified()
        if (!shouldDownload) {
            continuation.resume(readJsonFromFile(languageFile))
            return@suspendCancellableCoroutine
        } else {
            val params = HashMap<String?, Any?>()
            params["lang"] = languageCode
            val requestURL = "locales"
            BaseAPIService(context, requestURL, false, params, object :
                ResponseListener {
                override fun onSuccess(response: String) {
                    try {
                        val localeJSONObject: JSONObject = JSONObject(response)
                        // Only the "data" object is saved and returned. A response without it
                        // throws JSONException and resumes with null, leaving the existing file as
                        // it was.
                        val data = localeJSONObject.getJSONObject("data")
                        val langFile = getFileFromLanguageCode(languageCode)
                        if (!langFile.exists())
                            langFile.createNewFile()
                        // writeJsonToFile logs IO errors and does not rethrow them, so the data is
                        // still returned even if saving failed.
                        writeJsonToFile(context, data, langFile.absolutePath)
                        continuation.resume(data)
                    } catch (e: JSONException) {
                        continuation.resume(null) // Resume with null on JSON parsing error
                        e.printStackTrace()
                    }
                }
                override fun onFailure(error: String) {
                    Utility.showLog("BrandConfigs", "Language Failure")
                    // The caller turns this null into a null map.
                    continuation.resume(null) // Resume with null on failure
                }
            }, "GET_DATA", false)
        }
    }

    internal fun selectLanguages() {
        // Returns without changes when brand or language configs are absent, so the previous codes
        // stay in place.
        val templateConfigs: LanguageConfigModel = SDKSettings.brandConfigs?.languageConfigs?: return
        // SYSTEM mode matches the device locale's language against supportedLanguages and falls
        // back to "en" when nothing matches. Any other mode uses defaultLanguage.
        if (templateConfigs.languageSelection == LangSelectionType.SYSTEM) {
            var deviceLocale = try {
                Locale.getDefault().language.split("-")[0]
            } catch (e: Exception) {
                Locale.getDefault().language
            }
            var selectedLang = templateConfigs?.supportedLanguages?.find { it.language == deviceLocale }
            if (selectedLang != null) {
                languageCode = selectedLang.language ?: ""
                languageLastUpdatedAt = selectedLang.lastUpdatedAt ?: 0
            } else {
                selectedLang = templateConfigs?.supportedLanguages?.find { it.language == "en" }
                // When "en" is not listed, the code is still "en" with lastUpdatedAt 0.
                languageCode = selectedLang?.language ?: "en"
                languageLastUpdatedAt = selectedLang?.lastUpdatedAt ?: 0
            }
        } else {
            val selectedLang = templateConfigs?.supportedLanguages?.find { it.language == templateConfigs.defaultLanguage }
            languageCode = selectedLang?.language ?: "en"
            languageLastUpdatedAt = selectedLang?.lastUpdatedAt ?: 0
        }
        // English needs no fallback, so the fallback fields are left unchanged in that case.
        if (languageCode != "en") {
            val defaultLang = templateConfigs?.supportedLanguages?.find { it.language == "en" }
            fallbackLanguageCode = defaultLang?.language ?: "en"
            fallbackLastUpdatedAt = defaultLang?.lastUpdatedAt ?: 0
        }
    }

    /**
     * Converts the JSON object to a map from key to LanguageDataModel by serialising it to a
     * string and parsing it with Gson. Any parse error yields null.
     */
    internal fun prepareLanguageMap(jsonObject: JSONObject?): HashMap<String, LanguageDataModel>? {
        if (jsonObject == null) return null
        try {
            val mapType: Type = TypeToken.getParameterized(
                HashMap::class.java,
                String::class.java,
                LanguageDataModel::class.java
            ).type
            val strings: HashMap<String, LanguageDataModel>? = Gson().fromJson(jsonObject.toString(), mapType)
            return strings
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun getFileFromLanguageCode(languageCode: String): File {
        // The Languages folder is created on demand, but the returned file may not exist yet.
        val baseFolder = File(GenuInApplication.appContext?.filesDir, "Languages")
        if (!baseFolder.exists()) baseFolder.mkdirs()
        val languageFile = File(baseFolder, "$languageCode.json")
        return languageFile
    }

    private fun writeJsonToFile(context: Context, json: JSONObject, filePath: String) {
        try {
            val file = File(filePath)
            val jsonString = json.toString(4) // Pretty print with indentation
            file.writeText(jsonString)
            Utility.showLog("LanguageManager", "JSON saved at: ${file.absolutePath}")
        } catch (e: IOException) {
            e.printStackTrace()
            Utility.showLog("LanguageManager", "Error writing JSON file: ${e.message}")
        }
    }

    private fun readJsonFromFile(file: File): JSONObject? {
        return try {
            // A missing file, an unreadable file and invalid JSON all give null.
            if (!file.exists()) return null
            val jsonString = file.readText()
            JSONObject(jsonString)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    internal fun readDefaultJson(): JSONObject? {
        return try {
            val context = GenuInApplication.appContext ?: return null
            // This bundled asset is the last layer of every lookup. A missing app context or any
            // error gives null, in which case resolveText returns the key itself.
            val inputStream = context.assets.open("en-default.json")
            val jsonStr = inputStream.bufferedReader().use { it.readText() }
            JSONObject(jsonStr)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
