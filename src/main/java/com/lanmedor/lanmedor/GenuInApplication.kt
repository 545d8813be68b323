/*
 * Holds the SDK's process-wide singleton and runs its start-up in the background: prepare
 * publishes instance and appContext, then runs three tasks in sequence on GenuinCoroutineScope.
 * The init methods set up reflection-loaded modules, the downloader, ads and the analytics client.
 * Events, identity and location go through the analytics client and userLocationMap, which
 * clearUserInfo empties.
 */
package com.lanmedor.lanmedor

import android.app.Application
import android.content.Context
import com.downloader.PRDownloader
import com.google.android.libraries.ads.mobile.sdk.InitializationConfig
import com.google.android.libraries.ads.mobile.sdk.MobileAds
import com.lanmedor.core.R
import com.lanmedor.core.common.GenuinCoroutineScope
import com.lanmedor.core.common.RemoveAnonymousIdPlugin
import com.lanmedor.core.common.RudderAdIdPlugin
import com.lanmedor.core.common.RudderContextAccessPlugin
import com.lanmedor.core.core.enums.LogType
import com.lanmedor.core.enums.GenuinEnv
import com.lanmedor.core.other.AiActivityNavigatorListener
import com.lanmedor.core.other.CameraActivityNavigatorListener
import com.lanmedor.core.other.NavigatorRegistry
import com.lanmedor.core.other.UiActivityNavigatorListener
import com.rudderstack.sdk.kotlin.android.Analytics
import com.rudderstack.sdk.kotlin.android.Configuration
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

/**
 * The SDK's process-wide state: the host's application, the analytics client and the start-up
 * work that [prepare] runs. Optional modules (UI, camera, AI, Giphy) are found by reflection; an
 * absent module stays absent.
 */
class GenuInApplication(val application: Application) {
    /**
     * Null until initRudderStack runs; every analytics call here is skipped while it is null.
     */
    var analytics: Analytics? = null
    var rudderMap: HashMap<String, Any>? = null
    val userLocationMap = HashMap<String, Any>()
    var dbHelper: Any? = null
        private set

