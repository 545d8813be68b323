package com.lanmedor.core.ui.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.common.GenuinAudioManager
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.AdClickPositionType
import com.lanmedor.core.core.enums.AdRudderEventType
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.core.enums.FeedAudioStatus
import com.lanmedor.core.core.enums.PlayBackSource
import com.lanmedor.core.enums.TapBehaviorType
import com.lanmedor.core.core.enums.VideoLayoutType
import com.lanmedor.core.data.eventbus.ApplyMuteEvent
import com.lanmedor.core.data.eventbus.ApplyUnmuteEvent
import com.lanmedor.core.data.eventbus.CommunityCreateEvent
import com.lanmedor.core.data.eventbus.CommunityDeleteEvent
import com.lanmedor.core.data.eventbus.CommunityJoinUnJoinEvent
import com.lanmedor.core.data.eventbus.KSLogoutEvent
import com.lanmedor.core.data.eventbus.MessageUpdateEvent
import com.lanmedor.core.data.eventbus.ProfileUpdateEvent
import com.lanmedor.core.data.model.EPIdentityModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.MessageModel
import com.lanmedor.core.ui.adapter.FeedRTAdapter
import com.lanmedor.core.ui.adapter.LinksPreviewAdapter
import com.lanmedor.core.ui.customview.CustomLinearLayout
import com.lanmedor.core.ui.customview.CustomTextView
import com.lanmedor.core.ui.customview.tooltip.SimpleTooltip
import org.greenrobot.eventbus.Subscribe

abstract class FeedAbstractFragment : Fragment() {
    var feedItems = ArrayList<Any>()
    lateinit var identityModel: EPIdentityModel
    var bottomInnerLayout: LinearLayout? = null
    var bottomLayout: LinearLayout? = null
    var overlayView: View? = null
    var muteIcon: ImageView? = null
    var customContainer: CustomLinearLayout? = null
    var bottomLayout2: CustomLinearLayout? = null
    var customTextView: CustomTextView? = null
    var isPaused = false
    var isAutoScrolling = false
    var countDownTimer: CountDownTimer? = null
    var feedAdapter: FeedRTAdapter? = null
    var repostTooltip: SimpleTooltip? = null
    var isForwardScroll = false
    var lastPlayedPos = 0
    var isMuteHandled = false
    var lastSwipePos = 0

    @Subscribe
    fun onApplyMute(event: ApplyMuteEvent) {
        // Event handlers hop to the UI thread before touching views. If the fragment has no
        // activity, the event is dropped.
        activity?.runOnUiThread {
            this.muteOnFocusLoss(this)
        }
    }

    @Subscribe
    fun onApplyUnmute(event: ApplyUnmuteEvent) {
        activity?.runOnUiThread {
            this.unmuteOnFocusGain(this)
        }
    }

    @Subscribe
    fun onMessageDelete(messageUpdateEvent: MessageUpdateEvent) {
        activity?.runOnUiThread {
            this.handleMessageDeleted(messageUpdateEvent, this)
        }
    }

    @Subscribe
    override fun onCommunityJoinUnJoin(communityJoinUnJoinEvent: CommunityJoinUnJoinEvent) {
        activity?.runOnUiThread {
            this.forwardCommunityJoinUnJoin(this, communityJoinUnJoinEvent)
        }
    }

    @Subscribe
    override fun onCommunityCreate(event: CommunityCreateEvent) {
        activity?.runOnUiThread {
            this.forwardCommunityCreated(this, event)
        }
    }

    @Subscribe
    override fun onCommunityDelete(event: CommunityDeleteEvent) {
        activity?.runOnUiThread {
            this.forwardCommunityDeleted(this, event)
        }
    }

    @Subscribe
    override fun onProfileUpdate(event: ProfileUpdateEvent) {
        activity?.runOnUiThread {
            this.forwardProfileUpdate(this, event)
        }
    }

    @Subscribe
    override fun onLogout(event: KSLogoutEvent) {
        activity?.runOnUiThread {
            this.forwardLogout(this, event)
        }
    }

