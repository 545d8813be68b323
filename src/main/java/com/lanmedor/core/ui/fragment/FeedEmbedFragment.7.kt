/*
 * Drives an embedded feed placement from launch to display. fetchEmbedData records the embed id,
 * unique id, token and params, then finds or registers the shared EmbedViewModel for that pair and
 * either launches the embed or reuses a completed result. Once the feed view exists,
 * refreshDataIfNeeded requests the brands and menu data or the current menu's feed.
 * feedViewModelListener routes each finished API call by its id: it caches JSON in the database,
 * reruns refreshDataIfNeeded, or calls populateDiscoverFeed. populateDiscoverFeed rebuilds
 * feedItems2 for the current menu position, sets the adapter and queues link-out ids for detail
 * loading.
 */
package com.lanmedor.core.ui.fragment

import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.common.FeedOptionsManager
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.APIStatus
import com.lanmedor.core.core.enums.EmbedPlacementLoadStatus
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.core.enums.PlayBackSource
import com.lanmedor.core.core.interfaces.EmbedInterface
import com.lanmedor.core.data.model.EmbedModel
import com.lanmedor.core.data.model.EmbedViewModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.MenuViewModel
import com.lanmedor.core.data.model.MessageModel
import com.lanmedor.core.data.viewmodel.EmbedManager
import com.lanmedor.core.data.viewmodel.FeedViewModel
import com.lanmedor.core.databinding.FragmentFeedEmbedBinding

class FeedEmbedFragment : FeedAbstractFragment(), View.OnClickListener {

    /**
     * Dereferenced with !! throughout, so every method that touches the progress bar or other
     * views requires the view to exist when it runs.
     */
    private var binding: FragmentFeedEmbedBinding? = null
    /**
     * Assigned only by the public fetchEmbedData, and only when a non-null listener is passed.
     */
    private lateinit var embedListener: EmbedInterface
    private var feedOptionsManager: FeedOptionsManager? = null

    /**
     * Feed items shown in the pager
     */
    private val feedItems2: ArrayList<ExploreViewModel> = ArrayList()

    /**
     *  Link-out IDs whose details are not loaded yet
     */
    private val linkOutIds: ArrayList<Int?> = ArrayList()
    /**
     * Paired with uniqueId as the key for every EmbedManager lookup; it stays empty until
     * fetchEmbedData sets it, and the no-argument fetchEmbedData throws while it is empty.
     */
    private var embedId:String = ""
    private var uniqueId:String = ""
    /**
     * Passed unchanged to launchEmbed and not read anywhere else here.
     */
    private var ssoToken:String = ""
    /**
     * Forwarded to launchEmbed with each launch and not otherwise read here.
     */
    private var embedTrackingParams: HashMap<String, String>? = null
    /**
     * Compared with the params stored on the shared view model to decide whether a cached embed
     * must be fetched again.
     */
    private var contextualParams: HashMap<String, String>? = null