    fun prepare() {
        // Both companion fields are set before the launch, so the tasks and any caller of
        // getInstance see them at once.
        instance = this
        appContext = application.applicationContext
        GenuinCoroutineScope.scope.launch {
            AppStartupInitializer(this@GenuInApplication).run()
            InitAppServicesTask(this@GenuInApplication).run()
            // Only the third task's exceptions are caught; an exception in either earlier task
            // ends the coroutine before the later ones run.
            try {
                ApplicationInitTask(this@GenuInApplication).run()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun initUiNavigator() {
        // newInstance yields null for an absent class, and the safe cast keeps that null in the
        // registry.
        NavigatorRegistry.uiNavigator = newInstance(GenuinClassResolver.getUINavigatorClass(GenuinClassResolver.UI_ACTIVITY_NAVIGATOR)) as UiActivityNavigatorListener?
        NavigatorRegistry.aiNavigator = newInstance(GenuinClassResolver.getAINavigatorClass(GenuinClassResolver.AI_ACTIVITY_NAVIGATOR)) as AiActivityNavigatorListener?
    }

    fun initCameraNavigator() {
        NavigatorRegistry.cameraNavigator = newInstance(GenuinClassResolver.getCameraNavigatorClass(GenuinClassResolver.CAMERA_ACTIVITY_NAVIGATOR)) as CameraActivityNavigatorListener?
    }

    fun initGiphy() {
        // configure is looked up as a static method, hence the null receiver; with no Giphy class
        // nothing is called.
        GenuinClassResolver.getGiphyClass(GenuinClassResolver.GIPHY)?.getMethod("configure", Context::class.java, String::class.java)
            ?.invoke(null, application, SDKSettings.brandApiKey)
    }

    fun initDB() {
        dbHelper = newInstance(GenuinClassResolver.getDBClass(GenuinClassResolver.QUERY_DATA_HELPER))
    }

    fun initCompressionManager() {
        // Only resolves the class; no instance is made and the result is discarded.
        GenuinClassResolver.getFFMpegClass(GenuinClassResolver.FFMPEG_KIT)
    }

    fun initPRDownloader() {
        PRDownloader.initialize(application)
    }

    fun initRudderStack() {
        val qa = SDKSettings.genuinEnv == GenuinEnv.QA
        val writeKey = application.getString(if (qa) R.string.qa_rudder_write_key else R.string.prod_rudder_write_key)
        // A JVM system property, when set, overrides the data plane URL from resources; the write
        // key always comes from resources for the current environment.
        val dataPlaneUrl = System.getProperty("lanmedor.rudder_data_plane_url")
            ?: application.getString(if (qa) R.string.qa_rudder_data_plane_url else R.string.prod_rudder_data_plane_url)
        analytics = Analytics(Configuration(application, writeKey = writeKey, dataPlaneUrl = dataPlaneUrl)).also {
            it.add(RemoveAnonymousIdPlugin(it))
            it.add(RudderContextAccessPlugin())
            it.add(RudderAdIdPlugin(application))
        }
    }

    fun initMobileAds() {
        // An empty ad app id skips ads initialization entirely.
        if (SDKSettings.gamAppId.isNotEmpty()) MobileAds.initialize(application, InitializationConfig.Builder(SDKSettings.gamAppId).build())
    }

    @JvmOverloads
    fun sendEventLogs(context: Context?, eventName: String, params: Map<String, *>, logType: LogType = LogType.EVENT) {
        val values = HashMap<String, Any>()
        // Null values are dropped because the map passed on holds only non-null Any, e.g. {a=1,
        // b=null} becomes {a=1}.
        params.forEach { (k, v) -> if (v != null) values[k] = v }
        GenuinCoroutineScope.scope.launch { TrackEventTask(context ?: application, values, this@GenuInApplication, eventName).run() }
    }

    fun setUserInfo(userId: String, nickname: String, email: String, traits: HashMap<String, String?>) {
        // No identify call is made without a user id.
        if (userId.isEmpty()) return
        analytics?.identify(userId, buildJsonObject {
            put("nickname", JsonPrimitive(nickname)); put("email", JsonPrimitive(email))
            // A null trait becomes JsonNull, since JsonPrimitive(String?) maps null to JsonNull.
            traits.forEach { (k, v) -> put(k, JsonPrimitive(v)) }
        })
    }

    fun setIdentity() {
        com.lanmedor.core.data.viewmodel.DeviceViewModel.updateUserInfo(application)
    }

    fun clearUserInfo() {
        analytics?.reset()
        rudderMap = null
        userLocationMap.clear()
    }

    fun flushAndResetSegment() {
        // The flush is launched on the scope, while clearUserInfo runs right away on the calling
        // thread.
        GenuinCoroutineScope.scope.launch { analytics?.flush() }
        clearUserInfo()
    }

    fun setLocationIpInfoMap(latitude: Any?, longitude: Any?, zip: Any?, country: Any?) {
        mapOf("latitude" to latitude, "longitude" to longitude, "zip" to zip, "country" to country)
            .forEach { (k, v) -> if (v != null) userLocationMap[k] = v }
    }

    /**
     * Needs a no-argument constructor; any exception while finding or calling it gives null, as
     * does a null type.
     */
    private fun newInstance(type: Class<*>?): Any? = try {
        type?.getDeclaredConstructor()?.newInstance()
    } catch (e: Exception) {
        null
    }

    companion object {
        /**
         * The getter is renamed so it does not clash with the explicit getInstance function below;
         * appContext follows the same pattern.
         */
        @get:JvmName("instance")
        var instance: GenuInApplication? = null
            private set

        @get:JvmName("appContext")
        var appContext: Context? = null
            private set

        @JvmStatic
        fun getInstance(): GenuInApplication? = instance

        @JvmStatic
        fun getAppContext(): Context? = appContext
    }
}
