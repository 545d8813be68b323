package com.lanmedor.core.ui.customview.embed

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import com.lanmedor.lanmedor.GenuInApplication
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.common.ContextualParamsHelper
import com.lanmedor.core.common.GenuinAudioManager
import com.lanmedor.core.common.IHRInteractionHandler
import com.lanmedor.core.common.MiniViewManager
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.core.enums.FeedAudioStatus
import com.lanmedor.core.core.enums.GenuinEmbedType
import com.lanmedor.core.core.enums.PlayBackSource
import com.lanmedor.core.core.enums.ScrollDirection
import com.lanmedor.core.core.enums.VideoLayoutType
import com.lanmedor.core.data.model.AttributesModel
import com.lanmedor.core.data.model.AutoplayConfig
import com.lanmedor.core.data.model.EPIdentityModel
import com.lanmedor.core.data.model.EmbedModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.PlacementModel
import com.lanmedor.core.databinding.GenuinBaseViewBinding
import com.lanmedor.core.ui.adapter.GenuinBaseAdapter
import kotlin.math.min

abstract class GenuinBaseView : RelativeLayout {
    private var binding: GenuinBaseViewBinding? = null
    private var embedId: String? = null
    private var trackingParams: HashMap<String, Any>? = null
    private var extraParams: HashMap<String, Any>? = null
    private var autoplayEnabled: Boolean? = null
    private var isLoaded = false
    private var scrollDirection: ScrollDirection? = null
    
    private var autoplayPosition: Int = 0

    var adapter: GenuinBaseAdapter? = null
    private var placementId: String? = null
    private var lastPosition = 0
    private var interTileSpacing = 0
    var tileCornerRadius = 0
    private val exploreItems: ArrayList<Any> = ArrayList()
    private var autoPlayed = false
    var activity: Activity? = null
    private var embedType: GenuinEmbedType? = null
    private var gridSpan: Int? = null
    private var isMiniPlayerActive = false
    private var isInPip = false

    private val autoScrollCheck: AutoScrollingGetter

    private var isAutoScrollPending: Boolean = false

    private var embedAvailableHeight = 0f
    private var feedMaxHeight = 0f

    private val autoplayInterface: AutoplayInterfaceImpl

    private var hasUserPlayed: Boolean = false