    /**
     * Null until a value is assigned; every use here is a safe call, so a call made before then
     * does nothing.
     */
    private var feedViewModel: FeedViewModel? = null
    /**
     * One listener handles every feed API id, so the branch taken depends only on which call
     * finished.
     */
    private val feedViewModelListener: FeedViewModelListener = object : FeedViewModelListener {
        override fun onSuccess(apiId: FeedAPIIds?) {
            when (apiId) {
                // A status result needs no action here, because the status itself arrives through
                // onFeedStatusFound.
                FeedAPIIds.STATUS -> {}
                FeedAPIIds.BRANDS_LIST -> {
                    // The brands JSON is stored only when it is non-empty, so an empty reply
                    // leaves the earlier stored copy in place.
                    if (!TextUtils.isEmpty(feedViewModel?.masterBrandsListJsonString)) {
                        feedViewModel?.masterBrandsListJsonString?.let { it1 ->
                            Utility.saveInDB(context, AppDBManager.MASTER_BRANDS_LIST_KEY, it1)
                        }
                    }
                }

                FeedAPIIds.BLACKLIST_USERS -> {
                    // A null uid list adds nothing to the user manager.
                    feedViewModel?.blacklistedUserUids?.let {
                        UserManager.instance?.addBlacklistedUserUidList(it)
                    }
                }

                FeedAPIIds.CONTEXTUAL_CONFIDENCE_LIST -> {
                    // Completing the contextual confidence list is enough to build the feed view.
                    initFeedView()
                }

                FeedAPIIds.GET_ALL_COMMUNITIES -> {
                    if(!TextUtils.isEmpty(feedViewModel?.getAllCommunitiesJsonString)) {
                        Utility.saveInDB(
                            context,
                            AppDBManager.ALL_COMMUNITIES_KEY,
                            feedViewModel?.getAllCommunitiesJsonString ?: ""
                        )
                    }
                    // After the communities are cached, the refresh runs again so the next missing
                    // piece of data is requested, with the loader allowed.
                    refreshDataIfNeeded(true, true)
                }

                FeedAPIIds.COMMUNITIES -> {
                    if(!TextUtils.isEmpty(feedViewModel?.communityJsonString)) {
                        Utility.saveInDB(
                            context,
                            AppDBManager.COMMUNITY_KEY,
                            feedViewModel?.communityJsonString ?: ""
                        )
                    }
                    refreshDataIfNeeded(true, true)
                }

                // Once the menu arrives, masterMenuArr is no longer empty, so the refresh takes
                // its feed branch and either fetches the current menu's feed or resumes playback.
                FeedAPIIds.FEED_MENU, FeedAPIIds.CUSTOMISED_INTERESTS -> {
                    refreshDataIfNeeded(true, true)
                }
                FeedAPIIds.DISCOVER_MENU -> {
                    // The loader is hidden before the page event is recorded and the feed is
                    // rebuilt.
                    binding!!.feedProgressBar.visibility = View.GONE
                    getEventManager()?.recordEvent(MetricsEvent.DISCOVER_PAGE_LOADED, MetricsEventBuilder.getEventRecordScreen())
                    populateDiscoverFeed()
                }

                FeedAPIIds.DISCOVER_COMMUNITY -> {
                    binding!!.feedProgressBar.visibility = View.GONE
                    // The community page event is recorded only for menu position 1, and a missing
                    // options manager also counts as position 1.
                    if ((feedOptionsManager?.feedMenuPosition ?: 1) == 1) {
                        getEventManager()?.recordEvent(MetricsEvent.DISCOVER_COMMUNITY_PAGE_LOADED, MetricsEventBuilder.getEventRecordScreen())
                    }
                    populateDiscoverFeed()
                }

                FeedAPIIds.CATEGORIES -> {
                    if(!TextUtils.isEmpty(feedViewModel?.getCategoriesList())) {
                        Utility.saveInDB(context, AppDBManager.CATEGORIES_KEY, feedViewModel?.getCategoriesList() ?: "")
                    }
                    // Marks the embed's menu as loaded only when the menu status has completed, so
                    // categories arriving first do not flag it early.
                    if(feedViewModel?.statusForMenu == APIStatus.COMPLETED) {
                        EmbedManager.getInstance()?.getViewModelBaseOnEmbedId(embedId,uniqueId)?.feedMenuAPIStatus = APIStatus.COMPLETED
                    }
                    refreshDataIfNeeded(true, true)
                }

                FeedAPIIds.GET_ALL_COMMUNITY_CATEGORIES -> {
                    refreshDataIfNeeded(true, true)
                }

                else -> Logger.d(TAG,"feedListener: Invalid APIId")
            }
        }

        // The error text is not shown; the only effect is that the loader is hidden.
        override fun onFailure(apiId: FeedAPIIds?, error: String?) {
            binding!!.feedProgressBar.visibility = View.GONE
        }

        override fun onFailure(apiId: FeedAPIIds?, error: String?, embedType: String?) {
            // For a discover_feed embed a failure still builds the feed view so the embed is not
            // left blank; other failures only hide the loader.
            if(embedType.equals("discover_feed", true)) {
                initFeedView()
            } else {
                binding!!.feedProgressBar.visibility = View.GONE
            }
        }

        // The identity model is stored before initFeedView runs, because updateGestureSettings
        // reads epIdentityModel to decide the double-tap guidance.
        override fun onFeedStatusFound(epIdentityModel: EpIdentityModel?) {
            Logger.e("TAG", "FeedViewModelListener: Status found")
            this@FeedEmbedFragment.epIdentityModel = epIdentityModel
            initFeedView()
        }

        // Handles failures of several API calls at once the same way: only the loader is hidden.
        override fun onFailureV2(apiIds: ArrayList<FeedAPIIds>?, failedOnEmpty: Boolean, error: String?) {
            binding!!.feedProgressBar.visibility = View.GONE
        }
    }

