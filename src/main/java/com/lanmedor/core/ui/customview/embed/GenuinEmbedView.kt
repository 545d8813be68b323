/*
 * Shows an embedded feed for one embed id and unique id, using a view model kept in the shared
 * EmbedManager, and opens a full-screen feed when a card is tapped. A caller sets it up with the
 * chained setters and then calls load. load checks the required settings and resets the view, then
 * launchEmbedFeed either creates and registers a new EmbedViewModel or reuses the one found by id.
 * Every lookup of the shared view model keys on embedId and uniqueId, with null treated as an
 * empty string. Header, shimmer and available-height sizing run through post, so they read heights
 * after layout. Scrolling near the end of the carousel requests the next page.
 */
package com.lanmedor.core.ui.customview.embed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanmedor.lanmedor.GenuInApplication
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.R
import com.lanmedor.core.common.LanguageManager
import com.lanmedor.core.common.MiniViewManager
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.APIStatus
import com.lanmedor.core.core.enums.BEColorType
import com.lanmedor.core.core.enums.CardLayoutType
import com.lanmedor.core.core.enums.EmbedPlacementLoadStatus
import com.lanmedor.core.core.enums.GenuinEmbedType
import com.lanmedor.core.core.enums.PlayBackSource
import com.lanmedor.core.core.enums.ScrollDirection
import com.lanmedor.core.data.model.EPIdentityModel
import com.lanmedor.core.data.model.EmbedModel
import com.lanmedor.core.data.model.EmbedViewModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.viewmodel.EmbedManager
import com.lanmedor.core.databinding.GenuinBaseViewBinding
import com.lanmedor.core.ui.activity.FeedEmbedActivity
import com.lanmedor.core.ui.adapter.ShimmerAdapter
import kotlin.math.min

/**
 * Embed placement view whose configuration fields come from GenuinBaseView and are filled by the
 * builder-style setters below.
 */
