/*
 * Holds the per-view state of an embed carousel: binding, adapter, feed items, tile decoration and
 * snap helper. It also holds the handlers that react to audio focus, external media and play or
 * pause events. Pauses are recorded as flags on rvCarouselEmbed (isVideoPlay, paused via external
 * media, paused via focus loss), and the resume paths read those flags back. The file also applies
 * tile spacing to both lists and inserts deep-linked items. It sends analytics and ad-click logs,
 * and renders the error or empty-feed state with titles taken from the view model's configuration
 * JSON.
 */
package com.lanmedor.core.ui.customview.embed

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.lanmedor.lanmedor.GenuInApplication
import com.lanmedor.core.R
import com.lanmedor.core.common.BasicItemDecoration
import com.lanmedor.core.common.CustomSnapHelper
import com.lanmedor.core.common.LanguageManager
import com.lanmedor.core.common.MiniViewManager
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.AdClickPositionType
import com.lanmedor.core.core.enums.AdRudderEventType
import com.lanmedor.core.core.enums.GenuinEmbedType
import com.lanmedor.core.core.enums.PlayBackSource
import com.lanmedor.core.core.enums.ScrollDirection
import com.lanmedor.core.data.eventbus.ApplyPauseEvent
import com.lanmedor.core.data.eventbus.ApplyPlayEvent
import com.lanmedor.core.data.eventbus.CarouselMinimisedEvent
import com.lanmedor.core.data.model.EPIdentityModel
import com.lanmedor.core.data.model.EmbedModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.MessageModel
import com.lanmedor.core.data.model.PlacementModel
import com.lanmedor.core.databinding.GenuinBaseViewBinding
import com.lanmedor.core.ui.adapter.GenuinBaseAdapter
import com.lanmedor.core.ui.customview.CardControlsType
import org.json.JSONObject

/**
 * Has no primary constructor, so each constructor a subclass declares must delegate to a
 * RelativeLayout constructor itself.
 */
abstract class GenuinBaseView : RelativeLayout {

    /**
     * Null until the layout is bound; the handlers below reach it through safe calls and do
     * nothing while it is null.
     */
    var binding: GenuinBaseViewBinding? = null
    /**
     * Chooses the orientation used for layout managers, item decoration and scroll offset;
     * defaults to horizontal.
     */
    var scrollDirection = ScrollDirection.HORIZONTAL
    var adapter: GenuinBaseAdapter? = null
    /**
     * Pixel gap handed to both the item decoration and the snap helper in prepareTileSpacing;
     * starts at 0.
     */
    private var tileSpacing = 0
    /**
     * Local feed in display order. sendEventLogs and checkPlayerControls use its indexes as
     * adapter positions.
     */
    val feedList = ArrayList<ExploreViewModel>()
    /**
     * Must be assigned before prepareTileSpacing or the layout-manager setup runs, or reading it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var embedType: GenuinEmbedType
    var gridSpan: Int? = null
    /**
     * The decoration currently attached to both lists, kept so prepareTileSpacing can remove it
     * before adding a replacement.
     */
    var itemDecoration: BasicItemDecoration? = null
    /**
     * Captures scrollDirection at construction time, so a later change to scrollDirection does not
     * reach this getter or snapHelper. While auto-scrolling the player controller is removed, and
     * it is added back afterwards.
     */
    private val isAutoScrolling = AutoScrollingGetter(direction = scrollDirection) {
        if (it) removePlayerController(true) else addPlayerController()
    }
    /**
     * Receives the same isAutoScrolling object. It gets its spacing from prepareTileSpacing and is
     * attached to the content list only for paging feeds.
     */
    private val snapHelper = CustomSnapHelper(scrollDirection, isAutoScrolling)
    var isDataLoading = false
    /**
     * Each call posts its own run and earlier posts are not cancelled, so two calls 100 ms apart
     * resume twice.
     */
    fun scheduleDelayedAction() {
        // Runs 300 ms later. The external-media flags are read then, not at the time of the call.
        postDelayed({
            resumeFromExternalMedia()
        }, 300)
    }