    @JvmOverloads
    fun refreshDataIfNeeded(allowLoader: Boolean = false, isFragmentSwitch: Boolean = false) {
        // The comparison with true means a null list or a missing view model skips the brands
        // request rather than making it.
        if (feedViewModel?.masterBrandsList?.isEmpty() == true) {
            feedViewModel?.feedBrandsList(context)
        }
        if (feedViewModel?.masterMenuArr?.isEmpty() == true) {
            // A menu request already in flight is not repeated; the callback for it calls this
            // method again once it finishes.
            if (feedViewModel?.statusForMenu != APIStatus.IN_PROGRESS) {
                if(allowLoader) {
                    binding!!.feedProgressBar.visibility = View.VISIBLE
                }
                feedViewModel?.feedMenuList(context, EmbedManager.getInstance()?.getViewModelBaseOnEmbedId(embedId, uniqueId)?.contextualParams)
            }
        } else {
            // Only NO_INTERNET and LAZY_LOADING cells are placeholders; a list holding nothing
            // else counts as empty and triggers a fresh fetch rather than resuming playback.
            var validCount = 0
            for (model in feedItems2) {
                if (model.type !== ExploreVideoType.NO_INTERNET
                    && model.type !== ExploreVideoType.LAZY_LOADING
                ) {
                    validCount++
                }
            }
            if (validCount == 0) {
                // The reset flag is true, so an empty feed is fetched from its first position.
                fetchFeedForMenu(true, allowLoader)
            } else if (childFragmentManager.backStackEntryCount == 0) {
                playCurrentVideo(PlayBackSource.SCROLL, isFragmentSwitch)
            }
        }
    }

    /**
     * Returns true when there is no adapter or no items, so an empty feed is treated as being at
     * its end.
     */
    override fun isCurrentCellEndOfFeed(): Boolean {
        if (adapter != null && feedItems2.isNotEmpty()) {
            // Assumes the pager position stays within feedItems2; the list and adapter must be
            // changed together.
            val model = feedItems2[feedViewPager.currentItem]
            if (model.type != ExploreVideoType.END_OF_FEED_LOOPS
                && model.type != ExploreVideoType.END_OF_FEED_COMMUNITIES_HORIZONTAL
                && model.type != ExploreVideoType.END_OF_FEED_COMMUNITIES_VERTICAL
            ) {
                // Any cell that is not one of the three end-of-feed types means the feed is still
                // in progress.
                return false
            }
        }
        return true
    }

    override fun availableCell() {
        // Shows the refreshForFinish view.
        binding!!.refreshForFinish.visibility = View.VISIBLE
    }

    override fun switchCommunitySuggestionPager(
        isCustomisedInterests: Boolean,
        position: Int
    ) {
        // The position must index feedItems2; the cell type is changed in place and only that row
        // is rebound.
        val model = feedItems2[position]
        if (isCustomisedInterests) {
            model.type = ExploreVideoType.END_OF_FEED_COMMUNITIES_VERTICAL
        } else {
            model.type = ExploreVideoType.END_OF_FEED_COMMUNITIES_HORIZONTAL
        }
        // A null adapter skips the rebind, but the model type has already been changed.
        adapter?.notifyItemChanged(position)
    }

