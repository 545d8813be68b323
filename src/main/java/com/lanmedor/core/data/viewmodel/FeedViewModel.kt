/*
 * Keeps a screen's feed state and loads it. The menu call builds one MenuViewModel per menu entry.
 * Each per-feed or community load posts page parameters built by feedParams, parses `data.feeds`
 * through parseFeedData, appends the rows and stores the next page_session. A load's status
 * doubles as a guard: while it is IN_PROGRESS a new call returns at once, and cancelling puts it
 * back to NONE. Answers go to the registered listener, or are kept as raw JSON when none is set.
 * Contextual params, once given, are added to every later feed request.
 */
package com.lanmedor.core.data.viewmodel

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.APIStatus
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.core.interfaces.BrandListInterface
import com.lanmedor.core.core.interfaces.FeedMenuListInterface
import com.lanmedor.core.core.interfaces.FeedViewModelListener
import com.lanmedor.core.core.interfaces.ResponseListener
import com.lanmedor.core.data.model.BGAdsModel
import com.lanmedor.core.data.model.BrandModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.LoopsModel
import com.lanmedor.core.data.model.MenuModel
import com.lanmedor.core.data.model.MenuViewModel
import com.lanmedor.core.data.remote.webservices.BaseAPIService
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The feed of a screen: the shared instance for the full-screen feed, a fresh one for each embed
 * or placement, and [parseFeedData], which turns the server's feed items into rows.
 *
 * A feed screen has a menu of feeds (tabs), each with its own pages of items ([MenuViewModel]),
 * and a community feed (menu position [COMMUNITY_FEED_ID]). A page that arrives while nobody
 * shows it is kept as the feed's response until a screen takes it.
 */
class FeedViewModel {
    /**
     * Menu entries in server order; replaced whole on every successful menu load.
     */
    val masterMenuArr = ArrayList<MenuModel>()
    /**
     * One entry per menu entry, keyed by menu id; rebuilt with the menu, which drops every feed's
     * pages and status.
     */
    val masterFeedArr = ArrayList<MenuViewModel>()
    val masterBrandsList = ArrayList<BrandModel>()
    /**
     * The brand array exactly as received, kept as JSON text next to the parsed list.
     */
    var masterBrandsListJsonString: String? = null
    val masterCommunityVideosArr = ArrayList<ExploreViewModel>()
    var statusForCommunityVideos = APIStatus.NONE
    var statusForMenu = APIStatus.NONE
    /**
     * The community whose rows are in masterCommunityVideosArr; asking for another community
     * clears those rows first.
     */
    var currentlyLoadedCommunity: String? = null
    var startLaunchMillis = 0L
    var isDataDogLogged = false
    var isEventLogged = false
    var blacklistedUserUids: ArrayList<String>? = null
    var getAllCommunitiesJsonString: String? = null
    var communityJsonString: String? = null
    var feedBrandListInterface: BrandListInterface? = null
    private var categoriesList: String? = null
    private var feedMenuListInterface: FeedMenuListInterface? = null
    private var feedForYouListener: FeedViewModelListener? = null
    private var feedCommunityVideoListener: FeedViewModelListener? = null
    /**
     * Sticky: a non-null argument replaces it, and a null argument keeps the previous value, so
     * its keys go into every later request.
     */
    private var contextualParams: Map<String, Any?>? = null
    /**
     * The community counterpart of MenuViewModel.response, set only when no community listener is
     * registered.
     */
    private var communityResponse: String? = null
    private var communityPageSession: String? = null
    /**
     * The in-flight community request; it is nulled when the answer or failure arrives.
     */
    private var communityApi: BaseAPIService? = null

    /** The id of the first feed of the menu. */
    val firstTabId: Int get() = masterMenuArr.firstOrNull()?.id ?: 0

    /**
     * The JvmName annotations on these setters avoid a JVM signature clash with the accessors
     * Kotlin generates for the public vars of the same names. The private listener vars get no
     * accessors, so their setters need none.
     */
    @JvmName("updateStartLaunchMillis")
    fun setStartLaunchMillis(millis: Long) {
        startLaunchMillis = millis
    }

    @JvmName("dataDogLogged")
    fun isDataDogLogged(): Boolean = isDataDogLogged