    /**
     * Each call posts its own reset. With calls at 0 ms and 800 ms, the flag still drops at 1000
     * ms, only 200 ms after the second call.
     */
    fun markDataLoading() {
        isDataLoading = true
        // isDataLoading clears itself 1000 ms later whether or not loading has actually finished.
        postDelayed({
            clearRefreshFlag()
        }, 1000)
    }

    /**
     * Exactly one branch runs. A user pause is reapplied; otherwise a user mute is restored;
     * otherwise sound is unmuted unless the pause came from focus loss.
     */
    private fun resumeFromExternalMedia() {
        // The flag is cleared first so that the pause, mute or unmute calls below see external
        // playback as finished.
        pausedViaExternalMedia = false
        // Restore pause state to what it was before external pause
        if (isPausedViaUser) {
            pauseViaExternalMedia(true)
            playPauseClick(true)
        } else if (wasMutedByUserBeforeExternal) {
            // The user's earlier mute wins over unmuting, so external media ending does not turn
            // sound on against the user's choice.
            mute(true)
        } else if (!isPausedViaFocusLoss()) {            // User had sound on - unmute if focus is held
            unmute(true)
        }
    }

    private fun clearRefreshFlag() {
        isDataLoading = false
    }

    // ── Focus pause/resume ───────────────────────────────────────

    fun pauseOnFocusChange() {
        // Pausing happens only when a video is actually playing and autoplay is not already
        // paused, so a repeated focus change leaves the state unchanged.
        if (binding?.rvCarouselEmbed?.isVideoPlay == true && binding?.rvCarouselEmbed?.isAutoplayPaused == false) {
            // A null adapter falls back to position 0, which passes the NO_POSITION check.
            val currentPosition = adapter?.focusPosition ?: 0
            // A null adapter falls back to position 0, which passes this check; only NO_POSITION
            // (-1) skips the pause.
            if (currentPosition != RecyclerView.NO_POSITION) {
                binding?.rvCarouselEmbed?.pauseAutoplay(
                    PlayBackSource.FOCUS_CHANGE, false
                )
                // isVideoPlay is cleared so the guard above skips a second call.
                binding?.rvCarouselEmbed?.isVideoPlay = false
                // Marking the pause as external-media driven lets resumeFromExternalMedia later
                // tell it apart from a user pause.
                binding?.rvCarouselEmbed?.setPausedViaExternalMedia(true)
                // The active cell and the adapter's controls are moved to paused to match the
                // list.
                binding?.rvCarouselEmbed?.lastActiveCell?.isPlaying = false
                adapter?.updatePlayerControls(currentPosition, false)
            }
        }
    }

    // ── Sound ducking ─────────────────────────────────────────────

    fun duckAudio() {
        // Does nothing before binding. Unlike the mute and unmute handlers below, no adapter
        // audio-state refresh follows.
        binding?.rvCarouselEmbed?.duckSound()
    }

    // ── Mute ─────────────────────────────────────────────────────

    fun muteForExternalMedia() {
        // The list is muted first so updateAudioState reads the new state; causedByExternalMedia
        // marks where the mute came from.
        binding?.rvCarouselEmbed?.mute(causedByExternalMedia = true)
        adapter?.updateAudioState()
    }

    // ── Unmute ────────────────────────────────────────────────────

    fun unmuteForFocusGain() {
        // Same order as muteForExternalMedia: unmute the list, then refresh the adapter.
        binding?.rvCarouselEmbed?.unmute(viaFocusGain = true)
        adapter?.updateAudioState()
    }

    // ── Resume on focus gain ──────────────────────────────────────