    /**
     * Clears the shared view model's items and status as well, so the next fetchEmbedData loads
     * afresh instead of reusing them.
     */
    fun resetFeedState() {
        feedItems2.clear()
        // With the adapter set to null, isCurrentCellEndOfFeed reports true until a new adapter is
        // set.
        adapter = null

        val vm = EmbedManager.getInstance()?.getViewModelBaseOnEmbedId(embedId, uniqueId)
        vm?.feedItems?.clear()
        // With status NONE and unchanged params, the next fetchEmbedData computes fetch = !(false
        // && ...) = true, and since NONE is not COMPLETED it launches again.
        vm?.embedStatus = EmbedPlacementLoadStatus.NONE
        // A previous position of -1 means nothing has been shown, so the next item shown counts as
        // new.
        previousPos = -1
    }

    /**
     * All the ids and params are stored before the listener check, so these fields are updated
     * even when the call then throws.
     */
    fun fetchEmbedData(embedId: String, uniqueId: String, ssoToken: String, trackingParams: HashMap<String, String>?, contextualParams: HashMap<String, String>?, embedListener: EmbedInterface?) {
        this.embedId = embedId
        this.uniqueId = uniqueId
        this.ssoToken = ssoToken
        this.embedTrackingParams = trackingParams
        this.contextualParams = contextualParams
        // Without a listener the call fails at once, because the lateinit field would otherwise
        // throw on first use.
        if(embedListener != null) {
            this.embedListener = embedListener
            // The first load keeps the progress bar hidden.
            fetchEmbedData(false)
        } else {
            throw IllegalArgumentException("Missing embedListener")
        }
    }

    override fun fetchEmbedData(showProgress: Boolean) {
        // Without a network connection the embed interface is told and no checks or requests
        // follow.
        if (!Utility.isNetworkAvailable(context)) {
            embedInterface.noNetwork()
            return
        }

        // The API key, embed id and activity are required before any launch; each missing one
        // throws with its own message.
        if (TextUtils.isEmpty(SDKSettings.brandApiKey)) {
            throw IllegalArgumentException("Missing apiKey(initSDK is not called)")
        }
        if (TextUtils.isEmpty(embedId)) {
            throw IllegalArgumentException("Missing embedId")
        }

        if (activity == null) {
            throw IllegalArgumentException("Missing activity")
        }
        // The binding must exist from here on; the view is needed for the progress bar.
        val currentBinding = binding!!
        if (showProgress) {
            currentBinding.feedProgressBar.visibility = View.VISIBLE
        }
        var fetch = false
        var vm: EmbedViewModel? = EmbedManager.getInstance()?.getViewModelBaseOnEmbedId(embedId,uniqueId)
        // The first request for this embedId and uniqueId pair registers a new view model as
        // IN_PROGRESS before launching, so a repeated call finds it and skips a duplicate launch.
        if(vm == null) {
            vm = EmbedViewModel()
            vm.embedId = embedId
            vm.uniqueId = uniqueId
            vm.contextualParams = contextualParams
            vm.embedInterface = embedInterface
            vm.embedStatus = EmbedPlacementLoadStatus.IN_PROGRESS
            // Adding the view model to the master list is what lets later
            // getViewModelBaseOnEmbedId calls with the same pair find it.
            EmbedManager.getInstance()?.masterEmbedFeedArr?.add(vm)
            fetch = true
        } else {
            // An existing view model is handed the current embed interface, so its results reach
            // this host rather than an earlier one.
            vm.embedInterface = embedInterface
            // Check whether the contextual params changed.
            if (EmbedManager.checkIfContextualParamsUpdated(this.contextualParams, vm.contextualParams)) {
                fetch = true
                vm.contextualParams = this.contextualParams
                // Stored feeds are reset before the refetch, so results built under the old params
                // are not shown.
                vm.resetEmbedFeeds()
            } else {
                val embedModel:EmbedModel? = vm.embedModel
                // When the view model already exists and the params are unchanged, a refetch is
                // skipped only while a load is in progress and its embed model is known and is not
                // a brand_feed standard_wall; a brand_feed standard_wall in progress is always
                // fetched again.
                fetch = !(vm.embedStatus == EmbedPlacementLoadStatus.IN_PROGRESS && embedModel != null && !(embedModel.type == "brand_feed" && embedModel.style == "standard_wall"))
            }
        }

        // A COMPLETED embed is never relaunched, even when fetch is true; a completed brand_feed
        // standard_wall builds the pager here, and any other completed embed hands its cached feed
        // items to the embed interface.
        if ((fetch && vm.embedStatus != EmbedPlacementLoadStatus.COMPLETED)) {
            //Fetch embed
            EmbedManager.getInstance()?.launchEmbed(activity, vm, ssoToken, embedTrackingParams, true, ProfileInitCallback(this))
        } else if (vm.embedStatus == EmbedPlacementLoadStatus.COMPLETED) {
            // return embed placement feed items
            if (vm.embedModel?.type == "brand_feed" && vm.embedModel?.style == "standard_wall") {
                // A standard wall is shown in this fragment's own pager, so the feed view is built
                // here rather than handing items to the host.
                initFeedView()
            } else {
                // The host receives the cached items of the shared view model directly, with no
                // network request.
                embedInterface.onEmbedFeedLoaded(vm.feedItems, true)
            }
        }
    }

