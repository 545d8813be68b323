package com.lanmedor.core.data.remote.webservices

import android.app.ProgressDialog
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.text.TextUtils
import com.lanmedor.core.BuildConfig
import com.lanmedor.lanmedor.GenuInApplication
import com.lanmedor.lanmedor.GenuinClassResolver
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.R
import com.lanmedor.core.common.GenuinCoroutineScope
import com.lanmedor.core.common.SharedPrefUtils
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.LogType
import com.lanmedor.core.core.interfaces.ResponseListener
import com.lanmedor.core.data.eventbus.APICallRefreshEvent
import com.lanmedor.core.data.eventbus.SSOCallRefreshEvent
import com.lanmedor.core.data.viewmodel.BrandListManager
import com.lanmedor.core.data.viewmodel.EmbedManager
import com.lanmedor.core.data.viewmodel.FeedViewModel
import com.lanmedor.core.data.viewmodel.RefreshTokenManager
import com.lanmedor.core.data.viewmodel.SSOManager
import com.lanmedor.core.other.NavigatorRegistry
import com.lanmedor.core.ui.activity.AppCompatEmbedActivity
import kotlinx.coroutines.launch
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import retrofit2.Call
import java.io.InputStream

/**
 * Base class used for calling server APIs. This class creates GET and POST calls
 * and calls to service based on method type passed to it
 * and gives response or error based on it.
 */
class BaseAPIService {
    val context: Context?
    val responseListener: ResponseListener?
    val showProgress: Boolean
    var path: String? = null
    var isHeader: Boolean = false
    var callContext: Context? = null
    var apiMethodType: String? = null
    var queryMap: Map<String?, Any?>? = null
    var requestBody: RequestBody? = null
    val startTime: Long
    var call: Call<ResponseBody>? = null
    var lastLogoutTime: Long
        get() = sharedLastLogoutTime
        set(value) { sharedLastLogoutTime = value }

    /**
     * Constructor for creating BASE API service
     *
     * @param context           - context object of caller class
     * @param module            - URL path for service call
     * @param requestBody       - requestBody object (only passed if POST call to be made)
     * @param isHeader          - true if X-AUTH-TOKEN header needs to be passed in every call, false otherwise
     * @param responseListener  - callback listener to send response or error to caller class
     * @param apiMethodType     - GET or POST
     * @param isShowProgress    - true if a progressDialog needs to be show, false otherwise
     */
    constructor(
        context: Context?,
        module: String?,
        requestBody: RequestBody?,
        isHeader: Boolean,
        responseListener: ResponseListener?,
        apiMethodType: String?,
        isShowProgress: Boolean
    ) {
        this.context = context
        this.responseListener = responseListener
        this.showProgress = isShowProgress
        // startTime is recorded when the object is built, so the logged latency also covers
        // progress dialog setup and request building, and for replayed requests it includes the
        // refresh wait.
        startTime = System.currentTimeMillis()

        // With no network the listener gets the failure message right away and no progress dialog
        // is shown; with a null listener the failure is simply dropped.
        if (Utility.isNetworkAvailable(context)) {
            if (isShowProgress) showProgressDialog(context)
            Utility.showLog("gn-access-token", module)
            processRequest(module, requestBody, isHeader, context, apiMethodType)
        } else {
            if (responseListener != null)
                responseListener.onFailure("Uh-oh. We can't connect to your internet. Please check your internet and try again.")
        }
    }