    fun onApplyPlayEvent(event: ApplyPlayEvent) {
        // Resumes only when this carousel was paused by focus loss and the event comes from a
        // focus gain. Other play events are ignored here.
        if (binding?.rvCarouselEmbed != null && event.viaFocusGain && binding?.rvCarouselEmbed?.isPausedViaFocusLoss == true) {
            if (binding?.rvCarouselEmbed?.isPausedViaFocusLoss == true) {
                val currentPosition = adapter?.focusPosition ?: 0
                // A null adapter gives position 0; only NO_POSITION (-1) stops the resume.
                if (currentPosition != RecyclerView.NO_POSITION) {
                    // isVideoPlay is set before the autoplay check, so it stays true even when
                    // autoplay is paused and resumeAutoplay is skipped.
                    binding?.rvCarouselEmbed?.isVideoPlay = true
                    // The !! throws if rvCarouselEmbed becomes null between the outer check and
                    // this line.
                    if (!binding?.rvCarouselEmbed?.isAutoplayPaused!!) {
                        binding?.rvCarouselEmbed?.resumeAutoplay(
                            PlayBackSource.FOCUS_CHANGE
                        )
                    }
                    binding?.rvCarouselEmbed?.lastActiveCell?.isPlaying = true
                    adapter?.updatePlayerControls(currentPosition, true)
                }
            }
        }
    }

    // ── Pause on focus loss ───────────────────────────────────────

    fun onApplyPauseEvent(event: ApplyPauseEvent) {
        // Nothing happens before binding, or for an event that is not a transient focus loss.
        if (binding?.rvCarouselEmbed != null) {
            // Only a transient focus loss while playing triggers a pause. A permanent loss is not
            // handled here.
            if (event.isTransientFocusLoss && binding?.rvCarouselEmbed?.isVideoPlay == true && !binding?.rvCarouselEmbed?.isAutoplayPaused!!) {
                pausePlaybackViaFocusLoss()
            }
        }
    }

    private fun sendEventLogs(eventName: String, position: Int) {
        // Any failure, including an out-of-range position in feedList, is swallowed so that
        // analytics never breaks playback.
        try {
            val map = HashMap<String, Any?>()
            // The identity carries all four ids; isPlacement picks view_placement or view_embed as
            // the record screen.
            val epIdentityModel = EPIdentityModel(embedId, uniqueId, placementId, styleId)
            if (epIdentityModel.isPlacement()) {
                map["event_record_screen"] = "view_placement"
            } else {
                map["event_record_screen"] = "view_embed"
            }
            map["event_target_screen"] = "none"
            // position indexes feedList directly, so callers must pass a list index, not an item's
            // feedPosition.
            map["content_id"] = feedList[position].convId
            map["content_category"] = "loop"
            epIdentityModel.addGenericParamsForEvent(map, feedList[position].messageModel)
            // A null application instance skips the send without error.
            GenuInApplication.instance?.sendEventLogs(null, eventName, map)
        } catch (e: Exception) {
        }
    }