    fun fetchFeedForMenu(resetPosition: Boolean, showLoader: Boolean) {
        // Returns early when detached, because the device id, network check and API calls below
        // all need a context.
        if(context == null) return
        // The device id is read again from ANDROID_ID on every call.
        deviceId = Settings.Secure.getString(context?.contentResolver, Settings.Secure.ANDROID_ID)
        if (resetPosition) previousPos = -1
        if(!Utility.isNetworkAvailable(context)) {
            // Offline, a no-internet cell is inserted and no request is made; refreshDataIfNeeded
            // later counts that cell as a placeholder, not as content.
            insertNoInternetItem()
            binding!!.feedProgressBar.visibility = View.GONE
            return
        }
        // With no options manager the position is 0; the lines below read
        // feedOptionsManager?.feedMenuPosition ?: 0 again rather than this value.
        val menuPosition = feedOptionsManager?.feedMenuPosition ?: 0
        // Menu position 1000 selects the community video feed, which keeps its own status and
        // loads by selected community id rather than through a menu view model.
        if (menuPosition == 1000) {
            // A request already in flight is not repeated; the loader is only shown if showLoader
            // asks for it.
            if (feedViewModel?.statusForCommunityVideos == APIStatus.IN_PROGRESS) {
                if (showLoader) binding!!.feedProgressBar.visibility = View.VISIBLE
                return
            }
            if (feedViewModel?.statusForCommunityVideos == APIStatus.NONE) {
                // The loader stays hidden while the no-community message is visible, so the two do
                // not overlap.
                if (resetPosition && binding!!.llNoCommunityLoops.visibility != View.VISIBLE && showLoader) {
                    binding!!.feedProgressBar.visibility = View.VISIBLE
                }
            } else if (feedViewModel?.statusForCommunityVideos == APIStatus.COMPLETED) {
                // A completed response that is still stored is shown once and then cleared, so a
                // later call with the same position fetches new data instead of redisplaying it.
                val data: String? =
                    feedViewModel?.getResponse(feedOptionsManager?.feedMenuPosition ?: 0)
                if (!TextUtils.isEmpty(data)) {
                    populateDiscoverFeed()
                    feedViewModel?.setEmptyResponse(feedOptionsManager?.feedMenuPosition ?: 0)
                    return
                }
            }
            // A missing selected community is sent as an empty string.
            feedViewModel?.feedCommunityVideos(
                context,
                resetPosition,
                feedOptionsManager?.selectedCommunityId ?: ""
            )
        } else {
            // The menu view model is looked up by the current menu position, and its apiStatus
            // gates the request the same way the community status does above.
            val vm: MenuViewModel? =
                feedViewModel?.getViewModelBaseOnFeedId(feedOptionsManager?.feedMenuPosition ?: 0)
            // With no view model for the current menu position nothing is fetched and the loader
            // state is left unchanged.
            if (vm != null) {
                if (vm.apiStatus == APIStatus.IN_PROGRESS) {
                    if (showLoader) binding!!.feedProgressBar.visibility = View.VISIBLE
                    return
                } else if (vm.apiStatus == APIStatus.NONE) {
                    if (resetPosition && showLoader) {
                        binding!!.feedProgressBar.visibility = View.VISIBLE
                    }
                } else if (vm.apiStatus == APIStatus.COMPLETED) {
                    val data: String? =
                        feedViewModel?.getResponse(feedOptionsManager?.feedMenuPosition ?: 0)
                    if (!TextUtils.isEmpty(data)) {
                        populateDiscoverFeed()
                        feedViewModel?.setEmptyResponse(feedOptionsManager?.feedMenuPosition ?: 0)
                        return
                    }
                }
                // The contextual params come from the shared embed view model, not from this
                // fragment's field, so they match what the embed was launched with.
                feedViewModel?.feedForMenuItem(
                    context,
                    feedOptionsManager?.feedMenuPosition ?: 0,
                    resetPosition,
                    contextualParams = EmbedManager.getInstance()?.getViewModelBaseOnEmbedId(embedId,uniqueId)?.contextualParams
                )
            }
        }
    }

