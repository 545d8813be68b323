/*
 * Runs the older single-video feed screen. Views are looked up by id in bindViews, feed data and
 * cached responses come from the FeedViewModel singleton, and login, brand config and pending
 * actions are read from SDKSettings. Loading is a chain: loadFeed makes sure the brand config,
 * brand list and menu list exist, and the brand and menu responses then lead on to discoverVideos.
 * On each resume, onResumeFeed decides whether to reload, to verify the token, or just to rebuild
 * and resume playback from the cached response. Gesture tutorial flags are read from shared
 * preferences on every resume, and the gesture overlay is hidden once all of them are seen.
 */
package com.lanmedor.lanmedor

import android.os.CountDownTimer
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.lanmedor.core.R
import com.lanmedor.core.common.Constants
import com.lanmedor.core.common.DisplayPictureView
import com.lanmedor.core.common.FeedOptionsManager
import com.lanmedor.core.common.MiniViewManager
import com.lanmedor.core.common.SharedPrefUtils
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.CBRequestStatus
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.enums.TapBehaviorType
import com.lanmedor.core.core.enums.VideoActionType
import com.lanmedor.core.core.interfaces.AudioMuteUnMuteInterface
import com.lanmedor.core.core.interfaces.BrandListInterface
import com.lanmedor.core.core.interfaces.EndOfFeedSuggestionPagerEventListener
import com.lanmedor.core.core.interfaces.FeedMenuListInterface
import com.lanmedor.core.core.interfaces.FeedViewModelListener
import com.lanmedor.core.core.interfaces.OnVideoDownload
import com.lanmedor.core.customscrollview.DiscreteScrollView
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.UserModel
import com.lanmedor.core.data.remote.webservices.BaseAPIService
import com.lanmedor.core.data.viewmodel.FeedViewModel
import com.lanmedor.core.ui.adapter.FeedRTAdapter
import com.lanmedor.core.ui.customview.CustomCardView
import com.lanmedor.core.ui.customview.CustomImageView
import com.lanmedor.core.ui.customview.CustomLinearLayout
import com.lanmedor.core.ui.customview.CustomTextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson

/**
 * Feed screen that shows one video at a time in a DiscreteScrollView and listens for brand, menu,
 * download, mute and end-of-feed events. Every view field is null until bindViews has run against
 * rootView.
 */
