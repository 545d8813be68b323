/*
 * Embeds a placement's video feed in a host screen. The host chains setters for ids, token, params
 * and activity, then calls load, which checks them and finds or creates an EmbedViewModel in
 * PlacementManager keyed by placementId, styleId and uniqueId. That model is shared, so its feed
 * is either reused or fetched again. The overrides prepareShimmer and setUI fill the loading
 * placeholder and the loaded header from the style and CTA configuration. A card tap opens
 * ThemedFeedActivity with the placement identity and playback state, analytics events are sent for
 * views, maximising and CTA clicks, and a nested scroll listener drives the paging arrows and
 * pagination.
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
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanmedor.lanmedor.GenuInApplication
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.R
import com.lanmedor.core.common.ContextualParamsHelper
import com.lanmedor.core.common.GenuinAudioManager
import com.lanmedor.core.common.LanguageManager
import com.lanmedor.core.common.MiniViewManager
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.APIStatus
import com.lanmedor.core.core.enums.BEColorType
import com.lanmedor.core.core.enums.CarouselTileAspectRatio
import com.lanmedor.core.core.enums.EmbedPlacementLoadStatus
import com.lanmedor.core.core.enums.GenuinEmbedType
import com.lanmedor.core.core.enums.PlayBackSource
import com.lanmedor.core.enums.ScrollBehaviorType
import com.lanmedor.core.core.enums.ScrollDirection
import com.lanmedor.core.core.enums.VideoLayoutType
import com.lanmedor.core.data.model.CtaButton
import com.lanmedor.core.data.model.EPIdentityModel
import com.lanmedor.core.data.model.EmbedViewModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.PlacementModel
import com.lanmedor.core.data.viewmodel.PlacementManager
import com.lanmedor.core.databinding.GenuinBaseViewBinding
import com.lanmedor.core.ui.activity.ThemedFeedActivity
import com.lanmedor.core.ui.adapter.ShimmerAdapter

import org.json.JSONObject

class GenuinPlacementView : GenuinBaseView {
    /**
     * Each constructor registers its own PlacementScrollListener, so paging arrows and pagination
     * work whichever inflation path created the view; if the binding is null, no listener is
     * added.
     */
    constructor(context: Context) : super(context) {
        genuinBaseViewBinding?.rvCarouselEmbed?.addOnScrollListener(PlacementScrollListener(this))
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        genuinBaseViewBinding?.rvCarouselEmbed?.addOnScrollListener(PlacementScrollListener(this))
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        genuinBaseViewBinding?.rvCarouselEmbed?.addOnScrollListener(PlacementScrollListener(this))
    }

    /**
     * Wrapper around the base pause(); manageSavedInstanceState posts it to apply a restored
     * paused state.
     */
    private fun pauseView() {
        pause()
    }

    /**
     * Opens the URL built by getFullUrl in whatever app handles ACTION_VIEW. Without a network it
     * only shows the localized no-network toast. A missing url becomes an empty string before it
     * is expanded, and any failure, such as no app to handle the intent, is only printed.
     */
    private fun onCtaButtonClick(button: CtaButton, clickedView: View) {
        try {
            if (Utility.isNetworkAvailable(context)) {
                val url = button.url ?: ""

                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(getFullUrl(url))

                context.startActivity(intent)
            } else {
                Utility.showToast(
                    context,
                    LanguageManager.getStringFromKeyResourceId(context.resources, R.string.n_net_st),
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stores the height left for cards once the header is laid out. For example, containerHeight
     * 600, spacing 16 and a visible 80px header give 504. An INVISIBLE header still counts; only
     * GONE removes it.
     */
    private fun updateAvailableHeight(binding: GenuinBaseViewBinding) {
        val contentHeight =
            containerHeight - interTileSpacing - (if (binding.llEmbedHeader.visibility != View.GONE) binding.llEmbedHeader.height else 0)
        this.placementAvailableHeight = contentHeight
    }

    /**
     * Builds the loading placeholder list. For FEED views the cell height is the smaller of the
     * estimated card height and the room left below the shimmer header; other types pass 0. GRID
     * shows columns × rows placeholders and every other type shows five. prepareShimmer has
     * already checked that embedModel is a PlacementModel, so the cast holds.
     */
    private fun setupShimmerAdapter(binding: GenuinBaseViewBinding, embedModel: Any?) {
        val cellInitialHeight = if (viewType == GenuinEmbedType.FEED) {

            // resolve the configured aspect ratio
            val ratioInfo = aspectRatio.split(":")
            // aspectRatio is expected in the form "width:height". For "9:16" this gives 9/16 =
            // 0.5625, which estimateCellSize turns into a card size for the current scroll
            // direction.
            val ratioNum = ratioInfo[0].toFloat()
            val ratioDen = ratioInfo[1].toFloat()
            var finalRatio = ratioNum / ratioDen

            // estimate the card height
            val estimatedCardDimensions = estimateCellSize(scrollDirection, finalRatio)

            val headerHeight =
                if (binding.shimmerHeader.visibility == View.VISIBLE) binding.shimmerHeader.height else 0
            val availableHeight = containerHeight - interTileSpacing - headerHeight

            // Example: container 700, spacing 16 and a 60px header leave 624, so an estimated card
            // height of 900 is clamped to 624, while 500 stays 500.
            minOf(availableHeight.toInt(), estimatedCardDimensions.height)
        } else {
            0
        }
        binding.rvShimmer.adapter = ShimmerAdapter(
            tileCornerRadius, scrollDirection,
            cellInitialHeight, (embedModel as PlacementModel).environments?.app?.configureView?.aspectRatio ?: CarouselTileAspectRatio.RATIO_9_16.value,
            if (viewType == GenuinEmbedType.GRID) noOfColumns * noOfRows else 5
        )
    }

    /**
     * Clears the flag set when a card is expanded, so focus gain may unmute again;
     * goToFullScreenFeed schedules this 500 ms after opening the full screen.
     */
    internal fun resetUnmuteIgnore() {
        shouldIgnoreUnmuteViaFocusGain = false
    }

    /**
     * resets or fetches the feed
     */
    fun loadFeed() {

        // capture start time
        startDataTime = System.nanoTime()

        // The view model lives in PlacementManager under placementId, styleId and uniqueId, so
        // several views with the same keys, or a reload of this one, share one feed state.
        var embedViewModel = getViewModelBaseOnId()

        // These are written on SDKSettings, which every view shares, so the last view to run
        // loadFeed overwrites the values set by the others.
        SDKSettings.clientSSOToken = ssoToken ?: ""
        SDKSettings.params = params
        var shouldUpdateUIAndReload = false
        // A new model starts IN_PROGRESS and is added to masterEmbedFeedArr before launch. A
        // second view with the same keys and unchanged contextual params therefore finds it and
        // does not launch again.
        if (embedViewModel == null) {
            embedViewModel = EmbedViewModel()
            embedViewModel.apply {
                this.placementId = this@GenuinPlacementView.placementId ?: ""
                this.styleId = this@GenuinPlacementView.styleId ?: ""
                this.uniqueId = this@GenuinPlacementView.uniqueId ?: ""
                this.contextualParams = this@GenuinPlacementView.contextualParams
                this.embedInterface = this@GenuinPlacementView.embedInterface
                this.cardAutoplayInterface = this@GenuinPlacementView.autoplayInterface
                this.embedStatus = EmbedPlacementLoadStatus.IN_PROGRESS
                PlacementManager.getInstance()?.masterEmbedFeedArr?.add(this)
            }
            shouldUpdateUIAndReload = true
        } else {
            // An existing model is rebound to this view's callbacks, so results reach the current
            // embedInterface and autoplayInterface.
            embedViewModel.apply {
                this.embedInterface = this@GenuinPlacementView.embedInterface
                this.cardAutoplayInterface = this@GenuinPlacementView.autoplayInterface
                // Inside apply, the unqualified contextualParams is the model's. This compares the
                // view's new params with those the feed was loaded with; when PlacementManager
                // reports a change, the feed is cleared and the shimmer shown before reloading.
                if (PlacementManager.checkIfContextualParamsUpdated(
                        this@GenuinPlacementView.contextualParams as HashMap<String, Any>?,
                        contextualParams as HashMap<String, Any>?
                    )
                ) {
                    // now reset the model
                    this.contextualParams = this@GenuinPlacementView.contextualParams
                    resetEmbedFeeds()
                    this@GenuinPlacementView.feed.clear()
                    this@GenuinPlacementView.adapter = null
                    showShimmer()
                    shouldUpdateUIAndReload = true
                } else {
                    // With unchanged params, a reload is wanted unless a load is already running.
                    shouldUpdateUIAndReload =
                        embedViewModel!!.embedStatus != EmbedPlacementLoadStatus.IN_PROGRESS
                }
            }
        }

        // Trace: a fresh model is IN_PROGRESS with reload true, so it launches. An existing
        // COMPLETED model with the same params sets reload true but fails the status check, so its
        // cached feedItems go straight to onEmbedFeedLoaded. An IN_PROGRESS model takes neither
        // branch unless its API status is COMPLETED or it already has items.
        if (shouldUpdateUIAndReload && embedViewModel.embedStatus != EmbedPlacementLoadStatus.COMPLETED) {
            PlacementManager.getInstance()?.launchPlacement(
                this@GenuinPlacementView.activity,
                embedViewModel,
                ssoToken ?: "",
                params
            )
        } else if (embedViewModel.apiStatus == APIStatus.COMPLETED || embedViewModel.feedItems.isNotEmpty()) {
            this@GenuinPlacementView.embedInterface.onEmbedFeedLoaded(
                embedViewModel.feedItems,
                true
            )
        }
    }

    /**
     * updates input parameters for Genuin placement.
     */
    @JvmOverloads
    fun setPlacementParams(
        placementId: String,
        styleId: String,
        uniqueId: String = "",
        interactionDeepLink: String = "",
        isDirectDeepLinkEnabled: Boolean = false,
        isDirectDeepLinkWithLoginEnabled: Boolean = false,
    ): GenuinPlacementView {
        this.placementId = placementId
        this.styleId = styleId
        this.uniqueId = uniqueId
        this.interactionDeepLink = interactionDeepLink
        this.isDirectDeepLinkEnabled = isDirectDeepLinkEnabled
        this.isDirectDeepLinkWithLoginEnabled = isDirectDeepLinkWithLoginEnabled
        // Enabling deep links with login forces plain deep links on too, so the full-screen intent
        // then carries both flags as true.
        if (isDirectDeepLinkWithLoginEnabled) {
            this.isDirectDeepLinkEnabled = true
        }
        return this
    }

    /**
     * updates Contextual Parameters for Genuin placement.
     */
    fun setContextualParams(contextualParams: HashMap<String, Any?>?): GenuinPlacementView {
        this.contextualParams = contextualParams
        return this
    }

    /**
     * updates SSO Token for Genuin placement.
     */
    fun setSSOToken(ssoToken: String): GenuinPlacementView {
        // Only stored here; loadFeed copies it into SDKSettings and passes it to launchPlacement,
        // and goToFullScreenFeed puts it in the full-screen intent.
        this.ssoToken = ssoToken
        return this
    }

    /**
     * updates additional params for Genuin placement.
     */
    fun setParams(params: HashMap<String, Any>?): GenuinPlacementView {
        // Stored for loadFeed, which publishes it on SDKSettings and passes it to launchPlacement,
        // and for the full-screen intent when not null.
        this.params = params
        return this
    }

    /**
     * updates activity reference for Genuin placement.
     */
    fun setActivity(activity: Activity): GenuinPlacementView {
        // Required by load; used to launch the placement, to paginate, to refresh and to start the
        // full-screen activity.
        this.activity = activity
        return this
    }

    /**
     * updates distance between container and content.
     */
    fun setInsets(left: Int, top: Int, right: Int, bottom: Int): GenuinPlacementView {
        this.leftInset = left
        this.topInset = top
        this.rightInset = right
        this.bottomInset = bottom
        return this
    }

    /**
     * updates the spacing between cards.
     *
     * @param spacing The distance between each card in the layout.
     */
    fun setInterTileSpacing(spacing: Int): GenuinPlacementView {
        // Also subtracted from containerHeight when computing placementAvailableHeight and the
        // shimmer cell height.
        this.interTileSpacing = spacing
        return this
    }

    /**
     * updates the corner radius for all the tiles.
     *
     * @param radius The radius value to apply to the corners.
     */
    fun setTileCornerRadius(radius: Int): GenuinPlacementView {
        // Passed to ShimmerAdapter for the placeholder tiles.
        this.tileCornerRadius = radius
        return this
    }

    /**
     * Entry point after configuration. Throws IllegalArgumentException when initSDK has not set
     * the brand key, when placementId or styleId is empty, or when no activity was set. It then
     * releases earlier state, clears the UI only when no shared model exists yet, hands an already
     * loaded placement model to embedInterface, loads the feed and registers for events.
     */
    fun load(): GenuinPlacementView {
        if (SDKSettings.brandApiKey.isNullOrEmpty()) {
            throw IllegalArgumentException("Missing apiKey(initSDK is not called)")
        }
        if (this.placementId.isNullOrEmpty() || this.styleId.isNullOrEmpty()) {
            throw IllegalArgumentException("Missing placementId/styleId")
        }
        if (this.activity == null) {
            throw IllegalArgumentException("Missing activity")
        }
        this.release()
        prepareViewPaddings()
        var viewModel = getViewModelBaseOnId()
        if (viewModel == null) {
            this.clearUI()
        }
        // When the shared model already holds placement data, the host is notified immediately,
        // before loadFeed decides whether to fetch.
        viewModel?.placementModel?.let {
            embedInterface.onEmbedDataLoaded(it)
        }
        loadFeed()
        registerEventbus()
        return this
    }

    /**
     * Stores the callback in onLoadComplete, then runs load synchronously, so the same exceptions
     * are thrown here.
     */
    fun loadAsync(onComplete: (Boolean) -> Unit): GenuinPlacementView {
        this.onLoadComplete = onComplete
        return this.load()
    }

    /**
     * Only the autoplay paused flag is saved, under the key isAutoplayPaused; it defaults to false
     * when the list is not bound.
     */
    fun saveInstanceState(outState: Bundle) {
        val rv = genuinBaseViewBinding?.rvCarouselEmbed
        Utility.showLog(
            "CarouselEmbedView",
            "isAutoplayPaused: ${rv?.isAutoplayPaused}"
        )
        outState.putBoolean("isAutoplayPaused", rv?.isAutoplayPaused ?: false)
    }

    /**
     * Reads the flag written by saveInstanceState. When it was paused, the pause is posted to run
     * after the current main-thread work; when it was not, nothing is changed.
     */
    fun manageSavedInstanceState(outState: Bundle) {
        val restoredPaused = outState.getBoolean("isAutoplayPaused", false)
        Utility.showLog(
            "CarouselEmbedView",
            "(onRestore) isAutoplayPaused: $restoredPaused"
        )
        if (restoredPaused) {
            post { pauseView() }
        }
    }

    /**
     * Base-view hook that reruns loadFeed with its reuse and reload rules.
     */
    override fun callLoad() {
        loadFeed()
    }

    /**
     * Requests the next page (isNewFeed false) for this placement key, and does nothing without an
     * activity. The scroll listener calls this near the end of the list.
     */
    override fun callPagination() {
        if (this.activity != null) {
            PlacementManager.getInstance()?.loadPlacementFeed(
                this.activity!!,
                placementId ?: "",
                styleId ?: "",
                uniqueId ?: "",
                isNewFeed = false
            )
        }
    }

    /**
     * Unlike pagination, this asks for a new feed with isRefresh set; it also does nothing without
     * an activity.
     */
    override fun onSwipeToRefresh() {
        if (this.activity != null) {
            PlacementManager.getInstance()?.loadPlacementFeed(
                this.activity!!,
                placementId ?: "",
                styleId ?: "",
                uniqueId ?: "",
                isNewFeed = true,
                isRefresh = true
            )
        }
    }

    /**
     * Switches from loading to content and builds the header, returning early when there is no
     * shared model or binding. The header row is hidden only when the style has no title and no
     * subtitle and the CTA has no text. Title and subtitle come from the first style whose id
     * equals styleId.
     */
    override fun setUI() {
        val embedViewModel = getViewModelBaseOnId() ?: return

        val binding = genuinBaseViewBinding ?: return
        binding.apply {

            shimmerHeader.visibility = View.GONE
            rvShimmer.visibility = View.GONE
            rlContent.visibility = View.VISIBLE
            lavLoader.visibility = View.GONE

            val configureView = embedViewModel.placementModel?.environments?.app?.configureView
            val headingTextColor = configureView?.headingTextColor
            val subHeadingTextColor = configureView?.subHeadingTextColor
            val cta = configureView?.ctaButton

            val styleTitle =
                embedViewModel.placementModel?.styles?.firstOrNull { it.id == styleId }?.title
            val styleSubTitle =
                embedViewModel.placementModel?.styles?.firstOrNull { it.id == styleId }?.subTitle

            // Hide the header when there is nothing to show
            if (styleTitle.isNullOrEmpty() && styleSubTitle.isNullOrEmpty() && (cta == null || cta.text.isNullOrEmpty())) {
                llEmbedHeader.visibility = View.GONE
            } else {
                // Show container and texts
                llEmbedHeader.visibility = View.VISIBLE
            }
            llHeaderTop.visibility = View.VISIBLE

            tvEmbedTitle.apply {
                val json = embedViewModel.contextualParams?.get("configuration") as? JSONObject

                if (!styleTitle.isNullOrEmpty()) {
                    // A title starting with "@" is a placeholder filled from the JSONObject under
                    // "configuration" in the model's contextual params, using its "style_title".
                    // optString returns an empty string for a missing key, so a missing or empty
                    // value both hide the title.
                    val (visibility, text) = if (styleTitle.startsWith("@")) {
                        // Dynamic title resolved from the configuration params
                        if (json != null) {
                            Pair(
                                if (!json.optString("style_title")
                                        .isNullOrEmpty()
                                ) View.VISIBLE else View.GONE,
                                json.optString("style_title")
                            )
                        } else {
                            // Configuration missing → hide
                            Pair(View.GONE, styleTitle)

                        }
                    } else {
                        // Static title: no @
                        Pair(View.VISIBLE, styleTitle)
                    }
                    this.visibility = visibility
                    this.text = text
                    prepareFont()
                    // The accessibility text is built from the raw style title, including the "@"
                    // form, not from the resolved text.
                    this.contentDescription = context.resources.getString(
                        R.string.acc_style_title,
                        styleTitle
                    )
                    // runCatching drops an unparsable colour and leaves the current text colour;
                    // when no colour is configured, the SECONDARY_MAIN theme colour is used.
                    if (!headingTextColor.isNullOrEmpty()) {
                        runCatching { Color.parseColor(headingTextColor) }.getOrNull()?.let { setTextColor(it) }
                    } else {
                        setTextColor(BEColorType.parsedColor(BEColorType.SECONDARY_MAIN.value))
                    }
                } else {
                    this.visibility = View.GONE
                }
            }

            tvEmbedSubTitle.apply {
                val json = embedViewModel.contextualParams?.get("configuration") as? JSONObject
                if (!styleSubTitle.isNullOrEmpty()) {
                    // Same rules as the title, using "style_subtitle" from the configuration
                    // object.
                    val (visibility, text) = if (styleSubTitle.startsWith("@")) {
                        // Dynamic subtitle resolved from the configuration params
                        if (json != null) {
                            Pair(
                                if (!json.optString("style_subtitle")
                                        .isNullOrEmpty()
                                ) View.VISIBLE else View.GONE,
                                json.optString("style_subtitle")
                            )
                        } else {
                            // Configuration missing → hide
                            Pair(View.GONE, styleSubTitle)
                        }
                    } else {
                        // Static subtitle: no @
                        Pair(View.VISIBLE, styleSubTitle)
                    }
                    this.visibility = visibility
                    this.text = text
                    prepareFont()
                    this.contentDescription = context.resources.getString(
                        R.string.acc_style_subtitle,
                        styleSubTitle
                    )
                    if (!subHeadingTextColor.isNullOrEmpty()) {
                        runCatching { Color.parseColor(subHeadingTextColor) }.getOrNull()?.let { setTextColor(it) }
                    } else {
                        setTextColor(BEColorType.parsedColor(BEColorType.SECONDARY_MAIN.value))
                    }
                } else {
                    this.visibility = View.GONE
                }
            }

            // Recomputed after both texts are resolved, so the top row disappears when "@" values
            // resolve to nothing, even though it was made visible above.
            llHeaderTop.visibility =
                if (tvEmbedTitle.visibility == View.VISIBLE || tvEmbedSubTitle.visibility == View.VISIBLE) View.VISIBLE else View.GONE

            // The CTA shows only when its text is non-empty. Without a configured colour the
            // PRIMARY_MAIN tint is used, and the click listener is attached only when a url is
            // present.
            if (cta != null) {
                btnCTAButton.apply {
                    prepareFont()
                    if (!cta.text.isNullOrEmpty()) {
                        btnCTAButton.visibility = View.VISIBLE
                        if (!cta.color.isNullOrEmpty()) {
                            backgroundTintList =
                                ColorStateList.valueOf(Color.parseColor(cta.color))
                        } else {
                            setBgTintList(BEColorType.PRIMARY_MAIN.value)
                        }
                        if (!cta.textColor.isNullOrEmpty()) {
                            setTextColor(Color.parseColor(cta.textColor))
                        }
                        text = cta.text
                        if (!cta.url.isNullOrEmpty()) {
                            btnCTAButton.setOnClickListener {
                                onCtaButtonClick(cta, it)
                            }
                        }
                    } else {
                        btnCTAButton.visibility = View.GONE
                    }
                }
            } else {
                btnCTAButton.visibility = View.GONE
            }

            // Posted so the header is measured with its new visibility before the available height
            // is computed.
            post {
                updateAvailableHeight(binding)
            }
        }
    }

    /**
     * Prepares the loading placeholder with the same header rule as setUI, and ignores
     * non-placement models and a missing binding. Title, subtitle and button placeholders are only
     * hidden here; this method never makes them visible again.
     */
    override fun prepareShimmer(embedModel: Any?) {
        val binding = this.genuinBaseViewBinding ?: return
        if (embedModel !is PlacementModel) return
        val styleTitle = embedModel.styles?.firstOrNull { it.id == styleId }?.title
        val styleSubTitle = embedModel.styles?.firstOrNull { it.id == styleId }?.subTitle

        val cta = embedModel.environments?.app?.configureView?.ctaButton

        // Hide the shimmer header when there is nothing to show
        if (styleTitle.isNullOrEmpty() && styleSubTitle.isNullOrEmpty() && (cta == null || cta.text.isNullOrEmpty())) {
            binding.shimmerHeader.visibility = View.GONE
        } else {
            binding.shimmerHeader.visibility = View.VISIBLE
            if (styleTitle.isNullOrEmpty()) {
                binding.shimmerTitle.visibility = View.GONE
            }
            if (styleSubTitle.isNullOrEmpty()) {
                binding.shimmerSubtitle.visibility = View.GONE
            }
            if (cta == null || cta.text.isNullOrEmpty()) {
                binding.shimmerButton.visibility = View.GONE
            }
        }

        // Deferred so that the shimmer header height read by setupShimmerAdapter reflects this
        // visibility change.
        post {
            setupShimmerAdapter(binding, embedModel)
        }
    }

    override fun getModel(): PlacementModel? {
        return getViewModelBaseOnId()?.placementModel
    }

    /**
     * Ids that are not set are looked up as empty strings.
     */
    override fun getViewModelBaseOnId(): EmbedViewModel? {
        return PlacementManager.getInstance()?.getViewModelBaseOnPlacementId(
            placementId ?: "",
            styleId ?: "",
            uniqueId ?: ""
        )
    }

    /**
     * Opens ThemedFeedActivity at the tapped card and ignores taps within 3000 ms of the last
     * accepted one. Autoplay is paused first, with the third argument true when the tapped card is
     * not the focused one.
     */
    override fun goToFullScreenFeed(position: Int) {
        // Prevent multiple clicks
        if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
            return
        }
        mLastClickTime = SystemClock.elapsedRealtime()

        val rv = genuinBaseViewBinding?.rvCarouselEmbed
        val adapter = adapter
        rv?.pauseAutoplay(
            PlayBackSource.FEED_CONTINUE,
            false,
            !(adapter != null && position == adapter.focusPosition)
        )
        // For the IH layout, the tapped card's seek position is stored when it is not the focused
        // card, or when it is focused but muted or not playing. A focused card that is playing
        // unmuted stores null. Other layouts always store null.
        when (getViewModelBaseOnId()?.placementModel?.environments?.app?.configureView?.videoLayoutId) {
            VideoLayoutType.IH.value -> {
                if (adapter != null && position == adapter.focusPosition) {
                    if (GenuinAudioManager.isMuted() || rv?.isVideoPlay == false) {
                        rv?.storeSeekPositions(position)
                    } else {
                        rv?.storeSeekPositions(null)
                    }
                } else {
                    rv?.storeSeekPositions(position)
                }
            }

            else -> {
                rv?.storeSeekPositions(null)
            }
        }

        // Resolve the target card safely
        val targetCard = when {
            // With autoplay on, only the focused card counts; otherwise only the last expanded
            // cell does. Both branches index feed directly, so position must lie within feed.
            rv?.autoplayConfig?.shouldAutoplay == true -> {
                if (adapter != null && adapter.focusPosition == position) {
                    feed[position]
                } else {
                    null
                }
            }

            lastExpandedCell == position -> {
                feed[position]
            }

            else -> null
        }

        // The expanded card does not need the seek context
        targetCard?.messageModel?.let {
            it.seekContextNeeded = false
        }

        // Both flags are set before the activity starts; resetUnmuteIgnore clears the
        // unmute-ignore flag 500 ms later.
        expandTriggered = true
        shouldIgnoreUnmuteViaFocusGain = true

        val embedViewModel = getViewModelBaseOnId()
        MiniViewManager.updateLastInteractedEmbed(embedViewModel)
        val intent = Intent(activity, ThemedFeedActivity::class.java)
        // With sections, the adapter position is sent as is; without them, the card's own
        // feedPosition is sent, which can differ from its row.
        if (this.getViewModelBaseOnId()?.hasSection == true) {
            intent.putExtra("position", position)
        } else {
            intent.putExtra(
                "position",
                feed[position].feedPosition
            )
        }
        intent.putExtra("placementId", placementId)
        intent.putExtra("styleId", styleId)
        intent.putExtra("uniqueId", uniqueId)
        intent.putExtra("interactionDeepLink", interactionDeepLink)
        intent.putExtra("isDirectDeepLinkEnabled", isDirectDeepLinkEnabled)
        intent.putExtra("ssoToken", ssoToken)
        // chainedVideoPlay is null when the list is not bound, because isVideoPlay is read through
        // a safe call.
        intent.putExtra(
            "chainedVideoPlay",
            rv?.isVideoPlay
        )
        if (this.params != null) {
            intent.putExtra("params", params)
        }
        intent.putExtra("isDirectDeepLinkWithLoginEnabled", isDirectDeepLinkWithLoginEnabled)
        // The activity slides in from below, the mini view is dismissed, and the maximised event
        // is logged for the same position.
        activity?.startActivity(intent)
        activity?.overridePendingTransition(R.anim.slide_in_up, 0)
        MiniViewManager.dismissMiniView?.invoke()
        sendMaximisedEvent(position)
        try {
            Handler(Looper.getMainLooper()).postDelayed({
                resetUnmuteIgnore()
            }, 500)
        } catch (e: Exception) {
            e.printStackTrace();
        }
    }

    override fun manageCarouselCardClick(
        exploreViewModel: ExploreViewModel,
        activity: Activity,
        position: Int
    ) {
        // Every carousel card click goes through goToFullScreenFeed with the same position,
        // including its 3000 ms tap guard.
        this.goToFullScreenFeed(position)
    }

    /**
     * Sends "Placement Viewed" only when a shared model holds placement data and both ids are set.
     * section_count is the number of feed items when the model has sections and 0 otherwise; for
     * example, 4 items with sections gives 4. Contextual params add extra fields, and sponsorship
     * id and CPM rate (as a Float) are added only when present.
     */
    override fun sendViewedLogs() {
        val embedViewModel = getViewModelBaseOnId() ?: return

        val embedModel = embedViewModel.placementModel
        if (placementId.isNullOrEmpty() || styleId.isNullOrEmpty() || embedModel == null) {
            return
        }

        val params: HashMap<String, Any?> = hashMapOf()
        val identityModel = EPIdentityModel(uniqueId = uniqueId, placementId = placementId, styleId = styleId)
        identityModel.addGenericParamsForEvent(params)

        params["has_sections"] = embedModel.hasSection
        params["section_count"] =
            if (embedModel.hasSection == true) embedViewModel.feedItems.size else 0
        params["event_record_screen"] = getEventRecordScreen()
        params["event_target_screen"] = "none"
        this.contextualParams?.let {
            ContextualParamsHelper.addIhRudderParamsForEvent(it, params as HashMap<String, Any>);
        }

        identityModel.viewModel?.placementModel?.let {
            it.sponsorshipId?.let { sid -> params["sponsorship_id"] = sid }
            it.cpmRate?.let { rate -> params["cpm_rate"] = rate.toFloat() }
        }

        GenuInApplication.instance?.sendEventLogs(
            context,
            "Placement Viewed",
            params
        )
    }

    /**
     * Sends "Placement Maximized", taking its content fields from the adapter's focused card. A
     * focus position outside feedItems gives no card, so content_id becomes an empty string. Any
     * exception is printed and the event is not sent.
     */
    override fun sendMaximisedEvent(pos: Int) {
        try {
            val embedViewModel = getViewModelBaseOnId() ?: return

            if (placementId.isNullOrEmpty()) return
            if (styleId.isNullOrEmpty()) return

            val embedModel = embedViewModel.placementModel ?: return

            val adapter = adapter
            val focusedPosition = adapter?.focusPosition

            // Safely resolve focused card
            val focusedCard = focusedPosition
                ?.takeIf { it in embedViewModel.feedItems.indices }
                ?.let { embedViewModel.feedItems[it] }
            val params: HashMap<String, Any?> = hashMapOf()
            val identityModel = EPIdentityModel(uniqueId = uniqueId, placementId = placementId, styleId = styleId)

            params["has_sections"] = embedModel.hasSection
            params["section_count"] =
                if (embedModel.hasSection == true) embedViewModel.feedItems.size else 0
            params["content_id"] = focusedCard?.convId ?: ""
            params["content_category"] = "loop"

            identityModel.addGenericParamsForEvent(
                params,
                focusedCard?.messageModel
            )
            identityModel.viewModel?.contextualParams?.let {
                ContextualParamsHelper.addIhRudderParamsForEvent(it, params as HashMap<String, Any>)
            }
            GenuInApplication.instance?.sendEventLogs(
                context,
                "Placement Maximized",
                params
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends "Placement CTA Clicked" with the configured button text and url, each an empty string
     * when absent.
     */
    override fun sendCTAClickedEvent() {
        val embedViewModel = getViewModelBaseOnId() ?: return

        val model = embedViewModel.placementModel

        val params: HashMap<String, Any?> = hashMapOf()
        params["placement_id"] = placementId
        params["style_id"] = styleId
        params["button_name"] =
            model?.environments?.app?.configureView?.ctaButton?.text ?: ""
        params["redirection_url"] =
            model?.environments?.app?.configureView?.ctaButton?.url ?: ""
        GenuInApplication.instance?.sendEventLogs(
            context,
            "Placement CTA Clicked",
            params
        )

    }

    /**
     * Reported as event_record_screen in the viewed event.
     */
    override fun getEventRecordScreen(): String {
        return "view_placement"
    }

    /**
     * Scroll listener that every constructor attaches, holding a strong reference to its view. On
     * each scroll callback it refreshes the paging arrows, updates MiniViewManager's last
     * interacted embed and triggers pagination near the end of the list.
     */
    class PlacementScrollListener(private val placementView: GenuinPlacementView) :
        RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            val canScrollDown = recyclerView.canScrollVertically(1)
            val canScrollUp = recyclerView.canScrollVertically(-1)

            // An arrow is dimmed to half alpha when the list cannot scroll further toward it. This
            // block only ever sets arrows visible; it never hides them individually.
            placementView.genuinBaseViewBinding?.apply {
                // Update arrows
                if (canScrollDown) {
                    ivPageDown.visibility = View.VISIBLE
                    ivPageDown.alpha = 1f
                } else {
                    ivPageDown.alpha = 0.5f
                }
                if (canScrollUp) {
                    ivPageUp.visibility = View.VISIBLE
                    ivPageUp.alpha = 1f
                } else {
                    ivPageUp.alpha = 0.5f
                }
                // The paging bar appears only when the list can scroll and the model is a FEED
                // with PAGING scroll behaviour and navigation controls enabled.
                if (!canScrollDown && !canScrollUp) {
                    rlPaging.visibility = View.GONE
                } else {
                    val model = placementView.getModel()
                    val configureView = model?.environments?.app?.configureView
                    if (model != null && configureView != null && configureView.scrollBehavior == ScrollBehaviorType.PAGING.value && configureView.isNavigationControlEnabled == true && model.type == GenuinEmbedType.FEED.value) {
                        rlPaging.visibility = View.VISIBLE
                    } else {
                        rlPaging.visibility = View.GONE
                    }
                }
            }
            val viewModel = placementView.getViewModelBaseOnId()
            // To manage mini view
            MiniViewManager.updateLastInteractedEmbed(viewModel)
            // Only forward or zero movement checks pagination. RecyclerView also calls onScrolled
            // with 0,0 after layout, so a short first page can fetch more without a user scroll.
            if ((placementView.scrollDirection == ScrollDirection.HORIZONTAL && dx >= 0) ||
                (placementView.scrollDirection == ScrollDirection.VERTICAL && dy >= 0)
            ) {
                val rv = placementView.genuinBaseViewBinding?.rvCarouselEmbed
                // GridLayoutManager extends LinearLayoutManager, so grids pass this cast; any
                // other manager ends the check.
                val layoutManager = rv?.layoutManager as? LinearLayoutManager ?: return

                val totalItemCount = layoutManager.itemCount
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                val visibleItemCount = layoutManager.childCount
                // Pagination needs a flat feed without sections, no request in flight, an unfilled
                // fixed grid and more results to come. The window is three items: with 20 in
                // total, first visible 14 and 3 visible, 17 ≥ 17, so the next page is requested.
                if (viewModel != null && !viewModel.hasSection && viewModel.apiStatus != APIStatus.IN_PROGRESS && !viewModel.isFixedGridFilled && !viewModel.isEndOfResults && (visibleItemCount + firstVisibleItemPosition >= totalItemCount - 3)) {
                    placementView.callPagination()
                }
            }
        }
    }
}