    /**
     * Any exception is caught and printed, and the method returns normally.
     */
    fun populateDiscoverFeed() {
        try {
            binding!!.feedProgressBar.visibility = View.GONE
            feedItems2.clear()
            // The list is rebuilt from the master list for the current menu position; an empty
            // result reports empty feed data instead of setting an adapter.
            val discoverViewModels = feedViewModel?.getMasterDiscoverArr(feedOptionsManager?.feedMenuPosition ?: 0)
            discoverViewModels?.let { feedItems2.addAll(it) }
            if (feedItems2.isNotEmpty()) {
                // The adapter is set to start at position 0.
                setAdapter(0)

                // Logging view load time metrics to datadog
                if(feedViewModel?.isDataDogLogged == false) {
                    // The flag is set before the log is sent, so only the first successful
                    // populate for this feed view model records load time.
                    feedViewModel?.isDataDogLogged = true
                    Utility.sendDataDogLatencyLogs(
                        requireContext(), "Home Screen Loaded", feedViewModel?.startLaunchMillis ?: 0L, epIdentityModel = epIdentityModel
                    )
                }
                // Link-out ids are queued from the new items before the detail request is made.
                collectLinkOutIds(feedItems2)
                fetchLinkOutDetails()
            } else {
                // An empty rebuild is reported through the listener with false and a null value,
                // and no adapter is set.
                feedViewModelListener.onEmptyFeedData(false, null)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Ids are appended and the queue is never cleared here, so ids from earlier populates stay
     * queued. Example: items with link-out ids 7 without details, 0, and 9 with details loaded
     * queue only 7.
     */
    fun collectLinkOutIds(models: ArrayList<ExploreViewModel>) {
        for (model: ExploreViewModel in models) {
            try {
                // Each item has its own try block, so one item that throws is skipped and the rest
                // are still scanned.
                val messageModel: MessageModel? = model.getMessageModel()
                val linkOutsId = messageModel?.getLinkOutsId()
                if(linkOutsId != null) {
                    // Zero link-out ids are skipped, and only items without link-out details yet
                    // are queued for loading.
                    if (messageModel.getLinkOutsId() == 0) continue
                    if (messageModel.getLinkOuts() == null) linkOutIds.add(messageModel
                        .getLinkOutsId())
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        // Detail loading starts only when ids are queued; populateDiscoverFeed also calls
        // fetchLinkOutDetails afterwards, so one populate can request details twice.
        if(linkOutIds.isNotEmpty()) {
            fetchLinkOutDetails()
        }
    }

    fun fetchLinkOutDetails() {
        // Every queued id is requested at once; the queue is passed as it stands.
        feedViewModel?.getLinkOutsDetails(context, linkOutIds, true)
    }

    override val eventRecordScreen: String
        get() = "feed_embed"

    override fun clearSparkScreenshot() {
        // Setting a null bitmap clears the spark screenshot view.
        binding!!.ivSparkScreenshot.setImageBitmap(null)
    }

    override fun postDelayedRefresh() {
        // User details reload 500 ms after the call, on the main thread.
        Handler(Looper.getMainLooper()).postDelayed({
            initUserDetails(this)
        }, 500)
    }
}