    @JvmName("updateDataDogLogged")
    fun setDataDogLogged(logged: Boolean) {
        isDataDogLogged = logged
    }

    @JvmName("updateStatusForCommunityVideos")
    fun setStatusForCommunityVideos(status: APIStatus) {
        statusForCommunityVideos = status
    }

    @JvmName("updateFeedBrandListInterface")
    fun setFeedBrandListInterface(listener: BrandListInterface?) {
        feedBrandListInterface = listener
    }

    fun setFeedMenuListInterface(listener: FeedMenuListInterface?) {
        feedMenuListInterface = listener
    }

    fun setFeedForYouListener(listener: FeedViewModelListener?) {
        feedForYouListener = listener
    }

    fun setFeedCommunityVideoListener(listener: FeedViewModelListener?) {
        feedCommunityVideoListener = listener
    }

    fun clearFeedDataListeners() {
        feedForYouListener = null
        feedCommunityVideoListener = null
    }

    fun getCategoriesList(): String? = categoriesList

    /**
     * With duplicate feed ids the first match wins; an unknown id gives null.
     */
    fun getViewModelBaseOnFeedId(feedId: Int): MenuViewModel? = masterFeedArr.firstOrNull { it.feedId == feedId }

    /**
     * The community id is checked first, so a menu entry whose id equals COMMUNITY_FEED_ID is
     * never reached through these lookups.
     */
    fun getMasterDiscoverArr(feedId: Int): ArrayList<ExploreViewModel>? =
        if (feedId == COMMUNITY_FEED_ID) masterCommunityVideosArr else getViewModelBaseOnFeedId(feedId)?.feedItems

    fun getTabTitle(feedId: Int): String? = getViewModelBaseOnFeedId(feedId)?.menuModel?.title

    /** The page that arrived while no screen showed the feed, if any. */
    fun getResponse(feedId: Int): String? =
        if (feedId == COMMUNITY_FEED_ID) communityResponse else getViewModelBaseOnFeedId(feedId)?.response

    /** Marks the kept page as taken. */
    fun setEmptyResponse(feedId: Int) {
        // Only the kept JSON is dropped; the rows already appended stay.
        if (feedId == COMMUNITY_FEED_ID) communityResponse = null else getViewModelBaseOnFeedId(feedId)?.response = null
    }

    /** Drops everything loaded (on logout or a fresh start); the screens' listeners stay. */
    fun reset() {
        // Loads are cancelled before the lists are cleared. Listeners, contextualParams and
        // categoriesList survive a reset.
        allAPICancelCall()
        masterMenuArr.clear()
        masterFeedArr.clear()
        masterBrandsList.clear()
        masterBrandsListJsonString = null
        resetCurrentFeed(COMMUNITY_FEED_ID)
        currentlyLoadedCommunity = null
        statusForMenu = APIStatus.NONE
        isDataDogLogged = false
        isEventLogged = false
    }

    /** Starts the full-screen feed: its menu first, then the feeds the menu names. */
    fun initializeFeedData(context: Context?) {
        feedMenuList(context)
    }

    /**
     * Only IN_PROGRESS is turned back to NONE, so the guards in feedForMenuItem and
     * feedCommunityVideos let the next load through. COMPLETED and FAILED are kept.
     */
    fun allAPICancelCall() {
        masterFeedArr.forEach {
            it.apiService?.cancelCall()
            it.apiService = null
            if (it.apiStatus == APIStatus.IN_PROGRESS) it.apiStatus = APIStatus.NONE
        }
        communityApi?.cancelCall()
        communityApi = null
        if (statusForCommunityVideos == APIStatus.IN_PROGRESS) statusForCommunityVideos = APIStatus.NONE
    }

    /** Drops a feed's pages so that the next load starts from the first one. */
    fun resetCurrentFeed(feedId: Int) {
        // The community request is cancelled but communityApi is left set, and
        // currentlyLoadedCommunity is kept.
        if (feedId == COMMUNITY_FEED_ID) {
            communityApi?.cancelCall()
            masterCommunityVideosArr.clear()
            communityPageSession = null
            communityResponse = null
            statusForCommunityVideos = APIStatus.NONE
            return
        }
        val feed = getViewModelBaseOnFeedId(feedId) ?: return
        feed.apiService?.cancelCall()
        feed.feedItems.clear()
        feed.pageSession = null
        feed.response = null
        // Besides the page session, expiry and end-of-results are cleared, so the feed looks as if
        // it had never loaded.
        feed.expireMillis = 0L
        feed.isEndOfResults = false
        feed.apiStatus = APIStatus.NONE
    }