class GenuinEmbedView : GenuinBaseView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    /**
     * The scroll listener records this embed as the last one interacted with, then checks whether
     * the next page should be requested.
     */
    init {
        genuinBaseViewBinding?.rvCarouselEmbed?.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val viewModel = getViewModelBaseOnId()
                MiniViewManager.updateLastInteractedEmbed(viewModel)
                // Only forward scrolling, or a zero delta, on the configured axis can trigger
                // paging, so scrolling back toward the start never requests data.
                if ((scrollDirection == ScrollDirection.HORIZONTAL && dx >= 0) ||
                    (scrollDirection == ScrollDirection.VERTICAL && dy >= 0)) {
                    val layoutManager = genuinBaseViewBinding?.rvCarouselEmbed?.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        val visibleItem = layoutManager.childCount
                        val totalItem = layoutManager.itemCount
                        val pastVisibleItems = layoutManager.findFirstVisibleItemPosition()
                        // Paging starts when the last visible index is within three of the end,
                        // for example 4 children plus first visible 7 is 11, which is at least 12
                        // minus 3, so it pages. It is blocked while a request is running, once a
                        // fixed grid is full, or after the end of results.
                        if (viewModel?.let { viewModel.apiStatus != APIStatus.IN_PROGRESS && !viewModel.isFixedGridFilled && !viewModel.isEndOfResults && (visibleItem + pastVisibleItems >= totalItem - 3) } == true) {
                            callPagination()
                        }
                    }
                }
            }
        })
    }

    /**
     * The global SDKSettings token and params are overwritten from this view before the load, so
     * the most recent caller's values are the ones applied. A view model that already finished
     * loading is not fetched again; its cached feedItems are reported through onEmbedFeedLoaded
     * instead.
     */
    fun launchEmbedFeed() {
        startDataTime = System.nanoTime()
        var viewModel = getViewModelBaseOnId()
        SDKSettings.clientSSOToken =
            if (ssoToken == null) "" else ssoToken!!
        SDKSettings.params = params
        var shouldLoad: Boolean
        // First launch for this id pair: the model is marked IN_PROGRESS and added to the
        // manager's master list before loading, so later lookups and repeat launches find it.
        if (viewModel == null) {
            viewModel = EmbedViewModel()
            viewModel.embedId = embedId ?: ""
            viewModel.uniqueId = uniqueId?:""
            viewModel.contextualParams = contextualParams
            viewModel.embedInterface = embedInterface
            viewModel.cardAutoplayInterface = autoplayInterface
            viewModel.embedStatus = EmbedPlacementLoadStatus.IN_PROGRESS
            EmbedManager.getInstance()?.masterEmbedFeedArr?.add(viewModel)
            shouldLoad = true
        } else {
            viewModel.cardAutoplayInterface = autoplayInterface
            viewModel.embedInterface = embedInterface
            // Changed contextual params make the cached feed stale, so the model, the local feed
            // and the adapter are cleared and the shimmer is shown before reloading.
            val updated = EmbedManager.checkIfContextualParamsUpdated(
                contextualParams,
                viewModel.contextualParams
            )
            if (updated) {
                viewModel.contextualParams = contextualParams
                viewModel.resetEmbedFeeds()
                feed.clear()
                adapter = null
                showShimmer()
                shouldLoad = true
            } else {
                // An existing model that is still loading is not launched again; any other status
                // that is not COMPLETED triggers a reload.
                shouldLoad = (viewModel.embedStatus != EmbedPlacementLoadStatus.IN_PROGRESS)
            }
        }
        // A newly created model is IN_PROGRESS, so it always passes this check and is launched.
        if (shouldLoad && viewModel.embedStatus != EmbedPlacementLoadStatus.COMPLETED) {
            EmbedManager.getInstance()?.launchEmbed(
                activity,
                viewModel,
                if (ssoToken == null) "" else ssoToken!!,
                params as HashMap<String, Any?>?
            )
        } else if (viewModel.embedStatus == EmbedPlacementLoadStatus.COMPLETED) {
            embedInterface.onEmbedFeedLoaded(viewModel.feedItems, true)
        }
    }
    @JvmOverloads
    fun setEmbedParams(
        embedId: String,
        uniqueId: String = "",
        interactionDeepLink: String = "",
        isDirectDeepLinkEnabled: Boolean = false,
        isShowProfileEnabled: Boolean = false,
        isDirectDeepLinkWithLoginEnabled: Boolean = false
    ): GenuinEmbedView {
        this.embedId = embedId
        this.uniqueId = uniqueId
        this.interactionDeepLink = interactionDeepLink
        this.isDirectDeepLinkEnabled = isDirectDeepLinkEnabled
        this.isShowProfileEnabled = isShowProfileEnabled
        this.isDirectDeepLinkWithLoginEnabled = isDirectDeepLinkWithLoginEnabled
        if (isDirectDeepLinkWithLoginEnabled) this.isDirectDeepLinkEnabled = true
        return this
    }
    /**
     * Stored and compared against the cached model's params in launchEmbedFeed; a change there
     * resets the feed.
     */
    fun withContextualParams(contextualParams: HashMap<String, Any?>?): GenuinEmbedView {
        this.contextualParams = contextualParams
        return this
    }
    /**
     * Sent with the launch request and with the full-screen intent; when never set, an empty
     * string is sent to the launch and to SDKSettings.
     */
    fun setSSOToken(ssoToken: String): GenuinEmbedView {
        this.ssoToken = ssoToken
        return this
    }
    fun withParams(params: HashMap<String, Any>?): GenuinEmbedView {
        this.params = params
        return this
    }

    fun withActivity(activity: Activity): GenuinEmbedView {
        this.activity = activity
        return this
    }

    /**
     * topInset is also subtracted from the container height when the available tile height is
     * computed after setUI.
     */
    fun setInsets(left: Int, top: Int, right: Int, bottom: Int): GenuinEmbedView {
        leftInset = left
        topInset = top
        rightInset = right
        bottomInset = bottom
        return this
    }

    /**
     * Subtracted from the container height both for the shimmer tile height and for the available
     * height.
     */
    fun withInterTileSpacing(spacing: Int): GenuinEmbedView {
        interTileSpacing = spacing
        return this
    }

    /**
     * Passed to the ShimmerAdapter so placeholder tiles match the real tile corners.
     */
    fun withTileCornerRadius(radius: Int): GenuinEmbedView {
        tileCornerRadius = radius
        return this
    }

    /**
     * Throws IllegalArgumentException if the SDK key, embedId or activity is missing, before any
     * state is touched. Otherwise it releases the old state, applies paddings, reports cached
     * embed data right away if it exists, launches the feed, and registers for events.
     */
    fun load(): GenuinEmbedView {
        if (TextUtils.isEmpty(SDKSettings.brandApiKey)) {
            throw IllegalArgumentException("Missing apiKey(initSDK is not called)")
        }
        if (TextUtils.isEmpty(embedId)) {
            throw IllegalArgumentException("Missing embedId")
        }
        if (activity == null) {
            throw IllegalArgumentException("Missing activity")
        }
        release()
        prepareViewPaddings()
        val viewModel = getViewModelBaseOnId()
        // Without a cached model there is nothing to show yet, so stale content is cleared.
        if (viewModel == null) {
            clearUI()
        }
        if (viewModel != null && viewModel.embedModel != null) {
            embedInterface.onEmbedDataLoaded(viewModel.embedModel)
        }
        launchEmbedFeed()
        registerEventbus()
        return this
    }

    /**
     * The callback is stored before load runs, so a load that completes right away can still reach
     * it; validation exceptions from load still propagate to the caller.
     */
    fun loadAsync(onComplete: (Boolean) -> Unit): GenuinEmbedView {
        onLoadComplete = onComplete
        return load()
    }

    /**
     * Only the autoplay paused flag is saved, under the key "isAutoplayPaused"; a missing carousel
     * is saved as not paused.
     */
    fun saveInstanceState(outState: Bundle) {
        Utility.showLog("CarouselEmbedView", "isAutoplayPaused: ${genuinBaseViewBinding?.rvCarouselEmbed?.isAutoplayPaused}")
        val isPaused = genuinBaseViewBinding?.rvCarouselEmbed?.isAutoplayPaused == true
        outState.putBoolean("isAutoplayPaused", isPaused)
    }

    /**
     * A missing key reads as false, so autoplay is left running. The pause is posted so it runs
     * after the messages already queued on the view's thread.
     */
    fun manageSavedInstanceState(outState: Bundle) {
        val isPaused = outState.getBoolean("isAutoplayPaused")
        Utility.showLog("CarouselEmbedView", "(onRestore) isAutoplayPaused: $isPaused")
        if (isPaused) {
            post {
                pause()
            }
        }
    }
    override fun callLoad() {
        launchEmbedFeed()
    }

    /**
     * Needs both the activity and the manager instance; if either is null the request is silently
     * skipped.
     */
    override fun callPagination() {
        val activity = this.activity
        val manager = EmbedManager.getInstance()
        if (activity != null && manager != null) {
            manager.loadEmbedFeed(activity, embedId ?: "", uniqueId ?: "", false)
        }
    }

    override fun onSwipeToRefresh() {
        // No-op for embed
    }

    /**
     * Returns early without a view model or binding. It swaps the shimmer for the content, then
     * builds the header from the embed customization.
     */
    override fun setUI() {
        val embedViewModel = getViewModelBaseOnId() ?: return
        val b = genuinBaseViewBinding ?: return
        b.shimmerHeader.visibility = GONE
        b.rvShimmer.visibility = GONE
        b.rlContent.visibility = VISIBLE
        b.lavLoader.visibility = View.GONE

        val em = embedViewModel.embedModel
        val cust = em?.customization
        // The header row is hidden only when heading, sub-heading and CTA text are all empty.
        if (TextUtils.isEmpty(cust?.heading) && TextUtils.isEmpty(cust?.subHeading) &&
            (cust?.ctaButton == null || TextUtils.isEmpty(cust.ctaButton?.text))
        ) {
            b.llEmbedHeader.visibility = GONE
        } else {
            b.llEmbedHeader.visibility = VISIBLE
        }
        // The IH card layout uses the custom header row and its own title and subtitle views;
        // every other layout uses the standard row.
        val isCustom = em?.cardLayoutId == CardLayoutType.IH.value
        b.llHeaderTopCustom.visibility = if (isCustom) VISIBLE else GONE
        b.llHeaderTop.visibility = if (isCustom) GONE else VISIBLE
        val title = if (isCustom) b.tvEmbedTitleCustom else b.tvEmbedTitle
        val subTitle = if (isCustom) b.tvEmbedSubTitleCustom else b.tvEmbedSubTitle
        if (!TextUtils.isEmpty(cust?.heading)) {
            title.prepareFont()
            title.visibility = VISIBLE
            title.text = cust?.heading
            // A customization color string is parsed directly; when none is given, the theme's
            // SECONDARY_MAIN color is used.
            if (!TextUtils.isEmpty(cust?.headingTextColor)) {
                title.setTextColor(Color.parseColor(cust?.headingTextColor!!))
            } else {
                title.setTextColor(BEColorType.parsedColor(BEColorType.SECONDARY_MAIN.value))
            }
        } else {
            title.visibility = GONE
        }
        if (!TextUtils.isEmpty(cust?.subHeading)) {
            subTitle.prepareFont()
            subTitle.visibility = VISIBLE
            subTitle.text = cust?.subHeading
            if (!TextUtils.isEmpty(cust?.subHeadingTextColor)) {
                subTitle.setTextColor(Color.parseColor(cust?.subHeadingTextColor!!))
            } else {
                subTitle.setTextColor(BEColorType.parsedColor(BEColorType.SECONDARY_MAIN.value))
            }
        } else {
            subTitle.visibility = GONE
        }
        // The CTA shows only when it has text, and it gets a click handler only when it also has a
        // URL, so a CTA without a URL is visible but inert.
        if (cust?.ctaButton != null) {
            b.btnCTAButton.prepareFont()
            if (!TextUtils.isEmpty(cust.ctaButton?.text)) {
                b.btnCTAButton.visibility = VISIBLE
                if (!TextUtils.isEmpty(cust.ctaButton?.color)) {
                    b.btnCTAButton.backgroundTintList =
                        ColorStateList.valueOf(Color.parseColor(cust.ctaButton?.color!!))
                } else {
                    b.btnCTAButton.setBgTintList(BEColorType.PRIMARY_MAIN.value)
                }
                if (!TextUtils.isEmpty(cust.ctaButton?.textColor)) {
                    b.btnCTAButton.setTextColor(Color.parseColor(cust.ctaButton?.textColor!!))
                }
                b.btnCTAButton.text = cust.ctaButton?.text
                if (!TextUtils.isEmpty(cust.ctaButton?.url)) {
                    b.btnCTAButton.setOnClickListener {
                        handleCtaClick(this, em, it)
                    }
                }
            } else {
                b.btnCTAButton.visibility = GONE
            }
        } else {
            b.btnCTAButton.visibility = GONE
        }

        // Compute the available height once the header has been laid out
        post {
            updateAvailableHeight(b, this)
        }
    }
    /**
     * Mirrors setUI's header rules on the shimmer placeholders, hiding each placeholder whose
     * matching heading, sub-heading or CTA text is empty.
     */
    override fun prepareShimmer(model: Any?) {
        val b = genuinBaseViewBinding ?: return
        if (model !is EmbedModel) return
        // Hide the header shimmer when there is no heading, sub-heading or CTA text
        if (TextUtils.isEmpty(model.customization?.heading) &&
            TextUtils.isEmpty(model.customization?.subHeading) &&
            (model.customization?.ctaButton == null || TextUtils.isEmpty(model.customization?.ctaButton?.text))) {
            b.shimmerHeader.visibility = GONE
        } else {
            b.shimmerHeader.visibility = VISIBLE
            if (TextUtils.isEmpty(model.customization?.heading)) {
                b.shimmerTitle.visibility = GONE
            }
            if (TextUtils.isEmpty(model.customization?.subHeading)) {
                b.shimmerSubtitle.visibility = GONE
            }
            if (model.customization?.ctaButton == null || TextUtils.isEmpty(model.customization?.ctaButton?.text)) {
                b.shimmerButton.visibility = GONE
            }
        }
        // Build the shimmer adapter after layout so the header height is known
        post { setupShimmerAdapter(this, b, model) }
    }
    override fun getModel(): EmbedModel? {
        return getViewModelBaseOnId()?.embedModel
    }
    /**
     * A null embedId or uniqueId is looked up as an empty string.
     */
    override fun getViewModelBaseOnId(): EmbedViewModel? {
        val manager = EmbedManager.getInstance()
        return manager?.getViewModelBaseOnEmbedId(embedId ?: "", uniqueId ?: "")
    }
    /**
     * Calls within 3000 ms of the last accepted one are ignored; for example, taps at 10000 and
     * 12500 ms keep only the first, and a tap at 13000 ms is accepted. Autoplay is paused and seek
     * positions are stored before the full-screen activity starts.
     */
    override fun goToFullScreenFeed(position: Int) {
        val now = SystemClock.elapsedRealtime()
        if (now - mLastClickTime < 3000) return
        mLastClickTime = now
        genuinBaseViewBinding?.rvCarouselEmbed?.pauseAutoplay(PlayBackSource.FEED_CONTINUE)
        genuinBaseViewBinding?.rvCarouselEmbed?.storeSeekPositions(null)
        // When autoplay is on, the tapped cell is the focused one; otherwise it is the last
        // expanded cell. For that cell, seekContextNeeded is cleared.
        if (genuinBaseViewBinding?.rvCarouselEmbed?.autoplayConfig?.shouldAutoplay == true) {
            if (adapter != null && adapter?.focusPosition == position) {
                feed[position].messageModel?.seekContextNeeded = false
            }
        } else {
            if (lastExpandedCell == position) {
                feed[position].messageModel?.seekContextNeeded = false
            }
        }
        // For the 500 ms after launching, audio focus gains do not unmute; the delayed task clears
        // the flag again.
        expandTriggered = true
        shouldIgnoreUnmuteViaFocusGain = true
        val viewModel = getViewModelBaseOnId()
        MiniViewManager.updateLastInteractedEmbed(viewModel)
        val currentActivity = activity
        val intent = Intent(currentActivity, FeedEmbedActivity::class.java)
        intent.putExtra("position", position)
        intent.putExtra("embedId", embedId)
        intent.putExtra("uniqueId", uniqueId)
        intent.putExtra("interactionDeepLink", interactionDeepLink)
        intent.putExtra("isDirectDeepLinkEnabled", isDirectDeepLinkEnabled)
        intent.putExtra("ssoToken", ssoToken)
        intent.putExtra("chainedVideoPlay", genuinBaseViewBinding?.rvCarouselEmbed?.isVideoPlay)
        // The params extra is added only when params were set, so the receiving activity reads it
        // as absent otherwise.
        if (params != null) intent.putExtra("params", params)
        intent.putExtra("isShowProfileEnabled", isShowProfileEnabled)

        intent.putExtra("isDirectDeepLinkWithLoginEnabled", isDirectDeepLinkWithLoginEnabled)
        currentActivity?.startActivity(intent)
        currentActivity?.overridePendingTransition(R.anim.slide_in_up, 0)
        MiniViewManager.dismissMiniView?.invoke()
        sendMaximisedEvent(position)
        // Resets the unmute guard on the main looper after 500 ms.
        try {
            Handler(Looper.getMainLooper()).postDelayed({
                shouldIgnoreUnmuteViaFocusGain = false
            }, 500)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * GH-layout cards navigate through their first link-out instead of expanding. ctaLink is used
     * when both ctaLink and ctaText are set, else the first entry of links. A GH card with no
     * usable link does nothing, while any other card opens the full-screen feed.
     */
    override fun manageCarouselCardClick(
        exploreViewModel: ExploreViewModel,
        activity: Activity,
        position: Int
    ) {
        if (exploreViewModel.messageModel != null && exploreViewModel.messageModel?.cardLayoutId == CardLayoutType.GH.value) {
            if (exploreViewModel.messageModel?.linkOuts != null && exploreViewModel.messageModel?.linkOuts!!.isNotEmpty()) {
                val linkOutModel = exploreViewModel.messageModel?.linkOuts!![0]
                if (!TextUtils.isEmpty(linkOutModel?.ctaLink) && !TextUtils.isEmpty(linkOutModel?.ctaText)) {
                    Utility.handleDeepLinkNavigation(
                        activity,
                        linkOutModel?.ctaLink ?: "",
                        exploreViewModel.messageModel?.isLinkOutsInAppBrowser == true,
                        EPIdentityModel(
                            embedId ?: "",
                            uniqueId ?: ""
                        )
                    )
                    // Autoplay is paused with the NAVIGATION source, and expandTriggered is set,
                    // before leaving for the deep link.
                    genuinBaseViewBinding?.rvCarouselEmbed?.pauseAutoplay(PlayBackSource.NAVIGATION)
                    expandTriggered = true
                } else if (linkOutModel?.links != null && linkOutModel.links!!.isNotEmpty()) {
                    var link = linkOutModel.links!![0]?.link
                    if (!TextUtils.isEmpty(link)) {
                        link = link ?: ""
                        Utility.handleDeepLinkNavigation(
                            activity,
                            link,
                            exploreViewModel.messageModel?.isLinkOutsInAppBrowser == true,
                            EPIdentityModel(
                                embedId ?: "",
                                uniqueId ?: ""
                            )
                        )
                        genuinBaseViewBinding?.rvCarouselEmbed?.pauseAutoplay(PlayBackSource.NAVIGATION)
                        expandTriggered = true
                    }
                }
            }
        } else {
            goToFullScreenFeed(position)
        }
    }

    /**
     * Sent as event_record_screen in the viewed event.
     */
    override fun getEventRecordScreen(): String {
        return "view_embed"
    }

    /**
     * Logged only when embedId is non-empty and the embed model has loaded. sponsorship_id and
     * cpm_rate are added only when present, and cpm_rate is converted to Float.
     */
    override fun sendViewedLogs() {
        val embedListModel = getViewModelBaseOnId()
        if (!TextUtils.isEmpty(embedId) &&
            embedListModel?.embedModel != null) {
            val params = HashMap<String, Any>()
            val pageModel = EPIdentityModel(embedId, uniqueId)
            pageModel.addGenericParamsForEvent(params)
            params["event_record_screen"] = getEventRecordScreen()
            params["event_target_screen"] = "none"
            val viewModel = pageModel.viewModel
            val em = viewModel?.embedModel
            if (viewModel != null && em != null) {
                if (em.sponsorshipId != null) {
                    params["sponsorship_id"] = em.sponsorshipId!!
                }
                if (em.cpmRate != null) {
                    params["cpm_rate"] = em.cpmRate!!.toFloat()
                }
            }
            GenuInApplication.getInstance()?.sendEventLogs(null, "Embed Viewed", params)
        }
    }

    /**
     * If pos is outside feedItems, no item is attached and content_id is sent as an empty string;
     * for example, pos 5 with 3 items. No event is sent when no view model exists.
     */
    override fun sendMaximisedEvent(pos: Int) {
        val viewModel = EmbedManager.getInstance()?.getViewModelBaseOnEmbedId(embedId ?: "", uniqueId ?: "") ?: return
        val model = if (pos >= 0 && pos < viewModel.feedItems.size) {
            viewModel.feedItems[pos]
        } else {
            null
        }
        val params = HashMap<String, Any>()
        val epModel = EPIdentityModel(embedId, uniqueId)
        epModel.addGenericParamsForEvent(params, model?.messageModel)
        val convId: String = model?.convId ?: ""
        params["content_id"] = convId
        params["content_category"] = "loop"
        GenuInApplication.getInstance()?.sendEventLogs(null, "Embed Maximized", params)
    }

    /**
     * Missing CTA text or URL is logged as an empty string rather than skipping the event.
     */
    override fun sendCTAClickedEvent() {
        val viewModel = EmbedManager.getInstance()?.getViewModelBaseOnEmbedId(embedId ?: "", uniqueId ?: "") ?: return
        val model = viewModel.embedModel
        val params = HashMap<String, Any>()
        EPIdentityModel(embedId, uniqueId).addGenericParamsForEvent(params)
        params["button_name"] = model?.customization?.ctaButton?.text ?: ""
        params["redirection_url"] = model?.customization?.ctaButton?.url ?: ""
        GenuInApplication.getInstance()?.sendEventLogs(null, "Embed CTA Clicked", params)
    }

    companion object {
        /**
         * Opens the CTA URL with ACTION_VIEW after getFullUrl builds the full address. The click
         * event is sent only after startActivity returns, so a failed launch is caught and not
         * logged. When offline, a localized no-network toast is shown instead.
         */
        private fun handleCtaClick(self: GenuinEmbedView, model: EmbedModel?, _v: View) {
            try {
                if (Utility.isNetworkAvailable(self.context)) {
                    val url = model?.customization?.ctaButton?.url ?: ""
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(self.getFullUrl(url))
                    self.context.startActivity(intent)
                    self.sendCTAClickedEvent()
                } else {
                    Utility.showToast(self.context, LanguageManager.getStringFromKeyResourceId(self.context.resources, R.string.n_net_st))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        /**
         * A hidden header counts as 0. For example, container 600, header 120, top inset 16 and
         * spacing 8 give an available height of 456.
         */
        private fun updateAvailableHeight(b: GenuinBaseViewBinding, self: GenuinEmbedView) {
            val headerH = if (b.llEmbedHeader.visibility != View.GONE) b.llEmbedHeader.height else 0
            val total = self.containerHeight
            val available = total - headerH - self.topInset - self.interTileSpacing
            self.embedAvailableHeight = available
        }
        /**
         * Only the FEED type gets a computed tile height; other types pass 0. Grid shimmers show
         * columns times rows placeholders, and every other type shows 5.
         */
        private fun setupShimmerAdapter(self: GenuinEmbedView, b: GenuinBaseViewBinding, model: Any?) {
            var itemHeight = 0
            if (self.viewType == GenuinEmbedType.FEED) {
                // aspectRatio must be two numbers separated by a colon; "9:16" gives 0.5625, which
                // is used to estimate the cell size.
                val ratios = self.aspectRatio.split(":")
                val ar = ratios[0].toFloat() / ratios[1].toFloat()
                val tileSize = self.estimateCellSize(self.scrollDirection, ar)
                val headerHeight = if (b.shimmerHeader.visibility == View.VISIBLE) b.shimmerHeader.height else 0
                // The height is capped to the space left below the shimmer header. For example,
                // container 500, spacing 8 and header 60 leave 432, so an estimated tile height of
                // 480 becomes 432.
                itemHeight = min((self.containerHeight - self.interTileSpacing - headerHeight).toInt(), tileSize.height)
            }
            b.rvShimmer.adapter = ShimmerAdapter(
                self.tileCornerRadius,
                self.scrollDirection,
                itemHeight,
                (model as EmbedModel).aspectRatio,
                if (self.viewType == GenuinEmbedType.GRID) self.noOfColumns * self.noOfRows else 5
            )
        }
    }
}
