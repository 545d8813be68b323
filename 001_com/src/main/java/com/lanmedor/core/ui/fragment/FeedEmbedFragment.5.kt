package com.lanmedor.core.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.R
import com.lanmedor.core.common.BrandAssetsManager
import com.lanmedor.core.common.LanguageManager
import com.lanmedor.core.common.MiniViewManager
import com.lanmedor.core.common.SharedPrefUtils
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.core.enums.GestureType
import com.lanmedor.core.core.enums.PlayBackSource
import com.lanmedor.core.enums.TapBehaviorType
import com.lanmedor.core.core.enums.VideoLayoutType
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.viewmodel.EmbedManager
import com.lanmedor.core.databinding.FragmentFeedEmbedBinding
import com.lanmedor.core.other.NavigatorRegistry
import com.lanmedor.core.ui.activity.FeedEmbedActivity
import java.util.Timer

class FeedEmbedFragment : FeedAbstractFragment(), View.OnClickListener {
    var binding: FragmentFeedEmbedBinding? = null
    var initialPosition = 0
    var brandsFeedEnabled = false
    val feedItems2 = ArrayList<ExploreViewModel>()
    var backPressed = false
    var doubleTapGestureCompleted = false
    var homeMenuGestureCompleted = false
    var isFirstLoad = false
    var gestureTutorialCompleted = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity is FeedEmbedActivity) {
            val embedModel = EmbedManager.getInstance()?.getEmbedModel(epIdentityModel)
            // The IH layout shows the group header and hides close; every other layout, or a
            // missing embed model, shows close instead.
            if (embedModel != null && embedModel.videoLayoutId != null && embedModel.videoLayoutId == VideoLayoutType.IH.value) {
                binding!!.rlGroup.visibility = View.VISIBLE
                binding!!.llClose.visibility = View.GONE
            } else {
                binding!!.rlGroup.visibility = View.GONE
                binding!!.llClose.visibility = View.VISIBLE
            }
            val params = binding!!.llOptions.layoutParams as RelativeLayout.LayoutParams
            // Inside the embed activity the options row sits flush at the top.
            params.topMargin = 0
            binding!!.llOptions.setLayoutParams(params)
            // Only the embed activity routes embed callbacks to this fragment.
            EmbedManager.getInstance()?.embedFeedInterface = embedInterface
        } else {
            binding!!.llClose.visibility = View.GONE
        }
        binding!!.cvFeedSelector.visibility = View.INVISIBLE
        binding!!.cvSearch.visibility = View.GONE
        binding!!.llNotifications.visibility = View.GONE

        // User dp visibility check
        if (SDKSettings.brandConfigs != null) {
            activity?.let {
                if (SDKSettings.isLoggedIn(it)) {
                    setupUserProfileDp()
                } else {
                    binding!!.llUserDp.visibility = View.GONE
                }
            }
        }

        registerResultLauncher()

        // Inside the embed activity the data is supplied through the embed interface, so only
        // other hosts fetch it here.
        if (activity !is FeedEmbedActivity) {
            fetchEmbedData(true)
        }

        // Set OnClickListeners
        binding!!.llBack.setOnClickListener(this)
        binding!!.llClose.setOnClickListener(this)
        binding!!.tutorialRepost.setOnClickListener(this)
        binding!!.cvWallet.setOnClickListener(this)
        binding!!.llClickablePostMuteUnMute.setOnClickListener(this)
        binding!!.llUserDp.setOnClickListener(this)
        binding!!.cvFeedSelector.setOnClickListener(this)
        binding!!.cvSearch.setOnClickListener(this)
        binding!!.llNotifications.setOnClickListener(this)
        binding!!.llNewLoop.setOnClickListener(this)

        // Start progress timer
        progressTimer = Timer()
        // Ticks every 50 ms starting immediately, so video progress updates about 20 times a
        // second; the timer holds this fragment until it is cancelled.
        progressTimer?.schedule(ProgressForVideoTask(this), 0L, 50L)
        setAdapter()
        // Scroll to initialPosition
        if (initialPosition != 0) {
            feedViewPager.scrollToPosition(initialPosition)
        }
        // Caps the feed selector at half the screen width minus 16 dp, e.g. 1080 px at density 3:
        // 540 − 48 = 492 px.
        val screenWidth = Utility.getScreenWidthHeight(requireActivity())[0] / 2 - Utility.dpToPx(16f, context).toInt()
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding!!.clFeedOptionsContainer)
        constraintSet.constrainMaxWidth(R.id.cvFeedSelector, screenWidth)
        constraintSet.applyTo(binding!!.clFeedOptionsContainer)
    }

    // Captures the reaction layout as the gesture screenshot, immediately or after a short delay
    override fun storeSparkScreenshotIfNeeded(onItemChange: Boolean) {
        if (onItemChange) {
            try {
                if (!doubleTapGestureCompleted) {
                    // Copied to a local so the null check and the bitmap capture see the same
                    // view.
                    val sprakParentView1 = sprakParentView
                    if (sprakParentView1 != null) {
                        val bmp = Utility.loadReactionBitmap(sprakParentView1)
                        binding!!.ivSparkScreenshot.setImageBitmap(bmp)
                        showSprakView()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                // A 300 ms delay gives the new item time to lay out before its reaction view is
                // captured; the same-item path captures at once.
                Handler(Looper.getMainLooper()).postDelayed({ captureSparkScreenshot(this) }, 300L)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onPause() {
        pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        play(false)
    }

    fun setBackPressed() {
        val playPos = feedViewPager.currentItem
        val model = feedItems2[playPos].messageModel
        if (model != null) {
            val videoView = getTextureVideoView(playPos)
            val player = videoView?.player
            // Stores the playback position so the item can resume there; it falls back to 0 when
            // the view or its player is gone.
            model.seekTime = if (videoView != null && player != null) player.currentPosition else 0L
            model.seekContextNeeded = false
        }
        scrollBaseView(playPos)
        // Set after the position is saved so that the next pause() picks the back-navigation
        // playback source.
        backPressed = true
    }

    fun pause() {
        // Outbound navigation to a loop feed is reported as a feed continuation once, and the flag
        // is cleared so later pauses return to normal.
        if (isOutboundToLoopFeed) {
            pauseCurrentVideo(PlayBackSource.FEED_CONTINUE, false)
            isOutboundToLoopFeed = false
        } else if (backPressed) {
            // After a back press, chained playback counts as the feed continuing; otherwise the
            // pause is logged as navigation.
            if (chainedVideoPlay) pauseCurrentVideo(PlayBackSource.FEED_CONTINUE, false)
            else pauseCurrentVideo(PlayBackSource.NAVIGATION, false)
        } else {
            pauseCurrentVideo(PlayBackSource.NAVIGATION, false)
        }
        paused = true
        cancelCustomStartTimer()
    }

    fun play(isTabSwitch: Boolean) {
        MiniViewManager.dismissPIP()
        updateGestureSettings()
        // A tab switch can play while the fragment is not yet visible, but any other call is
        // ignored while it is hidden.
        if (!isTabSwitch && !isVisible) {
            return
        }
        // PIP dismissal and gesture settings already ran above; only playback needs the binding,
        // so exit here when the view is gone.
        if (binding == null) {
            return
        }
        paused = false
        checkVideoStateAndResume(PlayBackSource.FOREGROUND)

        setInitialTapIconIfNeeded()
        // Profile, brand config and notification loads are skipped on tab switches so switching
        // tabs does not refire network calls.
        if (!isTabSwitch) { // Call these APIs only if no tab navigation
            if (SDKSettings.isLoggedIn(requireContext())) {
                // Without brand configs they are fetched first, and the mini profile is loaded
                // only once they are present.
                if (SDKSettings.brandConfigs == null) {
                    BrandAssetsManager.getInstance().fetchBrandConfiguration(requireContext(), BrandConfigFetchCallback(this))
                } else {
                    loadUserMiniProfile()
                }
            }
            if (brandsFeedEnabled) {
                loadNotificationCount()
            }
        }
        // No viewed event is sent for an empty feed, since there is no item to attribute it to.
        if (feedItems2.isNotEmpty()) {
            sendEmbedViewedEvent()
        }
    }

    override fun changeGestureVisibilityToGone() {
        binding!!.rlGestures.visibility = View.GONE
    }

    var isTimerRunning = false

    override fun gesturesOnVideoCompletion() {
        // The tutorial runs in order. Swipe comes first until it is marked complete, then the
        // single-tap hint after double tap, then the home menu once the tap step set isFirstLoad.
        if (!isTimerRunning) {
            gestureManagement(GestureType.SWIPE_GESTURE)
        } else if (doubleTapGestureCompleted && !isFirstLoad) {
            // Show single tap depending on tap behavior
            if (!gestureTutorialCompleted && SDKSettings.tapBehaviorType() == TapBehaviorType.MUTE_UNMUTE) {
                val playPos = feedViewPager.currentItem
                val itemViewType = feedItems2[playPos].type
                if (itemViewType != ExploreVideoType.CLICKABLE_POST) {
                    gestureManagement(GestureType.MUTE_UN_MUTE_GESTURE)
                }
            }
        } else if (isFirstLoad && !homeMenuGestureCompleted && !gestureTutorialCompleted) {
            gestureManagement(GestureType.HOME_MENU_GESTURE)
        }
    }

    // Enum to track which gesture is currently showing
    var currentGestureType = GestureType.SWIPE_GESTURE

    override fun gestureManagement(gestureType: GestureType) {
        // Check if gestures are disabled from mobile video configuration response
        val brandConfigs = SDKSettings.brandConfigs
        val mobileVideoConfig = brandConfigs?.mobileConfigs
        // True only when brand configs explicitly turn gesture guidance off; a missing config or
        // field keeps guidance on.
        val gestureGuidance = brandConfigs != null && mobileVideoConfig != null && mobileVideoConfig.gestureGuidance == false
        // No hint is shown while a long press or an ad is active.
        if (!isLongPressed && !gestureGuidance && !isAdVisible) {
            when (gestureType) {
                GestureType.SWIPE_GESTURE -> if (!isTimerRunning) {
                    binding!!.rlGestures.visibility = View.VISIBLE
                    binding!!.ivSparkScreenshot.visibility = View.GONE // Don't show for swipe gesture
                    binding!!.ivGestureLottie.setAnimation(R.raw.intro_swipe_up)
                    binding!!.ivGestureLottie.playAnimation()
                    binding!!.tvGestureText.text = context?.resources?.let { LanguageManager.getStringFromKeyResourceId(it, R.string.swp_v_vid) }
                    currentGestureType = GestureType.SWIPE_GESTURE
                    sendAnalyticsEvent("Swipe up Gesture")
                }

                // Each tap hint requires the overlay to be hidden, so it never replaces a hint
                // that is already on screen.
                GestureType.DOUBLE_TAP_GESTURE -> if (isTimerRunning && !doubleTapGestureCompleted && binding!!.rlGestures.visibility == View.GONE) {
                    binding!!.rlGestures.visibility = View.VISIBLE
                    binding!!.ivSparkScreenshot.visibility = View.VISIBLE // Only show for double tap gesture
                    binding!!.ivGestureLottie.setAnimation(R.raw.intro_double_tap)
                    binding!!.ivGestureLottie.playAnimation()
                    binding!!.tvGestureText.text = context?.resources?.let { LanguageManager.getStringFromKeyResourceId(it, R.string.db_tp_r) }
                    val layout = sprakParentView
                    if (layout != null) {
                        binding!!.ivSparkScreenshot.setImageBitmap(Utility.loadReactionBitmap(layout))
                        showSprakView()
                    }

                    // Track current gesture type
                    currentGestureType = GestureType.DOUBLE_TAP_GESTURE
                    sendAnalyticsEvent("Spark Gesture")
                }

                // Play/pause and mute/unmute share one animation and differ only in text; both
                // wait for double tap and stop once isFirstLoad is set.
                GestureType.PLAY_PAUSE_GESTURE -> if (isTimerRunning && doubleTapGestureCompleted && !isFirstLoad && binding!!.rlGestures.visibility == View.GONE) {
                    binding!!.rlGestures.visibility = View.VISIBLE
                    binding!!.ivSparkScreenshot.visibility = View.GONE // Don't show for play/pause gesture
                    binding!!.ivGestureLottie.setAnimation(R.raw.intro_single_tap)
                    binding!!.ivGestureLottie.playAnimation()
                    binding!!.tvGestureText.text = context?.resources?.let { LanguageManager.getStringFromKeyResourceId(it, R.string.tp_pp) }
                    currentGestureType = GestureType.PLAY_PAUSE_GESTURE
                    sendAnalyticsEvent("Play/Pause Gesture")
                }

                GestureType.MUTE_UN_MUTE_GESTURE -> if (isTimerRunning && doubleTapGestureCompleted && !isFirstLoad && binding!!.rlGestures.visibility == View.GONE) {
                    binding!!.rlGestures.visibility = View.VISIBLE
                    binding!!.ivSparkScreenshot.visibility = View.GONE // Don't show for mute/unmute gesture
                    binding!!.ivGestureLottie.setAnimation(R.raw.intro_single_tap)
                    binding!!.ivGestureLottie.playAnimation()
                    binding!!.tvGestureText.text = context?.resources?.let { LanguageManager.getStringFromKeyResourceId(it, R.string.tp_mum) }
                    currentGestureType = GestureType.MUTE_UN_MUTE_GESTURE
                    sendAnalyticsEvent("Mute/Unmute Gesture")
                }

                // The home menu uses a tooltip rather than the rlGestures overlay, so it does not
                // check overlay visibility.
                GestureType.HOME_MENU_GESTURE -> if (isTimerRunning && doubleTapGestureCompleted && isFirstLoad && !homeMenuGestureCompleted) {
                    showHomeGestureTooltip()
                    currentGestureType = GestureType.HOME_MENU_GESTURE
                }

                else -> {
                }
            }
        }
    }

    override fun markGestureCompleted(gestureType: GestureType) {
        // Check brand configuration to see if gesture guidance is disabled
        val brandConfigs = SDKSettings.brandConfigs
        val mobileVideoConfig = brandConfigs?.mobileConfigs
        // If gesture guidance is disabled, don't mark anything as completed
        if (brandConfigs != null && mobileVideoConfig != null && mobileVideoConfig.gestureGuidance == false) {
            return
        }
        when (gestureType) {
            // Completing the swipe sets isTimerRunning, which is the gate for every later tap and
            // home hint.
            GestureType.SWIPE_GESTURE -> if (!isTimerRunning) {
                SharedPrefUtils.setBoolPreference(requireContext(), "swipe_gesture", true)
                isTimerRunning = true
                binding!!.rlGestures.visibility = View.GONE
            }

            GestureType.DOUBLE_TAP_GESTURE -> if (!doubleTapGestureCompleted) {
                SharedPrefUtils.setBoolPreference(requireContext(), "double_tap_gesture", true)
                doubleTapGestureCompleted = true
                binding!!.rlGestures.visibility = View.GONE
                gestureTutorialCompleted = true
            }

            // Play/pause and mute/unmute both set isFirstLoad, so finishing either one counts as
            // the single-tap step.
            GestureType.PLAY_PAUSE_GESTURE -> if (!isFirstLoad) {
                SharedPrefUtils.setBoolPreference(requireContext(), "play_pause_gesture", true)
                isFirstLoad = true
                binding!!.rlGestures.visibility = View.GONE
                gestureTutorialCompleted = true
            }

            GestureType.MUTE_UN_MUTE_GESTURE -> if (!isFirstLoad) {
                SharedPrefUtils.setBoolPreference(requireContext(), "mute_un_mute_gesture", true)
                isFirstLoad = true
                binding!!.rlGestures.visibility = View.GONE
                gestureTutorialCompleted = true
            }

            // The home step does not hide rlGestures because its hint is a tooltip.
            GestureType.HOME_MENU_GESTURE -> if (!homeMenuGestureCompleted) {
                SharedPrefUtils.setBoolPreference(requireContext(), "home_menu_gesture", true)
                homeMenuGestureCompleted = true
                gestureTutorialCompleted = true
            }

            else -> {
            }
        }
    }

    override fun isGestureVisible(): Boolean {
        // The gesture counts as visible while either the overlay or the home tooltip is showing.
        return binding!!.rlGestures.visibility == View.VISIBLE || (homeMenuTooltip != null && homeMenuTooltip?.isShowing() == true)
    }

    override fun shouldPlayVideo(): Boolean {
        // With no app navigator registered, video always plays; otherwise it plays only when the
        // navigator allows it and tab 0 is current.
        if (NavigatorRegistry.appNavigator != null) {
            val appNavigator = NavigatorRegistry.appNavigator
            if (appNavigator != null && appNavigator.shouldPlayVideo(requireActivity())
                && NavigatorRegistry.appNavigator?.getCurrentTabIndex(requireActivity()) == 0
            ) {
                return true
            }
            return false
        }
        return true
    }

    override fun managePagination(adapterPosition: Int) {
        checkLoadMore(adapterPosition, true);
    }
}