    /** Before a refresh only the last [KEPT_ON_REFRESH] items of the feed stay, as on screen. */
    fun managementForRefreshFeed(feedId: Int) {
        val items = getMasterDiscoverArr(feedId) ?: return
        // Works on the live list. For example, 25 items remove indices 0 to 14 and leave the last
        // 10; 10 or fewer stay as they are.
        if (items.size > KEPT_ON_REFRESH) items.subList(0, items.size - KEPT_ON_REFRESH).clear()
    }

    /** Loads the menu of feeds (GET goservices `feed/menu`, `data.menus`), one [MenuViewModel] each. */
    fun feedMenuList(context: Context?, contextualParams: Map<String, Any?>? = null) {
        if (contextualParams != null) this.contextualParams = contextualParams
        statusForMenu = APIStatus.IN_PROGRESS
        // The request is sent with an empty query map as a GO_GET_DATA call.
        BaseAPIService(context, "feed/menu", true, HashMap<String?, Any?>(), object : ResponseListener {
            override fun onSuccess(jsonResp: String) {
                try {
                    // A missing "data" object throws JSONException and ends in onFailure; a
                    // missing "menus" array gives an empty menu. Only JSONException is turned into
                    // a failure here.
                    val menus = JSONObject(jsonResp).getJSONObject("data").optJSONArray("menus") ?: JSONArray()
                    val list: ArrayList<MenuModel> = Gson().fromJson(menus.toString(), object : TypeToken<ArrayList<MenuModel>>() {}.type)
                    masterMenuArr.clear()
                    masterMenuArr.addAll(list)
                    masterFeedArr.clear()
                    list.forEach { menu -> masterFeedArr.add(MenuViewModel().apply { feedId = menu.id; menuModel = menu }) }
                    statusForMenu = APIStatus.COMPLETED
                    // Called only after both arrays are rebuilt, so the listener can look up any
                    // feed by id.
                    feedMenuListInterface?.onMenuLoaded()
                } catch (e: JSONException) {
                    onFailure(e.message ?: "")
                }
            }

            override fun onFailure(response: String) {
                statusForMenu = APIStatus.FAILED
                // Menu failures are reported through the for-you listener, with false as the
                // second argument.
                feedForYouListener?.onFeedDataFailure(response, false)
            }
        }, "GO_GET_DATA", false)
    }

