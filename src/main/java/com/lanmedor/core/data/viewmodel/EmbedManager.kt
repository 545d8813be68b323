/*
 * Keeps one shared registry of EmbedViewModel entries and drives each embed through a fixed
 * start-up chain: brand configs, then an optional SSO auto-login, then the embed definition, then
 * the feed pages. Entries in masterEmbedFeedArr are found by embedId and, when uniqueId is
 * non-empty, also by uniqueId. When an SSO token is given, login and the embed-data request run
 * side by side. Whichever finishes second starts the feed, through the isSSOLoginDone flag and the
 * stored embedModel. Feed results go to the entry's own embedInterface and to the single
 * embedFeedInterface listener.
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
import com.lanmedor.core.R
import com.lanmedor.core.common.BrandAssetsManager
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
import com.lanmedor.core.data.model.EmbedModel
import com.lanmedor.core.data.model.EmbedViewModel
import com.lanmedor.core.data.remote.webservices.BaseAPIService
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.UUID

/**
 * The private constructor means the companion's instance getter is the only way to obtain the
 * manager.
 */
class EmbedManager private constructor() {
    companion object {
        @get:JvmName("instanceValue")
        var instance: EmbedManager? = null
            get() {
                // Created lazily on the first read, and only this getter assigns the field because
                // the setter is private.
                if (field == null) field = EmbedManager()
                return field
            }
            private set

        /**
         * Returns the same lazily created object as the instance property, exposed as a static
         * method for Java callers.
         */
        @JvmStatic
        fun getInstance(): EmbedManager? = instance
        // Standard Contextual Params
        const val CONTEXT_GEO = "geo"

        /**
         * Compares two contextual-parameter maps to check whether anything changed.
         *
         * Returns: `true` if the params are different (reset needed), `false` if identical.
         */
        fun checkIfContextualParamsUpdated(newContextualParams: HashMap<String, Any?>?, oldContextualParams: HashMap<String, Any?>?): Boolean {
            // Two missing maps count as unchanged, so no reset is signalled.
            if (oldContextualParams == null && newContextualParams == null) {
                return false
            }
            if (oldContextualParams != null && newContextualParams != null) {
                val sortedKeysNew = newContextualParams.keys.sorted()
                val sortedKeysOld = oldContextualParams.keys.sorted()

                // Key sets are compared through the text of their sorted lists, so insertion order
                // does not matter: {b, a} and {a, b} both give "[a, b]". A different key count or
                // any different key returns true here.
                if (sortedKeysOld.toString() != sortedKeysNew.toString()) {
                    return true
                }

                for (key in sortedKeysNew) {
                    val newValue = newContextualParams[key]
                    val oldValue = oldContextualParams[key]
                    // Values are compared with equals, so the string "1" and the number 1 count as
                    // a change.
                    if (newValue != oldValue) {
                        return true
                    }
                }
                return false
            } else {
                // Exactly one map is null, which counts as changed even when the other map is
                // empty (null vs {} gives true).
                return true
            }
        }

        /**
         * Builds {"lat": x, "long": y} from the stored location, falling back to 0.0 for any
         * coordinate that is missing or unparseable.
         */
        fun defaultGeoObject(context: Context?): JSONObject {
            if (context != null) {
                // The location refresh is requested only when a context exists, but the stored
                // preferences are read below either way.
                Utility.fetchLocationAndStore(context)
            }
            val strLat: String? = SharedPrefUtils.getStringPreference(context, "loc_latitude")
            val strLong: String? = SharedPrefUtils.getStringPreference(context, "loc_longitude")
            var currentLat: Double = 0.0
            var currentLong: Double = 0.0
            // For example "12.5" becomes 12.5, while "abc" throws NumberFormatException, which is
            // caught, so the latitude stays 0.0.
            if (!TextUtils.isEmpty(strLat)) {
                try {
                    currentLat = strLat!!.toDouble()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (!TextUtils.isEmpty(strLong)) {
                try {
                    currentLong = strLong!!.toDouble()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val geoObj = JSONObject()
            geoObj.put("lat", currentLat)
            geoObj.put("long", currentLong)
            return geoObj
        }

        // Returns the stored device token, creating and storing an encrypted random one if missing
        fun deviceId(): String? {
            var deviceToken: String? = SharedPrefUtils.getStringPreference(GenuInApplication.appContext, "device_token")

            // A null or empty stored token both lead to a new token. Once it is stored, later
            // calls return that same value.
            if (TextUtils.isEmpty(deviceToken)) {
                val tokenUUID: String = UUID.randomUUID().toString()
                // The random UUID has URLConstants.RANDOM_KEY_APPEND appended before it is
                // encrypted, and the encrypted text is what gets stored and returned.
                deviceToken = GenuinHandler.getInstance().encrypt(GenuInApplication.appContext, tokenUUID + URLConstants.RANDOM_KEY_APPEND)
                SharedPrefUtils.setStringPreference(GenuInApplication.appContext, "device_token", deviceToken)
            }
            return deviceToken
        }
    }
    /**
     * The registry of embed entries. Every lookup returns the first match, and an empty uniqueId
     * matches any entry with the same embedId.
     */
    val masterEmbedFeedArr : ArrayList<EmbedViewModel> = ArrayList()
    /**
     * A single global feed listener, notified by loadEmbedFeed in addition to each entry's own
     * embedInterface.
     */
    private var embedFeedInterface: EmbedInterface? = null

    /**
     * Core launch method.
     * Loads brand configs first if needed, otherwise logs in with SSO and/or loads embed data and feed.
     */
    fun launchEmbed(activity: Activity?, embedViewModel: EmbedViewModel, ssoToken: String, params: HashMap<String, Any?>?, isFullScreenEmbed: Boolean = false, callback: (() -> Unit)? = null) {
        // With no brand configs yet, the whole launch is handed to loadBrandConfigs, whose result
        // handler carries every argument forward. A null activity means nothing is started.
        if (SDKSettings.brandConfigs == null) {
            // FIRST LOAD: Sequential Boot
            activity?.let { ctx ->
                loadBrandConfigs(ctx, embedViewModel.embedId, embedViewModel.uniqueId, ssoToken, isFullScreenEmbed, params, callback)
            }
        } else {
            // With an SSO token, the login and the embed-data request start together. The feed is
            // then loaded by whichever of loadFeedAfterSSOLogin or loadEmbedDataByEmbedId
            // completes last.
            if (!TextUtils.isEmpty(ssoToken)) {
                activity?.let { ctx ->
                    autoLoginWithSSOLogin(ctx, embedViewModel.embedId, embedViewModel.uniqueId, ssoToken, isFullScreenEmbed, params)
                }
                // Only load generic embed data if model is missing.
                // If model exists, the feed is loaded by autoLoginWithSSOLogin after login.
                if (embedViewModel.embedModel == null) {
                    activity?.let { ctx -> loadEmbedDataByEmbedId(ctx, embedViewModel.embedId, embedViewModel.uniqueId, ssoToken) }
                } else {
                    // The cached model is reported at once. The feed request comes from
                    // loadFeedAfterSSOLogin once the login path reaches it.
                    embedViewModel.embedInterface?.onEmbedDataLoaded(embedViewModel.embedModel!!)
                }
            } else {
                if (embedViewModel.embedModel == null) {
                    activity?.let { ctx -> loadEmbedDataByEmbedId(ctx, embedViewModel.embedId, embedViewModel.uniqueId, ssoToken) }
                } else {
                    // A brand_feed with the standard_wall style is not fetched from the feed API
                    // here. Loading is delegated to the embed's interface instead.
                    if (embedViewModel.embedModel?.type == "brand_feed" &&
                        embedViewModel.embedModel?.style == "standard_wall") {
                        embedViewModel.embedInterface?.shouldLoadBrandFeed()
                    } else {
                        embedViewModel.embedInterface?.onEmbedDataLoaded(embedViewModel.embedModel!!)
                        // isNewFeed is true, so the fetched page replaces any feed items already
                        // held by the entry.
                        activity?.let { ctx -> loadEmbedFeed(ctx, embedViewModel.embedId, embedViewModel.uniqueId, true) }
                    }
                }
            }
        }
    }

    /**
     * Marks the entry as logged in even when its embed model has not arrived yet. In that case
     * loadEmbedDataByEmbedId sees the flag and starts the feed itself.
     */
    fun loadFeedAfterSSOLogin(activity: Activity, embedId: String, uniqueId: String) {
        val manager = this
        val embedVm = manager.masterEmbedFeedArr.find { it.embedId == embedId && (TextUtils.isEmpty(uniqueId) || it.uniqueId == uniqueId) }
        if (embedVm != null) {
            embedVm.isSSOLoginDone = true // Mark login done
        }

        // Without a model nothing is loaded here, because the pending embed-data response will
        // continue the chain.
        if (embedVm?.embedModel != null) {
            if (embedVm.embedModel?.type == "brand_feed" &&
                embedVm.embedModel?.style == "standard_wall") {
                embedVm.embedInterface?.shouldLoadBrandFeed()
            } else {
                // Login is done, load the feed now
                loadEmbedFeed(activity, embedVm.embedModel?.id ?: "", uniqueId, true)
            }
        }
    }

    fun autoLoginWithSSOLogin(context: Activity, embedId: String, uniqueId: String = "", ssoToken: String = "", isFullScreenEmbed: Boolean = false, embedViewModelParams: HashMap<String, Any?>? = null,) {
        // Any exception while starting the login falls back to loadFeedAfterSSOLogin, so the feed
        // still loads and the entry is marked as logged in.
        try {
            val currentToken = SharedPrefUtils.getStringPreference(context, "client_sso_token")
            // The same token as the last successful login skips the network login entirely.
            // SsoLoginResponseListener stores client_sso_token on success.
            if (currentToken == ssoToken) {
                loadFeedAfterSSOLogin(context, embedId, uniqueId)
            }
            else {
                SSOManager.clearData(context, false)
                val listener = EmbedAutoLoginTask(this,ssoToken,embedViewModelParams, context, isFullScreenEmbed, embedId, uniqueId)
                // The login continues asynchronously through SaveLoginKeyAction with
                // EmbedAutoLoginTask as the listener, once the encrypted pass key has been saved.
                SharedPrefUtils.setEncryptedStringPreference(context, "login_pass", context.getString(R.string.pass_key), SaveLoginKeyAction(context, listener))
            }
        } catch (e: Exception) {
            // Fallback
            loadFeedAfterSSOLogin(context, embedId, uniqueId)
        }
    }

    fun loadEmbedDataByEmbedId(context: Activity, embedId: String, uniqueId: String = "", ssoToken: String = "") {
        try {
            val requestData: HashMap<String?, Any?> = HashMap()
            requestData["id"] = embedId
            // A GET to "embed" with the id parameter. The response handlers look up the registered
            // entry by id, so an unregistered embed gets no callbacks.
            BaseAPIService(context, "embed", true, requestData, object : ResponseListener {
                override fun onSuccess(response: String) {
                    val jsonObj = JSONObject(response)
                    val data: JSONObject? = jsonObj.getJSONObject("data")

                    if (data != null) {
                        val embedModel: EmbedModel? = Gson().fromJson(data.toString(), EmbedModel::class.java)
                        if (embedModel != null) {
                            // The entry is matched by the id returned in the response, not by the
                            // embedId that was requested.
                            val embedVm = masterEmbedFeedArr.find { it.embedId == embedModel.id && (TextUtils.isEmpty(uniqueId) || it.uniqueId == uniqueId) }
                            embedVm?.embedModel = embedModel

                            // The model is reported before the SSO check below, so the UI can show
                            // the embed while the login is still pending.
                            embedVm?.embedInterface?.onEmbedDataLoaded(embedModel)

                            // If SSO is required but not done, stop here
                            if (!TextUtils.isEmpty(ssoToken) && (embedVm == null || !embedVm.isSSOLoginDone)) {
                                return
                            }

                            if (embedModel.type == "brand_feed" &&
                                embedModel.style == "standard_wall") {
                                embedVm?.embedInterface?.shouldLoadBrandFeed()
                            } else {
                                // The feed is requested with isNewFeed true, so it replaces any
                                // items already held for this entry.
                                loadEmbedFeed(context, embedModel.id ?: "", uniqueId, true)
                            }
                        }
                    }
                }

                override fun onFailure(error: String) {
                    // A failed embed-data request is reported as a first-load failure (true).
                    // noNetwork is sent in addition when the device is offline.
                    val embedVm = getViewModelBaseOnEmbedId(embedId, uniqueId)
                    if (embedVm != null) {
                        embedVm.embedInterface?.onEmbedFailure(true)
                        embedVm.embedStatus = EmbedPlacementLoadStatus.FAILED
                        if (!Utility.isNetworkAvailable(context)) {
                            embedVm.embedInterface?.noNetwork()
                        }
                    }
                }
            }, "GO_GET_DATA", false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loadBrandConfigs(context: Activity, embedId: String, uniqueId: String = "", ssoToken: String = "", isFullScreenEmbed: Boolean = false, params: HashMap<String, Any?>? = null, callback: (() -> Unit)? = null) {
        // EmbedLoginResultHandler receives every launch argument so the launch can continue once
        // the brand configuration has been fetched.
        BrandAssetsManager.getInstance().fetchBrandConfiguration(context, EmbedLoginResultHandler(callback, ssoToken, this, context, embedId, uniqueId, isFullScreenEmbed, params))
    }

    fun getEmbedModel(epIdentityModel: EPIdentityModel?): EmbedModel? {
        // With no registered embeds there is nothing to return. With no embedId in the identity,
        // the first registered entry's model is used.
        if (masterEmbedFeedArr.isEmpty()) return null
        var returnVal: EmbedModel? = null
        val embedViewModel: EmbedViewModel?
        if (TextUtils.isEmpty(epIdentityModel?.embedId)) {
            embedViewModel = masterEmbedFeedArr.first()
            returnVal = embedViewModel.embedModel
        } else {
            // A missing uniqueId becomes "", which matches the first entry with that embedId.
            embedViewModel = getViewModelBaseOnEmbedId(epIdentityModel?.embedId ?: "", epIdentityModel?.uniqueId ?: "")
            returnVal = embedViewModel?.embedModel
        }
        return returnVal
    }

    fun getFeedViewModel(embedId: String, uniqueId: String): FeedViewModel? {
        return getViewModelBaseOnEmbedId(embedId, uniqueId)?.feedViewModel
    }

    fun attachFeedViewModel(embedId: String, uniqueId: String) {
        val embedViewModel = getViewModelBaseOnEmbedId(embedId, uniqueId)
        // Replaces any existing feed view model with a fresh one. Nothing happens when no entry
        // matches.
        embedViewModel?.feedViewModel = FeedViewModel.getFreshInstance(embedId, uniqueId)
    }
    /** The embeds of one embed view, keyed by embed id. */
    fun getViewModel(uniqueId: String): Map<String, EmbedViewModel> =
        masterEmbedFeedArr.filter { it.uniqueId == uniqueId }.associateBy { it.embedId ?: "" }

    /**
     * Returns the first entry whose embedId matches. When uniqueId is empty, any uniqueId is
     * accepted.
     */
    fun getViewModelBaseOnEmbedId(embedId: String, uniqueId: String): EmbedViewModel? {
        return masterEmbedFeedArr.firstOrNull { it.embedId == embedId && (TextUtils.isEmpty(uniqueId) || it.uniqueId == uniqueId) }
    }

    fun setEmbedFeedInterface(embedFeedInterface: EmbedInterface) {
        this.embedFeedInterface = embedFeedInterface
    }

    fun removeEmbedFeedInterface(embedFeedInterface: EmbedInterface) {
        // Compares by identity, so an old listener removing itself does not clear a newer one that
        // replaced it.
        if (this.embedFeedInterface === embedFeedInterface) this.embedFeedInterface = null
    }

    fun resetAllSparks() {
        masterEmbedFeedArr.forEach {
            // Only entries that already hold feed items are reset.
            if (it.feedItems.isNotEmpty()) it.resetSparks()
        }
    }
    fun reset() {
        masterEmbedFeedArr.clear()
    }

    fun resetAllBrandFeeds() {
        // Drops every entry that has a feed view model attached, such as those set up through
        // attachFeedViewModel.
        masterEmbedFeedArr.removeAll(masterEmbedFeedArr.filter { it.feedViewModel != null }.toSet())
    }

    @SuppressLint("HardwareIds")
    fun loadEmbedFeed(context: Activity, embedId: String, uniqueId: String, isNewFeed: Boolean)
    {
        // Unregistered embeds are ignored. Without a network connection, only the global listener
        // hears about it, and the entry is marked FAILED.
        val embedVm = getViewModelBaseOnEmbedId(embedId, uniqueId) ?: return
        if (!Utility.isNetworkAvailable(context)) {
            embedVm.apiStatus = APIStatus.FAILED
            embedFeedInterface?.noNetwork()
            return
        }
        embedVm.apiStatus = APIStatus.IN_PROGRESS
        // Any earlier request still stored for this entry is cancelled before the new one replaces
        // it in apiService.
        embedVm.apiService?.cancelCall()
        val params = JSONObject()
        params.put("device_id", Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID))
        params.put("type",1)
            params.put("embed_id", embedId)
            // community_ids and loop_ids are sent only when their lists are non-empty. loop_ids
            // carries each community loop's loopId in list order.
            if ((embedVm.embedModel?.customization?.communityIds?.size?: 0) > 0) {
                params.put("community_ids", JSONArray(embedVm.embedModel?.customization?.communityIds))
            }

            if ((embedVm.embedModel?.customization?.communityLoopIds?.size?: 0) > 0) {
                val loopIds = JSONArray()
                for (index in 0 until (embedVm.embedModel?.customization?.communityLoopIds?.size?: 0)) {
                    loopIds.put(embedVm.embedModel?.customization?.communityLoopIds?.get(index)?.loopId)
                }
                params.put("loop_ids", loopIds)
            }

         val oldPageSession = SharedPrefUtils.getStringPreference(context, "old_page_session_" + embedId)
        // Paging fields are sent only for a follow-up page that has a session and existing items.
        // For example, 12 items of which 10 are videos send last_video_count 10 and the convId of
        // the last non-sponsored loop or clickable post.
        if (!isNewFeed && !TextUtils.isEmpty(embedVm.pageSession) && embedVm.feedItems.isNotEmpty()) {
            params.put("page_session",embedVm.pageSession)
            val lastLoopModel = embedVm.feedItems.findLast { (it.type == ExploreVideoType.LOOP || it.type == ExploreVideoType.CLICKABLE_POST) && it.messageModel?.sponsoredModel == null }
            val totalLoopCount = embedVm.feedItems.count { Utility.isVideoType(it) }
            params.put("last_video_id", lastLoopModel?.convId)
            params.put("last_video_count", totalLoopCount)
        }

        // Contextual Params
        embedVm.contextualParams?.let { cParams ->
            cParams.forEach {
                // A string value that parses as a JSON object is nested as an object, so
                // "{\"lat\":1}" becomes an object while "US" is sent as plain text.
                if (it.value is String) {
                    try {
                        val jsonObj = JSONObject(it.value as String)
                        params.put(it.key, jsonObj)
                    } catch (jsonException: JSONException) {
                        params.put(it.key, it.value)
                    }
                } else {
                    params.put(it.key, it.value)
                }
            }
        }

        // The stored device location is sent only when the contextual params do not already supply
        // a "geo" entry.
        if (!params.has(CONTEXT_GEO)) {
            params.put(CONTEXT_GEO,defaultGeoObject(context))
        }

        // The sponsorship id is sent as a one-element array.
        embedVm.embedModel?.sponsorshipId?.let {
            params.put("sponsorship_id", JSONArray().put(it))
        }
        Utility.showLog("FEED_PAYLOAD", params.toString())
        // The service is stored on the entry so the next loadEmbedFeed call can cancel it.
        embedVm.apiService = BaseAPIService(context, "feed/v1/home", Utility.getRequestBody(params.toString()), true, object : ResponseListener {
            override fun onSuccess(response: String) {
                try {
                    // Statuses are set to COMPLETED before parsing. A parsing exception is only
                    // printed, so the statuses stay COMPLETED.
                    embedVm.apiStatus = APIStatus.COMPLETED
                    embedVm.embedStatus = EmbedPlacementLoadStatus.COMPLETED
                    embedVm.apiService = null
                    val jsonObj = JSONObject(response)
                    val dataObj = jsonObj.getJSONObject("data")

                    embedVm.isEndOfResults = dataObj.optBoolean("end_of_feed",false)
                    if (dataObj.has("page_session")) {
                        embedVm.pageSession = dataObj.optString("page_session", "")
                        // The page session is kept on the entry for the next page's request and is
                        // also saved under a key per embedId.
                        SharedPrefUtils.setStringPreference(context, "old_page_session_" + embedId, embedVm.pageSession)
                    }
                    if (dataObj.has("expiry")) {
                        embedVm.expireMillis = dataObj.optLong("expiry", 0L)
                    }
                    if (dataObj.has("feeds")) {
                        val responseFeedsArr = dataObj.getJSONArray("feeds")
                        val feedItems = FeedViewModel.parseFeedData(context,responseFeedsArr)

                        // A new feed clears the old items, while a follow-up page is appended.
                        // Positions are recomputed after either change.
                        if (isNewFeed) {
                            embedVm.feedItems.clear()
                        }
                        if (feedItems.isNotEmpty()) {
                            embedVm.feedItems.addAll(feedItems)
                        }
                        embedVm.prepareFeedPositions()
                        // The entry's own listener is skipped once its fixed grid is filled, but
                        // the global listener is always told.
                        if (embedVm.embedInterface != null && !embedVm.isFixedGridFilled) {
                            embedVm.embedInterface?.onEmbedFeedLoaded(feedItems, isNewFeed)
                        }
                        embedFeedInterface?.onEmbedFeedLoaded(feedItems, isNewFeed)
                    }
                    // The "Embed Initialized" event is sent only for the first page, with the
                    // embed's identity and API timing details.
                    if (isNewFeed) {
                        val extraAttributes = HashMap<String, Any?>()
                        EPIdentityModel(embedId, uniqueId)
                            .addGenericParamsForEvent(extraAttributes)
                        NetworkTimingManager.addApiDetails(extraAttributes)
                        GenuInApplication.instance?.sendEventLogs(null, "Embed Initialized", extraAttributes)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            override fun onFailure(error: String) {
                // Clears the service and marks both statuses FAILED. The isNewFeed value tells the
                // UI whether a first load or a later page failed.
                embedVm.apiService = null
                embedVm.apiStatus = APIStatus.FAILED
                embedVm.embedStatus = EmbedPlacementLoadStatus.FAILED
                embedVm.embedInterface?.onEmbedFailure(isNewFeed)
                if (!Utility.isNetworkAvailable(context)) {
                    embedVm.embedInterface?.noNetwork()
                }
            }
        }, "GO_POST", false)
    }
}