    fun dismissRepostTooltipIfVisible() {
        // The tooltip is dismissed only when it exists and is currently showing.
        if (repostTooltip != null && repostTooltip!!.isShowing) {
            repostTooltip!!.dismiss()
        }
    }

    fun getViewRelativeHeight(): Int {
        val view = getTextureVideoView(getFeedViewPager().getCurrentItem())
        val viewHeight = view?.height ?: 0
        val locationOnScreen = IntArray(2)
        view?.getLocationOnScreen(locationOnScreen)
        // The result is the vertical centre of the current video view on screen, minus the status
        // bar. For example, a top of 400, a height of 1000 and a status bar of 60 give 400 + 500 -
        // 60 = 840. With no view, the height stays 0 and the location stays 0, so the result is
        // minus the status bar height.
        val targetTopY = locationOnScreen[1] + (viewHeight / 2)
        val statusBarHeight: Int = Utility.getStatusBarHeight(context)
        return targetTopY - statusBarHeight
    }

    fun showLinkOuts(messageModel: MessageModel) {
        // Any pending preview timer is cancelled first, so only one delayed preview can be waiting
        // at a time.
        countDownTimer?.cancel()
        if (rlLinkOutLayout != null && SDKSettings.isLinkOutEnable(identityModel)) {
            // If the link-out layout is already showing, nothing is scheduled. The earlier timer
            // has still been cancelled at this point.
            if (rlLinkOutLayout?.visibility == View.VISIBLE) {
                return
            }
            val linkoutDelay: Long = SDKSettings.linkoutDelay()
            val linkoutInterval: Long = SDKSettings.linkoutDelay()
            countDownTimer =
                object : CountDownTimer(linkoutDelay, linkoutInterval) {
                    override fun onTick(millisUntilFinished: Long) {
                    }

                    override fun onFinish() {
                        // The timer can finish after the fragment is detached, so the preview is
                        // shown only while the fragment is still added.
                        if (isAdded()) {
                            showLinkOutPreview(messageModel)
                        }
                    }
                }
            countDownTimer?.start()
        }
    }