    /**
     * Loads the next page (or with [isNewDiscover] the first one) of the feed [feedId] from the
     * address its menu entry names. The page goes to the feed listener; with none set it is kept as
     * the feed's response.
     */
    fun feedForMenuItem(
        context: Context?,
        feedId: Int,
        isNewDiscover: Boolean,
        isRefresh: Boolean = false,
        isFeedVisible: Boolean = true,
        contextualParams: Map<String, Any?>? = null
    ) {
        // An id not in the menu, including COMMUNITY_FEED_ID, makes this a silent no-op.
        val feed = getViewModelBaseOnFeedId(feedId) ?: return
        if (feed.apiStatus == APIStatus.IN_PROGRESS) return
        if (contextualParams != null) this.contextualParams = contextualParams
        // With no session, feedParams sends no paging keys, and the server starts from the first
        // page.
        if (isNewDiscover || isRefresh) feed.pageSession = null
        val params = feedParams(feed.pageSession, feed.feedItems)
        // Set after feedParams, so it overrides any "type" in contextualParams; entries without an
        // api model send 1.
        params.put("type", feed.menuModel?.apiModel?.type ?: 1)
        feed.apiStatus = APIStatus.IN_PROGRESS
        // A null or empty url falls back to "feed/v1/home".
        val module = feed.menuModel?.apiModel?.url?.takeIf { it.isNotEmpty() } ?: "feed/v1/home"
        feed.apiService = BaseAPIService(context, module, Utility.getRequestBody(params.toString()), true, object : ResponseListener {
            override fun onSuccess(jsonResp: String) {
                feed.apiService = null
                try {
                    // A JSONException can only come from these two lines, before any feed state
                    // changes, so a malformed answer leaves the rows untouched.
                    val data = JSONObject(jsonResp).getJSONObject("data")
                    val items = parseFeedData(context, data.optJSONArray("feeds") ?: JSONArray())
                    // For a new or refreshed load the old rows are cleared only when the answer
                    // arrives, so they stay on screen until then.
                    if (isNewDiscover || isRefresh) feed.feedItems.clear()
                    feed.feedItems.addAll(items)
                    // A missing page_session becomes "". feedParams treats that like null, so the
                    // next call fetches the first page again.
                    feed.pageSession = data.optString("page_session", "")
                    feed.expireMillis = data.optLong("expiry", 0L)
                    feed.apiStatus = APIStatus.COMPLETED
                    val listener = feedForYouListener
                    // With no listener, each later page overwrites the kept response, while rows
                    // still accumulate in feedItems. An empty page calls onEmptyFeedData, and
                    // end_of_feed defaults to false.
                    if (listener == null) feed.response = jsonResp
                    else if (items.isEmpty()) listener.onEmptyFeedData(isNewDiscover, true)
                    else listener.onFeedDataLoaded(items, isNewDiscover, data.optBoolean("end_of_feed", false))
                } catch (e: JSONException) {
                    onFailure(e.message ?: "")
                }
            }

            override fun onFailure(response: String) {
                // The service reference is dropped and the status set to FAILED, which the
                // IN_PROGRESS guard does not block, so a retry can follow at once.
                feed.apiService = null
                feed.apiStatus = APIStatus.FAILED
                feedForYouListener?.onFeedDataFailure(response, false)
            }
        }, "GO_POST", false)
    }

    /** Loads a page of one community's videos: the home feed narrowed to that community. */
    fun feedCommunityVideos(context: Context?, isNewDiscover: Boolean, communityId: String) {
        if (statusForCommunityVideos == APIStatus.IN_PROGRESS) return
        // Rows are cleared before the request is sent, unlike feedForMenuItem, which clears them
        // only on success; switching communities also restarts paging.
        if (isNewDiscover || currentlyLoadedCommunity != communityId) {
            masterCommunityVideosArr.clear()
            communityPageSession = null
        }
        currentlyLoadedCommunity = communityId
        val params = feedParams(communityPageSession, masterCommunityVideosArr)
        // Always type 1, with a one-element community_ids array. For example, "abc" sends ["abc"].
        params.put("type", 1)
        params.put("community_ids", JSONArray().put(communityId))
        statusForCommunityVideos = APIStatus.IN_PROGRESS
        communityApi = BaseAPIService(context, "feed/v1/home", Utility.getRequestBody(params.toString()), true, object : ResponseListener {
            override fun onSuccess(jsonResp: String) {
                communityApi = null
                try {
                    val data = JSONObject(jsonResp).getJSONObject("data")
                    val items = parseFeedData(context, data.optJSONArray("feeds") ?: JSONArray())
                    masterCommunityVideosArr.addAll(items)
                    // The community reading of page_session matches feedForMenuItem: a missing
                    // value becomes "" and the next call starts from the first page.
                    communityPageSession = data.optString("page_session", "")
                    statusForCommunityVideos = APIStatus.COMPLETED
                    val endOfFeed = data.optBoolean("end_of_feed", false)
                    val listener = feedCommunityVideoListener
                    // With no community listener the page is kept in communityResponse; the rows
                    // were already appended above.
                    if (listener == null) communityResponse = jsonResp
                    else if (items.isEmpty()) listener.onEmptyFeedData(isNewDiscover, true)
                    else listener.onFeedDataLoaded(items, isNewDiscover, endOfFeed)
                } catch (e: JSONException) {
                    onFailure(e.message ?: "")
                }
            }

            override fun onFailure(response: String) {
                communityApi = null
                statusForCommunityVideos = APIStatus.FAILED
                feedCommunityVideoListener?.onFeedDataFailure(response, false)
            }
        }, "GO_POST", false)
    }

