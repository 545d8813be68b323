package com.lanmedor.core.network

import android.app.Application
import android.content.Context
import com.lanmedor.core.enums.GenuinEnv
import com.lanmedor.v3.core.R
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Centralized URL constants and environment configuration
 * Supports dynamic base URL switching between QA and PROD environments
 */
@Singleton
class URLConstants @Inject constructor(
    application: Application,
    private val env: GenuinEnv
) {
    /**
     * Must stay declared first: the baseUrlV4 and authRedirectUri initializers below run in
     * declaration order at construction and read baseURL, which needs appContext. authRedirectUri
     * also depends on baseUrlV4 being initialized before it.
     */
    private val appContext: Context = application.applicationContext

    // MARK: - Branding Constants
    val sdkVersion: String = appContext.getString(R.string.sdk_version)

    // MARK: - Crypto keys from string resources
    val passKey: String = appContext.getString(R.string.pass_key)
    val ivKey: String = appContext.getString(R.string.iv_key)

    /** Base URL including the API v4 path */
    val baseUrlV4: String = "${baseURL}$PATH_V4/"

    // MARK: - Auth Constants

    /** Third-party auth callback URI */
    val authRedirectUri: String = "${baseUrlV4}thirdparty/callback"

    /**
     * Base URL
     * QA: Uses QA server
     * PROD: Uses production server
     */
    val baseURL: String
        get() = when (env) {
            // Any env other than QA falls through to production. This getter re-reads the resource
            // on each access, while baseUrlV4 keeps the value read once at construction.
            GenuinEnv.QA -> appContext.getString(R.string.qa_base_url)
            else -> appContext.getString(R.string.prod_base_url)
        }.let { System.getProperty("lanmedor.base_url") ?: it }

    /**
     * Brand Upgrade page URL for the current environment.
     */
    val brandUpgradeURL: String
        get() = when (env) {
            GenuinEnv.QA -> appContext.getString(R.string.qa_brand_upgrade_url)
            else -> appContext.getString(R.string.prod_brand_upgrade_url)
        }

    // MARK: - Analytics (RudderStack) and keys from string resources

    val rudderStackWriteKey: String
        get() = when (env) {
            // Every env-dependent getter below follows the same rule: QA gets its own resource,
            // and all other values get the prod one.
            GenuinEnv.QA -> appContext.getString(R.string.qa_rudder_write_key)
            else -> appContext.getString(R.string.prod_rudder_write_key)
        }

    val rudderDataPlaneUrl: String
        get() = when (env) {
            GenuinEnv.QA -> appContext.getString(R.string.qa_rudder_data_plane_url)
            else -> appContext.getString(R.string.prod_rudder_data_plane_url)
        }.let { System.getProperty("lanmedor.rudder_data_plane_url") ?: it }

    val randomKeyAppend: String
        get() = when (env) {
            GenuinEnv.QA -> appContext.getString(R.string.qa_random_key)
            else -> appContext.getString(R.string.prod_random_key)
        }


    val genuinApiKey: String
        get() = when (env) {
            GenuinEnv.QA -> appContext.getString(R.string.qa_genuin_api_key)
            else -> appContext.getString(R.string.prod_genuin_api_key)
        }


    companion object {
        // MARK: - Path Constants

        /** Go services path */
        const val PATH_GO = "/goservices"

        /** API v3 path */
        const val PATH_V3 = "/api/v3"

        /** API v4 path */
        const val PATH_V4 = "/api/v4"

        /**
         * APP_SOURCE and CHANNEL are fixed for every environment, unlike the resource-backed
         * values above.
         */
        const val APP_SOURCE = "app_android_sdk"
        const val CHANNEL = "Mobile SDKs"

        // Preference key for SDK environment
        const val PREF_SDK_ENVIRONMENT = "sdk_environment"
        /**
         * These codes are strings, not integers, so they only match values compared as text. For
         * example, "200" does not equal the number 200.
         */
        const val CODE_5174 = "5174"
        const val CODE_5114 = "5114"
        const val CODE_5263 = "5263"
        const val CODE_1008 = "1008"
        const val CODE_5073 = "5073"
        const val CODE_5072 = "5072"
        const val CODE_5074 = "5074"
        const val CODE_200 = "200"

        /** Terms of Service URL */
        const val TERMS_OF_SERVICE_URL = "https://videoapp.example/terms"

        /** Privacy Policy URL */
        const val PRIVACY_POLICY_URL = "https://videoapp.example/privacy"
    }
}