    /**
     * Constructor for creating BASE API service
     *
     * @param context           - context object of caller class
     * @param module            - URL path for service call
     * @param isHeader          - true if X-AUTH-TOKEN header needs to be passed in every call, false otherwise
     * @param queryMap          - hash map containing params to be sent to API in key value pair format
     * @param responseListener  - callback listener to send response or error to caller class
     * @param apiMethodType     - GET or POST
     * @param isShowProgress    - true if a progressDialog needs to be show, false otherwise
     */
    constructor(
        context: Context?,
        module: String?,
        isHeader: Boolean,
        queryMap: Map<out String?, Any?>?,
        responseListener: ResponseListener,
        apiMethodType: String?,
        isShowProgress: Boolean
    ) {
        this.context = context
        this.responseListener = responseListener
        this.showProgress = isShowProgress
        startTime = System.currentTimeMillis()

        if (Utility.isNetworkAvailable(context)) {
            if (isShowProgress) showProgressDialog(context)
            Utility.showLog("gn-access-token", module)
            processGetOrDeleteRequest(module, queryMap?.toMap(), isHeader, context, apiMethodType, null)
        } else {
                responseListener.onFailure("Uh-oh. We can't connect to your internet. Please check your internet and try again.")
        }
    }

    /**
     * Constructor for creating BASE API service
     *
     * @param context           - context object of caller class
     * @param module            - URL path for service call
     * @param isHeader          - true if X-AUTH-TOKEN header needs to be passed in every call, false otherwise
     * @param queryMap          - hash map containing params to be sent to API in key value pair format
     * @param arrayList         - array list containing params to be sent to API
     * @param responseListener  - callback listener to send response or error to caller class
     * @param apiMethodType     - GET or POST
     * @param isShowProgress    - true if a progressDialog needs to be show, false otherwise
     */
    constructor(context: Context?, module: String?, isHeader: Boolean, queryMap: Map<out String?, Any?>?, arrayList: MutableList<String>?, responseListener: ResponseListener, apiMethodType: String?, isShowProgress: Boolean) {
        this.context = context
        this.responseListener = responseListener
        this.showProgress = isShowProgress
        startTime = System.currentTimeMillis()

        if (Utility.isNetworkAvailable(context)) {
            if (isShowProgress) showProgressDialog(context)
            Utility.showLog("gn-access-token", module)
            processGetOrDeleteRequest(module, queryMap?.toMap(), isHeader, context, apiMethodType, arrayList)
        } else {
            responseListener.onFailure("Uh-oh. We can't connect to your internet. Please check your internet and try again.")
        }
    }

    /**
     * Constructor for creating BASE API service
     *
     * @param context           - context object of caller class
     * @param module            - URL path for service call
     * @param isHeader          - true if X-AUTH-TOKEN header needs to be passed in every call, false otherwise
     * @param queryMap          - hash map containing params to be sent to API in key value pair format
     * @param responseListener  - callback listener to send response or error to caller class
     * @param apiMethodType     - GET or POST
     * @param isDeepLink        - true if this call is for deep link
     * @param isShowProgress    - true if a progressDialog needs to be show, false otherwise
     */
    constructor(context: Context?, module: String?, isHeader: Boolean, queryMap: Map<out String?, Any?>?, responseListener: ResponseListener, apiMethodType: String?, isDeepLink: Boolean, isShowProgress: Boolean) {
        this.context = context
        this.responseListener = responseListener
        this.showProgress = isShowProgress
        startTime = System.currentTimeMillis()

        if (Utility.isNetworkAvailable(context)) {
            if (isShowProgress) showProgressDialog(context)
            Utility.showLog("gn-access-token", module)
            processDeepLinkRequest(module, queryMap?.toMap(), isHeader, context, apiMethodType)
        } else {
            responseListener.onFailure("Uh-oh. We can't connect to your internet. Please check your internet and try again.")
        }
    }