    /** Loads the brands shown in the feed's brand list (GET `brands`, `data` a list). */
    fun feedBrandsList(context: Context?) {
        // The request is sent as a GET_DATA call with an empty query map.
        BaseAPIService(context, "brands", true, HashMap<String?, Any?>(), object : ResponseListener {
            override fun onSuccess(jsonResp: String) {
                try {
                    // An answer with no "data" array parses to an empty list, which still replaces
                    // the stored brands.
                    val data = JSONObject(jsonResp).optJSONArray("data") ?: JSONArray()
                    val list: ArrayList<BrandModel> = Gson().fromJson(data.toString(), object : TypeToken<ArrayList<BrandModel>>() {}.type)
                    masterBrandsList.clear()
                    masterBrandsList.addAll(list)
                    masterBrandsListJsonString = data.toString()
                    feedBrandListInterface?.onBrandsLoaded(masterBrandsList)
                } catch (e: JSONException) {
                    // A malformed answer is only logged: the brand list stays as it was and the
                    // listener is not told.
                    Utility.showLogException(e)
                }
            }

            override fun onFailure(response: String) {
                // Failures are only logged; feedBrandListInterface hears nothing.
                Utility.showLog("FeedViewModel", response)
            }
        }, "GET_DATA", false)
    }

    /** A next page names the session and the last video loaded, as the embeds' feed request does. */
    private fun feedParams(pageSession: String?, items: List<ExploreViewModel>): JSONObject {
        val params = JSONObject()
        // Paging keys are sent only when there is a non-empty session and rows already loaded. For
        // rows [LOOP a, ADS b, CLICKABLE_POST c, ADS d], last_video_id is c's convId. If no loop
        // or clickable post is found, put with null removes the key under org.json.
        if (!pageSession.isNullOrEmpty() && items.isNotEmpty()) {
            params.put("page_session", pageSession)
            params.put("last_video_id", items.findLast { it.type == ExploreVideoType.LOOP || it.type == ExploreVideoType.CLICKABLE_POST }?.convId)
            params.put("last_video_count", items.count { Utility.isVideoType(it) })
        }
        // Contextual entries are written after the paging keys, so a contextual key such as
        // page_session replaces the computed one.
        contextualParams?.forEach { (key, value) -> params.put(key, value) }
        return params
    }

    companion object {
        /** The menu position of the community feed. */
        const val COMMUNITY_FEED_ID = 1000
        private const val KEPT_ON_REFRESH = 10
        /**
         * The shared full-screen instance, kept until the process ends.
         */
        private var instance: FeedViewModel? = null

        @JvmStatic
        fun getInstance(): FeedViewModel? {
            if (instance == null) instance = FeedViewModel()
            return instance
        }

        /**
         * Every call builds a new, unshared instance that getInstance never returns.
         */
        @JvmStatic
        fun getFreshInstance(embedId: String, uniqueId: String): FeedViewModel = FeedViewModel()

        /**
         * One row per item whose `content_type` names a row type: `loop` and `clickable_post`
         * items are loops, `ads` items are ads; other items are left out.
         */
        @JvmStatic
        fun parseFeedData(context: Context?, feeds: JSONArray): ArrayList<ExploreViewModel> {
            // Entries that are not JSON objects are skipped. Each kept item becomes one row, in
            // server order.
            val rows = ArrayList<ExploreViewModel>()
            for (i in 0 until feeds.length()) {
                val item = feeds.optJSONObject(i) ?: continue
                // Matching ignores case, so "loop" and "Clickable_Post" both match. A missing
                // content_type gives "", which matches nothing, and the item is dropped.
                val type = ExploreVideoType.entries.firstOrNull { it.name.equals(item.optString("content_type"), true) }
                val model = when (type) {
                    ExploreVideoType.LOOP, ExploreVideoType.CLICKABLE_POST -> Gson().fromJson(item.toString(), LoopsModel::class.java)
                    ExploreVideoType.ADS -> Gson().fromJson(item.toString(), BGAdsModel::class.java)
                    else -> continue
                }
                // The row pairs the matched type with the model parsed from the whole item.
                rows.add(ExploreViewModel(type, model))
            }
            return rows
        }
    }
}