    // Creates the carousel adapter on first use; afterwards refreshes it for a full reload
    // (insertPosition == 0) or for newly inserted items.
    @SuppressLint("NotifyDataSetChanged")
    fun setAdapter(insertPosition: Int, insertCount: Int) {
        // This local shadows the adapter property and stays null unless a new adapter is built
        // below. Both the RecyclerView and the property are assigned from it.
        var adapter: GenuinBaseAdapter? = null
        val viewModel = getViewModelBaseOnId()
        val placementModel = model as? PlacementModel
        val environment = placementModel?.environments
        val app = environment?.app
        val configureView = app?.configureView
        val gridLayout = configureView?.gridLayout
        var rows = gridLayout?.row
        var columns = gridLayout?.column

        // A fixed grid needs GRID type, a full configureView chain and at least one of rows or
        // columns set to something other than -1. A missing side becomes -1, so the product is not
        // positive and no trimming happens unless both sides are real, e.g. 2 rows by 3 columns
        // keeps 6 items.
        val isFixedGrid = placementModel?.type == GenuinEmbedType.GRID.value &&
                environment != null && app != null && configureView != null && gridLayout != null && (rows != -1 || columns != -1)
        if (isFixedGrid) {
            if (rows == null) rows = -1
            if (columns == null) columns = -1
            val maxItems = rows * columns
            // Keep only the maximum number of items for the fixed grid
            if (maxItems > 0 && maxItems <= exploreItems.size) {
                val limitedItems = exploreItems.slice(0 until maxItems)
                exploreItems.clear()
                exploreItems.addAll(limitedItems)
                // Mark that we've reached the fixed grid limit
                getViewModelBaseOnId()?.isFixedGridFilled = true
            }
        }

        // Without a binding, nothing is built or refreshed.
        binding?.let { binding ->
            if (this.adapter == null) {
                val aspectStr = getAspectRatio()
                // The aspect ratio is expected as "width:height", e.g. "16:9" gives 16 / 9 ≈ 1.78,
                // which drives the estimated cell size.
                val ratio = aspectStr.split(":")[0].toFloat() / aspectStr.split(":")[1].toFloat()
                val direction = scrollDirection
                // Tile spacing and span only apply to GRID. Other types use no spacing and a
                // single span, and a GRID with no gridSpan falls back to 3 columns.
                val spacingPx = when {
                    embedType == GenuinEmbedType.GRID -> interTileSpacing
                    else -> 0
                }
                val span = when {
                    embedType == GenuinEmbedType.GRID -> gridSpan ?: 3
                    else -> 1
                }

                val approx = estimateCellSize(direction, ratio, spacingPx, span)
                // Feed cells are capped in height. Embeds use embedAvailableHeight and placements
                // use feedMaxHeight, e.g. an estimate of 900 with 700 available becomes 700.
                if (embedType == GenuinEmbedType.FEED) {
                    if (model is EmbedModel) {
                        approx.height = min(embedAvailableHeight,approx.height.toFloat()).toInt()
                    } else {
                        approx.height = min(feedMaxHeight,approx.height.toFloat()).toInt()
                    }
                }
                binding.rvCarouselEmbed.visibility = View.VISIBLE
                val currentActivity = activity
                // With no activity the adapter stays null, so the RecyclerView ends up with no
                // adapter and autoplay is not initialised either.
                if (currentActivity != null) {
                    adapter = GenuinBaseAdapter(currentActivity, exploreItems,
                        object : GenuinBaseAdapter.EPInteractionInterface {
                            override fun onCardClick(position: Int) {
                                if (getViewType() == GenuinEmbedType.GRID) {
                                    // A tap while in picture-in-picture closes the PIP and plays
                                    // the tapped tile inline. The position is kept as the autoplay
                                    // position and the mini player is marked active.
                                    if (isInPip) {
                                        isMiniPlayerActive = true
                                        autoplayPosition = position
                                        MiniViewManager.dismissPIP()
                                        binding.rvCarouselEmbed.playManualVideo(position)
                                    } else {
                                        // Tapping the tile that is already playing pauses it as a
                                        // user action and opens the full-screen feed. Tapping any
                                        // other tile starts it instead.
                                        if (binding.rvCarouselEmbed.isVideoPlaying(position)) {
                                            binding.rvCarouselEmbed.pauseAutoplay(PlayBackSource.USER)
                                            goToFullScreenFeed(position)
                                        } else
                                            binding.rvCarouselEmbed.playManualVideo(position)
                                    }
                                }
                            }

                            override fun onCarouselFeedClicked(position: Int, exploreViewModel: ExploreViewModel) {
                                manageCarouselCardClick(exploreViewModel, currentActivity, position)
                            }

                            override fun onMiniPlayVideoClicked() {
                                MiniViewManager.dismissMiniView?.invoke()
                            }

                            override fun onPlayPause(position: Int) {
                                // Only the focused tile toggles play and pause in place. Any other
                                // tile is first scrolled to, then set up after a 200 ms delay.
                                if (this@GenuinBaseView.adapter?.focusPosition == position) {
                                    if (binding.rvCarouselEmbed.isVideoPlay) {
                                        // While an ad is playing, a pause request is ignored
                                        // entirely, and no events are logged.
                                        if (binding.rvCarouselEmbed.isPlayingAd) {
                                            return
                                        }
                                        val eventParams =
                                            HashMap<String, Any>()
                                        putEventParams(eventParams, position)
                                        eventParams["location"] = ContextualParamsHelper.getIHEventLocation(
                                            contextualParams, false)
                                        ihrEventHandler.logPause(eventParams)
                                        binding.rvCarouselEmbed.pauseAutoplay(PlayBackSource.USER)
                                        // The player flag, the last active cell and the adapter
                                        // controls are all updated together so the tile shows the
                                        // paused state.
                                        binding.rvCarouselEmbed.isVideoPlay = false
                                        val lastActive = binding.rvCarouselEmbed.getLastActiveCell()
                                        lastActive?.isPlaying = false

                                        this@GenuinBaseView.adapter?.updatePlayerControls(position, false)

                                        sendEventLogs("Video Paused By User", position)
                                    } else {
                                        binding.rvCarouselEmbed.isVideoPlay = true
                                        binding.rvCarouselEmbed.resumeAutoplay(PlayBackSource.USER)
                                        val lastActive = binding.rvCarouselEmbed.getLastActiveCell()
                                        lastActive?.isPlaying = true

                                        this@GenuinBaseView.adapter?.updatePlayerControls(position, true)

                                        sendEventLogs("Video Played By User", position)

                                        val screenProperties = HashMap<String, Any>()
                                        putEventParams(screenProperties, position)

                                        ihrEventHandler.logPlay(screenProperties)
                                        hasUserPlayed = true
                                    }
                                } else {
                                    // isAutoScrollPending stays true from the scroll until the
                                    // delayed setup runs, covering the window in which the scroll
                                    // is still moving.
                                    isAutoScrollPending = true
                                    scrollToPlayer(position)
                                    genuinBaseViewBinding?.rvCarouselEmbed?.postDelayed(
                                        {
                                            genuinBaseViewBinding?.rvCarouselEmbed?.configureAfterAutoScroll(position, true)
                                            isAutoScrollPending = false
                                        },
                                        200L
                                    )

                                    val screenProperties = HashMap<String, Any>()
                                    putEventParams(screenProperties, position)
                                    ihrEventHandler.logPlay(screenProperties)
                                    hasUserPlayed = true
                                }
                            }

                            override fun onMuteUnmute(position: Int) {
                                // MUTED_BY_AUDIO_FOCUS counts as muted, so a tap on a tile
                                // silenced by focus loss unmutes it.
                                if (GenuinAudioManager.getCurrentAudioStatus() == FeedAudioStatus.MUTED || GenuinAudioManager.getCurrentAudioStatus() == FeedAudioStatus.MUTED_BY_AUDIO_FOCUS) {
                                    binding.rvCarouselEmbed.unmute()
                                } else {
                                    binding.rvCarouselEmbed.mute()
                                }
                                this@GenuinBaseView.adapter?.updateAudioState()
                                // The status is read again after toggling, so the logged action
                                // describes the new state.
                                val isMuted = GenuinAudioManager.getCurrentAudioStatus() == FeedAudioStatus.MUTED
                                        || GenuinAudioManager.getCurrentAudioStatus() == FeedAudioStatus.MUTED_BY_AUDIO_FOCUS
                                val action = if (isMuted) {
                                    "Muted"
                                } else {
                                    "Unmuted"
                                }
                                sendEventLogs(action, position)
                            }

                            override fun onExpand(position: Int) {
                                goToFullScreenFeed(position)
                            }

                            override fun onShare(position: Int) {
                                // The item at this position is assumed to be an ExploreViewModel.
                                // Any other item type makes the cast throw.
                                val messageModel = (exploreItems[position] as ExploreViewModel).messageModel
                                val isPartnerClip = messageModel?.videoLayoutId != null &&
                                        messageModel.videoLayoutId == VideoLayoutType.IH.value
                                // Partner clips build their own share link from the media type,
                                // the media slug, the clip slug and the message id. A missing slug
                                // becomes an empty segment.
                                if (isPartnerClip && messageModel != null) {
                                    if (Utility.isNetworkAvailable(activity)) {
                                        // Nothing is shared or logged when the clip has no
                                        // attributes.
                                        messageModel.attributes?.let { attributes ->
                                            val mediaType = if (attributes.type == "podcast") "podcast" else "live"
                                            val mediaSlug = attributes.slug ?: ""
                                            val clipSlug = messageModel.slug ?: ""
                                            val shareUrl = "https://www.audio-partner.example/$mediaType/$mediaSlug/highlights/${clipSlug}_${messageModel.messageId}"

                                            val analyticsAction = "tap"
                                            val eventProperties = HashMap<String, Any>().apply {
                                                put("view", "share")
                                                put("action", analyticsAction)
                                                if (attributes.type == "podcast") {
                                                    put("podcast_id", attributes.podcastId ?: "")
                                                    put("podcast_name", attributes.title ?: "")
                                                } else {
                                                    put("station_id", attributes.stationId ?: "")
                                                    put("station_name", attributes.title ?: "")
                                                }
                                                put("share_url", shareUrl)
                                                put("title", attributes.description ?: "")
                                                put("description", messageModel.descriptionText ?: "")
                                                put("thumbnail_url", messageModel.thumbnailUrl ?: "")
                                                put("id", messageModel.messageId ?: "")
                                            }
                                            SDKSettings.customInteractionCallback?.onInteraction(eventProperties, activity)
                                            // A failure while recording the share click is
                                            // ignored, so the custom interaction callback has
                                            // already run by then.
                                            try {
                                                val sessionId = ""
                                                Utility.sendShareClicked(context, shareUrl, "view_placement", sessionId, messageModel.messageId, ePIdentityModel, (exploreItems[position] as ExploreViewModel).messageModel)
                                            } catch (_: Exception) {
                                            }
                                        }
                                    } else {
                                        // When offline, only the custom callback is told, with an
                                        // offline_share view. No link is shared.
                                        val offlineData = HashMap<String, Any?>().apply {
                                            put("view", "offline_share")
                                            put("action", "tap")
                                            put("is_from_fullscreen", false)
                                        }
                                        SDKSettings.customInteractionCallback?.onInteraction(offlineData, activity)
                                    }
                                } else {
                                    // Other clips share the link stored on the message, or an
                                    // empty string when it is missing.
                                    var shareURL = ""
                                    messageModel?.let {
                                        shareURL = it.shareURL ?: ""
                                    }
                                    Utility.shareVideoLink(context, shareURL,(exploreItems[position] as ExploreViewModel).messageModel?.messageId,"","view_placement",ePIdentityModel,(exploreItems[position] as ExploreViewModel).messageModel)
                                }
                            }

                            override fun onClipCardCustomCTAClick(position: Int, isWatchAgainCTA: Boolean) {
                                // The CTA does nothing at all unless a custom interaction callback
                                // is registered.
                                if (SDKSettings.customInteractionCallback != null) {
                                    val messageModel = (exploreItems[position] as ExploreViewModel).messageModel
                                    val linkOut = messageModel?.linkOuts?.getOrNull(0)
                                    messageModel?.let {
                                        // CTA click logs are sent only when the first link-out
                                        // exists.
                                        if (linkOut != null && this@GenuinBaseView.adapter != null) {
                                            this@GenuinBaseView.adapter?.sendCTAClickLogs(it, linkOut)
                                        }
                                    }

                                    // Any failure in the CTA handling is printed and swallowed, so
                                    // the tap simply has no effect.
                                    try {
                                        // On the all-caught-up card, a podcast is never local.
                                        // Otherwise local means the identity's station id equals
                                        // the clip parent id from the contextual params.
                                        if ((exploreItems[position] as ExploreViewModel).type == ExploreVideoType.ALL_CAUGHT_UP) {
                                            val isLocal: Boolean
                                            ihrEventHandler.logClick(contextualParams, false)
                                            val isPodcast = ContextualParamsHelper.getIHClipType(contextualParams) == "podcast"
                                            isLocal = if (isPodcast) {
                                                false
                                            } else {
                                                val stationId = ePIdentityModel?.externalMedia?.stationId
                                                val parentId = ContextualParamsHelper.getIHClipParentID(contextualParams)
                                                stationId == parentId
                                            }
                                            IHRInteractionHandler.manageLinkCtaClick(
                                                ePIdentityModel,
                                                isLocal,
                                                false,
                                                activity
                                            )
                                        } else if (isWatchAgainCTA) {
                                            val handlerLocation = ContextualParamsHelper.getIHEventLocation(
                                                contextualParams,
                                                false
                                            )
                                            ihrEventHandler.logClick((exploreItems[position] as ExploreViewModel).messageModel, false, handlerLocation)
                                            val attributes: AttributesModel? = (exploreItems[position] as ExploreViewModel).messageModel?.attributes
                                            val isLocal: Boolean
                                            // For watch-again, a podcast is never local. A station
                                            // is local when its station id matches the identity's
                                            // station id.
                                            isLocal = if (attributes?.type == "podcast") {
                                                false
                                            } else {
                                                ePIdentityModel?.externalMedia?.stationId == attributes?.stationId
                                            }
                                            val ctaLocation = ContextualParamsHelper.getIHEventLocation(
                                                contextualParams,
                                                false
                                            )
                                            IHRInteractionHandler.manageLinkCtaClick(
                                                activity,
                                                (exploreItems[position] as ExploreViewModel).messageModel?.attributes,
                                                isLocal,
                                                (exploreItems[position] as ExploreViewModel).messageModel?.linkOuts?.get(0)?.ctaLink ?: "",
                                                ctaLocation
                                            )
                                        } else {
                                            val handlerLocation = ContextualParamsHelper.getIHEventLocation(
                                                contextualParams,
                                                false
                                            )
                                            ihrEventHandler.logClick((exploreItems[position] as ExploreViewModel).messageModel, false, handlerLocation)
                                            val attributes: AttributesModel? = (exploreItems[position] as ExploreViewModel).messageModel?.attributes
                                            val isLocal: Boolean
                                            // For a regular CTA, a podcast is local when its
                                            // episode id matches the identity's episode id. A
                                            // station compares station ids.
                                            if (attributes?.type == "podcast") {
                                                val epId = ePIdentityModel?.externalMedia?.episodeId
                                                val episodeId = attributes?.episodeId
                                                isLocal = epId == episodeId
                                            } else {
                                                val stationId = ePIdentityModel?.externalMedia?.stationId
                                                val stationId2 = attributes?.stationId
                                                isLocal = stationId == stationId2
                                            }

                                            val ctaLocation = ContextualParamsHelper.getIHEventLocation(
                                                contextualParams,
                                                false
                                            )
                                            IHRInteractionHandler.manageLinkCtaClick(
                                                activity,
                                                (exploreItems[position] as ExploreViewModel).messageModel?.attributes,
                                                isLocal,
                                                false,
                                                (exploreItems[position] as ExploreViewModel).messageModel?.linkOuts?.get(0)?.ctaLink ?: "",
                                                ctaLocation
                                            )
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }

                            override fun onPlayAgainClick(position: Int) {
                                isAutoScrollPending = true
                                scrollToPlayer(position)
                                // isVideoPlay is set before the scroll so the tile plays once it
                                // becomes active. The watched flag is cleared only after the 200
                                // ms delay.
                                genuinBaseViewBinding?.rvCarouselEmbed?.isVideoPlay = true
                                hasUserPlayed = true
                                // Once the scroll has settled, reset the clip and log the replay
                                genuinBaseViewBinding?.rvCarouselEmbed?.postDelayed(
                                    {
                                        (exploreItems[position] as ExploreViewModel).messageModel?.isVideoWatched = false
                                        this@GenuinBaseView.adapter?.updateWatchedClips(position)
                                        genuinBaseViewBinding?.rvCarouselEmbed?.configureAfterAutoScroll(position, true)
                                        isAutoScrollPending = false
                                        val playProperties = HashMap<String, Any>()
                                        putEventParams(playProperties, position)
                                        ihrEventHandler.logPlay(playProperties)
                                    },
                                    200L
                                )
                                // The replay event is sent straight away, independent of the
                                // delayed reset. Loop content is tagged as "loop", and everything
                                // else uses an empty video type.
                                try {
                                    val eventProps = HashMap<String, Any?>()
                                    var videoType = ""
                                    val exploreModel = exploreItems[position] as ExploreViewModel
                                    if (Utility.isVideoType(exploreModel)) {
                                        videoType = "loop"
                                    }
                                    eventProps["content_id"] =
                                        (exploreItems[position] as ExploreViewModel).messageModel?.messageId
                                    eventProps["content_category"] = Utility.getContentType(videoType)
                                    eventProps["event_record_screen"] = "watched_clip"
                                    eventProps["event_target_screen"] = "none"

                                    ePIdentityModel?.addGenericParamsForEvent(
                                        eventProps,
                                        exploreModel.messageModel
                                    )
                                    GenuInApplication.instance?.sendEventLogs(
                                        context,
                                        "Play Again CTA Clicked",
                                        eventProps
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            override fun tryAgain() {
                                if (Utility.isNetworkAvailable(context)) {
                                    val viewModel = getViewModelBaseOnId()
                                    // With no model or an empty feed, the whole view is torn down
                                    // and loaded again. Otherwise the no-internet tile is replaced
                                    // with a shimmer and the next page is requested.
                                    if (model == null || (viewModel != null && viewModel.feedItems != null && viewModel.feedItems!!.isEmpty())) {
                                        this@GenuinBaseView.adapter = null
                                        genuinBaseViewBinding?.rvCarouselEmbed?.adapter = null
                                        clearUI()
                                        callLoad()
                                    } else {
                                        this@GenuinBaseView.adapter?.replaceNoInternetWithShimmer()
                                        callPagination()
                                    }
                                }
                                // The try-again event is logged even when the network is still
                                // unavailable.
                                try {
                                    val eventProps = HashMap<String, Any?>()
                                    eventProps["event_record_screen"] = getEventRecordScreen()

                                    ePIdentityModel?.addGenericParamsForEvent(eventProps)
                                    GenuInApplication.instance?.sendEventLogs(
                                        context,
                                        "Try Again CTA Clicked",
                                        eventProps
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            override fun onAccessibilityFocus(position: Int) {
                                // Accessibility focus scrolls only when it lands on a tile other
                                // than the focused one, which avoids re-scrolling the current
                                // tile.
                                if (this@GenuinBaseView.adapter?.focusPosition != position) {
                                    getAutoplayInterface().autoScroll(position)
                                }
                            }
                        },
                        ePIdentityModel ?: EPIdentityModel(), tileCornerRadius, model,
                        if (embedType == GenuinEmbedType.FEED) approx.height.toFloat() else 0f,
                        direction,
                        getAspectRatio(),
                        approx)
                }
                binding.rvCarouselEmbed.adapter = adapter
                this@GenuinBaseView.adapter = adapter
                // The autoplay check is posted before autoplay is initialised with the current
                // items and the embed or placement config.
                postAutoplayCheck()
                activity?.let { act ->
                    binding.rvCarouselEmbed.initAutoplay(
                        SDKSettings.isVideoAspectCrop(ePIdentityModel),
                        exploreItems,
                        if (model is EmbedModel) AutoplayConfig.embedConfig((viewModel?.embedModel)) else AutoplayConfig.placementConfig(viewModel?.placementModel),
                        ePIdentityModel, act, scrollDirection,autoplayInterface, null,autoScrollCheck)
                }
            } else {
                // An insertPosition of 0 means a full reload. The whole list is refreshed, and
                // autoplay is released and re-initialised so it tracks the new items.
                if (insertPosition == 0) {
                    this.adapter?.notifyDataSetChanged()
                    binding.rvCarouselEmbed.releaseAutoplay()
                    activity?.let { act ->
                        binding.rvCarouselEmbed.initAutoplay(
                            SDKSettings.isVideoAspectCrop(ePIdentityModel),
                            exploreItems,
                            if (model is EmbedModel) AutoplayConfig.embedConfig((viewModel?.embedModel)) else AutoplayConfig.placementConfig(viewModel?.placementModel),
                            ePIdentityModel, act, scrollDirection,autoplayInterface,null,autoScrollCheck)
                    }
                } else {
                    try {
                        // A partial insert only notifies the new range, then scrolls to any
                        // lazy-loading tile and then to any no-internet tile. Errors here are
                        // printed and ignored.
                        this.adapter?.notifyItemRangeInserted(insertPosition, insertCount)
                        scrollToVideoType(ExploreVideoType.LAZY_LOADING)
                        scrollToVideoType(ExploreVideoType.NO_INTERNET)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