@Suppress("DEPRECATION")
@Deprecated(message = "Please use FeedEmbedFragment instead.")
class FeedFragment : Fragment(), View.OnClickListener,
	DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder>,
	DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>, FeedViewModelListener, OnVideoDownload,
	AudioMuteUnMuteInterface, EndOfFeedSuggestionPagerEventListener, BrandListInterface,
	FeedMenuListInterface{
	/**
	 * lateinit, so any method here that reads it before it is assigned throws.
	 */
	private lateinit var activity: FragmentActivity
	/**
	 * The inflated root; every view field is found through it in bindViews.
	 */
	private var rootView: View? = null
	/**
	 * The no-internet overlay inside rootView; bindViews hides it and showNoInternetState brings
	 * it forward.
	 */
	private var overlayView: View? = null
	private var deviceId: String = ""
	private var lastActionMillis: Long = 0
	private var displayPictureView: DisplayPictureView? = null
	private var tutorialRepostLayout: LinearLayout? = null
	private var bottomContainer: LinearLayout? = null
	private var iconView: ImageView? = null
	private var loadingAnimation: LottieAnimationView? = null
	private var actionCard: CardView? = null
	private var rootLayout: ConstraintLayout? = null
	private var cardView: CustomCardView? = null
	private var bottomActionsLayout: LinearLayout? = null
	private var titleView: TextView? = null
	private var avatarView: DisplayPictureView? = null
	private var actionBarLayout: CustomLinearLayout? = null
	private var emptyStateCard: CustomCardView? = null
	private var titleTextView: TextView? = null
	private var counterText: TextView? = null
	private var captionTextView: CustomTextView? = null
	private var bottomBarLayout: LinearLayout? = null
	private var overlayLayout: RelativeLayout? = null
	private var feedAnimationView: LottieAnimationView? = null
	private var gestureText: TextView? = null
	private var closeIcon: ImageView? = null
	private var actionOverlayLayout: RelativeLayout? = null
	private var walletCard: CustomCardView? = null
	private var counterView: TextView? = null
	private var bottomSheetDialog: BottomSheetDialog? = null
	/**
	 * The feed's items, indexed by the scroll view's current item. An empty list, or one holding
	 * only NO_INTERNET items, counts as not yet loaded.
	 */
	private var exploreItems: MutableList<ExploreViewModel> = ArrayList()
	private var exploreVideoType: ExploreVideoType? = null
	private var lastClickTime: Long = 0
	private var currentPosition: Int = 0
	private var tapIconView: CustomImageView? = null
	/**
	 * Its currentItem picks the visible item; a missing scroll view is treated as position 0.
	 */
	private var feedScrollView: DiscreteScrollView? = null
	/**
	 * setupFeedData treats null as not built and builds from the cached response; onResumeFeed
	 * resumes playback only when it is set.
	 */
	private var feedAdapter: FeedRTAdapter? = null
	private var gestureTooltipHandler: Handler? = null
	/**
	 * Cleared when onResumeFeed takes its resume path.
	 */
	private var isPaused = false
	/**
	 * Supplies feedMenuPosition, the key for the cached feed response and for resetCurrentFeed.
	 */
	private var feedOptionsManager: FeedOptionsManager? = null
	private var apiService: BaseAPIService? = null
	private var customStartTimer: CountDownTimer? = null

	/**
	 * Tutorial flags copied from shared preferences by loadGesturePreferences; hasLoadedOnce holds
	 * the swipe tutorial's flag.
	 */
	private var hasLoadedOnce = false
	private var doubleTapGestureDone = false
	private var homeMenuGestureEnabled = false
	private var isPlayPauseSeen = false


	fun handlePendingVideoAction() {
		// Returns at once when SDKSettings holds no pending action.
		val action = SDKSettings.pendingVideoAction ?: return

		//validate action is for the currently visible video
		val currentVideoId = if (exploreItems.isNotEmpty()) {
			// The scroll view's current item, or 0 without one, picks the visible item whose
			// convId is compared.
			val pos = feedScrollView?.currentItem ?: 0
			exploreItems[pos].convId ?: ""
		} else ""

		// The pending action runs only when it has no embedId and no uniqueId and its videoId
		// matches the visible item's convId. Anything else is left pending in SDKSettings.
		if (
			TextUtils.isEmpty(action.embedId) &&
			TextUtils.isEmpty(action.uniqueId) &&
			action.videoId == currentVideoId
		) {
			// Only OPEN_REPORT_SHEET and a null type do anything; every other type is ignored
			// here.
			when (action.type) {
				VideoActionType.OPEN_REPORT_SHEET -> showReportVideoSheet()
				// A pending action with no type just resumes playback of the current video.
				null -> resumeOrPlayVideo()
				else -> {}
			}
		}
	}

	private fun showNoInternetState() {
		// The overlay is shown through SDKUtill with the pager passed alongside. The icon is
		// chosen afterwards, so it overrides the one bindViews set.
		SDKUtill.showNoInternetOverlay(rootView, feedScrollView, overlayView, true)
		// The day counter picks the icon variant: a value of 2 or less (including the default 0)
		// gets the white icon, and 3 or more gets the black one.
		if (Utility.getSharedPrefNumberValue(
				requireContext(), Constants.USER_EXPLORE_LOOP_OPENED_DAY, 0
			) <= 2
		) {
			overlayView?.findViewById<ImageView?>(R.id.ivNoNetwork)
				?.setImageResource(R.drawable.no_network_white)
		} else {
			overlayView?.findViewById<ImageView>(R.id.ivNoNetwork)
				?.setImageResource(R.drawable.no_network_black)
		}
		// The overlay is brought to the front so it sits above the feed pager.
		overlayView?.bringToFront()
	}

	override fun onBrandsListResponseReceived(resp: String?) {
		// Loading the brand list leads straight into loading the menu list, so the brand list is
		// always fetched before the menus.
		feedMenuList(activity)
	}

	override fun onMenuListResponseReceived(resp: String?) {
		// On the first menu response the feed is fetched fresh with the loader showing. If items
		// already exist, only autoplay is resumed so the list is kept.
		if (exploreItems.isEmpty()) discoverVideos(
			refresh = true,
			showLoader = true
		)
		else handleAutoplay()
	}

	fun setUserProfilePic() {
		// The stored "user_object" preference is parsed on every call. A missing or malformed
		// value makes Gson return null or throw, and the property reads below assume it parsed.
		val userModel = Gson().fromJson(
			SharedPrefUtils.getStringPreference(activity, "user_object"),
			UserModel::class.java
		)
		avatarView?.visibility = View.VISIBLE
		// The profile image goes in as both image arguments. The avatar flag is false unless
		// isAvatar is exactly true, so a null flag counts as no avatar.
		avatarView?.setDpWithImage(
			activity,
			userModel.isAvatar == true,
			userModel.profileImage,
			userModel.profileImage,
			false
		)
	}

	/**
	 * Running it again looks the views up again on the same rootView and sets the same click
	 * listeners again.
	 */
	fun bindViews() {
		//root
		tutorialRepostLayout = rootView?.findViewById(R.id.tutorialRepost)
		loadingAnimation = rootView?.findViewById(R.id.feedProgressBar)
		// Clicks on the repost tutorial, feed selector, notifications, mute row, new loop, wallet
		// and search all go to this fragment's onClick.
		tutorialRepostLayout?.setOnClickListener(this)
		actionCard = rootView?.findViewById(R.id.cvFeedSelector)
		actionCard?.setOnClickListener(this)
		cardView = rootView?.findViewById(R.id.llNotifications)
		bottomActionsLayout = rootView?.findViewById(R.id.llNotificationCount)
		titleView = rootView?.findViewById(R.id.tvNotificationCount)
		cardView?.setOnClickListener(this)


		//empty state group
		captionTextView = rootView?.findViewById(R.id.tvFeedType)
		displayPictureView = rootView?.findViewById(R.id.llFeedSelectCommunityDp)
		actionBarLayout = rootView?.findViewById(R.id.llNoCommunityLoops)
		titleTextView = rootView?.findViewById(R.id.tvNoCommLoopsTitle)
		counterText = rootView?.findViewById(R.id.tvNoCommLoopsDesc)
		actionOverlayLayout = rootView?.findViewById(R.id.rlTop)
		bottomContainer = rootView?.findViewById(R.id.llClickablePostMuteUnMute)
		iconView = rootView?.findViewById(R.id.ivClickableMuteUnMute)
		bottomContainer?.setOnClickListener(this)

		//bottom actions group
		emptyStateCard = rootView?.findViewById(R.id.llNewLoop)
		emptyStateCard?.setOnClickListener(this)
		walletCard = rootView?.findViewById(R.id.cvWallet)
		counterView = rootView?.findViewById(R.id.tvWalletAmount)
		walletCard?.setOnClickListener(this)
		rootView?.findViewById<View>(R.id.cvSearch)?.setOnClickListener(this)

		avatarView = rootView?.findViewById(R.id.llUserDp)
		// The avatar and the try-again button use their own handlers instead of onClick.
		avatarView?.setOnClickListener { onProfileIconClick(it) }

		//feed group
		tapIconView = rootView?.findViewById(R.id.ivTapIcon)
		feedScrollView = rootView?.findViewById(R.id.feedViewPager)
		overlayLayout = rootView?.findViewById(R.id.rlGestures)
		feedAnimationView = rootView?.findViewById(R.id.ivGestureLottie)
		gestureText = rootView?.findViewById(R.id.tvGestureText)
		closeIcon = rootView?.findViewById(R.id.ivSparkScreenshot)
		bottomBarLayout = rootView?.findViewById(R.id.llPlaybackSpeed)

		//overlay network
		overlayView = rootView?.findViewById(R.id.fragment_feed_no_internet)
		// relative_nonetowrk is hidden here; the no-internet overlay is the one shown later.
		rootView?.findViewById<View>(R.id.relative_nonetowrk)?.visibility = View.GONE
		val cvTryAgain = overlayView?.findViewById<View?>(R.id.cvTryAgain)
		// The overlay starts hidden with the black icon; showNoInternetState switches between
		// white and black when it appears.
		overlayView?.findViewById<ImageView>(R.id.ivNoNetwork)
			?.setImageResource(R.drawable.no_network_black)
		overlayView?.visibility = View.GONE
		cvTryAgain?.setOnClickListener { v -> onRefreshButtonClick(v) }

		//limit the feed selector to half the screen width
		rootLayout = rootView?.findViewById<ConstraintLayout>(R.id.clFeedOptionsContainer)
		// Worked example: with a 1080 px screen width and 16 dp equal to 42 px, the selector
		// card's maximum width is 1080 / 2 - 42 = 498 px.
		val screenWidth = Utility.getScreenWidthHeight(activity)[0]
		val halfWidth = screenWidth / 2 - Utility.dpToPx(16f, activity).toInt()
		val constraintSet = ConstraintSet()
		// The ConstraintSet has to be cloned from the live layout first, so that applyTo changes
		// only the max width and keeps every other constraint.
		constraintSet.clone(rootLayout)
		constraintSet.constrainMaxWidth(R.id.cvFeedSelector, halfWidth)
		constraintSet.applyTo(rootLayout)
	}

	fun loadFeed(setFeedItems: Boolean) {
		// When offline, the no-internet overlay replaces any loader and nothing is requested.
		if (! Utility.isNetworkAvailable(activity)) {
			showNoInternetState()
			loadingAnimation?.visibility = View.GONE
			return
		}

		// When getInstance returns null, both empty checks below are false. No brand or menu fetch
		// happens then, and the first-load branch runs.
		val feedVM = FeedViewModel.getInstance()
		// The brand list fetch depends only on its own list being empty and is independent of the
		// config and menu branches below.
		if (feedVM?.masterBrandsList?.isEmpty() == true) feedVM.feedBrandsList(activity!!)

		// The brand config has to exist before any menu or feed request, so a missing config sends
		// control to loadBrandConfig instead.
		if (SDKSettings.brandConfigs == null) {
			loadBrandConfig()
		} else {
			if (FeedViewModel.getInstance()?.masterMenuArr?.isEmpty() == true){
				// The loader shows only when setFeedItems is true; the menu response later leads
				// on to discoverVideos.
				if (setFeedItems) loadingAnimation?.visibility = View.VISIBLE
				FeedViewModel.getInstance()?.feedMenuList(activity!!)
			}else {
				//check if first loop already loaded
				val needsFirstLoad = exploreItems.all {
					it.type == ExploreVideoType.NO_INTERNET
				}

				if (needsFirstLoad) discoverVideos(refresh = true, setFeedItems)
				else {
					//already loaded, just resume autoplay
					if (childFragmentManager.backStackEntryCount == 0) {
						// Playback resumes only with no child fragment on the back stack, so an
						// open child screen keeps the feed still.
						playCurrentVideo()
					}
				}
			}
		}
	}

	fun setupFeedData() {
		// The cached response is consumed once. Right after the adapter is built from it, the slot
		// for the current menu position is emptied so that it is not applied a second time.
		if (feedAdapter == null) {
			// The cache is keyed by the feed menu position, which is 0 when there is no options
			// manager.
			val feedResponse = FeedViewModel.getInstance()
				?.getResponse(feedOptionsManager?.feedMenuPosition ?: 0)

			// TextUtils.isEmpty is true for null too, so a null or empty cache builds nothing here
			// and a later call checks again.
			if (!TextUtils.isEmpty(feedResponse)) {
				loadFeedData()
				FeedViewModel.getInstance()?.setEmptyResponse(
					feedOptionsManager?.feedMenuPosition ?: 0
				)
			}
		} else {
			// With an adapter in place this path never reads the cache; it only resumes playback
			// and refreshes the controls.
			resumeOrPlayVideo()
			updateControlVisibility()
		}
	}

	fun resumeOrPlayVideo() {
		// Nothing plays while the repost tutorial is showing.
		if (tutorialRepostLayout?.visibility != View.VISIBLE) {
			val position = feedScrollView?.currentItem ?: 0
			val videoView = getTextureVideoView(position)
			// A fully transparent video view has not started rendering yet, so it goes through
			// autoplay setup instead of a plain resume.
			if (videoView?.alpha == 0f) {
				handleAutoplay(videoView, false)
			} else {
				playCurrentVideo()
			}
		}
	}

	/**
	 * The timer reference is cleared after it is cancelled, so a later call does nothing and a new
	 * timer can be created.
	 */
	fun cancelStartTimer() {
		if (customStartTimer != null) {
			customStartTimer?.cancel()
			customStartTimer = null
		}
	}

	fun onResumeFeed(setFeedItems: Boolean) {
		// These two steps run on every call, even when the rest is skipped because the fragment is
		// not visible.
		MiniViewManager.dismissPIP()
		loadGesturePreferences()
		// setFeedItems forces the resume path even when the fragment is not currently visible.
		if (setFeedItems || isVisible) {
			isPaused = false
			Utility.showLog("Tag", "On Resume Called ${feedOptionsManager?.feedMenuPosition ?: 0}")
			// Constants.IS_FEED_REFRESH is shared, so one refresh request is used up by whichever
			// feed resumes first.
			if (Constants.IS_FEED_REFRESH) {
				// The refresh flag is reset before it is acted on, so one request causes only one
				// reload. Items are cleared even if a child fragment blocks the rediscovery, which
				// means that case relies on the first-load check in loadFeed.
				Constants.IS_FEED_REFRESH = false
				exploreItems.clear()
				// The launch time is stamped again before the feed is reset and rediscovered.
				FeedViewModel.getInstance()?.setStartLaunchMillis(System.currentTimeMillis())
				if (childFragmentManager.backStackEntryCount == 0) {
					FeedViewModel.getInstance()?.resetCurrentFeed(feedOptionsManager?.feedMenuPosition ?: 0)
					discoverVideos(true)
				}
			} else {
				if (SDKSettings.isLoggedIn(requireContext()) && SDKSettings.brandConfigs != null) {
					// The notification count is fetched on every logged-in resume that has a brand
					// config.
					fetchNotificationCount()
					// user_object is parsed afresh here, the same way setUserProfilePic parses it.
					val userModel = Gson().fromJson(
						SharedPrefUtils.getStringPreference(activity, "user_object"),
						UserModel::class.java
					)
					// Onboarding state from the stored user is copied into SDKSettings on every
					// resume, so the global flags follow the latest saved user.
					SDKSettings.cbRequestStatus = userModel.cbRequestStatus
					SDKSettings.isOnboardingTopicSelectionDone = userModel.onboardingTopics
					SDKSettings.isBrandGuidelinesAccept = userModel.isBrandGuidelinesAccept
					SDKSettings.isUsernameGenerated = userModel.isUsernameGenerated

					// An approved user who has accepted the guidelines and picked topics but has
					// no generated username skips token verification and only rebuilds or resumes
					// the feed.
					val isApprovedWithoutUsername = !userModel.isUsernameGenerated &&
							userModel.isBrandGuidelinesAccept &&
							userModel.onboardingTopics &&
							userModel.cbRequestStatus == CBRequestStatus.REQUEST_APPROVED.value

					// The token is verified only while no apiService exists. Once one is set,
					// later resumes fall through to setupFeedData.
					if (!isApprovedWithoutUsername && apiService == null) {
						verifyTokenAndFetchFeed(true)
						// When a feed already exists, it resumes and its controls update right
						// after the token call.
						if (feedAdapter != null) {
							resumeOrPlayVideo()
							updateControlVisibility()
						}
					}else{
						setupFeedData()
					}
				} else {
					// Logged out, or without a brand config, only the cached-response path runs.
					setupFeedData()
				}
			}
		}
	}

	fun loadGesturePreferences() {
		// Each flag is read afresh on every call, so flags saved elsewhere take effect on the next
		// resume.
		homeMenuGestureEnabled =
			SharedPrefUtils.getBoolPreference(requireContext(), "home_menu_gesture")
		doubleTapGestureDone =
			SharedPrefUtils.getBoolPreference(requireContext(), "double_tap_gesture")
		hasLoadedOnce =
			SharedPrefUtils.getBoolPreference(requireContext(), "swipe_gesture")
		// Which "seen" flag counts depends on the tap behavior: the play/pause hint flag for
		// PLAY_PAUSE, and the mute hint flag otherwise.
		isPlayPauseSeen = if (SDKSettings.tapBehaviorType() == TapBehaviorType.PLAY_PAUSE) {
			SharedPrefUtils.getBoolPreference(requireContext(), "play_pause_gesture")
		} else {
			SharedPrefUtils.getBoolPreference(requireContext(), "mute_un_mute_gesture")
		}

		// The overlay is only hidden here, never shown: if any of the three flags is false, it
		// keeps its current visibility. Example: with swipe and double tap seen but play/pause not
		// seen, the overlay stays as it was.
		overlayLayout?.let { layout ->
			if (hasLoadedOnce && doubleTapGestureDone && isPlayPauseSeen) {
				layout.visibility = View.GONE
			}
		}
	}
}
