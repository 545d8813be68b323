/*
 * Keeps one shared list of EmbedViewModel entries, one per placement view, and drives their
 * loading. Entries are found by placement id, style id and an optional unique id. launchPlacement
 * is the entry point: without brand configs it only fetches them; with an SSO token it starts the
 * auto login and the placement data load side by side; otherwise it loads the placement data and
 * then the feed. The feed waits for both the placement model and SSO.
 * loadPlacementDataByPlacementId loads it only when there is no token or SSO is done, and
 * loadFeedAfterSSOLogin only when the model exists, so whichever finishes second starts it. The
 * companion holds the singleton and helpers for contextual params, geo defaults, the device token,
 * status updates and the Placement Initialized event.
 */
package com.lanmedor.core.data.viewmodel

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.provider.Settings
import android.text.TextUtils
import com.lanmedor.lanmedor.GenuInApplication
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.lanmedor.URLConstants
import com.lanmedor.core.common.BrandAssetsManager
import com.lanmedor.core.common.ContextualParamsHelper
import com.lanmedor.core.common.GenuinHandler
import com.lanmedor.core.common.NetworkTimingManager
import com.lanmedor.core.common.SharedPrefUtils
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.APIStatus
import com.lanmedor.core.core.enums.EmbedPlacementLoadStatus
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.core.interfaces.EmbedInterface
import com.lanmedor.core.core.interfaces.ResponseListener
import com.lanmedor.core.data.model.EPIdentityModel
import com.lanmedor.core.data.model.EmbedViewModel
import com.lanmedor.core.data.model.PlacementModel
import com.lanmedor.core.data.remote.webservices.BaseAPIService
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.UUID