    // True when the card at this feed position shows its own player controls
    private fun checkPlayerControls(feedPosition: Int): Boolean {
        // feedPosition is matched against the item's stored feedPosition, not its list index. The
        // adapter position is then taken to be that list index.
        val index = feedList.indexOfFirst { it.feedPosition == feedPosition }
        if (index != -1) {
            // The holder is null when that row is not currently laid out, so an off-screen card
            // reports false.
            val holder = binding?.rvCarouselEmbed?.findViewHolderForAdapterPosition(index)
            if (holder is GenuinBaseAdapter.GenuinBaseViewHolder &&
                holder.baseVideoItem.cardControlsType != CardControlsType.NONE
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Builds the identity from embed ids for an EmbedModel and from placement and style ids for
     * anything else. It then logs an in-stream ad click from the feed.
     */
    private fun redirectThroughAdTapped(messageModel: MessageModel?) {
        val adLinkOut = messageModel?.adConfigModel?.adLinkOut
        val epIdentityModel = if (getModel() is EmbedModel) {
            EPIdentityModel(embedId, uniqueId)
        } else {
            EPIdentityModel(uniqueId = uniqueId, placementId = placementId, styleId = styleId)
        }
        // An empty, non-null list has no first link. The ad click
        // is logged only when a first link exists.
        if (adLinkOut != null && adLinkOut.links?.firstOrNull() != null) {
            Utility.logAdEvents(
                null,
                "Ad Clicked",
                AdRudderEventType.IN_STREAM,
                epIdentityModel,
                messageModel,
                "feed",
                adClickPosition = AdClickPositionType.AD_TAPPED.value
            )
        }
    }

    private fun insertDeepLinkItem(model: ExploreViewModel) {
        // The item is inserted at the head of both the view-model feed and the local feedList so
        // the two lists keep the same order and indexes.
        getViewModelBaseOnId()?.feedItems?.add(0, model)
        feedList.add(0, model)
    }

    /**
     * Removing the old decoration first stops repeated calls from stacking spacing. One decoration
     * object is shared by both lists so shimmer and content tiles are spaced alike. Nothing
     * happens before binding.
     */
    private fun prepareTileSpacing() {
        binding?.let { b ->
            itemDecoration?.let { b.rvCarouselEmbed.removeItemDecoration(it) }
            itemDecoration?.let { b.rvShimmer.removeItemDecoration(it) }
            // Only carousels omit gridSpan. Every other embed type passes it, even when it is
            // null.
            val decoration = when (embedType) {
                GenuinEmbedType.CAROUSEL -> BasicItemDecoration(
                    tileSpacing,
                    scrollDirection == ScrollDirection.HORIZONTAL
                )
                else -> BasicItemDecoration(
                    tileSpacing,
                    scrollDirection == ScrollDirection.HORIZONTAL,
                    gridSpan
                )
            }
            itemDecoration = decoration
            b.rvCarouselEmbed.addItemDecoration(decoration)
            b.rvShimmer.addItemDecoration(decoration)
            // The snap helper gets the same spacing so its snap offsets line up with the decorated
            // tiles.
            snapHelper.setInterTileSpacing(tileSpacing)
        }
    }

    /**
     * With showError true, the loading placeholders are hidden and the error block is shown, and
     * isEmptyFeed picks between an empty-feed message with header and a failure message without
     * one. With showError false, only the error block is hidden, and shimmer and loader keep their
     * visibility.
     */
    fun showErrorState(showError: Boolean, isEmptyFeed: Boolean) {
        binding?.let { b ->
            if (showError) {
                b.rvShimmer.visibility = View.GONE
                b.shimmerHeader.visibility = View.GONE
                b.lavLoader.visibility = View.GONE
                b.llError.visibility = View.VISIBLE
                if (isEmptyFeed) {
                    val embedViewModel =
                        this.getViewModelBaseOnId()
                    val contextualParams = embedViewModel?.contextualParams
                    var styleJson: JSONObject? = null
                    // configuration is used only when it is already a JSONObject; any other value
                    // leaves styleJson null.
                    if (contextualParams?.get("configuration") is JSONObject) {
                        styleJson = contextualParams["configuration"] as JSONObject
                    }
                    if (this.getModel() is PlacementModel) {
                        val placementModel = this.getModel() as PlacementModel

                        // Title and subtitle come from the style whose id equals styleId. No match
                        // gives null, and a null title falls through to the visible branch.
                        val title = placementModel.styles?.firstOrNull { it.id == styleId }?.title
                        val subHeading = placementModel.styles?.firstOrNull { it.id == styleId }?.subTitle
                        val headingTextColor =
                            placementModel.environments?.app?.configureView?.headingTextColor

                        val subHeadingTextColor =
                            placementModel.environments?.app?.configureView?.subHeadingTextColor


                        b.tvEmbedTitle.visibility =
                            if (title != null && title.startsWith("@") && styleJson != null) {

                                // A style title starting with "@" stands for a contextual value,
                                // so the shown text comes from "style_title" in the configuration
                                // JSON. The view is hidden when that lookup yields an empty
                                // string.
                                b.tvEmbedTitle.text = styleJson.optString("style_title")
                                // Color.parseColor throws IllegalArgumentException on a null or
                                // malformed color string, so the text color is set only when
                                // headingTextColor parses.
                                runCatching { Color.parseColor(headingTextColor) }.getOrNull()?.let { b.tvEmbedTitle.setTextColor(it) }
                                if (TextUtils.isEmpty(b.tvEmbedTitle.text)) View.GONE else View.VISIBLE
                            } else if (title != null && title.startsWith("@") && styleJson == null) {
                                // An "@" title with no configuration JSON has nothing to resolve
                                // from, so the title is hidden rather than showing the raw "@"
                                // text.
                                View.GONE
                            } else {
                                // Plain and null titles stay visible and keep whatever text the
                                // view already holds, since no text is set on this branch.
                                View.VISIBLE
                            }

                        b.tvEmbedSubTitle.visibility =
                            if (subHeading != null && subHeading.startsWith("@") && styleJson != null) {
                                // Pairs with the title branch: an "@" subtitle is replaced by
                                // "style_subtitle" from the configuration JSON and is hidden when
                                // that value is empty. Color.parseColor throws on a null or
                                // malformed subHeadingTextColor.
                                b.tvEmbedSubTitle.text = styleJson.optString("style_subtitle")
                                runCatching { Color.parseColor(subHeadingTextColor) }.getOrNull()?.let { b.tvEmbedSubTitle.setTextColor(it) }
                                if (TextUtils.isEmpty(b.tvEmbedSubTitle.text)) View.GONE else View.VISIBLE
                            } else if (subHeading != null && subHeading.startsWith("@") && styleJson == null) {
                                View.GONE
                            } else {
                                View.VISIBLE
                            }
                    }
                    // The header row appears only if at least one of title or subtitle ended up
                    // visible. For an EmbedModel both keep their earlier visibility, because the
                    // branch above runs only for placements.
                    b.llHeaderTop.visibility =
                        if (b.tvEmbedTitle.visibility == View.VISIBLE || b.tvEmbedSubTitle.visibility == View.VISIBLE) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    // An empty feed shows the "feed_empty" message together with the header. A
                    // load failure hides the header and shows the "feed_failed_error_txt" message
                    // instead.
                    b.tvError.text = context.resources.let {
                        LanguageManager.getStringFromKeyResourceId(
                            it,
                            R.string.feed_empty
                        )
                    }
                } else {
                    b.llHeaderTop.visibility = View.GONE
                    b.tvError.text = context.resources.let {
                        LanguageManager.getStringFromKeyResourceId(
                            it,
                            R.string.feed_failed_error_txt
                        )
                    }
                }
            } else {
                b.llError.visibility = View.GONE
            }
        }
    }

    companion object {

        fun onCarouselMinimised(event: CarouselMinimisedEvent, view: GenuinBaseView) {
            // A placement matches on placementId, styleId and uniqueId. An embed matches on
            // embedId and uniqueId. Any existing mini view is dismissed before the new one is
            // shown.
            if (event.epIdentityModel?.isPlacement() == true &&
                event.epIdentityModel?.placementId == view.placementId &&
                event.epIdentityModel?.styleId == view.styleId &&
                event.epIdentityModel?.uniqueId == view.uniqueId
            ) {
                // dismissMiniView is nullable; with no handler registered, the new mini player is
                // shown without a dismissal.
                MiniViewManager.dismissMiniView?.invoke()
                // true is passed to showMiniPlayer here, unlike the false passed when the carousel
                // scrolls out of view.
                event.pipPlayerModel?.let { view.showMiniPlayer(it, true) }
            } else if (event.epIdentityModel?.isPlacement() != true &&
                event.epIdentityModel?.embedId == view.embedId &&
                event.epIdentityModel?.uniqueId == view.uniqueId
            ) {
                MiniViewManager.dismissMiniView?.invoke()
                event.pipPlayerModel?.let { view.showMiniPlayer(it, true) }
            }
        }
    }
}