    /**
     * Constructor for downloading file
     *
     * @param context       - context object of caller class
     * @param path          - URL path of the resource
     * @param onResponse    - Callback listener to response
     */
    constructor(context: Context, path: String, onResponse: (InputStream) -> Unit) {
        this.context = context
        this.responseListener = null
        this.showProgress = false
        startTime = System.currentTimeMillis()

        try {
            // Downloads skip the network check and the listener; an exception here is only
            // printed, and onResponse is never called.
            call = RetrofitBuilder.downloadResourceService.downloadFile(path)
            call?.enqueue(DownloadCallback(onResponse))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Constructor for uploading file
     *
     * @param context           - - context object of caller class
     * @param baseURL           - base URL for the upload
     * @param path              - URL path for service call
     * @param requestBody       - requestBody object (only passed if POST call to be made)
     * @param responseListener  - callback listener to send response or error to caller class
     * @param progressListener  - progress listener for the request
     */
    constructor(
        context: Context?,
        baseURL: String?,
        path: String?,
        requestBody: RequestBody?,
        responseListener: ResponseListener,
        progressListener: ProgressInterceptor.ProgressListener?
    ) {
        this.context = context
        this.responseListener = responseListener
        this.showProgress = false
        startTime = System.currentTimeMillis()

        if (Utility.isNetworkAvailable(context)) {
            // Without a progressListener no upload call is made and the response listener is never
            // invoked.
            call = progressListener?.let { RetrofitBuilder.getUploadWebService(baseURL, it).uploadFile(path, requestBody) }
            call?.enqueue(UploadCallback(responseListener))
        } else {
            responseListener.onFailure("Uh-oh. We can't connect to your internet. Please check your internet and try again.")
        }
    }

    /**
     * Method for building the headers sent with API calls
     *
     * @return  - returns headers hash map object to be sent in every API call
     */
    fun buildHeaders(): HashMap<String, Any> {
        val gnx = SharedPrefUtils.getStringPreference(context, "genu_xat")
        val xat = SharedPrefUtils.getStringPreference(context, "gn-access-token")
        // A brand id of 0, which is also the value used when no brand config exists, means no
        // x-brand-id header is sent.
        val brandId = SDKSettings.getBrandConfigs()?.brandId ?: 0
        val headers = HashMap<String, Any>()
        // The access token takes priority: the x-auth-token header is sent only when there is no
        // access token, and never both.
        if (!TextUtils.isEmpty(xat)) {
            headers["Authorization"] = "Bearer $xat"
        } else if (!TextUtils.isEmpty(gnx)) {
            headers["x-auth-token"] = gnx
        }
        if (brandId != 0) headers["x-brand-id"] = brandId
        headers["x-sdk-version"] = BuildConfig.SDK_VERSION
        // A null context sends an empty x-app-bundle value instead of leaving the header out.
        val packageName = context?.packageName ?: ""
        headers["x-app-bundle"] = packageName
        return headers
    }

    /**
     * Method for sending headers to every refresh API calls
     *
     * @return  - returns headers hash map object to be sent in every refresh api call
     */
    fun buildRefreshHeaders(): HashMap<String, Any> {
        // Refresh calls carry the refresh token instead of the access token, and they have no
        // x-auth-token fallback.
        val refreshToken = SharedPrefUtils.getStringPreference(context, "gn-refresh-token")
        val brandId = SDKSettings.getBrandConfigs()?.brandId ?: 0
        val headers = HashMap<String, Any>()
        if (!TextUtils.isEmpty(refreshToken)) {
            headers["Authorization"] = "Bearer $refreshToken"
        }
        if (brandId != 0) headers["x-brand-id"] = brandId
        headers["x-sdk-version"] = BuildConfig.SDK_VERSION
        val packageName = context?.packageName ?: ""
        headers["x-app-bundle"] = packageName
        return headers
    }

    /**
     * Method for processing POST request call - creates a call object
     * for POST network call
     *
     * @param path          - URL path for service call
     * @param requestBody   - request body to be sent along with POST API call
     * @param isHeader      - true if X-AUTH-TOKEN header needs to be passed in every call, false otherwise
     * @param c             - context object of caller class
     * @param apiMethodType - GET or POST/LOGIN
     */
    fun processRequest(path: String?, requestBody: RequestBody?, isHeader: Boolean, c: Context?, apiMethodType: String?) {
        // An apiMethodType that matches no branch leaves call as it was, so nothing new is sent
        // and the listener is never called.
        when(apiMethodType) {
            "GET" -> call = RetrofitBuilder.webService.doRequestGetWithHeader(buildHeaders(), "/api/v3/" + path)
            "POST" -> {
                // The check is case-sensitive. Only switch_profile can go to v4, and only for
                // users who are not old users.
                call = if (path.equals("switch_profile", ignoreCase = false) || path.equals("switch_profile", ignoreCase = false)) {
                    if (Utility.isOldUser(c)) {
                        RetrofitBuilder.webService.doRequestPostWithHeader(buildHeaders(), "/api/v3/" + path, requestBody)
                    } else {
                        RetrofitBuilder.v4WebService.doRequestPostWithHeader(buildHeaders(), "/api/v4/" +path,requestBody)
                    }
                } else {
                    RetrofitBuilder.webService.doRequestPostWithHeader(buildHeaders(), "/api/v3/" + path, requestBody)
                }
            }
            "PUT" -> call = RetrofitBuilder.webService.doRequestPutWithHeader(buildHeaders(), "/api/v3/" + path, requestBody)
            "PATCH" -> call = RetrofitBuilder.webService.doRequestPatchWithHeader(buildHeaders(), "/api/v3/" + path, requestBody)
            "DELETE" -> call = RetrofitBuilder.webService.doRequestDelete(buildHeaders(), "/api/v3/" + path)
            "V4_GET" -> call = RetrofitBuilder.v4WebService.doRequestGetWithHeader(buildHeaders(), "/api/v4/" + path)
            "V4_POST" -> {
                // A V4_POST without a body uses the body-less call; only auth/session/refresh with
                // a body is sent with the refresh-token headers.
                call = if (requestBody == null) RetrofitBuilder.v4WebService.doRequestPost(buildHeaders(), "/api/v4/" + path)
                else if (path.equals("auth/session/refresh", ignoreCase = false)) {
                    RetrofitBuilder.v4WebService.doRequestPostWithHeader(buildRefreshHeaders(), "/api/v4/" + path, requestBody)
                } else {
                    RetrofitBuilder.v4WebService.doRequestPostWithHeader(buildHeaders(), "/api/v4/" + path, requestBody)
                }
            }
            "GO_POST" -> {
                call = if (requestBody == null) RetrofitBuilder.goWebService.doRequestPost(buildHeaders(), "/goservices/" + path)
                else RetrofitBuilder.goWebService.doRequestPostWithHeader(buildHeaders(), "/goservices/" + path, requestBody)
            }
            "GO_GET_DATA" -> call = RetrofitBuilder.goWebService.doRequestGetWithHeader(buildHeaders(), "/goservices/" + path)
            "GO_PUT" -> call = RetrofitBuilder.goWebService.doRequestPutWithHeader(buildHeaders(), "/goservices/" + path, requestBody)
        }
        // The callback receives this instance and the original arguments so the request can be
        // replayed after a token refresh.
        call?.enqueue(ProcessRequestCallback(requestBody, this, path, c, isHeader, apiMethodType))
    }

    /**
     * Method for processing GET or DELETE request call - creates a call object
     * for GET or DELETE network call
     *
     * @param path          - URL path for service call
     * @param queryMap      - provide fields to be added as queries to the url
     * @param isHeader      - true if X-AUTH-TOKEN header needs to be passed in every call, false otherwise
     * @param c             - context object of caller class
     * @param apiMethodType - GET or POST/LOGIN
     * @param arrayList     - list of values for query in url
     */
    fun processGetOrDeleteRequest(path: String?, queryMap: Map<String?, Any?>?, isHeader: Boolean, c: Context?, apiMethodType: String?, arrayList: MutableList<String>?) {
        // Matching here ignores case, unlike processRequest. Any unknown type falls back to a
        // plain v3 GET, and queryMap is dropped in that case.
        call = when {
            apiMethodType.equals("GET_DATA", ignoreCase = true) -> RetrofitBuilder.webService.doRequestGetWithQueryMap(buildHeaders(), "/api/v3/" + path, queryMap)
            apiMethodType.equals("DELETE_WITH_QUERY", ignoreCase = true) -> RetrofitBuilder.webService.doRequestDeleteWithQueryMap(buildHeaders(), "/api/v3/" + path, queryMap)
            apiMethodType.equals("GO_GET_DATA", ignoreCase = true) -> {
                if (arrayList == null) RetrofitBuilder.goWebService.doRequestGetWithQueryMap(buildHeaders(), "/goservices/" + path, queryMap)
                else RetrofitBuilder.goWebService.doRequestGetWithQueryList(buildHeaders(), "/goservices/" + path, arrayList, queryMap)
            }
            apiMethodType.equals("V4_GET_DATA", ignoreCase = true) -> RetrofitBuilder.v4WebService.doRequestGetWithQueryMap(buildHeaders(), "/api/v4/" + path, queryMap)
            else -> RetrofitBuilder.webService.doRequestGetWithHeader(buildHeaders(), "/api/v3/" + path)
        }
        call?.enqueue(ProcessGetOrDeleteCallback(this, path, c, isHeader, apiMethodType, queryMap))
    }

    /**
     * Method for processing DEEP LINK request call - creates a call object
     * for DEEP LINK network call
     *
     * @param path          - URL path for service call
     * @param queryMap      - provide fields to be added as queries to the url
     * @param c             - context object of caller class
     */
    fun processDeepLinkRequest(path: String?, queryMap: Map<String?, Any?>?, isHeader: Boolean, c: Context?, apiMethodType: String?) {
        // Only a non-null empty map uses the plain GET; a null map goes to the query-map variant.
        call = if (queryMap != null && queryMap.isEmpty()) RetrofitBuilder.deepLinkWebService.doRequestGetWithHeader(buildHeaders(), "/api/v3/" + path)
        else RetrofitBuilder.deepLinkWebService.doRequestGetWithQueryMap(buildHeaders(), "/api/v3/" + path, queryMap)
        call?.enqueue(ProcessDeepLinkCallback(this, path, c, isHeader, apiMethodType, queryMap))
    }

    /** Method to clear all the user data and logout of users on session expiry */
    fun logout() {
        // Calls that come within 500 ms of the last logout are ignored, so several requests
        // failing together trigger one logout instead of many. The example: with a last logout at
        // 10,000 ms elapsed, a call at 10,300 ms returns at once and a call at 10,600 ms proceeds.
        if (SystemClock.elapsedRealtime() - lastLogoutTime < 500) {
            return
        }
        // Without an app navigator the SDK hands logout to SDKSettings.forceLogout, and
        // lastLogoutTime is not updated on that path, so the 500 ms guard only covers the
        // navigator path.
        if (NavigatorRegistry.getAppNavigator() == null) context?.let { SDKSettings.forceLogout(it) }
        else {
            // The timestamp is taken before any clearing work, so a second call that arrives
            // during this block is already rejected by the guard.
            lastLogoutTime = SystemClock.elapsedRealtime()
            GenuInApplication.getInstance()?.flushAndResetSegment()
            NavigatorRegistry.getUiNavigator()?.disconnectSocket()
            // These device-level values and gesture flags are read before clearPref wipes the
            // store and are handed to SavePrefsAction to be written back, so the user is not asked
            // for permissions again and does not see gesture hints again after logout.
            val firebaseToken = SharedPrefUtils.getStringPreference(context, "firebase_token")
            val deviceToken = SharedPrefUtils.getStringPreference(context, "device_token")
            val advertiseID = SharedPrefUtils.getStringPreference(context, "advertise_id")
            val isNotificationPermissionAsked = SharedPrefUtils.getBoolPreference(context, "is_noti_per_asked")
            val isSwipeGestureShown = SharedPrefUtils.getBoolPreference(context, "swipe_gesture")
            val isDoubleTapGestureShown = SharedPrefUtils.getBoolPreference(context, "double_tap_gesture")
            val isNavMenuGestureShown = SharedPrefUtils.getBoolPreference(context, "home_menu_gesture")
            val communityCreateGesture = SharedPrefUtils.getBoolPreference(context, "community_create_gesture")
            val playPauseGesture = SharedPrefUtils.getBoolPreference(context, "play_pause_gesture")
            val muteUnMuteGesture = SharedPrefUtils.getBoolPreference(context, "mute_un_mute_gesture")
            // The preferences are cleared before the in-memory managers are reset and before the
            // get-started screen is launched, so the new screen never sees the old session's
            // tokens.
            SharedPrefUtils.clearPref(context,SavePrefsAction(this,firebaseToken,advertiseID,deviceToken,isSwipeGestureShown,isDoubleTapGestureShown,isNavMenuGestureShown,playPauseGesture,muteUnMuteGesture,communityCreateGesture,isNotificationPermissionAsked))
            // App data is cleared on the shared coroutine scope, so it may still be running when
            // the get-started activity starts.
            GenuinCoroutineScope.scope.launch {
                ClearAppDataAction(this@BaseAPIService)
            }
            GenuInApplication.getInstance()?.clearUserInfo()
            FeedViewModel.getInstance()?.reset()
            BrandListManager.getInstance()?.reset()
            EmbedManager.getInstance()?.resetAllBrandFeeds()
            NavigatorRegistry.getAiNavigator()?.clearAllData()
            // Pending requests are cancelled so that responses from the expired session cannot
            // reach screens after the reset.
            RetrofitBuilder.allRequestsCancel()
            GenuinClassResolver.getGenuinActivityClass(GenuinClassResolver.GET_STARTED_ACTIVITY)?.let {
                val intent = Intent(context, it)
                // The flags clear the whole task so the back button cannot return to screens from
                // the logged-out session; nothing is launched if the activity class does not
                // resolve or the context is null.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                intent.putExtra("isDelay", true)
                context?.let { ctx -> AppCompatEmbedActivity.startActivity(ctx, intent, true) }
            }
        }
    }

    /**
     * Method to check if user has logged in or not
     *
     * @return  - true if user has logged in, false otherwise
     */
    fun isLoggedIn(): Boolean {
        return SharedPrefUtils.getBoolPreference(context, "login")
    }

    /** Method to cancel any call. */
    fun cancelCall() {
        // Setting call to null prevents a second cancel on the same call; a replay later assigns a
        // new call.
        if (call != null) {
            call?.cancel()
            call = null
        }
    }

    /**
     * Event listener when SSO call for refresh token is completed successfully or unsuccessfully
     *
     * @param event - event object containing status of refresh token api call
     */
    @Subscribe
    fun onSSOCallRefreshEvent(event: SSOCallRefreshEvent?) {
        // A null event is treated as failure, which ends in logout.
        if (event != null && event.isSuccess) {
            RefreshTokenManager.instance?.status = RefreshTokenManager.RefreshTokenAPIStatus.COMPLETED
            // Posting this event wakes every registered instance so it can replay its request or
            // drop it.
            EventBus.getDefault().post(APICallRefreshEvent())
        } else {
            RefreshTokenManager.instance?.status = RefreshTokenManager.RefreshTokenAPIStatus.FAILED
            EventBus.getDefault().post(APICallRefreshEvent())
            logout()
        }
    }

    /**
     * Event listener when API call for refresh token is completed
     * on completion of all services call has to be retried
     *
     * @param event - event object containing status of refresh token api call
     */
    @Subscribe
    fun onAPICallRefreshEvent(event: APICallRefreshEvent?) {
        // Unregisters first so this instance handles at most one refresh event; a replayed request
        // that needs another refresh must register again rather than reacting to the event it is
        // already processing.
        EventBus.getDefault().unregister(this)
        // Requests are replayed after a successful refresh, and also after a failed one when there
        // is no app navigator, because in that mode logout() goes through SDKSettings.forceLogout
        // instead of the in-app logout flow.
        if (RefreshTokenManager.instance?.status == RefreshTokenManager.RefreshTokenAPIStatus.COMPLETED
            || (NavigatorRegistry.getAppNavigator() == null && RefreshTokenManager.instance?.status == RefreshTokenManager.RefreshTokenAPIStatus.FAILED)) {
                // When the token refresh failed and the SDK has no app navigator, these background
                // paths are dropped instead of replayed, so a failed refresh never re-fires them;
                // every other request is replayed below.
                if ((NavigatorRegistry.getAppNavigator() == null && RefreshTokenManager.instance?.status == RefreshTokenManager.RefreshTokenAPIStatus.FAILED) && (path == "users/mini_profile" || path == "users/device/update" || path == "wallets/getbalance" || path == "home/communities" || path == "notification_count" || path == "users/conversation/read/")) return
                // Replay re-dispatches on apiMethodType, so the query-based types must match the
                // names used by processGetOrDeleteRequest; arrayList is passed as null here, so a
                // GO_GET_DATA replay always uses the query-map variant.
                if (!TextUtils.isEmpty(apiMethodType) && (apiMethodType.equals("GET_DATA", ignoreCase = true) || apiMethodType.equals("DELETE_WITH_QUERY", ignoreCase = true) || apiMethodType.equals("GO_GET_DATA", ignoreCase = true) || apiMethodType.equals("V4_GET_DATA", ignoreCase = true))) {
                processGetOrDeleteRequest(path, queryMap, isHeader, callContext, apiMethodType, null)
            } else {
                // DEEP_LINK is routed by name here, so that value must be stored in apiMethodType
                // for a deep-link request to be replayed through the deep-link service.
                if (!TextUtils.isEmpty(apiMethodType) && apiMethodType.equals("DEEP_LINK", ignoreCase = true)) {
                    processDeepLinkRequest(path, queryMap, isHeader, callContext, apiMethodType)
                } else {
                    // Replay reads path, requestBody, queryMap, isHeader and callContext from the
                    // fields, not from the constructor arguments; these fields must be filled
                    // before a refresh event arrives or the request is resent with nulls.
                    processRequest(path, requestBody, isHeader, callContext, apiMethodType)
                }
            }
        }
    }

    /**
     * Sends a success log event for an API call with its latency
     *
     * @param url   - URL of the API call
     */
    fun sendAPISuccessLogs(url: String?) {
        val latency = System.currentTimeMillis() - startTime
        val map = HashMap<String, Any?>()
        map["url"] = url
        map["latency"] = latency
        GenuInApplication.getInstance()?.sendEventLogs(null, "Api Success", map, LogType.API)
    }

    /**
     * Logs out the user, retrying with the client SSO token first when the
     * SDK runs without an app navigator and such a token is available
     */
    fun forceLogout() {
        dismissProgressDialog()
        // The device token is blanked before either branch runs, so it is empty whether the SSO
        // retry or a logout follows.
        SharedPrefUtils.setStringPreference(context, "device_token", "")
        // With no app navigator and a client SSO token present, a fresh SSO login is tried before
        // logging out. The FORCE_LOGOUT_WITH_SSO status lets only one such attempt run; later
        // calls while it is set do nothing.
        if (NavigatorRegistry.getAppNavigator() == null && !TextUtils.isEmpty(SDKSettings.clientSSOToken)) {
            if (RefreshTokenManager.instance?.status != RefreshTokenManager.RefreshTokenAPIStatus.FORCE_LOGOUT_WITH_SSO) {
                RefreshTokenManager.instance?.status = RefreshTokenManager.RefreshTokenAPIStatus.FORCE_LOGOUT_WITH_SSO
                try {
                    // The stored client SSO token is blanked before the login is retried.
                    SharedPrefUtils.setStringPreference(context, "client_sso_token", "")
                    // context!! throws here when context is null; the catch below turns that, and
                    // any other failure to start the login, into the failed-refresh path.
                    SSOManager.ssoLogin(context!!, SDKSettings.clientSSOToken, SDKSettings.params) { }
                } catch (e: Exception) {
                    // Marking the refresh FAILED and posting APICallRefreshEvent lets every
                    // waiting instance settle before logout runs.
                    RefreshTokenManager.instance?.status = RefreshTokenManager.RefreshTokenAPIStatus.FAILED
                    EventBus.getDefault().post(APICallRefreshEvent())
                    logout()
                }
            }
        } else {
            RefreshTokenManager.instance?.status = RefreshTokenManager.RefreshTokenAPIStatus.FAILED
            EventBus.getDefault().post(APICallRefreshEvent())
            logout()
        }
    }

    /**
     * Sends a failure log event for an API call, unless the call was canceled
     *
     * @param url           - URL of the API call
     * @param body          - request body of the API call
     * @param errorResponse - error returned for the API call
     */
    fun sendAPIFailureLogs(url: String?, body: String?, errorResponse: String?) {
        // Cancelled calls, including those stopped by allRequestsCancel during logout, are not
        // reported as failures.
        if (errorResponse != "Canceled") {
            val latency = System.currentTimeMillis() - startTime
            val map = HashMap<String, Any?>()
            map["url"] = url
            map["request_body"] = body
            map["error_response"] = errorResponse ?: ""
            map["latency"] = latency
            GenuInApplication.getInstance()?.sendEventLogs(null, "Api Failure", map, LogType.API)
        }
    }

    companion object {
        /**
         * A single dialog is shared by every instance, so one request can dismiss a dialog another
         * request opened.
         */
        var pd: ProgressDialog? = null

        /** Time of the last in-app logout, shared by every instance. */
        @Volatile
        private var sharedLastLogoutTime: Long = 0

        /**
         * Method to check if progress dialog is showing or not
         *
         * @return  - true if progress dialog is showing, false otherwise
         */
        @JvmStatic
        val isShowingProgressDialog: Boolean
            get() {
                try {
                    // isShowing can throw once the owning window is gone; such errors are logged
                    // and reported as not showing.
                    return (pd != null && pd!!.isShowing)
                } catch (e: Exception) {
                    Utility.showLogException(e)
                }
                return false
            }

        /**
         * Method for displaying progress dialog
         *
         * @param context  - context object of the caller class
         */
        @JvmStatic
        fun showProgressDialog(context: Context?) {
            try {
                // The cast throws when the context is not an Activity; the catch only logs it, so
                // no dialog appears.
                if (context != null && !((context as Activity?)!!.isFinishing)) {
                    // A dialog is only shown when none is already showing, which keeps overlapping
                    // requests from stacking dialogs.
                    if (!isShowingProgressDialog) {
                        pd = ProgressDialog.show(
                            context, null,
                            null, true, false
                        )
                        // The content view is replaced with the custom progress layout on a
                        // transparent window, which hides the default dialog frame.
                        pd?.setContentView(R.layout.progress_bar)
                        pd?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        pd?.show()
                    }
                }
            } catch (e: Exception) {
                Utility.showLogException(e)
            }
        }

        /** Method for hiding progress dialog */
        @JvmStatic
        fun dismissProgressDialog() {
            try {
                // Dismiss errors, such as a detached window after the activity ended, are only
                // logged.
                if (pd != null && pd!!.isShowing)
                    pd!!.dismiss()
            } catch (e: Exception) {
                Utility.showLogException(e)
            }
        }
    }
}