    fun showLinkOutPreview(messageModel: MessageModel) {
        val videoLayoutId: Int? = messageModel.videoLayoutId
        // Items using the IH video layout show only the IH CTA card and hide the link-out views.
        // All other items, including those with no layout id, get the link preview.
        if (videoLayoutId == null || videoLayoutId != VideoLayoutType.IH.getValue()) {
            cardIHCTALayout?.visibility = View.GONE
            val linkOuts = messageModel.linkOuts
            // Only the first link-out entry of the message is used.
            val linkOutModel = if (linkOuts != null) linkOuts[0] else null
            val isInAppBrowser = messageModel.isLinkOutsInAppBrowser
            if (!TextUtils.isEmpty(linkOutModel?.ctaText) && !TextUtils.isEmpty(linkOutModel?.ctaLink)) {
                if (linkOutModel != null) {
                    // CTA is turned on only when both the CTA text and the CTA link are non-empty.
                    linkOutModel.isCTAEnabled = true
                }
            }
            rlLinkOutLayout?.visibility = View.VISIBLE
            cardPreviewLayout?.visibility = View.VISIBLE
            // The preview card starts fully transparent and fades in over 500 ms further down.
            cardPreviewLayout?.alpha = 0f
            rvPreviewLayout?.layoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            val ctaClickListener =
                View.OnClickListener { v -> handleCtaClick(this, messageModel, linkOutModel, isInAppBrowser, v) }
            rvPreviewLayout?.adapter = activity?.let {
                LinksPreviewAdapter(
                    it, linkOutModel?.links, linkOutModel?.isCTAEnabled ?: false,
                    true, SDKSettings.getLinkOutType(identityModel),
                    linkOutModel?.ctaText, ctaClickListener,
                    LinkClickCallback(this, isInAppBrowser, messageModel, linkOutModel)
                )
            }

            if (linkOutModel != null && linkOutModel.isCTAEnabled) {
                cardCTALayout?.visibility = View.VISIBLE
                cardCTALayout?.setOnClickListener(ctaClickListener)
                if (!TextUtils.isEmpty(linkOutModel.ctaText)) {
                    tvCTALayout?.text = linkOutModel.ctaText
                }
            } else {
                cardCTALayout?.visibility = View.GONE
            }

            cardPreviewLayout?.animate()?.alpha(1f)?.setDuration(500)
                ?.setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // Alpha is set to 1 again at the end of the animation so the card stays
                        // fully opaque.
                        cardPreviewLayout?.alpha = 1f
                    }
                })
            // A view log is sent each time the preview is shown.
            sendLinkViewLogs(messageModel, linkOutModel)
        } else {
            cardPreviewLayout?.visibility = View.GONE
            cardCTALayout?.visibility = View.GONE
            cardIHCTALayout?.visibility = View.VISIBLE
            rlLinkOutLayout?.visibility = View.GONE
        }
    }

    fun redirectThroughAdTapped(messageModel: MessageModel?) {
        // The ad click event is logged only when the ad has a link-out and that link-out has a
        // first link.
        if (messageModel?.adConfigModel?.adLinkOut != null &&
            messageModel.adConfigModel!!.adLinkOut!!.links?.get(0) != null
        ) {
            Utility.logAdEvents(
                null,
                "Ad Clicked", AdRudderEventType.IN_STREAM, identityModel, messageModel,
                "feed", null, null, null, AdClickPositionType.AD_TAPPED.getValue(), null
            )
        }
    }

    fun resetLinkOut(position: Int) {
        // When the settings do not keep link-outs on screen, the layouts of the neighbouring items
        // are hidden as well, so a scroll does not reveal a stale preview.
        if (!SDKSettings.isLinkoutOnScreen()) {
            rlLinkOutLayout?.visibility = View.GONE
            getRLLinkOutLayout(position - 1)?.visibility = View.GONE
            getRLLinkOutLayout(position + 1)?.visibility = View.GONE
        }
        // The timer is cancelled whatever the setting, so a preview never appears after moving to
        // another position.
        countDownTimer?.cancel()
    }

    fun setInitialTapIconIfNeeded() {
        // The current item is read from feedItems by index, so an empty feed returns early.
        if (feedItems.isEmpty()) {
            return
        }
        updatePlayIcons()
        // Every feed item is cast to ExploreViewModel here.
        when ((feedItems[getFeedViewPager().getCurrentItem()] as ExploreViewModel).type) {
            ExploreVideoType.VIDEO, ExploreVideoType.BASIC_VIDEO -> {
                if (muteIconIv != null) {
                    if (SDKSettings.tapBehaviorType() == TapBehaviorType.MUTE_UNMUTE) {
                        // An ad on screen always hides the mute icon, in both tap modes.
                        if (isAdVisible) {
                            muteIconIv?.visibility = View.GONE
                        } else if (GenuinAudioManager.getCurrentAudioStatus() == FeedAudioStatus.MUTED) {
                            muteIconIv?.visibility = View.VISIBLE
                        } else if (GenuinAudioManager.getCurrentAudioStatus() == FeedAudioStatus.UNMUTED) {
                            muteIconIv?.visibility = View.GONE
                        }
                    } else {
                        if (isAdVisible) {
                            muteIconIv?.visibility = View.GONE
                        } else {
                            setVideoPlayPauseUI()
                        }
                    }
                }
                bottomInnerLayout?.visibility = View.GONE
            }

            // IAM posts show the bottom inner layout. Their tap icon follows the configured tap
            // behaviour instead of the mute icon.
            ExploreVideoType.IAM -> {
                bottomInnerLayout?.visibility = View.VISIBLE
                muteIconIv?.visibility = View.GONE
                if (SDKSettings.tapBehaviorType() == TapBehaviorType.PLAY_PAUSE) {
                    setPlayPauseForClickablePost()
                } else {
                    setMuteUnMuteForClickablePost()
                }
            }

            else -> {
                bottomInnerLayout?.visibility = View.GONE
                muteIconIv?.visibility = View.GONE
            }
        }
    }

    fun pauseAndRestartVideoByPos(pos: Int) {
        val pTextureView = getTextureVideoView(pos)
        if (pTextureView?.player != null) {
            // Ads are not rewound. Other videos are rewound to the start so they begin again when
            // shown.
            if (!isAdVisible(pos)) {
                pTextureView.player?.seekTo(0)
            }
            pTextureView.player?.playWhenReady = false
            // Setting alpha to 0 marks the player as hidden. checkVideoStateAndResume uses this to
            // decide on a fresh start.
            Utility.setPlayerAlpha(pTextureView, 0f)
            // The description layout is collapsed only when pos is within feedItems.
            if (feedItems.size > pos) {
                collapseDescLayout(pos)
            }
        }
    }

    fun checkVideoStateAndResume(playBackSource: PlayBackSource) {
        // Move to the neighbouring item in the last scroll direction when still on the same position
        if (lastPlayedPos != -1 && isMuteHandled) {
            if (!isPaused && shouldPlayVideo()) {
                val playedPos = lastPlayedPos
                // Both markers are cleared before any scroll so the pending advance is used at
                // most once. A later resume will not scroll the feed again.
                lastPlayedPos = -1
                isMuteHandled = false

                val currentPos = getFeedViewPager().getCurrentItem()

                if (currentPos == playedPos) {
                    val targetPos = if (isForwardScroll) playedPos + 1 else playedPos - 1

                    // The target must fall inside feedItems. At either end of the feed, such as -1
                    // or size, the method goes on to resume the current item instead of scrolling.
                    if (targetPos >= 0 && targetPos < feedItems.size) {
                        // isAutoScrolling and lastSwipePos are set before the smooth scroll
                        // starts, so scroll handling can tell this move apart from a user swipe.
                        isAutoScrolling = true
                        lastSwipePos = playedPos
                        getFeedViewPager().smoothScrollToPosition(targetPos)
                        return
                    }
                }
            }
        }

        // Resume playback of the current item
        if (overlayView?.visibility != View.VISIBLE) {
            val pTextureView = getTextureVideoView(getFeedViewPager().getCurrentItem())
            if (pTextureView != null) {
                // A player alpha of 0 is the hidden state that pauseAndRestartVideoByPos leaves
                // behind. That item is started through manageVideoStart rather than simply
                // resumed.
                if (Utility.getPlayerAlpha(pTextureView) == 0f) {
                    manageVideoStart(playBackSource, pTextureView)
                } else if (pTextureView.player != null && pTextureView.player!!.isPlayingAd) {
                    this.checkAdPlayback()
                } else {
                    val viewHolder = getFeedViewPager().getViewHolder(getFeedViewPager().getCurrentItem())
                    if (viewHolder is FeedRTAdapter.ViewHolder && viewHolder.hasInFeedAd) {
                        // If the in-feed ad has been paused for more than 5000 ms, the ad UI is
                        // reset and the player is rebuilt. Otherwise the ad timer is started again
                        // for the same holder.
                        if (System.currentTimeMillis() - viewHolder.adPauseTimeStamp > 5000) {
                            feedAdapter?.resetUIAfterAds(
                                viewHolder,
                                feedItems[getFeedViewPager().getCurrentItem()] as ExploreViewModel,
                                getFeedViewPager().getCurrentItem()
                            )
                            feedAdapter?.recreatePlayer(
                                viewHolder,
                                feedItems[getFeedViewPager().getCurrentItem()] as ExploreViewModel
                            )
                        } else {
                            if (viewHolder.adTimer != null && feedAdapter != null) {
                                var durationMs: Long
                                // The timer length depends on the ad kind. A Pangle ad uses its
                                // own stored duration, a native ad uses the native setting, and
                                // anything else uses the display ad setting.
                                if (viewHolder.pangleNativeAd != null) {
                                    durationMs = viewHolder.pangleAdDurationMs
                                } else if (viewHolder.nativeAd != null) {
                                    durationMs = SDKSettings.getNativeAdDuration(identityModel)
                                } else {
                                    durationMs = SDKSettings.getDisplayAdDuration(identityModel)
                                }
                                feedAdapter?.startAdTimer(
                                    viewHolder,
                                    feedItems[getFeedViewPager().getCurrentItem()] as ExploreViewModel, durationMs
                                )
                            }
                        }
                    } else {
                        playCurrentVideo(playBackSource)
                    }
                }
            }
        }
    }
}
