package com.lanmedor.core.ui.customview.embed

import android.app.Activity
import android.widget.RelativeLayout
import com.lanmedor.core.common.FeedUserDetailsManager
import com.lanmedor.core.core.enums.CarouselTileAspectRatio
import com.lanmedor.core.data.eventbus.ApplyDuckEvent
import com.lanmedor.core.data.eventbus.ApplyMuteEvent
import com.lanmedor.core.data.eventbus.ApplyPauseEvent
import com.lanmedor.core.data.eventbus.ApplyPlayEvent
import com.lanmedor.core.data.eventbus.ApplyUnmuteEvent
import com.lanmedor.core.data.eventbus.CarouselMinimisedEvent
import com.lanmedor.core.data.eventbus.KSLoginFlowEvent
import com.lanmedor.core.data.model.EmbedModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.PlacementModel
import com.lanmedor.core.databinding.GenuinBaseViewBinding
import com.lanmedor.core.ui.adapter.GenuinBaseAdapter
import org.greenrobot.eventbus.Subscribe

abstract class GenuinBaseView : RelativeLayout {
    private var binding: GenuinBaseViewBinding? = null

    // Supplied by subclasses: an EmbedModel, a PlacementModel or another model
    abstract val model: Any?
    private var extraParams: HashMap<String, Any>? = null
    private var autoplayEnabled: Boolean? = null
    protected var lastScrollTime: Long = 0L
    protected var lastClickTime: Long = 0L
    protected var directDeepLinkEnabled: Boolean = false
    protected var adapter: GenuinBaseAdapter? = null
    protected val exploreItems = arrayListOf<ExploreViewModel>()
    var activity: Activity? = null
    /**
     * Returns the view to its loading state: loader and shimmer shown, content kept INVISIBLE so
     * it still holds its layout space, error state and headers hidden.
     */
    fun clearUI() {
        feed.clear()
        adapter = null
        binding?.apply {
            // Detaching the adapter here keeps the cleared view from holding stale items.
            rvCarouselEmbed.adapter = null
            lavLoader.visibility = VISIBLE
            rlContent.visibility = INVISIBLE
            rvShimmer.visibility = VISIBLE
            showErrorState(false, false)

            // Hide the headers
            llHeaderTop.visibility = GONE
            llHeaderTopCustom.visibility = GONE
        }
    }
    fun pausePlaybackViaFocusLoss() {
        // Every playback and audio change is posted to the UI thread through the host activity;
        // with no activity set, the request is dropped silently.
        activity?.runOnUiThread { pauseOnFocusLoss(this) }
    }
    fun pausePlaybackViaExternalMedia() {
        activity?.runOnUiThread { pauseOnFocusChange(this) }
    }

    /**
     * Bus callbacks may arrive off the main thread, so each handler hops to the UI thread before
     * touching the view.
     */
    @Subscribe
    fun onApplyPause(event: ApplyPauseEvent) {
        activity?.runOnUiThread { onApplyPauseEvent(this, event) }
    }

    @Subscribe
    fun onApplyPlay(event: ApplyPlayEvent) {
        activity?.runOnUiThread { onApplyPlayEvent(this, event) }
    }

    @Subscribe
    fun onApplyDuck(event: ApplyDuckEvent) {
        activity?.runOnUiThread { duckAudio(this) }
    }

    @Subscribe
    fun onApplyMute(event: ApplyMuteEvent){
        activity?.runOnUiThread { muteForExternalMedia(this) }
    }

    @Subscribe
    fun onApplyUnmute(event: ApplyUnmuteEvent) {
        activity?.runOnUiThread { unmuteForFocusGain(this) }
    }

    /**
     * Refreshes per-user feed details only after a login, and skips the call when no explore items
     * are loaded yet.
     */
    @Subscribe
    fun onKSLogin(event: KSLoginFlowEvent) {
        if (event.isLogin) {
            if (exploreItems.isNotEmpty()) {
                FeedUserDetailsManager.init(context, exploreItems) { }
            }
        }
    }

    @Subscribe
    fun onCarouselMinimise(event: CarouselMinimisedEvent) {
        activity?.runOnUiThread { onCarouselMinimised(event,this) }
    }
    /**
     * Falls back to the 9:16 ratio when the model is neither an EmbedModel nor a PlacementModel,
     * and also when the matching model or any link in its config chain yields null.
     */
    fun getAspectRatio(): String {
        return when (val currentModel = model) {
            is EmbedModel -> currentModel.aspectRatio
            is PlacementModel -> currentModel.environments?.app?.configureView?.aspectRatio
            else -> CarouselTileAspectRatio.RATIO_9_16.value
        } ?: CarouselTileAspectRatio.RATIO_9_16.value
    }
}
