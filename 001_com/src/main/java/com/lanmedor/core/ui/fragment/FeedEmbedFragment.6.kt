package com.lanmedor.core.ui.fragment

import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import androidx.media3.common.C
import androidx.media3.ui.PlayerView
import com.lanmedor.lanmedor.GenuInApplication
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.common.FeedOptionsManager
import com.lanmedor.core.common.GenuinAudioManager
import com.lanmedor.core.common.InterruptProfileCompletionManager
import com.lanmedor.core.common.NetworkTimingManager
import com.lanmedor.core.common.Properties
import com.lanmedor.core.common.SharedPrefUtils
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.core.enums.FeedAudioStatus
import com.lanmedor.core.enums.FeedAutoplayType
import com.lanmedor.core.core.enums.GestureType
import com.lanmedor.core.enums.LinkDelayType
import com.lanmedor.core.core.enums.PlayBackSource
import com.lanmedor.core.enums.TapBehaviorType
import com.lanmedor.core.core.enums.VideoLayoutType
import com.lanmedor.core.data.model.AttributesModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.GroupModel
import com.lanmedor.core.data.model.LoopsModel
import com.lanmedor.core.data.model.PIPPlayerModel
import com.lanmedor.core.data.viewmodel.EmbedManager
import com.lanmedor.core.data.viewmodel.FeedViewModel
import com.lanmedor.core.databinding.FragmentFeedEmbedBinding
import com.lanmedor.core.other.NavigatorRegistry
import com.lanmedor.core.ui.customview.ProfilePopupManager

class FeedEmbedFragment : FeedAbstractFragment(), View.OnClickListener {
    protected lateinit var binding: FragmentFeedEmbedBinding

    private var feedOptionsManager: FeedOptionsManager? = null

    private var brandsFeedEnabled = false
    private val feedItems2: ArrayList<ExploreViewModel> = ArrayList()

    private var profilePopupManager: ProfilePopupManager? = null
    private var embedId = ""
    private var deeplinkUrl = ""
    private var hasPendingLoad = false
    private var appendAccessToken = false

    private var feedViewModel: FeedViewModel? = null
    private var interruptionCount = 0
    private var gestureTutorialCompleted = false
    private var currentGestureType = GestureType.SWIPE_GESTURE

    private var interruptCounter = -1
    private var lastRefreshTime: Long = 0L