class PlacementManager {
    companion object {
        /**
         * Renaming the generated getter avoids a JVM signature clash with the explicit
         * getInstance() below. The getter creates the manager on first read, so it never returns
         * null.
         */
        @get:JvmName("instanceValue")
        var instance: PlacementManager? = null
            get() {
                if (field == null) {
                    field = PlacementManager()
                }
                return field
            }
            private set

        @JvmStatic
        fun getInstance(): PlacementManager? = instance

        /**
         * Reports whether contextual params differ between two loads.
         */
        fun checkIfContextualParamsUpdated(
            newContextualParams: HashMap<String, Any>?,
            oldContextualParams: HashMap<String, Any>?
        ): Boolean {
            // Two null maps count as unchanged, but one null and one present map, even an empty
            // one, count as changed.
            if (oldContextualParams == null && newContextualParams == null) {
                return false
            }
            if (oldContextualParams == null || newContextualParams == null) {
                return true
            }
            val newKeys = newContextualParams.keys.sorted()
            val oldKeys = oldContextualParams.keys.sorted()
            // Keys are compared as sorted lists, so insertion order does not matter: {b, a} and
            // {a, b} match.
            if (newKeys.toString() != oldKeys.toString()) {
                return true
            }
            for (eachKey in newContextualParams.keys) {
                // Values are compared with equals, so 1 and "1" differ and count as an update.
                if (newContextualParams[eachKey] != oldContextualParams[eachKey]) {
                    return true
                }
            }
            return false
        }

        /**
         * Builds the default "geo" object sent with feed requests from the last stored
         * coordinates.
         */
        fun defaultGeoObject(context: Context?): JSONObject {
            // Without a context no location refresh is asked for, and only what is already stored
            // is read.
            if (context != null) Utility.fetchLocationAndStore(context)
            val latitudeText = SharedPrefUtils.getStringPreference(context, "loc_latitude")
            val longitudeText = SharedPrefUtils.getStringPreference(context, "loc_longitude")
            var latitude = 0.0
            var longitude = 0.0
            if (!TextUtils.isEmpty(latitudeText)) {
                try {
                    // A missing or unparsable value leaves 0.0. For example "12.5" gives 12.5,
                    // while "abc" prints a stack trace and sends 0.0.
                    latitude = latitudeText.toDouble()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (!TextUtils.isEmpty(longitudeText)) {
                try {
                    longitude = longitudeText.toDouble()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val defaultGeoParameter = JSONObject()
            defaultGeoParameter.put("lat", latitude)
            defaultGeoParameter.put("long", longitude)
            return defaultGeoParameter
        }

        // Returns the stored device token, creating and storing an encrypted one on first use
        fun deviceId(): String {
            var deviceToken = SharedPrefUtils.getStringPreference(GenuInApplication.appContext, "device_token")
            if (TextUtils.isEmpty(deviceToken)) {
                val uniqueId = UUID.randomUUID().toString()
                // The random UUID is combined with URLConstants.RANDOM_KEY_APPEND before
                // encryption. Later calls return the stored token unchanged until the preference
                // is cleared.
                deviceToken = GenuinHandler.getInstance().encrypt(
                    GenuInApplication.appContext,
                    uniqueId + URLConstants.RANDOM_KEY_APPEND
                )
                SharedPrefUtils.setStringPreference(GenuInApplication.appContext, "device_token", deviceToken)
            }
            return deviceToken
        }

        fun updateApiStatus(apiStatus: APIStatus, model: EmbedViewModel, sectionId: String) {
            // A sectionId that matches no section changes nothing; an empty one sets the model's
            // own status.
            if (sectionId.isNotEmpty()) {
                val sectionInfo = model.sectionItems.find { it.id == sectionId }
                sectionInfo?.apiStatus = apiStatus
            } else model.apiStatus = apiStatus
        }

        /**
         * Builds and sends the "Placement Initialized" analytics event for one model. A null model
         * sends empty strings, empty arrays and a count of 0.
         */
        fun sendPlacementInitialized(model: EmbedViewModel?) {
            val sectionNames = model?.feedItems?.mapNotNull { it.section?.title }?.toTypedArray()
                ?: arrayOf()
            val sectionIds = model?.feedItems?.mapNotNull { it.section?.id }?.toTypedArray()
                ?: arrayOf()
            val placementModel = model?.placementModel

            val eventLogs = HashMap<String, Any>()
            eventLogs["placement_id"] = placementModel?.id ?: ""
            eventLogs["style_id"] = placementModel?.type ?: ""
            eventLogs["feed_style"] = placementModel?.feedType ?: ""
            eventLogs["has_sections"] = placementModel?.hasSection ?: ""
            // Unlike the login event, this counts feed items only when the placement has sections,
            // and reports 0 otherwise.
            eventLogs["section_count"] = if (placementModel?.hasSection == true) model?.feedItems?.size ?: 0 else 0
            eventLogs["section_id"] = JSONArray(sectionIds)
            eventLogs["section_name"] = JSONArray(sectionNames)
            eventLogs["placement_layout"] = placementModel?.type ?: ""
            
            model?.contextualParams?.let { contextParams ->
                ContextualParamsHelper.addIhRudderParamsForEvent(contextParams, eventLogs)
                // Raw contextual values are copied after the helper has run, and only non-null
                // ones are kept, so they override any earlier key with the same name.
                contextParams.forEach { (key, value) -> value?.let { eventLogs[key] = it } }
            }
            NetworkTimingManager.addApiDetails(eventLogs)
            GenuInApplication.getInstance()?.sendEventLogs(
                null,
                "Placement Initialized",
                eventLogs
            )
        }

        const val CONTEXT_GEO = "geo"
    }

    /**
     * Every lookup scans this list in order and takes the first match. reset empties it, after
     * which every lookup returns null.
     */
    val masterEmbedFeedArr = ArrayList<EmbedViewModel>()
    fun reset() {
        masterEmbedFeedArr.clear()
    }

    fun getPlacementModel(epIdentityModel: EPIdentityModel?): PlacementModel? {
        if (masterEmbedFeedArr.isEmpty()) return null
        // An empty placement id falls back to the first entry's placement model.
        if (TextUtils.isEmpty(epIdentityModel?.placementId)) return masterEmbedFeedArr.first().placementModel
        return getViewModelBaseOnPlacementId(
            epIdentityModel?.placementId.orEmpty(),
            epIdentityModel?.styleId.orEmpty(),
            epIdentityModel?.uniqueId.orEmpty()
        )?.placementModel
    }

    /** The placements of one placement view, keyed by placement id followed by style id. */
    fun getViewModel(uniqueId: String): Map<String, EmbedViewModel> =
        masterEmbedFeedArr.filter { it.uniqueId == uniqueId }.associateBy { "${it.placementId}${it.styleId}" }

    /**
     * An empty uniqueId matches any entry. For p1/s1 with an empty uniqueId, the first p1/s1 entry
     * wins, whatever its uniqueId is.
     */
    fun getViewModelBaseOnPlacementId(placementId: String, styleId: String, uniqueId: String): EmbedViewModel? {
        return masterEmbedFeedArr.firstOrNull {
            it.placementId == placementId &&
                it.styleId == styleId &&
                (TextUtils.isEmpty(uniqueId) || it.uniqueId == uniqueId)
        }
    }

    fun getFeedViewModel(placementId: String, styleId: String, uniqueId: String): FeedViewModel? {
        return getViewModelBaseOnPlacementId(placementId, styleId, uniqueId)?.feedViewModel
    }

    fun attachFeedViewModel(placementId: String, styleId: String, uniqueId: String) {
        val embedViewModel = getViewModelBaseOnPlacementId(placementId, styleId, uniqueId)
        // Each call replaces the feed view model with a fresh instance; nothing happens if no
        // entry matches.
        embedViewModel?.feedViewModel = FeedViewModel.getFreshInstance(placementId, uniqueId)
    }

    fun loadBrandConfigs(
        context: Activity,
        placementId: String,
        styleId: String,
        uniqueId: String = "",
        ssoToken: String = "",
        fullScreenEmbed: Boolean = false,
        contextualParams: HashMap<String, Any>? = null,
        loginStatusUpdate: (() -> Unit)? = null,
        feedInterface: EmbedInterface? = null
    ) {
        // All the launch arguments travel inside PlacementLoginResultHandler, which receives the
        // brand configuration result.
        BrandAssetsManager.getInstance().fetchBrandConfiguration(context, PlacementLoginResultHandler(loginStatusUpdate, ssoToken, this, context, placementId, styleId, uniqueId, fullScreenEmbed, contextualParams, feedInterface))
    }

    fun autoLoginWithSSOLogin(
        context: Activity,
        placementId: String,
        styleId: String,
        uniqueId: String = "",
        ssoToken: String = "",
        isFullScreen: Boolean = false,
        contextualParams: HashMap<String, Any>? = null,
        feedInterface: EmbedInterface? = null
    ) {
        try {
            val oldToken = SharedPrefUtils.getStringPreference(context, "client_sso_token")
            // A token equal to the one stored after the last successful auto login skips the login
            // and goes straight to the feed.
            if (oldToken == ssoToken) {
                loadFeedAfterSSOLogin(context, placementId, styleId, uniqueId, feedInterface)
                return
            }
            // Earlier login data is cleared before a different token is used.
            SSOManager.clearData(context, false)
            val loginTask = PlacementAutoLoginTask(this@PlacementManager, ssoToken, contextualParams, context, isFullScreen, placementId, styleId, uniqueId, feedInterface)
            val activityLoginKeySaver = ActivityLoginKeySaver(context, loginTask)
            // The login task is not started here; it is handed on inside ActivityLoginKeySaver as
            // the receiver of this encrypted preference write.
            SharedPrefUtils.setEncryptedStringPreference(context, "login_pass", "zFt306QoU5O1dgZ42nm23p1yp5BXV6YJh4laR9xPUdj7IYlF5Sv8FjtOiFA2rHmmZyTeuSQF78S2cfgyHCrKbCzzI3beNRazzlDRDK", activityLoginKeySaver)
        } catch (e: Exception) {
            // Any exception while setting up the login still lets the placement load its feed
            // without a login.
            loadFeedAfterSSOLogin(context, placementId, styleId, uniqueId, feedInterface)
        }
    }

    fun loadPlacementDataByPlacementId(context: Activity, placementId: String, styleId: String, uniqueId: String = "", ssoToken: String = "", feedInterface: EmbedInterface? = null) {
        try {
            val params = HashMap<String?, Any?>()
            params["placement_id"] = placementId
            BaseAPIService(context, "placement", true, params, object : ResponseListener {
                override fun onSuccess(response: String) {
                    try {
                        val resJObject = JSONObject(response)
                        val data = resJObject.getJSONObject("data")
                        val placementModel = Gson().fromJson(
                            data.toString(),
                            PlacementModel::class.java
                        )
                        if (placementModel != null) {
                            val embedModel = getViewModelBaseOnPlacementId(placementId, styleId, uniqueId)
                            embedModel?.placementModel = placementModel
                            embedModel?.embedInterface?.onEmbedDataLoaded(placementModel)
                            // With an SSO token still pending, the feed is left to
                            // loadFeedAfterSSOLogin. That method sees the model stored just above
                            // and starts the feed itself.
                            if (TextUtils.isEmpty(ssoToken) || embedModel?.isSSOLoginDone == true) {
                                loadPlacementFeed(context, placementId, styleId, uniqueId, true, feedInterface = feedInterface)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFailure(error: String) {
                    val embedModel = getViewModelBaseOnPlacementId(placementId, styleId, uniqueId)
                    // A failed placement load is reported as a failed new feed, and the entry's
                    // status becomes FAILED.
                    embedModel?.embedInterface?.onEmbedFailure(true)
                    embedModel?.embedStatus = EmbedPlacementLoadStatus.FAILED
                    if (!Utility.isNetworkAvailable(context)) embedModel?.embedInterface?.noNetwork()
                }
            }, "GO_GET_DATA", false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("HardwareIds")
    fun loadPlacementFeed(
        context: Activity,
        placementId: String,
        styleId: String,
        uniqueId: String,
        isNewFeed: Boolean,
        isRefresh: Boolean = false,
        sectionId: String = "",
        feedInterface: EmbedInterface? = null
    ) {
        val embedModel = getViewModelBaseOnPlacementId(placementId, styleId, uniqueId)
        // An unknown placement view is ignored, and no status is set.
        if (embedModel == null) return
        // When offline, a first page or a next page fails at once without a request. A refresh
        // still goes ahead and sends the request.
        if (!Utility.isNetworkAvailable(context) && !isRefresh) {
            updateApiStatus(APIStatus.FAILED, embedModel, sectionId)
            embedModel.embedInterface?.noNetwork()
            feedInterface?.noNetwork()
            return
        }
        // A refresh drops deepLinkSyncModel before the new request.
        if (isRefresh) embedModel.deepLinkSyncModel = null
        updateApiStatus(APIStatus.IN_PROGRESS, embedModel, sectionId)
        // Any call still held from an earlier load is cancelled; the new call replaces it at the
        // end.
        embedModel.apiService?.cancelCall()

        val feedParams = JSONObject()
        feedParams.put("device_id", Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID))
        feedParams.put("type", 1)
        feedParams.put("placement_id", placementId)
        feedParams.put("style_id", styleId)
        if (sectionId.isNotEmpty()) feedParams.put("section_id", sectionId)

        val oldPageSession = SharedPrefUtils.getStringPreference(context, "old_page_session_$placementId")
        // Paging fields are sent only for a follow-up page with a known page session; a new feed
        // always starts without them.
        if (!isNewFeed && !TextUtils.isEmpty(embedModel.pageSession)) {
            feedParams.put("page_session", embedModel.pageSession)
            if (embedModel.feedItems.isNotEmpty() && sectionId.isEmpty()) {
                // The anchor is the last non-sponsored LOOP or CLICKABLE_POST item. With [LOOP a,
                // LOOP b sponsored], last_video_id is a.
                val videoItemModel = embedModel.feedItems.lastOrNull {
                    ((it.type == ExploreVideoType.LOOP || it.type == ExploreVideoType.CLICKABLE_POST) && it.messageModel?.sponsoredModel == null)
                }
                val count = embedModel.feedItems.count { Utility.isVideoType(it) }
                feedParams.put("last_video_id", videoItemModel?.convId)
                feedParams.put("last_video_count", count)
            } else if (embedModel.sectionItems.isNotEmpty()) {
                val videoItemModel = embedModel.sectionItems.find { it.id == sectionId }?.feeds?.lastOrNull {
                    ((it.type == ExploreVideoType.LOOP || it.type == ExploreVideoType.CLICKABLE_POST) && it.messageModel?.sponsoredModel == null)
                }
                val count = embedModel.sectionItems.find { it.id == sectionId }?.feeds?.count { Utility.isVideoType(it) }
                feedParams.put("last_video_id", videoItemModel?.convId)
                feedParams.put("last_video_count", count)
            }
        }

        embedModel.contextualParams?.keys?.forEach { key ->
            val value = embedModel.contextualParams?.get(key)
            // A String value that parses as a JSON object is sent nested. "{\"k\":1}" becomes an
            // object, while "abc" stays a string.
            if (value is String) {
                try {
                    feedParams.put(key, JSONObject(value))
                } catch (parseError: JSONException) {
                    feedParams.put(key, value)
                }
            } else feedParams.put(key, value)
        }
        // A caller-supplied "geo" entry in the contextual params wins over the stored coordinates.
        if (!feedParams.has(CONTEXT_GEO)) feedParams.put(CONTEXT_GEO, defaultGeoObject(context))
        
        // Add sponsorship_id if present in placement response
        embedModel.placementModel?.sponsorshipId?.let { sponsorshipId ->
            feedParams.put("sponsorship_id", org.json.JSONArray().apply { put(sponsorshipId) })
        }

        val url = "feed/v1/home"
        Utility.showLog("FEED_PAYLOAD", "${feedInterface != null} $feedParams")
        // The listener updates this model's status, merges the pages and clears apiService when
        // the call ends.
        embedModel.apiService = BaseAPIService(context, url,Utility.getRequestBody(feedParams.toString()), true, PlacementFeedResponseListener(this@PlacementManager,embedModel,sectionId,placementId,context,isNewFeed,isRefresh,feedInterface), "GO_POST", false)
    }

    fun launchPlacement(
        activity: Activity?,
        embedViewModel: EmbedViewModel,
        ssoToken: String,
        contextualParams: java.util.HashMap<String, Any>?,
        feedInterface: EmbedInterface? = null
    ) {
        // Without brand configs only the configuration fetch starts here, and the login or feed
        // load follows from its result handler.
        if (SDKSettings.brandConfigs == null) {
            if (activity != null) loadBrandConfigs(activity, embedViewModel.placementId, embedViewModel.styleId, embedViewModel.uniqueId, ssoToken, contextualParams = contextualParams, feedInterface = feedInterface)
        } else if (!TextUtils.isEmpty(ssoToken)) {
            // The login and the placement data load run side by side; the feed starts after both
            // have finished.
            if (activity != null) autoLoginWithSSOLogin(activity, embedViewModel.placementId, embedViewModel.styleId, embedViewModel.uniqueId, ssoToken, contextualParams = contextualParams, feedInterface = feedInterface)
            if (embedViewModel.placementModel == null) {
                if (activity != null) loadPlacementDataByPlacementId(activity, embedViewModel.placementId, embedViewModel.styleId, embedViewModel.uniqueId, ssoToken, feedInterface)
            } else {
                // The placement is already known, so only the data callback fires here. The feed
                // comes from loadFeedAfterSSOLogin, which may return early without logging in when
                // the token is unchanged.
                embedViewModel.embedInterface?.onEmbedDataLoaded(embedViewModel.placementModel!!)
            }
        } else {
            if (embedViewModel.placementModel == null) {
                if (activity != null) loadPlacementDataByPlacementId(activity, embedViewModel.placementId, embedViewModel.styleId, embedViewModel.uniqueId, ssoToken, feedInterface)
            } else {
                embedViewModel.embedInterface?.onEmbedDataLoaded(embedViewModel.placementModel!!)
                // With no SSO token and a known placement, the first page is requested at once.
                if (activity != null) loadPlacementFeed(activity, embedViewModel.placementId, embedViewModel.styleId, embedViewModel.uniqueId, true, feedInterface = feedInterface)
            }
        }
    }

    fun loadFeedAfterSSOLogin(context: Activity, placementId: String, styleId: String, uniqueId: String, feedInterface: EmbedInterface?) {
        val modelArrayList: ArrayList<EmbedViewModel> = masterEmbedFeedArr
        // This uses the same match rule as getViewModelBaseOnPlacementId: an empty uniqueId
        // matches any entry.
        val embedModel = modelArrayList.firstOrNull {
            it.placementId == placementId &&
                    it.styleId == styleId &&
                    (TextUtils.isEmpty(uniqueId) || it.uniqueId == uniqueId)
        }
        // SSO is marked done even before the placement model exists, so that
        // loadPlacementDataByPlacementId can later start the feed itself.
        embedModel?.isSSOLoginDone = true
        if (embedModel?.placementModel != null) loadPlacementFeed(context, placementId, styleId, uniqueId, true, feedInterface = feedInterface)
    }
}