    internal fun getPIPModelForPlayer(): PIPPlayerModel? {
        try {
            if (feedItems2.isNotEmpty()) {
                val exploreViewModel = feedItems2[feedViewPager.currentItem]
                if (!arrayOf(
                        ExploreVideoType.NO_INTERNET,
                        ExploreVideoType.LAZY_LOADING,
                        ExploreVideoType.END_OF_FEED_LOOPS,
                        ExploreVideoType.END_OF_FEED_COMMUNITIES_HORIZONTAL,
                        ExploreVideoType.END_OF_FEED_COMMUNITIES_VERTICAL
                    ).contains(exploreViewModel.type)
                ) {
                    val playerView: PlayerView? =
                        getTextureVideoView(feedViewPager.currentItem)
                    val videoView = playerView?.player
                    val thumbnail = exploreViewModel.gridThumbnail
                    val videoUri = videoView?.currentMediaItem
                    if (videoView != null && videoUri != null) {
                        return PIPPlayerModel(
                            videoUri,
                            videoView.currentPosition,
                            thumbnail,
                            feedViewPager.currentItem
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    override fun onClick(view: View?) {
        if (Utility.isMultipleTimeClicked()) {
            return
        }
        if (view === binding.llNewLoop) {
            Utility.goToCameraForCreateLoop(
                activity,
                feedOptionsManager?.getSelectedCommunity(),
                false,
                false,
                null,
                epIdentityModel
            )
        } else if (view === binding.llClose || view === binding.llBack) {
            activity?.onBackPressed()
        } else if (view === binding.cvSearch) {
            activity?.let { activity ->
                Utility.checkUISDKAndDisplayToastIfNeeded(activity)
                NavigatorRegistry.getUiNavigator()?.openSearchNewActivity(activity, epIdentityModel)
            }

        } else if (view === binding.llNotifications) {
            activity?.let { activity ->
                Utility.checkUISDKAndDisplayToastIfNeeded(activity)
                NavigatorRegistry.getUiNavigator()?.openNotificationActivity(
                    activity,
                    lastRefreshTime,
                    epIdentityModel
                )
            }
            val properties = Properties()
            properties.put("event_record_screen", eventRecordScreen)
            properties.put("event_target_screen", "notification")
            epIdentityModel?.addGenericParamsForEvent(properties)
            GenuInApplication.getInstance()?.sendEventLogs(
                null,
                "Notification Centre Clicked",
                properties
            )
        } else if (view === binding.cvFeedSelector) {
            feedOptionsManager?.showFeedSelectOptions(binding.cvFeedSelector)
        } else if (view === binding.cvWallet) {
            activity?.let { activity ->
                Utility.checkUISDKAndDisplayToastIfNeeded(activity)
                NavigatorRegistry.getUiNavigator()?.openWalletActivity(activity, epIdentityModel)
            }
        } else if (view === binding.tutorialRepost) {
            binding.tutorialRepost.visibility = View.GONE
            repostVideoManagement()
        } else if (view == binding.llClickablePostMuteUnMute) {
            val status = GenuinAudioManager.currentAudioStatus

            if (SDKSettings.tapBehaviorType() == TapBehaviorType.PLAY_PAUSE) {
                playPauseManagementForClickablePost()
            } else if (status == FeedAudioStatus.MUTED
                || status == FeedAudioStatus.MUTED_BY_AUDIO_FOCUS
            ) {
                unMuteAudio()
            } else {
                muteAudio(false)
            }
        } else if (view === binding.llUserDp) {
            if (SDKSettings.isLoggedIn(requireContext())) {
                profilePopupManager?.show()
            }
        }
    }

    override fun dismissFeedOptions() {
        feedOptionsManager?.dismissOptions()
    }

    private class IdleInterruptionTimer(
        millisInFuture: Long,
        val fragment: FeedEmbedFragment
    ) :
        CountDownTimer(millisInFuture, 1000) {
        override fun onTick(millisUntilFinished: Long) {}
        override fun onFinish() {
            if (InterruptProfileCompletionManager.getIsFromLogin()) {
                InterruptProfileCompletionManager.setIsFromLogin(false)
                InterruptProfileCompletionManager.setCompleteProfileShown(true)
            } else if (InterruptProfileCompletionManager.isNeverAskMeAgainEnabled() || InterruptProfileCompletionManager.isAlertCancelCountReached()) {
                return
            }
            if (fragment.activity != null && fragment.isResumed) {
                if (InterruptProfileCompletionManager.interruptIfNecessary(
                        fragment.requireActivity(),
                        fragment.childFragmentManager, InterruptionEndCallback(fragment)
                    )
                ) {
                    fragment.pauseCurrentVideo(PlayBackSource.INTERRUPTION, false)
                }
            }
        }
    }

    override fun resetIdleTimeCounter() {
        val interval = InterruptProfileCompletionManager.getIdleInterruptionTime()
        if (InterruptProfileCompletionManager.isIdleTimeInterruptionEnabled() && interval > 0) {
            idleTimeCounter?.cancel()
            idleTimeCounter = IdleInterruptionTimer(
                interval, this
            )
            idleTimeCounter?.start()
        }
    }

    override fun manageInterruptionsIfNecessary() {
        if (NavigatorRegistry.getAppNavigator() != null) { // Interruption handled by the host app navigator
            interruptionCount++
            if (interruptionCount == 20) {
                pauseCurrentVideo(PlayBackSource.INTERRUPTION, false)
                NavigatorRegistry.getAppNavigator()?.openCompleteProfileInterruption(
                    requireActivity(), VideoResumeCallback(this)
                )
                interruptionCount = 0
            }
        } else if (brandsFeedEnabled) {
            resetIdleTimeCounter()
            if (interruptionCount == interruptCounter) {
                if (InterruptProfileCompletionManager.interruptIfNecessary(
                        requireActivity(), childFragmentManager,
                        InterruptionEndCallback(this)
                    )
                ) {
                    cancelCustomStartTimer()
                    pauseCurrentVideo(PlayBackSource.INTERRUPTION, false)
                }
                interruptionCount = 0
            }
            interruptionCount++
        }
    }

    override fun manageTryAgain() {
        adapter?.manageTryAgainLoader(feedViewPager, true)
        if (feeds.size == 1) {
            if (brandsFeedEnabled) {
                if (feedViewModel != null)
                    refreshDataIfNeeded(false)
                else
                    fetchEmbedData(false)
            } else
                fetchEmbedData(false)
            feedViewPager.post { resetPreviousPos(this) }
        } else {
            checkLoadMore(feedViewPager.currentItem, false)
        }
    }

    override fun goToInteractionDeeplinkIfApplicable(): Boolean {
        if (hasPendingLoad || appendAccessToken) {
            shareCurrentVideo()
        } else {
            if (!TextUtils.isEmpty(deeplinkUrl)) {
                try {
                    var url = deeplinkUrl
                    if (!url.contains("http://") && !url.contains("https://")) {
                        url = "https://" + deeplinkUrl
                    }
                    if (url.matches(Regex("^(https?://)?(www\\.)?([-a-z0-9]{1,63}\\.)*?[a-z0-9]{0,61}[a-z0-9]\\.[a-z]{2,6}(/[-\\w@\\+\\.~#\\?&/=%]*)?$"))) {
                        val token: String = SharedPrefUtils.getStringPreference(context, "gn-access-token" )
                        if (!TextUtils.isEmpty(token)) {
                            url += if (url.contains("?")) {
                                "&token=$token"
                            } else {
                                "?token=$token"
                            }
                        }
                        Utility.openExternalLink(activity, url)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                return false
            }
        }
        return true
    }

    override fun markSwipeGestureCompletion(adapterPosition: Int) {
        val gestureType = GestureType.SWIPE_GESTURE
        if (adapterPosition != 0) {
            if (currentGestureType == gestureType) {
                markGestureCompleted(gestureType)
            }
        }
        gestureTutorialCompleted = false
    }

    override fun hideIfPlayPauseMuteUnmuteGesture() {
        if (currentGestureType == GestureType.PLAY_PAUSE_GESTURE || currentGestureType == GestureType.MUTE_UN_MUTE_GESTURE) {
            changeGestureVisibilityToGone()
        }
    }

    override fun setGroupName() {
        val embedModel = EmbedManager.getInstance()?.getEmbedModel(epIdentityModel)
        if (EmbedManager.getInstance() != null && embedModel != null) {
            if (embedModel.videoLayoutId != null && embedModel.videoLayoutId == VideoLayoutType.IH.value) {
                val item: ExploreViewModel =
                    feedItems2[feedViewPager.currentItem]
                val loopsModel: LoopsModel? = item.loopsModel
                if (loopsModel != null) {
                    val groupModel: GroupModel? = loopsModel.group
                    binding.tvGroupName.text = groupModel?.name
                } else {
                    binding.tvGroupName.text = ""
                }
            }
        }
    }

    override fun sendVideoInViewLog(
        messageId: String,
        loop: LoopsModel,
        attirubutes: AttributesModel?
    ) {
        if (TextUtils.isEmpty(embedId)) {
            return
        }
        val videoView =
            if (getTextureVideoView(feedViewPager.currentItem) == null)
                null
            else
                getTextureVideoView(feedViewPager.currentItem)!!.player
        var duration = 0f
        if (getTextureVideoView(feedViewPager.currentItem) != null && videoView != null) {
            duration = videoView.duration.toFloat()
        }
        // Skip logging while the player duration is still unset
        if (duration == C.TIME_UNSET.toFloat()) {
            return
        }
        val eventProperty: MutableMap<String, Any?> = HashMap()
        epIdentityModel?.addGenericParamsForEvent(
            eventProperty, loop.messageModel
        )
        eventProperty["content_category"] = "loop"
        eventProperty["video_length"] =
            duration / 1000f  // we divide by 1000.0 to send value in second
        eventProperty["event_record_screen"] = eventRecordScreen
        eventProperty["event_target_screen"] = "none"
        eventProperty["content_id"] = messageId
        eventProperty["video_id"] = messageId
        eventProperty["community_id"] = loop.community?.communityId
        eventProperty["chat_id"] = loop.chatId
        eventProperty["video_autoplay"] =
            FeedAutoplayType.getFeedAutoplayType(SDKSettings.mobileConfigs().videoAutoplay.type)
        eventProperty["video_starts_with_sound_on"] =
            SDKSettings.mobileConfigs().isStartWithSound
        val playCount = SDKSettings.brandConfigs?.mobileConfigs?.feedVideoPlay?.repeatVideo
        if (SDKSettings.brandConfigs?.mobileConfigs?.feedVideoPlay?.let { it.type == 1 } == true) {
            eventProperty["video_play_in_feed"] = "video_loop" + "-" + playCount
        } else {
            eventProperty["video_play_in_feed"] = "auto_swipe" + "-" + playCount
        }
        val linkOutInChatActionId = SDKSettings.mobileConfigs().linkoutDelay.type
        if (linkOutInChatActionId == LinkDelayType.CUSTOM.value) {
            eventProperty["link_delay"] =
                linkOutInChatActionId.toString() + "-" + SDKSettings.mobileConfigs().linkoutDelay.appearAfter
        } else {
            eventProperty["link_delay"] = LinkDelayType.getLinkOutDelayType(linkOutInChatActionId)
        }
        val isLinkOutInAppBrowser =
            loop.messageModel != null && loop.messageModel!!.isLinkOutsInAppBrowser
        eventProperty["link_redirection"] = Utility.getLinkRedirectionInText(isLinkOutInAppBrowser)

        NetworkTimingManager.addApiDetails(eventProperty)
        GenuInApplication.getInstance()
            ?.sendEventLogs(null, "Video Inview", eventProperty)
        NetworkTimingManager.clear()
    }
}
