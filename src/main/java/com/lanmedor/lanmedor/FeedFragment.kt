/*
 * Hosts a vertically paged video feed: item models live in exploreItems, are filled from
 * FeedViewModel's per-menu lists, and are shown through a FeedRTAdapter inside a
 * DiscreteScrollView. Startup runs onCreateView, then loadBrandConfig, then
 * verifyTokenAndStartFetchFeed, then restartFeed or selectFeedTab, then loadFeed and
 * discoverVideos. FeedViewModel answers through onFeedDataLoaded, onEmptyFeedData or
 * onFeedDataFailure, which feed setLoadedFeedData and updateAdapter. After that,
 * onCurrentItemChanged and handleFeedTouch drive playback, mute state through GenuinAudioManager,
 * gesture guidance, link-out previews and analytics. Item views are located by tag strings ending
 * in their adapter position. EventBus events, registered from onCreate to onDestroy, patch the
 * shared item models in place.
 */
package com.lanmedor.lanmedor

import android.Manifest
import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Activity.RESULT_OK
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.lanmedor.core.R
import com.lanmedor.core.common.BrandAssetsManager
import com.lanmedor.core.common.CommunityMembershipManager
import com.lanmedor.core.common.Constants
import com.lanmedor.core.common.DisplayPictureView
import com.lanmedor.core.common.DownloadVideo
import com.lanmedor.core.common.FeedOptionsManager
import com.lanmedor.core.common.FeedUserDetailsManager
import com.lanmedor.core.common.GenuinAudioManager
import com.lanmedor.core.common.GenuinString
import com.lanmedor.core.common.GlideThumbnailTransformation
import com.lanmedor.core.common.InterruptProfileCompletionManager
import com.lanmedor.core.common.KSLoginFlow
import com.lanmedor.core.common.LanguageManager
import com.lanmedor.core.common.MiniViewManager
import com.lanmedor.core.common.Properties
import com.lanmedor.core.common.SharedPrefUtils
import com.lanmedor.core.common.SparkManager
import com.lanmedor.core.common.Utility
import com.lanmedor.core.common.VolumeObserver
import com.lanmedor.core.core.enums.APIStatus
import com.lanmedor.core.core.enums.AdClickPositionType
import com.lanmedor.core.core.enums.AdRudderEventType
import com.lanmedor.core.core.enums.BEColorType
import com.lanmedor.core.core.enums.BEFontType
import com.lanmedor.core.core.enums.CBRequestStatus
import com.lanmedor.core.core.enums.CommunityMemberRole
import com.lanmedor.core.core.enums.EndOfFeedType
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.core.enums.FeedAudioStatus
import com.lanmedor.core.core.enums.GestureType
import com.lanmedor.core.core.enums.LogType
import com.lanmedor.core.core.enums.VideoActionType
import com.lanmedor.core.core.interfaces.AudioMuteUnMuteInterface
import com.lanmedor.core.core.interfaces.BrandListInterface
import com.lanmedor.core.core.interfaces.EndOfFeedSuggestionPagerEventListener
import com.lanmedor.core.core.interfaces.FeedMenuListInterface
import com.lanmedor.core.core.interfaces.FeedViewModelListener
import com.lanmedor.core.core.interfaces.OnVideoDownload
import com.lanmedor.core.core.interfaces.ResponseListener
import com.lanmedor.core.customscrollview.DSVScrollConfig
import com.lanmedor.core.customscrollview.DiscreteScrollView
import com.lanmedor.core.customscrollview.DiscreteScrollView.OnItemChangedListener
import com.lanmedor.core.data.eventbus.AudioFocusChangeEvent
import com.lanmedor.core.data.eventbus.CommunityBroadcastToFeedEvent
import com.lanmedor.core.data.eventbus.CommunityCreateEvent
import com.lanmedor.core.data.eventbus.CommunityDeleteEvent
import com.lanmedor.core.data.eventbus.CommunityJoinUnJoinEvent
import com.lanmedor.core.data.eventbus.EditPostEvent
import com.lanmedor.core.data.eventbus.FeedCommentCountEvent
import com.lanmedor.core.data.eventbus.GroupMembershipChangeEvent
import com.lanmedor.core.data.eventbus.GroupSubscriptionEvent
import com.lanmedor.core.data.eventbus.KSLoginFlowEvent
import com.lanmedor.core.data.eventbus.KSLogoutEvent
import com.lanmedor.core.data.eventbus.ProfileUpdateEvent
import com.lanmedor.core.data.eventbus.RTUpdateEvent
import com.lanmedor.core.data.eventbus.WalletPointsEvent
import com.lanmedor.core.data.model.BrandConfigModel
import com.lanmedor.core.data.model.BrandModel
import com.lanmedor.core.data.model.CommunityModel
import com.lanmedor.core.data.model.EPIdentityModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.LinkOutModel
import com.lanmedor.core.data.model.LinksModel
import com.lanmedor.core.data.model.LoopsModel
import com.lanmedor.core.data.model.MembersModel
import com.lanmedor.core.data.model.MenuViewModel
import com.lanmedor.core.data.model.MessageModel
import com.lanmedor.core.data.model.MobileConfigsModel
import com.lanmedor.core.data.model.SettingsModel
import com.lanmedor.core.data.model.UserModel
import com.lanmedor.core.data.model.VideoActionModel
import com.lanmedor.core.data.remote.webservices.BaseAPIService
import com.lanmedor.core.data.viewmodel.ContentSuggestionsViewModel
import com.lanmedor.core.data.viewmodel.FeedViewModel
import com.lanmedor.core.data.viewmodel.WalletManager
import com.lanmedor.core.enums.FeedAutoplayType
import com.lanmedor.core.enums.SparkContentType
import com.lanmedor.core.enums.TapBehaviorType
import com.lanmedor.core.other.NavigatorRegistry
import com.lanmedor.core.ui.adapter.FeedRTAdapter
import com.lanmedor.core.ui.adapter.LinksPreviewAdapter
import com.lanmedor.core.ui.customview.CustomCardView
import com.lanmedor.core.ui.customview.CustomImageView
import com.lanmedor.core.ui.customview.CustomLinearLayout
import com.lanmedor.core.ui.customview.CustomMaterialButton
import com.lanmedor.core.ui.customview.CustomTextView
import com.lanmedor.core.ui.customview.ProfilePopupManager
import com.lanmedor.core.ui.customview.SparkView
import com.lanmedor.core.ui.customview.tooltip.SimpleTooltip
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.Timer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements the scroll, item-change, view-model, download, audio, end-of-feed pager, brand-list
 * and menu-list listener interfaces. The pager, FeedViewModel, FeedRTAdapter and the managers
 * therefore all call back into this one instance. updateAdapter, onCreateView and selectFeedTab
 * register the instance with each of them.
 */
@Deprecated("Please use FeedEmbedFragment instead.")
class FeedFragment : Fragment(), View.OnClickListener,
    DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder>,
    DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>, FeedViewModelListener, OnVideoDownload, AudioMuteUnMuteInterface,
    EndOfFeedSuggestionPagerEventListener, BrandListInterface, FeedMenuListInterface {

    /**
     * Built on requireActivity, so reading it throws while the fragment is detached. mActivity and
     * hostActivity return the nullable activity field instead.
     */
    val fragmentActivity: FragmentActivity
        get() = requireActivity()
    /**
     * Holds the inflated fragment_feed_sdk layout. bindViews looks up every header, overlay and
     * feed view inside it.
     */
    var rootView: View? = null
    /**
     * Holds the no-internet overlay. bindViews hides it and wires its try-again card to
     * refreshFeed.
     */
    private var overlayView: View? = null

    /**
     * Refilled from Settings.Secure.ANDROID_ID on every discoverVideos call that has an attached
     * activity.
     */
    var deviceId: String = ""

    /**
     * Passed to the notification screen when the notification card is tapped.
     */
    private var lastActionMillis: Long = 0

    /**
     * Shows the selected community's picture in the feed selector. selectFeedTab shows it only for
     * the community tab, using the image when dp is set and initials otherwise.
     */
    var displayPictureView: DisplayPictureView? = null
    /**
     * One-time repost tutorial. onRepostClick shows it on the first repost tap, and
     * resumeOrPlayVideo starts no playback while it is visible.
     */
    private var tutorialRepostLayout: LinearLayout? = null
    /**
     * Play/pause or mute control that updateControlVisibility shows only for CLICKABLE_POST items.
     * Clicks on it reach onClick through bindViews.
     */
    private var bottomContainer: LinearLayout? = null
    /**
     * Icon inside bottomContainer. It switches between the play, pause, mute and unmute drawables
     * depending on tap behaviour and state.
     */
    var iconView: ImageView? = null
    var loadingAnimation: LottieAnimationView? = null
    /**
     * Feed selector card. bindViews caps its width at half the screen, and onMenuLoaded shows it
     * only when menus exist.
     */
    var actionCard: CardView? = null
    /**
     * Constraint container of the feed options. It also serves as the anchor view of the home-menu
     * gesture tooltip.
     */
    private var rootLayout: ConstraintLayout? = null
    /**
     * Notification card. It is visible only while a user is logged in (see getNotificationCount
     * and onMenuLoaded).
     */
    private var cardView: CustomCardView? = null
    /**
     * Bound to the notification count container in bindViews, next to titleView which holds the
     * count text.
     */
    var bottomActionsLayout: LinearLayout? = null
    var titleView: TextView? = null
    /**
     * Current user's avatar in the header. Tapping it opens the profile popup when logged in, and
     * setUserProfilePic fills it from the stored user JSON.
     */
    var avatarView: DisplayPictureView? = null
    /**
     * Empty-state group for a community feed without loops. onEmptyFeedData shows it, and
     * onFeedDataLoaded and selectFeedTab hide it.
     */
    var actionBarLayout: CustomLinearLayout? = null
    /**
     * New-loop card. onEmptyFeedData hides it when isLoopCreationAllowed is false and shows it
     * when that value is null or true.
     */
    private var emptyStateCard: CustomCardView? = null
    var titleTextView: TextView? = null
    var counterText: TextView? = null
    /**
     * Feed type label: the tab title from FeedViewModel, or the community name for the community
     * tab.
     */
    var captionTextView: CustomTextView? = null
    /**
     * Playback-speed indicator. It is shown while a long press plays at 2x and hidden again by
     * resetPlayback.
     */
    var bottomBarLayout: LinearLayout? = null
    /**
     * Gesture guidance overlay shared by all guide types. Guides appear only while it is GONE, and
     * showGestureHint hides it.
     */
    var overlayLayout: RelativeLayout? = null
    var feedAnimationView: LottieAnimationView? = null
    var gestureText: TextView? = null
    /**
     * Holds a bitmap snapshot of the current item's spark layout. During the double-tap guide,
     * updateReactionPosition moves it exactly over that layout.
     */
    var closeIcon: ImageView? = null
    /**
     * Top action bar. It is hidden during a long press and while the ad container is visible, and
     * CUSTOM autoplay starts playback only while it is visible.
     */
    var actionOverlayLayout: RelativeLayout? = null
    /**
     * Wallet card with counterView as its balance text. onWalletPoints shows it only for a
     * logged-in user, and resetFeed hides it.
     */
    private var walletCard: CustomCardView? = null
    var counterView: TextView? = null
    /**
     * Report-reason sheet built by showReportVideoSheet. bottomSheetDialog2 is the more-options
     * sheet and bottomSheetDialog3 is the privacy sheet.
     */
    var bottomSheetDialog: BottomSheetDialog? = null
    var bottomSheetDialog2: BottomSheetDialog? = null
    /**
     * Report success dialog. errorAlertCloseClick dismisses it and resumes playback.
     */
    private var progressDialog: Dialog? = null
    /**
     * Backing list of the feed pager. The code calls the matching notify method of feedAdapter
     * after every insert or removal, because positions in view tags must stay aligned with indexes
     * here.
     */
    var exploreItems: MutableList<ExploreViewModel> = ArrayList()

    /**
     * Scratch list: onFeedDataLoaded keeps end-of-results data here until a pending reload uses
     * it, and selectFeedTab passes it to setLoadedFeedData.
     */
    var brandModels: ArrayList<ExploreViewModel> = ArrayList()
    /**
     * Set true when a first tap is registered and false on a double tap. handleSingleTap acts only
     * while it is true, so a double tap cancels the queued single-tap action.
     */
    var autoScrollEnabled: Boolean = false
    /**
     * Holds the text of the chosen report reason. It is sent as the feedback text, and trackEvent
     * adds it as reason for report clicks.
     */
    var lastFeedId: String = ""
    /**
     * convId of the item being reported. It is set by onReportSubmitClicked and sent by
     * sendVideoReport and trackEvent.
     */
    var contentId: String = ""
    /**
     * Type of the reported item. sendVideoReport posts the report only for LOOP and
     * CLICKABLE_POST.
     */
    private var exploreVideoType: ExploreVideoType? = null
    /**
     * Shared one-second debounce stamp from SystemClock.elapsedRealtime. goToCommunity, goToLoop,
     * postClickManage, onRepostClick and the notification click all read and update it.
     */
    var lastClickTime: Long = 0
    /**
     * Passed as the position argument when opening transcription share.
     */
    var currentPosition: Int = 0
    var currentIndex: Int = 0
    /**
     * Set to the current time on every current-item change.
     */
    var idleStartTime: Long = 0
    /**
     * Set to the current time whenever sendVideoReport posts a report.
     */
    var lastReportTime: Long = 0
    var lastPlayTime: Long = 0
    /**
     * Y coordinate of the last ACTION_DOWN. ACTION_UP subtracts it to tell swipes from taps.
     */
    private var scrollOffset: Float = 0f
    /**
     * True when the current touch began inside the left or right edge zone. Only then does a long
     * press switch to 2x speed instead of pausing.
     */
    var canSpeedUpPlayback = false
    /**
     * Width in pixels of each edge zone used by handleFeedTouch. onCreateView sets it to 54 dp
     * converted to pixels.
     */
    private var previousVideoProgress: Float = 0f
    /**
     * elapsedRealtime of the last single tap. A second tap less than 200 ms later counts as a
     * double tap.
     */
    private var elapsedTime: Long = 0
    /**
     * Counts item changes while a repost icon exists. The repost tooltip is scheduled when the
     * count is a multiple of 5, that is on the 1st, 6th and 11th such change.
     */
    private var itemCount = 0
    /**
     * Centre icon that flashes the mute or unmute drawable. Its animation is cleared when a scroll
     * starts.
     */
    private var tapIconView: CustomImageView? = null
    var feedScrollView: DiscreteScrollView? = null
    /**
     * Setting this to null makes the next updateAdapter build and attach a fresh FeedRTAdapter
     * instead of notifying an insertion.
     */
    var feedAdapter: FeedRTAdapter? = null
    private var feedTooltipHandler: Handler? = null
    private var gestureTooltipHandler: Handler? = null
    /**
     * Replaced together with idleRunnable on every touch in onFeedTouch. idleRunnable runs
     * handleSingleTap and is posted 200 ms after a first tap.
     */
    var handler: Handler? = null
    var idleRunnable: Runnable? = null
    var bottomSheetDialog3: BottomSheetDialog? = null
    /**
     * Repost tooltip. secondTooltip is the home-menu gesture tooltip.
     */
    private var firstTooltip: SimpleTooltip? = null
    private var secondTooltip: SimpleTooltip? = null
    /**
     * Saved and restored through PARAM_PAUSED. While true, onCurrentItemChanged ignores changes,
     * playCurrentVideo does not start the player, and snackbars for community broadcasts are
     * skipped.
     */
    var isPaused = false

    /**
     * True while a long press is held. gestureManagement shows no guide in that state, and
     * ACTION_UP restores the hidden overlays when it is set.
     */
    private var isLongPressActive: Boolean = false
    /**
     * Position whose video was current before the latest change. It is -1 when nothing has been
     * processed yet, and selectFeedTab and resetFeed set it back to -1.
     */
    private var currentItemPosition = -1
    /**
     * Playback position saved by refreshFeed2 before trimming the list. restoreVideoPlayback seeks
     * to it once the new items are inserted.
     */
    private var customStartTime: Long = 0
    /**
     * Set by refreshFeed2 so the next insertion restores playback. It is also passed to
     * feedForMenuItem, and restoreVideoPlayback clears it.
     */
    var isFeedVisible = false
    /**
     * Created in onMenuLoaded. It owns feedMenuPosition and the selected community. Until it
     * exists, every `?: 0` fallback reads menu position 0.
     */
    var feedOptionsManager: FeedOptionsManager? = null
    /**
     * Counts item changes since the last profile-completion check. onCurrentItemChanged compares
     * it with interruptionCounter.
     */
    var interruptCheckCounter = 0
    /**
     * When true for the community tab, loadMoreIfNearEnd stops requesting more community videos.
     * onFeedDataLoaded copies isEndOfCommunityFeed into it.
     */
    var isCommunityFeed = false
    /**
     * The three launchers are registered in onCreateView through registerAllLaunchers. category
     * handles interest selection, permission handles storage access for downloads, and activity
     * handles post editing.
     */
    var categoryLauncher: ActivityResultLauncher<Intent>? = null
    var permissionLauncher: ActivityResultLauncher<String>? = null
    var activityLauncher: ActivityResultLauncher<Intent>? = null
    var videoDownloader: DownloadVideo? = null
    /**
     * URL kept between onDownloadLoopClick and the permission result, so onStoragePermissionResult
     * can start the download after the user grants access.
     */
    private var pendingDownloadUrl: String? = null
    var profilePopupManager: ProfilePopupManager? = null

    /**
     * The pending users/mini_profile request. It is cancelled before a new one is made, and
     * onResumeFeed re-verifies only while it is still null.
     */
    var apiService: BaseAPIService? = null
    private var idleTimeCounter: CountDownTimer? = null
    /**
     * Link-out delay timer shared by showLinkOuts and onEditPostEvent2. hideLinkOuts cancels it on
     * every item change.
     */
    var linkOutTimer: CountDownTimer? = null

    /**
     * Pending linkouts request. callGetLinkOutDetails cancels it before sending a new one.
     */
    var apiService2: BaseAPIService? = null
    /**
     * Link-out ids of items whose messages have no link-out details yet. collectLinkOutsIds fills
     * it and selectFeedTab clears it.
     */
    val linkOutIds: ArrayList<Int?> = ArrayList()
    /**
     * Registered on Settings.System in onViewCreated and unregistered in onDestroyView. Its
     * AudioStatusCallback reports volume changes.
     */
    var volumeObserver: VolumeObserver? = null
    /**
     * Playback state the user or autoplay set. It chooses between the play and pause icons and is
     * passed on when a loop is opened.
     */
    var isPlaying: Boolean = true
    /**
     * Delay timer of CUSTOM autoplay. Playing manually, pausing the feed or changing tab cancels
     * it so it cannot start the video later.
     */
    private var customStartTimer: CountDownTimer? = null
    /**
     * False while an end-of-feed join or subscribe keeps the pager locked. A swipe down on the
     * last item reloads the feed only in that state.
     */
    var isAutoPlay: Boolean = true
    /**
     * StartFeedTimer restarted by restartAutoplayTimer while an end-of-feed join or subscribe is
     * pending.
     */
    private var autoplayTimer: CountDownTimer? = null
    /**
     * Runs ProgressTimerTask every 50 ms from the first creation without saved state.
     * onDestroyView cancels it.
     */
    private var progressTimer: Timer? = null
    /**
     * Set when a reload was requested from the end-of-feed screen. onFeedDataLoaded replaces the
     * list with end-of-results data only while it is true.
     */
    var hasPendingLoad = false
    var feedCleared = false
    /**
     * True after an end-of-feed join or subscribe. While set, onItemScroll keeps restarting the
     * autoplay timer.
     */
    var isCommunityJoinPending = false
    /**
     * Id of the community joined from the end-of-feed screen. A matching CommunityJoinUnJoinEvent
     * triggers a delayed feed reload.
     */
    var joinedCommunityId: String? = null
    /**
     * Mirrors the "swipe_gesture" preference, so true once the swipe guide has been satisfied.
     */
    var hasLoadedOnce = false
    /**
     * Mirrors the "double_tap_gesture" preference.
     */
    var doubleTapGestureDone = false
    /**
     * Mirrors the "home_menu_gesture" preference.
     */
    var homeMenuGestureEnabled: Boolean = false
    /**
     * Mirrors "play_pause_gesture" or "mute_un_mute_gesture", depending on the configured tap
     * behaviour.
     */
    var isPlayPauseSeen = false

    /**
     * Set when a guide is completed for the first time and cleared on every item change.
     */
    var gestureGuidanceShown = false
    /**
     * Guide currently on screen or last shown. onCurrentItemChanged and isReaction read it to
     * decide what to hide.
     */
    var currentGesture: GestureType = GestureType.SWIPE_GESTURE

    /**
     * Item-change count at which the profile-completion interruption is checked. It starts at -1,
     * which interruptCheckCounter never equals, so no check happens until a manager value is
     * stored.
     */
    private var interruptionCounter = -1

    private val lazyDefault by lazy { Any() }

    var endOfFeedResultCalled = false

    /**
     * Bound to the main looper so posted runnables such as longPressRunnable run on the UI
     * thread regardless of which thread posts them.
     */
    private val mainLooperHandler = Handler(Looper.getMainLooper())
    /**
     * Posted for 500 ms on ACTION_DOWN and removed on ACTION_UP or ACTION_CANCEL, so only a held
     * finger reaches onLongPressDetected.
     */
    private val longPressRunnable = Runnable {
        onLongPressDetected()
    }

    /**
     * Reads the private activity field set in onCreateView, not the live host, so it is null
     * before the view is created.
     */
    val mActivity: FragmentActivity?
        get() = activity
    var selectedId: String = ""
    var startTime: Long = 0
    var userPictureView: DisplayPictureView? = null
    var headerLayout: LinearLayout? = null
    var headerImageView: ImageView? = null
    var containerLayout: ConstraintLayout? = null
    var menuLayout: LinearLayout? = null
    var menuImageView: ImageView? = null
    var pendingRunnable: Runnable? = null

    internal val hostActivity: FragmentActivity?
        get() = activity

    /**
     * Private field assigned in onCreateView. Inside this class it shadows the inherited activity
     * property, so every bare `activity` here reads this stored value, while getActivity() returns
     * the live host.
     */
    private var activity: FragmentActivity? = null

    /**
     * Full-turn rotation pivoting on the view's centre, created on first use.
     */
    val update: Animation by lazy {
        RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
    }
    var notificationCount: Long = 0
    var feedProgressBar: LottieAnimationView? = null
    /**
     * Alias of exploreItems, used by the navigation helpers.
     */
    val discoverList: MutableList<ExploreViewModel>
        get() = exploreItems
    var tempDiscoverVOArrayList = ArrayList<ExploreViewModel>()
    /**
     * Alias of feedScrollView. Both names read and write the same field.
     */
    var feedViewPager: DiscreteScrollView?
        get() = feedScrollView
        set(value) {
            feedScrollView = value
        }
    var feedViewAdapter: FeedRTAdapter?
        get() = feedAdapter
        set(value) {
            feedAdapter = value
        }
    var isVerticalScrollEnabled: Boolean = true

    /**
     * Logged-in user's id. openBottomSheetDialog compares it with the loop owner to decide between
     * the owner and viewer options.
     */
    val userId: String
        get() = Utility.getLoggedInUserId(activity)

    private var fragmentView: View? = null
    private var profileImageView: DisplayPictureView? = null
    private var optionsLayout: LinearLayout? = null
    private var communityImageView: DisplayPictureView? = null
    private var subtitleTextView: CustomTextView? = null
    private var isViewCreated = false
    private var selectedIndex = 0
    private var gestureHandler: Handler? = null
    /**
     * Set true when an end-of-feed holder becomes current outside the community tab. The JvmName
     * keeps its Java setter name.
     */
    @set:JvmName("setEndOfFeedReached")
    var isEndOfFeedResultCalled = false
    /**
     * playCurrentVideo returns at once while this is false.
     */
    private var isVideoPlaybackAllowed = true
    var currentPage: Int = 0
    var nextPosition: Int = 0
    var step: Int = 2
    var prevIndex: Int = 0
    var myUserId: Int = 0
    var isProgressBarAdded: Boolean = false
    var takeAudioFocus: Boolean = true
    @JvmField var primaryText = ""
    @JvmField var secondaryText = ""
    private var currentContentId: String = ""
    private var profilePictureView: DisplayPictureView? = null
    private var actionIcon: ImageView? = null
    private var loaderAnimation: LottieAnimationView? = null
    private var infoLayout: LinearLayout? = null
    private var infoText: TextView? = null
    private var secondaryPictureView: DisplayPictureView? = null
    private var secondaryIcon: ImageView? = null
    private var isTracking: Boolean = false
    private var currentVideoProgress: Float = 0f
    private var customImageView: CustomImageView? = null

    /**
     * Applies a community join broadcast to every matching item in all master feeds and community
     * videos, so that item cards in other tabs agree too. Items are matched by communityId.
     */
    fun onCommunityBroadcast(broadcastToFeedEvent: CommunityBroadcastToFeedEvent) {
        // Branches are tested in order and the first true flag wins. A broadcast with several
        // flags set is therefore handled only as the earliest of them.
        when {
            broadcastToFeedEvent.isJoining -> { // for joining of community
                val items = getAllFeedItems()
                val pendingCommunityList = mutableListOf<ExploreViewModel>()
                for (exploreModel in items) {
                    if (exploreModel.community?.communityId == broadcastToFeedEvent.communityModel?.communityId)
                        pendingCommunityList.add(exploreModel)
                }
                for (exploreModel in pendingCommunityList) {
                    exploreModel.community?.isJoining  = true
                }
            }
            // This branch returns early, so updateCTAPills is not called. Only items still marked
            // joining are reset.
            broadcastToFeedEvent.isJoiningAnimComplete -> { // after animation completion
                val items = getAllFeedItems()
                val pendingCommunityList = mutableListOf<ExploreViewModel>()
                for (exploreModel in items) {
                    if (exploreModel.community?.communityId == broadcastToFeedEvent.communityModel?.communityId && exploreModel.community?.isJoining == true)
                        pendingCommunityList.add(exploreModel)
                }
                for (exploreModel in pendingCommunityList) {
                    exploreModel.community?.isJoining  = false
                }
                return
            }
            broadcastToFeedEvent.isFailure -> {
                // Snackbars are shown only while the feed is not paused. The model updates below
                // happen either way.
                if (!isPaused) {
                    Utility.showSimpleSnackBar(requireActivity(), LanguageManager.getStringFromKeyResourceId(resources, R.string.t_com_jnd_err), true)
                }
                val items = getAllFeedItems()
                val pendingCommunityList = mutableListOf<ExploreViewModel>()
                for (exploreModel in items) {
                    if (exploreModel.community?.communityId == broadcastToFeedEvent.communityModel?.communityId)
                        pendingCommunityList.add(exploreModel)
                }
                for (exploreModel in pendingCommunityList) {
                    exploreModel.community?.isJoining  = false
                }
            }
            broadcastToFeedEvent.isRequested -> {
                if (!isPaused) {
                    Utility.showSimpleSnackBar(requireActivity(), LanguageManager.getStringFromKeyResourceId(resources, R.string.t_com_pr_err), true)
                }
                val items = getAllFeedItems()
                val pendingCommunityList = mutableListOf<ExploreViewModel>()
                for (exploreModel in items) {
                    if (exploreModel.community?.communityId == broadcastToFeedEvent.communityModel?.communityId)
                        pendingCommunityList.add(exploreModel)
                }
                for (exploreModel in pendingCommunityList) {
                    // Marks the join as requested rather than completed, with no role change.
                    exploreModel.community?.setCommunityJoinRequested(true)
                }
            }
            broadcastToFeedEvent.isGuidelineFailure -> { // when user need to accept guidelines
                val items = getAllFeedItems()
                val pendingCommunityList = mutableListOf<ExploreViewModel>()
                for (exploreModel in items) {
                    if (exploreModel.community?.communityId == broadcastToFeedEvent.communityModel?.communityId)
                        pendingCommunityList.add(exploreModel)
                }
                for (exploreModel in pendingCommunityList) {
                    exploreModel.community?.isJoining  = false
                }
            }
            broadcastToFeedEvent.isJoined -> { // when user joined community successfully
                // Adds the community to the feed selector's list before the role of each matching
                // item becomes MEMBER.
                feedOptionsManager?.addCommunity(broadcastToFeedEvent.communityModel)
                if (!isPaused) {
                    Utility.showSimpleSnackBar(requireActivity(), LanguageManager.getStringFromKeyResourceId(resources, R.string.t_com_jnd), true)
                }
                val items = getAllFeedItems()
                val pendingCommunityList = mutableListOf<ExploreViewModel>()
                for (exploreModel in items) {
                    if (exploreModel.community?.communityId == broadcastToFeedEvent.communityModel?.communityId)
                        pendingCommunityList.add(exploreModel)
                }
                for (exploreModel in pendingCommunityList) {
                    exploreModel.community?.loggedInUserRole  = CommunityMemberRole.MEMBER.value
                }
            }
            else -> {
                // Falls through for any broadcast without the earlier flags and treats it as
                // leaving. The community is removed from the selector, with an empty id when the
                // model is null.
                feedOptionsManager?.removeCommunity(broadcastToFeedEvent.communityModel?.communityId?: "")
                val items = getAllFeedItems()
                val pendingCommunityList = mutableListOf<ExploreViewModel>()
                for (exploreModel in items) {
                    if (exploreModel.community?.communityId == broadcastToFeedEvent.communityModel?.communityId)
                        pendingCommunityList.add(exploreModel)
                }
                for (exploreModel in pendingCommunityList) {
                    exploreModel.community?.loggedInUserRole  = CommunityMemberRole.NONE.value
                    exploreModel.community?.isJoining  = false
                    exploreModel.community?.setCommunityJoinRequested(false)
                    // Leaving also clears loop subscription and member info, so subscription CTAs
                    // are reset together with the community role.
                    exploreModel.loopsModel?.isSubscriber = false
                    exploreModel.loopsModel?.memberInfo = null
                }
            }
        }
        // Redraws the call-to-action pills of the visible cards from the updated models.
        feedAdapter?.updateCTAPills()
    }

    /**
     * Removes a deleted community from the feed selector only. Items already in the list are not
     * touched.
     */
    fun onCommunityDeleted(communityDeleteEvent: CommunityDeleteEvent) {
        feedOptionsManager?.removeCommunity(communityDeleteEvent.communityId)
    }

    /**
     * Updates the comment count of the item whose message id matches, both in its LoopsModel and
     * in the visible comment label. The label is found by the tag "tv_comment_count" plus the
     * item's index.
     */
    fun onFeedCommentCount(feedCommentCountEvent: FeedCommentCountEvent) {
        try {
            val exploreModel = exploreItems?.find { it.messageModel?.messageId == feedCommentCountEvent.messageId }
            val loopsModel = exploreModel?.loopsModel
            // The model stores the count as text, while the visible label uses the formatted
            // number.
            loopsModel?.setCommentsCount(feedCommentCountEvent.count.toString())
            val pos = exploreItems?.indexOf(exploreModel)
            val textView = feedScrollView?.findViewWithTag<TextView>("tv_comment_count" + pos)
            if(textView != null) {
                textView.text = Utility.formatNumber(feedCommentCountEvent.count)
            }
        }
        catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Shows the wallet card with the new balance for logged-in users and hides it for guests.
     */
    fun onWalletPoints(walletPointsEvent: WalletPointsEvent) {
        if(SDKSettings.isLoggedIn(requireContext())) {
            walletCard?.visibility = View.VISIBLE
            counterView?.text = walletPointsEvent.currentBalance
        }
        else {
            walletCard?.visibility = View.GONE
        }
    }

    /**
     * Reacts to login-flow events. A login rebuilds the user-dependent header, brands, wallet and
     * interruption counters. A mini-profile event re-verifies the token. Accepting the brand
     * guidelines runs the pending video action.
     */
    fun onLoginFlow(kSLoginFlowEvent: KSLoginFlowEvent) {

        if (kSLoginFlowEvent.isLogin) {
            FeedViewModel.getInstance()?.feedBrandsList(mActivity)
            // Socket connection and identity are set up here only if the login flow did not
            // already do them.
            if(!kSLoginFlowEvent.isIdentityAndSocketDone) {
                mActivity?.let { NavigatorRegistry.getUiNavigator()?.socketConnectDisconnect(it) }
                GenuInApplication.getInstance()?.setIdentity()
            }

            // The popup manager is rebuilt for the new user. It stays null when avatarView is
            // null.
            profilePopupManager = null
            profilePopupManager = avatarView?.let { ProfilePopupManager(requireActivity(), it) }
            feedOptionsManager?.prepareStickyOption()
            setUserProfilePic()

            loadBrandConfig()       // loads brand configuration

            // An action saved before login, such as a report, is replayed only once the brand
            // guidelines are accepted.
            if (SDKSettings.isBrandGuidelinesAccept){
                handlePendingVideoAction()
            }
            val brandModel = mActivity?.let { Utility.isCurrentUserBrandProfile(it) }
            // The wallet balance is fetched below only for a non-brand profile with the wallet
            // enabled.
            WalletManager.isBrandProfile = brandModel != null
            // Posts initUserDetails after 500 ms.
            refreshFeedDelayed() //reset the feed

            if(WalletManager.isWalletEnabled && !WalletManager.isBrandProfile)
                mActivity?.let { WalletManager.callAPIToGetWalletBalance(it) }

            // Restarts the interruption countdown for the new session. The counter is 1, and the
            // target comes from InterruptProfileCompletionManager.
            interruptCheckCounter = 1
            interruptionCounter = InterruptProfileCompletionManager.nextInterruptionCounter(requireActivity())
        }
        else if(kSLoginFlowEvent.shouldCallMiniProfile) {
            verifyTokenAndStartFetchFeed(false) //used from mini profile
        }
        else if(kSLoginFlowEvent.isBrandGuidelineAccept) {
            // The 300 ms delay lets the guideline screen close before the pending action shows its
            // sheet or resumes playback.
            Handler(Looper.getMainLooper()).postDelayed({
                handlePendingVideoAction()
            }, 300)
        }
    }

    /**
     * Flattens the items of every master feed into one list and hands it to
     * FeedUserDetailsManager, whose callback receives the updated user details.
     */
    fun initUserDetails(feedFragment: FeedFragment) {
        val menuModels : ArrayList<ExploreViewModel> = ArrayList()
        val masterFeedArr = FeedViewModel.getInstance()?.masterFeedArr ?: ArrayList()
        for (feedGroupModel in masterFeedArr) {
            menuModels.addAll(feedGroupModel.feedItems)
        }
        FeedUserDetailsManager.init(feedFragment.requireContext(), menuModels, FeedUserDetailsCallback(feedFragment))
    }

    /**
     * Reloads the feed once the reset is done.
     */
    fun loadFeedAfterReset(fragment: FeedFragment) {
        fragment.refreshFeed()
    }

    /**
     * Resets the feed state and views, then reloads the feed after a short delay.
     */
    fun resetFeed(fragment: FeedFragment){
        // Logout path. Header views tied to the user are hidden, and the list is emptied before
        // the adapter is dropped so that no stale item stays bound.
        fragment.profilePopupManager = null
        fragment.cardView?.visibility = View.GONE
        fragment.avatarView?.visibility = View.GONE
        fragment.feedOptionsManager?.prepareStickyOption()
        fragment.exploreItems?.clear()

        fragment.feedAdapter = null
        fragment.currentItemPosition = -1
        fragment.loadingAnimation?.visibility = View.VISIBLE
        fragment.feedScrollView?.scrollToPosition(0)
        // An empty brand list clears the brand entries held by the feed options manager.
        fragment.onBrandsLoaded(ArrayList<BrandModel>())
        fragment.walletCard?.visibility = View.GONE

        fragment.interruptCheckCounter = 1
        // Restarts the interruption countdown against a fresh target. The line below resets the
        // change count to 0.
        fragment.interruptionCounter = InterruptProfileCompletionManager.nextInterruptionCounter(fragment.requireActivity())

        fragment.interruptCheckCounter = 0
        // The feed reloads 500 ms later through loadFeedAfterReset, which calls refreshFeed.
        Handler(Looper.getMainLooper()).postDelayed({
            loadFeedAfterReset(fragment)
        }, 500)
    }

    /**
     * Refreshes the user profile picture and the profile popup.
     */
    fun refreshProfilePopup(fragment: FeedFragment){
        fragment.setUserProfilePic()
        val profilePopupManager = fragment.profilePopupManager
        profilePopupManager?.updateUser()
    }

    /**
     * Leaving the selected community switches back to the first tab and clears the selection. A
     * join of the community remembered in joinedCommunityId schedules a feed reload through
     * onApiComplete.
     */
    fun onCommunityJoinStatusChanged(event: CommunityJoinUnJoinEvent) {
        if (!event.isJoin) {
            if (event.communityId == (feedOptionsManager?.selectedCommunityId ?: "")) {
                //when user un-join any community which is selected then all feed will be shown
                selectFeedTab(FeedViewModel.getInstance()?.firstTabId ?: 0, null)
                feedOptionsManager?.selectedCommunityId = ""
                feedOptionsManager?.selectedCommunity = null
            }
        } else if (event.communityId.equals(joinedCommunityId, true)) {
            //when user join any community like from search community
            onApiComplete(true)
            joinedCommunityId = ""
        }
    }

    /**
     * Applies an edited post to the first loop or clickable item with the same message id, and
     * then stops at the break below. A description change refreshes the visible group info. A
     * link-out change rebuilds the link-out preview of the current item.
     */
    fun onEditPostEvent2(event: EditPostEvent) {
        val messageJsonObj = event.messageJsonObj
        val messageId = messageJsonObj?.optString("message_id", "")
        for (i in 0 until exploreItems!!.size) {
            val model = exploreItems!![i]
            if (model.type == ExploreVideoType.LOOP || model.type == ExploreVideoType.CLICKABLE_POST) {
                val loopsModel = model.loopsModel
                val messageModel = model.messageModel
                if (messageModel?.messageId == messageId) {
                    Utility.updateMessageModelAfterEditPost(messageJsonObj, messageModel)
                    if (messageJsonObj != null && messageJsonObj.has("description_text")) {
                        // The holder is null when that position is not laid out, in which case
                        // only the model is updated.
                        val holder = feedScrollView?.findViewHolderForAdapterPosition(i) as FeedRTAdapter.ViewHolder?
                        val adapter = feedAdapter
                        if (holder != null && adapter != null) {
                            adapter.showLoopGroupInfo(holder, loopsModel)
                        }
                    }
                    if (messageJsonObj != null && messageJsonObj.has("linkouts")) {
                        // The edited message id is compared with the convId of the current item,
                        // so only the item on screen gets its link-out card rebuilt.
                        if (messageId == exploreItems!![feedScrollView?.currentItem ?: 0].convId && getLinkOutCard() != null) {
                            val isVisible = getLinkOutCard()?.visibility == View.VISIBLE
                            hideLinkOuts(feedScrollView?.currentItem ?: 0)
                            // Clearing the flag lets the timer below mark the link-outs as
                            // initiated again after the delay.
                            messageModel?.linkoutTimerInitiated = false
                            if ((messageModel?.linkOuts?.size ?: 0) > 0) {
                                // A preview that was already visible is redrawn at once. Otherwise
                                // the delay timer is started again.
                                if (isVisible) {
                                    showLinkOutPreview(messageModel!!)
                                } else {
                                    if (linkOutTimer != null) {
                                        linkOutTimer?.cancel()
                                    }
                                    if (getLinkOutCard() != null && getLinkOutCard()?.visibility != View.VISIBLE) {
                                        // LinkOutCountDownTimer only sets linkoutTimerInitiated on
                                        // the message when the delay ends, with the delay taken
                                        // from SDKSettings.linkoutDelay().
                                        linkOutTimer = LinkOutCountDownTimer(messageModel!!, SDKSettings.linkoutDelay(), SDKSettings.linkoutDelay())
                                        linkOutTimer?.start()
                                    }
                                }
                            }
                            return
                        }
                    }
                    break
                }
            }
        }
    }

    /**
     * Mutes with the MUTED_BY_AUDIO_FOCUS status, which the tap handlers treat as muted.
     */
    fun muteOnAudioFocusLoss() {
        muteCurrentVideo(true)
    }

    /**
     * Guests get no popup.
     */
    fun onProfileClicked(view: View) {
        if (SDKSettings.isLoggedIn(requireContext())) {
            profilePopupManager?.show()
        }
    }

    fun onActionViewClicked(view: View) {
        handleSingleTap()
    }

    /**
     * Logs "Link CTA Button Clicked" and then opens the CTA link. The thumbnail and text flags are
     * reported only for a single link. For example, one link with an image but no title gives
     * thumbnail "Yes" and text "No".
     */
    fun onLinkCtaClicked(messageModel: MessageModel, linkOutModel: LinkOutModel?, isExternalLink: Boolean, view: View) {
        val map = HashMap<String, Any>()
        map["content_id"] = messageModel.messageId ?: ""
        map["content_category"] = "loop"
        map["linkout_id"] = messageModel.linkOutsId ?: 0
        map["no_of_links"] = linkOutModel?.links?.size ?: 0
        map["link"] = linkOutModel?.ctaLink ?: ""
        map["cta_button"] = "Yes"
        if ((linkOutModel?.links?.size ?: 0) == 1) {
            val linkModel: LinksModel? = linkOutModel?.links?.get(0)
            if (!TextUtils.isEmpty(linkModel?.image)) {
                map["thumbnail"] = "Yes"
            } else {
                map["thumbnail"] = "No"
            }
            if (!TextUtils.isEmpty(linkModel?.title)) {
                map["text"] = "Yes"
            } else {
                map["text"] = "No"
            }
        }
        map["event_record_screen"] = "feed"
        map["event_target_screen"] = "web"
        GenuInApplication.getInstance()?.sendEventLogs(requireContext(), "Link CTA Button Clicked", map)
        // linkOutModel must be non-null here, because its ctaLink is read through a non-null
        // assertion.
        Utility.handleDeepLinkNavigation(requireActivity(), linkOutModel!!.ctaLink ?: "", isExternalLink, EPIdentityModel("", ""))
    }

    fun relayoutFeed() {
        // Relayout of the feed only re-shows the repost tooltip.
        showRepostTooltip()
    }

    fun postReactionPosition() {
        // Posted on closeIcon's queue so the position is computed after the pending layout pass.
        closeIcon?.post { updateReactionPosition() }
    }

    /**
     * Places closeIcon so that its top-left corner sits on the spark layout's screen position,
     * relative to closeIcon's parent. For example, spark at (900, 1400) on screen and parent at
     * (0, 80) give x = 900 and y = 1320.
     */
    fun updateReactionPosition() {
        val sourceIntArray = IntArray(2)
        getSparkParentLayout()?.getLocationOnScreen(sourceIntArray)
        val sourceX = sourceIntArray[0]
        val sourceY = sourceIntArray[1]
        val destIntArray = IntArray(2)
        (closeIcon?.parent as View).getLocationOnScreen(destIntArray)
        val destX = destIntArray[0]
        val destY = destIntArray[1]
        closeIcon?.x = (sourceX - destX).toFloat()
        closeIcon?.y = (sourceY - destY).toFloat()
    }

    /**
     * Scrolls to the following item when one exists and then removes the entry at position. For
     * example, with 5 items and position 2, the pager moves to 3 before 2 is removed. The whole
     * range is then rebound, so tags and positions match again.
     */
    fun removeFeedItem(position: Int) {
        if (exploreItems?.size ?: 0 > position + 1 && feedScrollView != null) {
            feedScrollView?.scrollToPosition(position + 1)
        }
        exploreItems?.removeAt(position)
        feedAdapter?.notifyItemRemoved(position)
        feedAdapter?.notifyItemRangeChanged(
            0,
            exploreItems?.size ?: 0
        )
    }

    /**
     * The snapshot is refreshed only while the double-tap guide has not been completed, because
     * only that guide displays it.
     */
    fun updateReactionBitmap() {
        if (!doubleTapGestureDone) {
            val sparkParent = getSparkParentLayout()
            if (sparkParent != null) {
                val bitmap = Utility.loadReactionBitmap(sparkParent)
                closeIcon?.setImageBitmap(bitmap)
            }
        }
    }

    // Single tap on the feed: play/pause or mute/unmute a loop, open the link of a clickable post
    private fun handleSingleTap() {
        // Only a tap that was not followed by a second tap gets here with autoScrollEnabled still
        // true, so a double tap never also toggles playback or sound.
        if (autoScrollEnabled && !exploreItems.isNullOrEmpty()) {
            val model = exploreItems!![feedScrollView?.currentItem ?: 0]
            val type = model.type
            if (type == ExploreVideoType.LOOP) {
                if (SDKSettings.tapBehaviorType() == TapBehaviorType.PLAY_PAUSE) {
                    showGestureHint(GestureType.PLAY_PAUSE_GESTURE)
                    if (isPlaying) {
                        isPlaying = false
                        pauseCurrentVideo(false)
                    } else {
                        // Cancelling the CUSTOM autoplay start keeps the delayed timer from
                        // starting the video a second time after the user already did.
                        if (customStartTimer != null) {
                            customStartTimer?.cancel()
                            customStartTimer = null
                        }
                        isPlaying = true
                        playCurrentVideo()
                    }
                    updatePlayIcons()
                } else {
                    showGestureHint(GestureType.MUTE_UN_MUTE_GESTURE)
                    // Both MUTED and MUTED_BY_AUDIO_FOCUS count as muted, so a tap unmutes in
                    // either case.
                    if (GenuinAudioManager.getCurrentAudioStatus() != FeedAudioStatus.MUTED && GenuinAudioManager.getCurrentAudioStatus() != FeedAudioStatus.MUTED_BY_AUDIO_FOCUS) {
                        muteCurrentVideo(false)
                    } else {
                        unmuteCurrentVideo()
                    }
                }
            } else if (type == ExploreVideoType.CLICKABLE_POST) {
                val messageModel = model.messageModel
                if (messageModel != null) {
                    Utility.showLinkOpenDialog(hostActivity, messageModel)
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun onFeedTouch(view: View, event: MotionEvent): Boolean {
        handleFeedTouch(view, event)
        handler = Handler(Looper.getMainLooper())
        idleRunnable = Runnable { handleSingleTap() }
        return false
    }

    /**
     * Runs once after refreshFeed2 has trimmed the list and new items were inserted. It resumes
     * the current player at the saved position, then clears both the saved time and the flag.
     */
    fun restoreVideoPlayback() {
        if (isFeedVisible) {
            val videoView = getTextureVideoView(currentItemPosition)
            if (videoView != null && videoView.player != null) {
                videoView.player?.playWhenReady = true
                videoView.player?.seekTo(customStartTime)
            }
            customStartTime = 0
            isFeedVisible = false
        }
    }

    /**
     * Marks a loop discoverable in its model and posts an RTUpdateEvent so listeners, including
     * onRTUpdate here, refresh their cards. It also sends the settings to the server through
     * updateGroupSettings.
     */
    fun makeDiscoverable(exploreViewModel: ExploreViewModel, view: View) {
        bottomSheetDialog3?.dismiss()
        playCurrentVideo()
        if (getWhoCanSeeLayout() != null) {
            getWhoCanSeeLayout()?.visibility = View.GONE
        }
        if (exploreViewModel.type == ExploreVideoType.LOOP || exploreViewModel.type == ExploreVideoType.CLICKABLE_POST) {
            val loopsModel = exploreViewModel.loopsModel
            val event = RTUpdateEvent()
            event.chatId = loopsModel?.chatId
            if (loopsModel?.settings != null) {
                // The flag is set only when settings already exist. Without settings the event
                // carries no settings model, and the request sends null settings.
                loopsModel.settings?.discoverable = true
                event.settingsModel = loopsModel.settings
            }
            event.isDelete = false
            EventBus.getDefault().post(event)
            updateGroupSettings(loopsModel?.chatId ?: "", loopsModel?.settings)
        }
    }

    /**
     * Used for the "unlisted" row of the privacy sheet. It only dismisses the sheet and resumes
     * playback, without sending settings. bottomSheetDialog3 must exist at this point.
     */
    fun onDismissOptionsClicked(view: View) {
        bottomSheetDialog3!!.dismiss()
        playCurrentVideo()
    }

    fun onOptionsDialogDismiss(dialog: DialogInterface) {
        playCurrentVideo()
    }

    fun onMenuDialogDismiss(dialog: DialogInterface) {
        playCurrentVideo()
    }

    private fun onMoreOptionCancelClick(view: View) {
        if (Utility.isMultipleTimeClicked()) return
        playCurrentVideo()
        bottomSheetDialog2?.dismiss()
        Utility.sendSegmentMoreOptionCancelClicked(requireContext(), "feed")
    }

    /**
     * A guest with no app navigator is asked to log in before reporting. Otherwise the
     * report-reason sheet opens directly.
     */
    private fun onReportVideoClick(view: View) {
        if (Utility.isMultipleTimeClicked()) return
        bottomSheetDialog2?.dismiss()
        sendFeedEvent("Report Video Clicked", Properties(), if(feedScrollView !=null) feedScrollView!!.currentItem else 0)
        if(NavigatorRegistry.getAppNavigator() == null && !SDKSettings.isLoggedIn(requireContext())) {
            showUnsavedRepostDialog()
        }
        else{
            showReportVideoSheet()
        }
    }

    private fun onOpenLoopDetailsClick(exploreVideoModel: ExploreViewModel, view: View) {
        if (Utility.isMultipleTimeClicked()) return
        bottomSheetDialog2?.dismiss()
        // The welcome-loop flag is read only for loop and clickable items that carry a loops
        // model, and is false otherwise.
        val isWelcomeLoop = if ((exploreVideoModel.type == ExploreVideoType.LOOP || exploreVideoModel.type == ExploreVideoType.CLICKABLE_POST)&&exploreVideoModel.loopsModel != null) exploreVideoModel.loopsModel.isWelcomeLoop else false
        val uiNavigator = NavigatorRegistry.getUiNavigator()
        if (uiNavigator != null) {
            activity?.let { act ->
                uiNavigator.openLoopDetailsActivity(act, exploreVideoModel.feedId, isWelcomeLoop)
            }
        } else {
            Utility.checkUISDKAndDisplayToastIfNeeded(activity)
            playCurrentVideo()
        }
    }

    private fun onDownloadLoopClick(exploreVideoModel: ExploreViewModel, view: View) {
        if (Utility.isMultipleTimeClicked()) return
        bottomSheetDialog2?.dismiss()
        // Reset to empty first, so an item that is neither a loop nor a clickable post starts no
        // download.
        pendingDownloadUrl = ""
        if (exploreVideoModel.type == ExploreVideoType.LOOP || exploreVideoModel.type == ExploreVideoType.CLICKABLE_POST) pendingDownloadUrl = exploreVideoModel.loopsModel?.mp4Url

        videoDownloader = DownloadVideo(activity, null)
        videoDownloader?.setDownloadListener(VideoDownloadListener(this))

        if (!TextUtils.isEmpty(pendingDownloadUrl)) {
            // A denied or pending permission continues in onStoragePermissionResult, which reads
            // pendingDownloadUrl.
            if (videoDownloader?.isPermissionGranted() == false) {
                // request permission if not granted
                permissionLauncher?.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            } else {
                // permission already granted → download directly
                videoDownloader?.saveDownloadedLoopVideoToGallery(pendingDownloadUrl)
            }
        }
    }

    private fun onSecondaryOptionClick(view: View) {
        if (Utility.isMultipleTimeClicked()) return
        bottomSheetDialog2?.dismiss()
        showDeletePostDialog()
    }

    private fun onEditPostClick(exploreVideoModel: ExploreViewModel, view: View) {
        if (Utility.isMultipleTimeClicked()) return
        bottomSheetDialog2?.dismiss()
        exploreVideoModel.loopsModel?.let { loop ->
            val lastMessageModel = loop.messages?.get(loop.messages?.size!! - 1)
            getActivity()?.let { act ->
                Utility.checkUISDKAndDisplayToastIfNeeded(act)
                val uiNavigator = NavigatorRegistry.getUiNavigator()
                if (uiNavigator != null) {
                    uiNavigator.openEditPostActivityWithLauncher(
                        act,
                        loop,
                        lastMessageModel,
                        "feed",
                        activityLauncher
                    )
                }
            }
        }
    }

    /**
     * Toggles the not-interested mark of the current item. An existing mark is undone at once.
     * Otherwise the reason sheet opens. The position argument is passed on as the content type
     * parameter of sendNotInterestedRequest.
     */
    private fun onNotInterestedToggleClick(isCurrentlyNotInterested: Boolean, contentId: String, position: Int, view: View) {
        bottomSheetDialog2?.dismiss()
        if (isCurrentlyNotInterested) {
            // undo
            this.playCurrentVideo()
            sendNotInterestedRequest(contentId, position, false, 0, "", "")
            // also remove from SharedPrefs
            val arrayPrefs = SharedPrefUtils.getArrayPrefs(activity, "not_interested_list")
            arrayPrefs.remove(contentId)
            SharedPrefUtils.setArrayPrefs(activity, "not_interested_list", arrayPrefs)
        } else {
            // fresh mark
            showNotInterestedSheet()
        }
    }

    /**
     * Cancelling the more-options sheet resumes playback and logs the cancel event, the same as
     * the cancel card.
     */
    private fun onMoreOptionsDismiss(dialog: DialogInterface) {
        playCurrentVideo()
        Utility.sendSegmentMoreOptionCancelClicked(requireContext(), "feed")
    }

    /**
     * Stores a REPORT action for the current video before starting login. handlePendingVideoAction
     * replays it only if that video is still current when login completes.
     */
    private fun onLoginToReportClick() {
        val convId = exploreItems?.get(feedScrollView?.currentItem ?: 0)?.convId ?: ""
        SDKSettings.pendingVideoAction = VideoActionModel(VideoActionType.REPORT, convId, "", "")
        KSLoginFlow(activity as Activity, LoginReportResultListener(this), "feed", "", "", null)
    }

    private fun onLoginToReportDialogDismiss(dialog: DialogInterface) {
        playCurrentVideo()
    }

    private fun onDeleteVideoCancelClick(videoDeleteDialog: Dialog, view: View) {
        videoDeleteDialog.dismiss()
        playCurrentVideo()
    }

    /**
     * Deletes the current video with a DELETE_WITH_QUERY request that carries videoId (convId) and
     * chat_id (feedId). DeleteVideoResponseListener receives the convId so it can act on the
     * matching item.
     */
    private fun onDeleteVideoConfirmClick(videoDeleteDialog: Dialog, view: View) {
        videoDeleteDialog.dismiss()
        try {
            val map = HashMap<String, Any?>()
            val model = exploreItems!![feedScrollView?.currentItem ?: 0]
            val convId = model.convId
            map["videoId"] = convId
            map["chat_id"] = model.feedId
            BaseAPIService(activity, "conversation/video", true, map, DeleteVideoResponseListener(convId ?: "", this), "DELETE_WITH_QUERY", true)
        } catch (e: Exception) {
            Utility.showLogException(e)
        }
    }

    private fun onDeleteVideoDialogDismiss(dialog: DialogInterface) {
        playCurrentVideo()
    }

    private fun onDeleteLoopCancelClick(errorDialog: Dialog, view: View) {
        errorDialog.dismiss()
        playCurrentVideo()
    }

    /**
     * Deletes the whole loop of the current item through the conversation endpoint, with only
     * chat_id as the query.
     */
    private fun onDeleteLoopConfirmClick(errorDialog: Dialog, view: View) {
        errorDialog.dismiss()
        try {
            val model = exploreItems!![feedScrollView?.currentItem ?: 0]
            val map = HashMap<String, Any?>()
            map["chat_id"] = model.feedId
            BaseAPIService(activity, "conversation", true, map, DeleteLoopResponseListener(model, this), "DELETE_WITH_QUERY", true)
        } catch (e: Exception) {
            Utility.showLogException(e)
        }
    }

    private fun onDeleteLoopDialogDismiss(dialog: DialogInterface) {
        playCurrentVideo()
    }

    private fun onErrorDialogCloseClick(errorDialog: Dialog, view: View) {
        errorDialog.dismiss()
        playCurrentVideo()
    }

    private fun onErrorDialogDismiss(dialog: DialogInterface) {
        playCurrentVideo()
    }

    /**
     * Undo from the snackbar sends an is_not_interested false request and removes the id from the
     * stored not-interested list, so the options sheet offers marking again.
     */
    private fun onUndoNotInterestedUserClick(contentId: String, position: Int, view: View?) {
        sendNotInterestedRequest(contentId, position, false, 0, "", "")
        val arrayPrefs = SharedPrefUtils.getArrayPrefs(activity, "not_interested_list")
        arrayPrefs.remove(contentId)
        SharedPrefUtils.setArrayPrefs(activity, "not_interested_list", arrayPrefs)
    }

    /**
     * Marks the item not interested because of its author: feedback type 1 with the author's user
     * id attached as data. The position parameter carries the content type.
     */
    private fun onNotInterestedUserClick(
        bottomSheetDialogNotInterested: BottomSheetDialog,
        contentId: String,
        position: Int,
        reasonView: TextView,
        userId: String,
        model: ExploreViewModel,
        view: View
    ) {
        bottomSheetDialogNotInterested.dismiss()
        playCurrentVideo()
        sendNotInterestedRequest(contentId, position, true, 1, reasonView.text.toString(), userId)
        Utility.showNotInterestedSnackBar(activity, model.feedThumbnail) { undoView ->
            onUndoNotInterestedUserClick(contentId, position, undoView)
        }
    }

    private fun onUndoNotInterestedCommunityClick(contentId: String, position: Int, view: View?) {
        sendNotInterestedRequest(contentId, position, false, 0, "", "")
        val arrayPrefs = SharedPrefUtils.getArrayPrefs(activity, "not_interested_list")
        arrayPrefs.remove(contentId)
        SharedPrefUtils.setArrayPrefs(activity, "not_interested_list", arrayPrefs)
    }

    /**
     * Same flow for the item's community: feedback type 2 with the community id attached as data.
     */
    private fun onNotInterestedCommunityClick(
        bottomSheetDialogNotInterested: BottomSheetDialog,
        contentId: String,
        position: Int,
        reasonView: TextView,
        communityId: String,
        model: ExploreViewModel,
        view: View
    ) {
        bottomSheetDialogNotInterested.dismiss()
        playCurrentVideo()
        sendNotInterestedRequest(contentId, position, true, 2, reasonView.text.toString(), communityId)
        Utility.showNotInterestedSnackBar(activity, model.feedThumbnail) { undoView ->
            onUndoNotInterestedCommunityClick(contentId, position, undoView)
        }
    }

    /* ---------------- Helpers ---------------- */
    fun updateMuteIcon(muteIcon: ImageView?) {
        // The icon is shown in both muted states and hidden when unmuted.
        muteIcon?.visibility = if (
            GenuinAudioManager.getCurrentAudioStatus() == FeedAudioStatus.MUTED ||
            GenuinAudioManager.getCurrentAudioStatus() == FeedAudioStatus.MUTED_BY_AUDIO_FOCUS
        ) View.VISIBLE else View.GONE
    }

    /* ---------------- Gestures ---------------- */

    // Long press: hides the overlays and plays at double speed when allowed, otherwise pauses
    private fun onLongPressDetected() {
        isLongPressActive = true
        if (isPlaying) {
            getBottomLayout()?.visibility = View.GONE
            actionOverlayLayout?.visibility = View.GONE
            getMuteIcon()?.visibility = View.GONE
            // 2x speed needs all four: the config flag, a touch that began in an edge zone, no
            // guidance overlay, and no home tooltip on screen. Any other long press just pauses.
            if (SDKSettings.mobileConfigs().playBackSpeedEnabled && canSpeedUpPlayback
                && overlayLayout?.visibility != View.VISIBLE
                && secondTooltip?.isShowing != true
            ) {
                val textureVideoView = getTextureVideoView(feedScrollView?.currentItem ?: 0)
                if (textureVideoView != null) {
                    bottomBarLayout?.visibility = View.VISIBLE
                    Utility.vibrateDevice(requireActivity())
                    textureVideoView.player?.setPlaybackSpeed(2.0f)
                }
            } else {
                pauseCurrentVideo(false)
            }
        }
    }

    /**
     * Runs 6.5 s after the home tooltip appears. It closes the tooltip and records the home-menu
     * gesture as seen.
     */
    private fun onHomeMenuGesture() {
        if (!isAdded) return
        if (secondTooltip != null && secondTooltip?.isShowing == true) secondTooltip?.dismiss()

        showGestureHint(GestureType.HOME_MENU_GESTURE)
    }

    private fun dismissFirstTooltip(){
        if (isAdded && firstTooltip != null && firstTooltip?.isShowing == true) { firstTooltip?.dismiss() }
    }

    // Not interested
    private fun onNotInterestedClicked(bottomSheetDialogNotInterested: BottomSheetDialog, feedNIView2: TextView, currentFeedNIPosition: Int, contentId: String, item: ExploreViewModel) {
        bottomSheetDialogNotInterested.dismiss()
        playCurrentVideo()
        sendNotInterestedRequest(
            contentId,
            currentFeedNIPosition,
            true,
            3,
            feedNIView2.text.toString(),
            ""
        )
        Utility.showNotInterestedSnackBar(context, item.feedThumbnail) { undoNotInterested(contentId, currentFeedNIPosition) }
    }

    /**
     * Undo for the topic reason. It sends the reverse request and drops the id from the stored
     * list.
     */
    private fun undoNotInterested(contentId: String, currentFeedNIPosition: Int) {
        sendNotInterestedRequest(contentId, currentFeedNIPosition, false, 0, "", "")
        val array = SharedPrefUtils.getArrayPrefs(context, "not_interested_list")
        array.remove(contentId)
        SharedPrefUtils.setArrayPrefs(context, "not_interested_list", array)
    }

    /**
     * Other reason: feedback type 4 with the row text and no id.
     */
    private fun onOtherReasonNotInterested(bottomSheetDialogNotInterested: BottomSheetDialog, feedNIView: TextView, currentFeedNIPosition: Int, contentId: String, item: ExploreViewModel) {
        bottomSheetDialogNotInterested.dismiss()
        playCurrentVideo()
        sendNotInterestedRequest(
            contentId,
            currentFeedNIPosition,
            true,
            4,
            feedNIView.text.toString(),
            ""
        )
        Utility.showNotInterestedSnackBar(context, item.feedThumbnail) { undoNotInterestedFromSnackBar(contentId, currentFeedNIPosition) }
    }

    private fun undoNotInterestedFromSnackBar(contentId: String, currentFeedNIPosition: Int) {
        sendNotInterestedRequest(contentId, currentFeedNIPosition, false, 0, "", "")
        val array = SharedPrefUtils.getArrayPrefs(context, "not_interested_list")
        array.remove(contentId)
        SharedPrefUtils.setArrayPrefs(context, "not_interested_list", array)
    }

    // Report section
    private fun onReportSubmitClicked(radioGroup: RadioGroup, reportView: View) {
        try {
            if (Utility.isMultipleTimeClicked()) return
            bottomSheetDialog!!.dismiss()
            if (exploreItems == null || exploreItems!!.isEmpty()) return
            val checkedRadioButtonId = radioGroup.checkedRadioButtonId
            val selectedRadioButton = reportView.findViewById<RadioButton>(checkedRadioButtonId)
            lastFeedId = selectedRadioButton.text.toString()
            val reportType: Int = selectedRadioButton.tag.toString().toInt()
            val feedsItem = exploreItems as List<ExploreViewModel>
            val currentItem = if (feedScrollView != null) feedScrollView!!.currentItem else 0
            // The current item's id and type are stored in fields because sendVideoReport reads
            // them there.
            contentId = feedsItem[currentItem].convId
            exploreVideoType = feedsItem[currentItem].type
            sendVideoReport(reportType)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun sendSDKLoadedEvent() {
        val map = HashMap<String, Any>()
        map["event_record_screen"] = "feed"
        map["event_target_screen"] = "none"
        GenuInApplication.getInstance()?.sendEventLogs(requireContext(), "SDK Loaded", map)
    }

    /**
     * Shows the link-out area after SDKSettings.linkoutDelay(). The tick interval equals the total
     * time, so onFinish is the only callback that matters. For example, a delay of 3000 ms reveals
     * the area 3 s after the call.
     */
    fun showLinkOuts(model: MessageModel) {
        linkOutTimer?.cancel()
        // Nothing is scheduled when the area is missing or already visible. Any earlier timer is
        // cancelled above either way.
        if (getLinkOutView() != null && getLinkOutView()?.visibility != View.VISIBLE) {
            linkOutTimer = object : CountDownTimer(SDKSettings.linkoutDelay(), SDKSettings.linkoutDelay()) {
                override fun onTick(millisUntilFinished: Long) {}

                override fun onFinish() {
                    // Reveals and fills the link-out area once the configured delay has passed
                    getLinkOutView()?.visibility = View.VISIBLE
                    showLinkOutPreview(model)
                }
            }
            (linkOutTimer as CountDownTimer).start()
        }
    }

    /**
     * Restarts the interruption countdown: the item-change count becomes 1, and a fresh target
     * comes from InterruptProfileCompletionManager.
     */
    fun resetInterruptionCounters() {
        interruptCheckCounter = 1
        interruptionCounter = InterruptProfileCompletionManager.nextInterruptionCounter(requireActivity())
    }

    /**
     * Toggles playback of a clickable post and sets the bottom control's icon, pause while playing
     * and play while paused.
     */
    fun playPauseManagementForClickablePost() {
        if (isPlaying) {
            isPlaying = false
            pauseCurrentVideo(false)
        } else {
            isPlaying = true
            playCurrentVideo()
        }
        if (isPlaying) {
            iconView?.setImageResource(R.drawable.ic_gen_pause)
        } else {
            iconView?.setImageResource(R.drawable.ic_gen_play)
        }
    }

    /**
     * Loop variant: a pending CUSTOM autoplay start is cancelled before playing, and the per-item
     * play icons are refreshed.
     */
    fun playPauseManagement() {
        if (isPlaying) {
            isPlaying = false
            pauseCurrentVideo(false)
        } else {
            customStartTimer?.let {
                it.cancel()
                customStartTimer = null
            }
            isPlaying = true
            playCurrentVideo()
        }
        updatePlayIcons()
    }

    fun gestureManagement(type: GestureType) {
        // Guidance is skipped while a long press is active, when brand config turns it off, or
        // when shouldSkipGestureGuidance says so; a missing config does not disable it.
        if (isLongPressActive
            || SDKSettings.brandConfigs?.mobileConfigs?.gestureGuidance == false
            || isLinkOutVisible() || isEndOfFeedShowing()) {
            return
        }
        // Guides follow a fixed order: swipe until the first swipe, then double tap, then
        // play/pause or mute depending on tap behaviour, then the home-menu tooltip. Each step
        // needs the previous flags and a hidden overlay.
        when (type) {
            GestureType.SWIPE_GESTURE -> {
                if (!hasLoadedOnce) {
                    overlayLayout?.visibility = View.VISIBLE
                    closeIcon?.visibility = View.GONE
                    feedAnimationView?.setAnimation(R.raw.intro_swipe_up)
                    feedAnimationView?.playAnimation()
                    gestureText?.text = context?.resources?.let {
                        LanguageManager.getStringFromKeyResourceId(it, R.string.swp_v_vid)
                    }
                    currentGesture = GestureType.SWIPE_GESTURE
                }
            }
            GestureType.DOUBLE_TAP_GESTURE -> {
                // The double-tap guide also displays closeIcon with a snapshot of the spark
                // layout, positioned over it through postLinkOutUpdate.
                if (hasLoadedOnce && !doubleTapGestureDone && overlayLayout?.visibility == View.GONE) {
                    overlayLayout?.visibility = View.VISIBLE
                    closeIcon?.visibility = View.VISIBLE
                    feedAnimationView?.setAnimation(R.raw.intro_double_tap)
                    feedAnimationView?.playAnimation()
                    gestureText?.text = context?.resources?.let {
                        LanguageManager.getStringFromKeyResourceId(it, R.string.db_tp_r)
                    }
                    getSparkParentLayout()?.let { layout ->
                        closeIcon?.setImageBitmap(Utility.loadReactionBitmap(layout))
                        postLinkOutUpdate()
                    }
                    currentGesture = GestureType.DOUBLE_TAP_GESTURE
                }
            }
            GestureType.PLAY_PAUSE_GESTURE -> {
                if (hasLoadedOnce && doubleTapGestureDone && !isPlayPauseSeen && overlayLayout?.visibility == View.GONE) {
                    overlayLayout?.visibility = View.VISIBLE
                    closeIcon?.visibility = View.GONE
                    feedAnimationView?.setAnimation(R.raw.intro_single_tap)
                    feedAnimationView?.playAnimation()
                    gestureText?.text = context?.resources?.let {
                        LanguageManager.getStringFromKeyResourceId(it, R.string.tp_pp)
                    }
                    currentGesture = GestureType.PLAY_PAUSE_GESTURE
                }
            }
            GestureType.MUTE_UN_MUTE_GESTURE -> {
                if (hasLoadedOnce && doubleTapGestureDone && !isPlayPauseSeen && overlayLayout?.visibility == View.GONE) {
                    overlayLayout?.visibility = View.VISIBLE
                    closeIcon?.visibility = View.GONE
                    feedAnimationView?.setAnimation(R.raw.intro_single_tap)
                    feedAnimationView?.playAnimation()
                    gestureText?.text = context?.resources?.let {
                        LanguageManager.getStringFromKeyResourceId(it, R.string.tp_mum)
                    }
                    currentGesture = GestureType.MUTE_UN_MUTE_GESTURE
                }
            }
            GestureType.HOME_MENU_GESTURE -> {
                // The home-menu step shows a tooltip rather than the overlay animation.
                if (hasLoadedOnce && doubleTapGestureDone && isPlayPauseSeen && !homeMenuGestureEnabled) {
                    showGestureTooltip()
                    currentGesture = GestureType.HOME_MENU_GESTURE
                }
            }
            else -> {}
        }
    }

    /**
     * Opens transcription share for the current item with its message and community. The list must
     * be non-null.
     */
    fun goToTranscriptionShare() {
        val feedsItem = exploreItems!!
        val currentItem = if (feedScrollView != null) feedScrollView!!.currentItem else 0
        val item = feedsItem[currentItem]
        val messageModel = item.messageModel
        val community = item.community
        context?.let { activity ->
            Utility.checkUISDKAndDisplayToastIfNeeded(activity)
            NavigatorRegistry.uiNavigator?.openTranscriptionShareActivity(
                activity,
                currentPosition,
                "feed",
                messageModel,
                community
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Need to check and grab the state of pause since this maybe a recreation
        if (savedInstanceState != null) {
            // Restoring the paused flag keeps a recreated fragment from starting playback before
            // onResume.
            isPaused = savedInstanceState.getBoolean(PARAM_PAUSED, false)
        }
        // Registration lasts from onCreate to onDestroy. Most @Subscribe handlers hop to the UI
        // thread through the stored activity field and are dropped while it is null.
        EventBus.getDefault().register(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Need to save if feed is paused or not here
        outState.putBoolean(PARAM_PAUSED, isPaused)
        super.onSaveInstanceState(outState)
    }

    /**
     * Order matters: the activity field must be set before dpToPx and bindViews use it. Listeners
     * are then registered with FeedViewModel, the result launchers are registered, and brand
     * config loading starts the data flow.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_feed_sdk, container, false)
        activity = getActivity()
        // 54 dp converted to pixels becomes the edge-zone width for 2x playback.
        previousVideoProgress = Utility.dpToPx(54f, activity)

        bindViews()
        FeedViewModel.getInstance()?.setFeedBrandListInterface(this)
        FeedViewModel.getInstance()?.setFeedMenuListInterface(this)
        FeedViewModel.getInstance()?.setFeedForYouListener(this)

        registerAllLaunchers()

        // Run the timer at the beginning
        if (savedInstanceState == null) {
            val timer = Timer()
            progressTimer = timer
            // The progress task runs at once and then every 50 ms. It is started only on a fresh
            // creation, not after recreation.
            timer.schedule(ProgressTimerTask(this), 0, 50)
            loadBrandConfig()
        } else {
            loadBrandConfig()
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Volume changes under Settings.System, including descendants, reach AudioStatusCallback
        // on the main thread.
        volumeObserver = VolumeObserver(requireContext(), Handler(Looper.getMainLooper()), AudioStatusCallback(this))
        requireContext().contentResolver?.registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver!!)
    }

    fun smoothScrollToTop() {
        feedViewPager?.smoothScrollToPosition(0)
    }

    /**
     * Each handler below forwards its event to the UI thread, where the companion or instance
     * method does the work.
     */
    @Subscribe
    fun onCommunityCreate(event: CommunityCreateEvent) {
        getActivity()?.runOnUiThread { onCommunityCreated(this, event) }
    }

    @Subscribe
    fun onGroupMembershipChange(event: GroupMembershipChangeEvent) {
        activity?.runOnUiThread { onGroupMembershipChanged(this, event) }
    }

    @Subscribe
    fun onGroupSubscribeEvent(event: GroupSubscriptionEvent) {
        activity?.runOnUiThread { onGroupSubscriptionEvent(event, this) }
    }

    @Subscribe
    fun onCommunityBroadcastToFeed(event: CommunityBroadcastToFeedEvent) {
        activity?.runOnUiThread { onCommunityBroadcast(event) }
    }

    @Subscribe
    fun onCommunityDelete(event: CommunityDeleteEvent) {
        getActivity()?.runOnUiThread { onCommunityDeleted(event) }
    }

    /**
     * Opens the community of the current loop or clickable post. A tap within 1 s of the last
     * recorded click is ignored, and items without a community do nothing.
     */
    fun goToCommunity() {
        // Ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
        if (NavigatorRegistry.uiNavigator != null) {
            val exploreViewModel = discoverList!![feedViewPager?.currentItem ?: 0]
            val loopsModel = exploreViewModel.loopsModel
            if ((exploreViewModel.type == ExploreVideoType.LOOP || exploreViewModel.type == ExploreVideoType.CLICKABLE_POST)
                    && loopsModel?.community != null) {
                val fragmentActivity = activity ?: return
                NavigatorRegistry.uiNavigator?.openCommunityDetailsActivity(
                        fragmentActivity, loopsModel.community?.communityId ?: "")
            }
        } else {
            Utility.checkUISDKAndDisplayToastIfNeeded(activity)
        }
    }

    /**
     * Opens the current loop, passing feedId, convId, the loops model and whether playback was
     * running.
     */
    fun goToLoop() {
        // Ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
        val currentPosition = feedViewPager?.currentItem ?: 0
        val exploreViewModel = discoverList!![currentPosition]
        if (exploreViewModel.type == ExploreVideoType.LOOP || exploreViewModel.type == ExploreVideoType.CLICKABLE_POST) {
            val loopsModel = exploreViewModel.loopsModel ?: return
            val fragmentActivity = activity ?: return
            Utility.checkUISDKAndDisplayToastIfNeeded(fragmentActivity)
            NavigatorRegistry.uiNavigator?.openFeedLoopActivityFromFeed(
                    fragmentActivity,
                    discoverList!![currentPosition].feedId,
                    discoverList!![currentPosition].convId,
                    loopsModel,
                    isPlaying)
        }
    }

    /**
     * Opens the camera to reply to the current loop with its chat, community, group, actions and
     * settings.
     */
    fun postClickManage() {
        // Ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
        if (!discoverList.isNullOrEmpty()) {
            val exploreViewModel = discoverList?.get(feedViewPager?.currentItem ?: 0)
            val loopsModel = exploreViewModel?.loopsModel
            if (loopsModel != null) {
                Utility.goToCameraForReply(
                        activity,
                        loopsModel.chatId,
                        loopsModel.community?.communityId,
                        loopsModel.group,
                        loopsModel.actionList,
                        loopsModel.settings,
                        loopsModel.community,
                        "feed")
            }
        }
    }

    fun dismissRepostTooltipIfVisible() {
        if (firstTooltip != null && firstTooltip!!.isShowing) {
            firstTooltip!!.dismiss()
        }
    }

    /**
     * Opens the first link of the message's ad link-out and logs an in-stream ad click with the
     * AD_TAPPED position. Without an ad link-out or first link nothing happens.
     */
    fun redirectThroughAdTapped(messageModel: MessageModel?) {
        val adLinkOut = messageModel?.adConfigModel?.adLinkOut
        if (adLinkOut != null) {
            val linksModel = adLinkOut.links?.get(0)
            if (linksModel != null) {
                Utility.openExternalLink(requireActivity(), linksModel.link ?: "")
                Utility.logAdEvents(
                        requireContext(),
                        "Ad Clicked",
                        AdRudderEventType.IN_STREAM,
                        null,
                        messageModel,
                        "feed",
                        adClickPosition = AdClickPositionType.AD_TAPPED.value)
            }
        }
    }

    /**
     * Only loops and clickable posts can have an owner.
     */
    fun isOwner(exploreViewModel: ExploreViewModel): Boolean {
        var isOwner = false
        if (exploreViewModel.type == ExploreVideoType.LOOP || exploreViewModel.type == ExploreVideoType.CLICKABLE_POST) {
            val loopsModel = exploreViewModel.loopsModel
            // Role "1" marks the owner of the loop
            isOwner = loopsModel?.memberInfo != null
                    && loopsModel.memberInfo?.role.equals("1", ignoreCase = true)
        }
        return isOwner
    }

    fun goToProfileActivity(membersModel: MembersModel) {
        Utility.openProfile(requireActivity(), membersModel)
    }

    /**
     * If the adapter allows deleting the whole loop for the current item, the delete-group dialog
     * is shown. Otherwise an error dialog explains that the post cannot be deleted.
     */
    fun manageLastVideoDelete() {
        try {
            val exploreViewModel = discoverList!![feedViewPager?.currentItem ?: 0]
            if (feedViewAdapter != null && feedViewAdapter!!.isDeleteLoopEnable(exploreViewModel)) {
                showDeleteGroupDialog()
                return
            }
            showDeleteErrorDialog()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Switches the end-of-feed community suggestions at position between vertical and horizontal
     * layouts by changing the item type and rebinding that position.
     */
    fun switchCommunitySuggestionPager(isVertical: Boolean, position: Int) {
        val exploreViewModel = discoverList!![position]
        if (isVertical) {
            exploreViewModel.type = ExploreVideoType.END_OF_FEED_COMMUNITIES_VERTICAL
        } else {
            exploreViewModel.type = ExploreVideoType.END_OF_FEED_COMMUNITIES_HORIZONTAL
        }
        if (feedViewAdapter != null) {
            feedViewAdapter!!.notifyItemChanged(position)
        }
    }

    /**
     * Logs "Link Clicked" with the link's position, the link count and whether CTA, thumbnail and
     * title are present.
     */
    private fun sendLinkClickEvent(messageModel: MessageModel, linksModel: LinksModel, linkOutModel: LinkOutModel?) {
        val map = HashMap<String, Any?>()
        map["content_id"] = messageModel.messageId ?: ""
        map["content_category"] = "loop"
        map["linkout_id"] = messageModel.linkOutsId ?: 0
        map["position"] = linksModel.position ?: 0
        map["no_of_links"] = linkOutModel?.links?.size ?: 0
        map["link"] = linksModel.link
        if (linkOutModel != null && linkOutModel.isCTAEnabled) {
            map["cta_button"] = "Yes"
        } else {
            map["cta_button"] = "No"
        }
        if (!TextUtils.isEmpty(linksModel.image)) {
            map["thumbnail"] = "Yes"
        } else {
            map["thumbnail"] = "No"
        }
        if (!TextUtils.isEmpty(linksModel.title)) {
            map["text"] = "Yes"
        } else {
            map["text"] = "No"
        }
        map["event_record_screen"] = "feed"
        map["event_target_screen"] = "web"
        GenuInApplication.getInstance()?.sendEventLogs(requireContext(), "Link Clicked", map)
    }

    @Subscribe
    fun onCommentCount(event: FeedCommentCountEvent) {
        activity?.runOnUiThread {
            onFeedCommentCount(event)
        }
    }

    @Subscribe
    fun onWalletRewardsUpdated(event: WalletPointsEvent) {
        activity?.runOnUiThread {
            onWalletPoints(event)
        }
    }

    @Subscribe
    fun onKSLogin(event: KSLoginFlowEvent) {
        activity?.runOnUiThread {
            onLoginFlow(event)
        }
    }

    @Subscribe
    fun onLogout(event: KSLogoutEvent) {
        activity?.runOnUiThread {
            resetFeed(this)
        }
    }

    @Subscribe
    fun onProfileUpdate(profileUpdateEvent: ProfileUpdateEvent) {
        activity?.runOnUiThread {
            refreshProfilePopup(this)
        }
    }

    @Subscribe
    fun onCommunityJoinUnJoin(communityJoinUnJoinEvent: CommunityJoinUnJoinEvent) {
        activity?.runOnUiThread {
            onCommunityJoinStatusChanged(communityJoinUnJoinEvent)
        }
    }

    /**
     * With EventBus's default thread mode this runs on the posting thread, unlike the handlers
     * above. It copies the new group or settings into every loop item with the same chat id,
     * ignoring case, and redraws the visible holder's group info.
     */
    @Subscribe
    fun onRTUpdate(rtUpdate: RTUpdateEvent) {
        if (!rtUpdate.isDelete) {
            if (feedAdapter != null) {
                val chatId = rtUpdate.chatId
                val groupModel = rtUpdate.groupModel
                val settingsModel = rtUpdate.settingsModel

                for (i in exploreItems.indices) {
                    val item = exploreItems[i]

                    val type = item.type
                    val loopsModel = item.getLoopsModel()
                    if ((type == ExploreVideoType.LOOP || type == ExploreVideoType.CLICKABLE_POST)
                        && loopsModel?.chatId.equals(chatId, ignoreCase = true))
                    {

                        // The holder is null for items that are not laid out. Their model is
                        // updated anyway.
                        val holder = feedScrollView?.findViewHolderForAdapterPosition(i) as FeedRTAdapter.ViewHolder?

                        if (groupModel != null) {
                            loopsModel?.group = groupModel
                        }
                        if (settingsModel != null) {
                            loopsModel?.settings = settingsModel
                        }
                        feedAdapter?.showLoopGroupInfo(holder, loopsModel)
                    }
                }
            }
        }
    }

    @Subscribe
    fun onEditPostEvent(event: EditPostEvent) {
        activity?.runOnUiThread {
            onEditPostEvent2(event)
        }
    }

    @Subscribe
    fun onMuteViaFocusLoss(event: AudioFocusChangeEvent) {
        activity?.runOnUiThread {
            muteOnAudioFocusLoss()
        }
    }

    override fun onResume() {
        super.onResume()
        resumeFeed(false)
    }

    override fun onPause() {
        // The video is paused before super.onPause, so the player stops while the view is still
        // attached.
        pauseFeed()
        super.onPause()
    }

    /**
     * Pauses the player, cancels the CUSTOM autoplay start and marks the feed paused, which blocks
     * playback and item-change handling until onResumeFeed.
     */
    fun pauseFeed() {
        pauseCurrentVideo(false)
        cancelStartTimer()
        isPaused = true
    }

    fun setSwipeCounterToOne() {
        interruptCheckCounter = 1
    }

    /**
     * isTabSwitch becomes the force flag of onResumeFeed, so a tab switch resumes even while the
     * fragment is not reported visible.
     */
    fun resumeFeed(isTabSwitch: Boolean) {
        onResumeFeed(isTabSwitch)
    }

    /**
     * The timer is stopped, the adapter is detached from the pager, and the volume observer is
     * unregistered, so none of them outlive the view.
     */
    override fun onDestroyView() {
        progressTimer?.cancel()
        progressTimer = null
        if(feedAdapter != null) {
            feedAdapter = null
        }

        if(feedScrollView != null){
            feedScrollView!!.adapter = null
        }
        if(volumeObserver != null) {
            requireContext().contentResolver?.unregisterContentObserver(volumeObserver!!)
            volumeObserver?.cancel()
            volumeObserver = null
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View) {
        // Ignores a click that Utility.isMultipleTimeClicked rejects. Every accepted click
        // restarts the idle timer before dispatch.
        if(Utility.isMultipleTimeClicked()){
            return
        }
        startIdleTimer()
        when (v.id) {
            R.id.llNewLoop -> {
                Utility.goToCameraForCreateLoop(activity, feedOptionsManager?.getSelectedCommunity(), false, false)
            }

            R.id.cvFeedSelector -> {
                val card = actionCard
                val manager = feedOptionsManager
                if (card != null && manager != null) {
                    manager.showFeedSelectOptions(card)
                }
            }

            R.id.cvWallet -> {
                activity?.let {
                    Utility.checkUISDKAndDisplayToastIfNeeded(it)
                    NavigatorRegistry.uiNavigator?.openWalletActivity(it)
                }
            }

            // Hiding the tutorial and calling onRepostClick again goes past the first-time branch,
            // because the preference is already set.
            R.id.tutorialRepost -> {
                tutorialRepostLayout?.visibility = View.GONE
                onRepostClick()
            }

            R.id.cvSearch -> {
                // Search opens only with a network connection.
                if (!Utility.isNetworkAvailable(activity)) {
                    return
                }
                activity?.let {
                    Utility.checkUISDKAndDisplayToastIfNeeded(it)
                    NavigatorRegistry.uiNavigator?.openSearchNewActivity(it)
                }
            }

            R.id.llNotifications -> {
                // The notification card also applies the one-second lastClickTime guard.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return
                }
                lastClickTime = SystemClock.elapsedRealtime()

                activity?.let {
                    Utility.checkUISDKAndDisplayToastIfNeeded(it)
                    NavigatorRegistry.uiNavigator?.openNotificationActivity(it, lastActionMillis)
                }

                val props = Properties()
                props["event_record_screen"] = "feed"
                props["event_target_screen"] = "notification"
                GenuInApplication.getInstance()?.sendEventLogs(requireContext(), "Notification Centre Clicked", props)
            }

            // Same toggle as playPauseManagementForClickablePost in play/pause mode. In mute mode
            // it flips the shared audio status.
            R.id.llClickablePostMuteUnMute -> {
                if (SDKSettings.tapBehaviorType() == TapBehaviorType.PLAY_PAUSE) {
                    if (isPlaying) {
                        isPlaying = false
                        pauseCurrentVideo(false)
                    } else {
                        isPlaying = true
                        playCurrentVideo()
                    }
                    if (isPlaying) {
                        iconView?.setImageResource(R.drawable.ic_gen_pause)
                    } else {
                        iconView?.setImageResource(R.drawable.ic_gen_play)
                    }
                } else {
                    if (GenuinAudioManager.getCurrentAudioStatus() === FeedAudioStatus.MUTED || GenuinAudioManager.getCurrentAudioStatus() === FeedAudioStatus.MUTED_BY_AUDIO_FOCUS) {
                        unmuteCurrentVideo()
                    } else {
                        muteCurrentVideo(false)
                    }
                }
            }
        }
    }

    override fun onBrandsLoaded(brandList: ArrayList<BrandModel>) {
        feedOptionsManager?.onBrandsLoaded(brandList)
    }

    /**
     * Clears the reaction snapshot and the tap icon animation so neither carries over to the next
     * item.
     */
    override fun onScrollStart(viewHolder: RecyclerView.ViewHolder, position: Int) {
        Utility.showLog("scroll", "start $position")
        closeIcon?.setImageBitmap(null)
        tapIconView?.let { Utility.clearTapIconAnimation(it) }
    }

    override fun onScrollEnd(viewHolder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun onScroll(scrollPosition: Float, currentIndex: Int, newIndex: Int, currentHolder: RecyclerView.ViewHolder?, newCurrentHolder: RecyclerView.ViewHolder?) {
        Utility.showLog("Scroll", "$scrollPosition $currentIndex $newIndex")
    }

    /**
     * Main per-item hook. Here currentItemPosition still holds the item being left and position
     * holds the new one. It updates overlays, logs analytics for the item left, starts autoplay on
     * the new item, pauses neighbours, pages ahead and runs the interruption check.
     */
    @SuppressLint("CheckResult")
    override fun onCurrentItemChanged(viewHolder: RecyclerView.ViewHolder?, position: Int) {
        // -1 and paused states are ignored. currentItemPosition then keeps its old value until the
        // next processed change.
        if (position == -1 || isPaused) return
        try {
            val item = exploreItems[position]
            // The guidance overlay is hidden on placeholder and end-of-feed items and while an ad
            // covers the item.
            if (item.type in arrayOf(
                    ExploreVideoType.NO_INTERNET,
                    ExploreVideoType.END_OF_FEED_LOOPS,
                    ExploreVideoType.END_OF_FEED_COMMUNITIES_HORIZONTAL,
                    ExploreVideoType.END_OF_FEED_COMMUNITIES_VERTICAL
                ) || isLinkOutVisible()
            ) overlayLayout?.visibility = View.GONE

            if (currentItemPosition != position) {
                hideLinkOuts(position)
                // The first change away from item 0 records the swipe guide as done through
                // showGestureHint.
                if (position != 0 && currentGesture == GestureType.SWIPE_GESTURE)
                    showGestureHint(GestureType.SWIPE_GESTURE)
                gestureGuidanceShown = false
            }

            if (!isLinkOutVisible()) {
                actionOverlayLayout?.visibility = View.VISIBLE
                bottomBarLayout?.visibility = View.GONE
                // The item just left gets its bottom layout back, in case a long press hid it.
                getBottomLayoutAt(currentItemPosition)?.visibility = View.VISIBLE
                getBottomLayout()?.visibility = View.VISIBLE
            } else {
                actionOverlayLayout?.visibility = View.GONE
                getBottomLayout()?.visibility = View.GONE
            }

            val menuPos = feedOptionsManager?.getFeedMenuPosition() ?: 0
            // The end-of-feed event is logged only outside the community tab, each time an
            // end-of-feed holder becomes current.
            if (menuPos != FeedViewModel.COMMUNITY_FEED_ID && (viewHolder is FeedRTAdapter.EndOfFeedLoopsViewHolder || viewHolder is FeedRTAdapter.EndOfFeedCommunitiesViewHolder)) {
                isEndOfFeedResultCalled = true
                val evLogg = HashMap<String, Any?>()
                evLogg["event_record_screen"] = "feed"
                evLogg["event_target_screen"] = "none"
                GenuInApplication.getInstance()?.sendEventLogs(requireContext(), "End Of A Feed Reached", evLogg)
            }

            idleStartTime = System.currentTimeMillis()
            when (item.type) {
                ExploreVideoType.LOOP, ExploreVideoType.CLICKABLE_POST -> {
                    if (item.type == ExploreVideoType.CLICKABLE_POST && (currentGesture == GestureType.PLAY_PAUSE_GESTURE || currentGesture == GestureType.MUTE_UN_MUTE_GESTURE)) overlayLayout?.visibility = View.GONE

                    // Clears the logged flags of the loop's last message so its view and event
                    // logs can fire again on this visit.
                    item.getLoopsModel()?.messages?.lastOrNull()?.let {
                        it.isEventLogged = false
                        it.isViewCountUpdated = false
                    }
                }

                else -> {}
            }

            // Analytics for the item being left, from its player's position and duration. For
            // example, 6000 ms played of 20000 ms gives video_length 20.0, video_view_length 6.0
            // and progress 0.3.
            getTextureVideoView(currentItemPosition)?.let { vid ->
                vid.player?.let { _ ->
                    try {
                        val played = vid.player?.currentPosition ?: 0L//get played duration
                        val duration = (vid.player?.duration?.toFloat() ?: 0f).toFloat()
                        // skip when the player reports an unset duration
                        if (duration != Long.MIN_VALUE.toFloat()) {
                            val video_play_duration = played.toFloat()
                            val prop = Properties().apply {
                                putAll(mapOf(
                                    "video_length" to duration / 1000.0f,
                                    "video_view_length" to video_play_duration / 1000.0f,
                                ))
                            }
                            // Moving to a lower index logs Swipe Previous, otherwise Swipe Next.
                            // Nothing is logged when the same position is reported again.
                            if (currentItemPosition != position) sendFeedEvent(if (currentItemPosition > position) "Swipe Previous" else "Swipe Next", prop, currentItemPosition)
                            sendVideoProgressEvents(prop, video_play_duration / duration, played)
                        }
                    } catch (e: Exception) {
                        Utility.showLogException(e)
                    }
                }
            }

            // Re-applying a focus mute keeps the new item silent while focus is lost.
            if (GenuinAudioManager.getCurrentAudioStatus() == FeedAudioStatus.MUTED_BY_AUDIO_FOCUS) muteOnAudioFocusLoss()

            if (currentItemPosition != position) {
                getTextureVideoView(position)?.let { textureView ->
                    if (textureView.player != null) {
                        // The new item starts at the shared volume. Only MUTED gives 0 here, and
                        // handleAutoplay then decides whether it plays.
                        textureView.player?.setVolume(if (GenuinAudioManager.getCurrentAudioStatus() == FeedAudioStatus.MUTED) 0f else 1f)
                        handleAutoplay(textureView,false)
                    }
                }
                updateControlVisibility()
                // The item left gets its play count and link-out timer flag cleared, so its
                // link-outs are scheduled again on a later visit.
                if (currentItemPosition != -1) try {
                    (exploreItems[currentItemPosition] ?: ExploreViewModel()).messageModel?.apply {
                        videoPlayCount = 0
                        isLinkoutTimerInitiated = false
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Neighbours are paused and rewound so only the current item plays.
            pausePlayerAt(position - 1)
            pausePlayerAt(position + 1)

            if (exploreItems.isNotEmpty() && getRepostIcon() != null) {
                // relayoutFeed shows the repost tooltip 300 ms later, on every fifth counted
                // change.
                if (itemCount % 5 == 0) Handler(Looper.getMainLooper()).postDelayed({ relayoutFeed() }, 300)
                itemCount++
            }

            // An upcoming vertical end-of-feed suggestion is switched to horizontal before it
            // scrolls in.
            if (exploreItems.size > position + 1 && exploreItems[position + 1].type == ExploreVideoType.END_OF_FEED_COMMUNITIES_VERTICAL) {
                exploreItems[position + 1].type = ExploreVideoType.END_OF_FEED_COMMUNITIES_HORIZONTAL
                feedAdapter?.notifyItemChanged(position + 1)
            }

            // currentItemPosition still holds the previous item up to here; the swipe event, progress
            // event, counter reset and bottom layout above all depend on that, so this assignment
            // must stay after them.
            currentItemPosition = position
            loadMoreIfNearEnd(position)
            startIdleTimer()

            // When the change count reaches the target, the profile-completion flow may interrupt.
            // If it does, autoplay is stopped. The count then restarts from 0 and is increased
            // just below, so with a target of 5 it reads 1 after the check.
            if (interruptCheckCounter == interruptionCounter) {
                if (InterruptProfileCompletionManager.interruptIfNecessary(requireActivity(), childFragmentManager, ProfileInterruptionReset(this))) {
                    cancelStartTimer()
                    pauseCurrentVideo(false)
                }
                interruptCheckCounter = 0
            }

            interruptCheckCounter++
            try {
                // Before the double-tap guide is done, the spark snapshot is refreshed for the new
                // item and repositioned.
                if (!doubleTapGestureDone) {
                    getSparkParentLayout()?.let { layout ->
                        val imageData = Utility.loadReactionBitmap(layout)
                        closeIcon?.setImageBitmap(imageData)
                        postLinkOutUpdate()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * A new discovery drops the adapter and list, logs home-screen latency once and draws a new
     * interruption target. The items are then appended, and updateAdapter either builds an adapter
     * or reports the insertion. Link-out ids from the first new index are collected and fetched.
     */
    fun setLoadedFeedData(discoverVOArrayList: ArrayList<ExploreViewModel>?, isNewDiscover: Boolean) {
        if (isNewDiscover) {
            if (FeedViewModel.getInstance()?.isDataDogLogged() == false) {
                FeedViewModel.getInstance()?.setDataDogLogged(true)
                Utility.sendDataDogLatencyLogs(requireContext(), "Home Screen Loaded", FeedViewModel.getInstance()?.startLaunchMillis ?: 0)
            }
            feedAdapter = null
            exploreItems.clear()
            interruptionCounter = InterruptProfileCompletionManager.nextInterruptionCounter(requireActivity())
        }
        val currentSize = exploreItems.size
        // The list argument must be non-null.
        exploreItems.addAll(discoverVOArrayList!!)
        updateAdapter(currentSize)
        // For a follow-up page the no-internet placeholder, if present, is removed after layout.
        if(!isNewDiscover) scrollToNoInternetItem()
        collectLinkOutsIds(currentSize)
        callGetLinkOutDetails()
    }

    /**
     * Delivers a loaded page. When the current menu reports end of results, the data is only kept
     * in brandModels unless a reload is pending. In that case the list is rebuilt from it and the
     * pager and autoplay are unlocked.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onFeedDataLoaded(discoverVOArrayList: ArrayList<ExploreViewModel>?, isNewDiscover: Boolean, isEndOfCommunityFeed: Boolean) {
        loadGesturePreferences()
        loadingAnimation?.visibility = View.GONE
        actionBarLayout?.visibility = View.GONE
        if (feedOptionsManager?.getFeedMenuPosition() == FeedViewModel.COMMUNITY_FEED_ID) {
            // Only the community tab copies the end-of-community flag, which later stops paging in
            // loadMoreIfNearEnd.
            isCommunityFeed = isEndOfCommunityFeed
        }
        try {
            val feedVM = FeedViewModel.getInstance()?.getViewModelBaseOnFeedId(feedOptionsManager?.getFeedMenuPosition() ?: 0)
            if (feedVM != null) {
                if (feedVM.isEndOfResults) {
                    feedCleared = true
                    brandModels.clear()
                    brandModels.addAll(discoverVOArrayList!!)
                    if (hasPendingLoad) {
                        // The loader of the current end-of-feed item is hidden because the
                        // requested data has arrived.
                        if (feedScrollView != null && feedScrollView?.findViewWithTag<View?>("ll_loader" + feedScrollView?.getCurrentItem()) != null) {
                            feedScrollView?.findViewWithTag<View?>("ll_loader" + feedScrollView?.getCurrentItem())?.visibility = View.GONE
                        }
                        feedAdapter = null
                        exploreItems.clear()
                        setLoadedFeedData(discoverVOArrayList, isNewDiscover)
                        feedScrollView?.setScrollConfig(DSVScrollConfig.ENABLED)
                        isAutoPlay = true
                        // The second call passes isNewDiscover true, so it clears the list again
                        // and refills it from brandModels, which holds the same loaded items. The
                        // feed therefore restarts from those items.
                        setLoadedFeedData(brandModels, true)
                        isEndOfFeedResultCalled = false

                        feedVM.isEndOfResults = false
                        isCommunityJoinPending = false
                        feedCleared = false

                        hasPendingLoad = false
                    }
                }
                else {
                    setLoadedFeedData(discoverVOArrayList, isNewDiscover)
                }
            } else {
                setLoadedFeedData(discoverVOArrayList, isNewDiscover)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Cached data replaces the list and a fresh adapter is built over it at position 0. Link-outs
     * are collected from the start and a new interruption target is drawn.
     */
    override fun onFeedCacheDataLoaded(discoverVOArrayList: ArrayList<ExploreViewModel>?) {
        loadGesturePreferences()
        loadingAnimation?.visibility = View.GONE
        exploreItems.clear()
        feedAdapter = null
        exploreItems.addAll(discoverVOArrayList!!)
        updateAdapter(0)
        collectLinkOutsIds(0)
        callGetLinkOutDetails()

        interruptionCounter = InterruptProfileCompletionManager.nextInterruptionCounter(requireActivity())
    }

    /**
     * Handles a page with no items. For a new discovery the end-of-feed locks are released and the
     * list is emptied. The community tab then shows its empty state, and other tabs mark the menu
     * exhausted and may show end-of-feed community suggestions.
     */
    override fun onEmptyFeedData(isNewDiscover: Boolean, isLoopCreationAllowed: Boolean?) {
        loadingAnimation?.visibility = GONE
        if (isNewDiscover) {
            endOfFeedResultCalled = false
            feedScrollView?.setScrollConfig(DSVScrollConfig.ENABLED)
            isAutoPlay = true
            val menuViewModel = FeedViewModel.getInstance()?.getViewModelBaseOnFeedId(feedOptionsManager?.feedMenuPosition ?: 0)
            menuViewModel?.isEndOfResults = false
            isCommunityJoinPending = false
            feedCleared = false
            hasPendingLoad = false
            exploreItems?.clear()
            // Dropping the adapter makes the non-community branch below call updateAdapter(0)
            // to rebuild it.
            feedAdapter = null
        }

        // 1000 is the menu position of the community feed
        if ((feedOptionsManager?.feedMenuPosition ?: 0) == FeedViewModel.COMMUNITY_FEED_ID) {
            isCommunityFeed = true
            // The empty state appears only when nothing is left in the list. A null
            // isLoopCreationAllowed is treated like true.
            if (exploreItems!!.size == 0) {
                feedAdapter?.notifyDataSetChanged()
                if (isLoopCreationAllowed == null) {
                    titleTextView!!.text = LanguageManager.getStringFromKeyResourceId(resources, R.string.com_gp1_bn_t1)
                    counterText!!.text = LanguageManager.getStringFromKeyResourceId(resources, R.string.com_det_emp_t1)
                    emptyStateCard!!.visibility = VISIBLE
                } else if (isLoopCreationAllowed) {
                    titleTextView!!.text = LanguageManager.getStringFromKeyResourceId(resources, R.string.com_gp1_bn_t1)
                    counterText!!.text = LanguageManager.getStringFromKeyResourceId(resources, R.string.com_det_emp_t1)
                    emptyStateCard!!.visibility = VISIBLE
                } else {
                    titleTextView!!.text = LanguageManager.getStringFromKeyResourceId(resources, R.string.no_grps)
                    counterText!!.text = LanguageManager.getStringFromKeyResourceId(resources, R.string.com_det_emp_t1)
                    emptyStateCard!!.visibility = GONE
                }
                actionBarLayout?.visibility = VISIBLE
                // Status NONE lets the next discoverVideos call fetch community videos again.
                FeedViewModel.getInstance()?.statusForCommunityVideos = APIStatus.NONE
            }
        } else {
            if (feedAdapter == null) {
                updateAdapter(0)
            }
            // endOfFeedResultCalled keeps the suggestion data from being set more than once until
            // a refresh clears it.
            if (!endOfFeedResultCalled) {
                if (exploreItems!!.size == 0) {
                    loadingAnimation?.visibility = VISIBLE
                }
                val menuViewModel = FeedViewModel.getInstance()?.getViewModelBaseOnFeedId(feedOptionsManager?.feedMenuPosition ?: 0)
                if (menuViewModel != null) {
                    menuViewModel.isEndOfResults = true
                    // The page session is cleared with the end flag, so a later reload starts from
                    // the first page.
                    menuViewModel.pageSession = ""
                    if (menuViewModel.apiStatus != APIStatus.IN_PROGRESS) {
                        val feedEndType = menuViewModel.menuModel?.feedEndType
                        if (feedEndType == EndOfFeedType.JOIN_COMMUNITY.value) {
                            // The non-null assertion depends on the updateAdapter(0) call above
                            // having set feedAdapter.
                            feedAdapter!!.setEndOfFeedCommunitiesData(ArrayList(), this)
                            loadingAnimation?.visibility = GONE
                            endOfFeedResultCalled = true
                        }
                    }
                }
            }
        }
    }

    /**
     * Without network the no-internet placeholder is shown. With network only the code "429"
     * triggers refreshFeed2 on the current menu, and other failures are ignored.
     */
    override fun onFeedDataFailure(code: String?, isSearch: Boolean) {
        if (!Utility.isNetworkAvailable(activity)) {
            showNoInternetState()
        } else {
            if (code.equals("429", ignoreCase = true)) {
                refreshFeed2(feedOptionsManager?.feedMenuPosition ?: 0)
            }
        }
    }

    /**
     * Starts or reuses a feed request for the selected menu. A request in progress only shows the
     * loader. A completed request with a stored response loads it and clears the stored response.
     * Otherwise a new request is made. allowLoader false keeps the loader hidden.
     */
    @SuppressLint("HardwareIds")
    fun discoverVideos(
        isNewDiscover: Boolean,
        allowLoader: Boolean = true
    ) {
        val context = activity ?: return
        deviceId = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        if (!Utility.isNetworkAvailable(activity)) {
            showNoInternetState()
            loadingAnimation?.visibility = GONE
            return
        }
        val feedMenuPosition = feedOptionsManager?.feedMenuPosition ?: 0
        if (feedMenuPosition == FeedViewModel.COMMUNITY_FEED_ID) {
            if (FeedViewModel.getInstance()?.statusForCommunityVideos === APIStatus.IN_PROGRESS) {
                if (allowLoader) {
                    loadingAnimation?.visibility = VISIBLE
                }
                return
            }
            if (FeedViewModel.getInstance()?.statusForCommunityVideos === APIStatus.NONE) {
                // The loader is not shown over the community empty state.
                if (isNewDiscover && actionBarLayout?.visibility != VISIBLE && allowLoader) {
                    loadingAnimation?.visibility = VISIBLE
                }
            } else if (FeedViewModel.getInstance()?.statusForCommunityVideos === APIStatus.COMPLETED) {
                val feedResponse = FeedViewModel.getInstance()?.getResponse(feedMenuPosition)
                // A stored response is used once: loadFeedData reads the master list, and
                // setEmptyResponse clears the response so the next call fetches again.
                if (!TextUtils.isEmpty(feedResponse)) {
                    loadFeedData()
                    FeedViewModel.getInstance()
                        ?.setEmptyResponse(feedOptionsManager?.feedMenuPosition ?: 0)
                    return
                }
            }
            FeedViewModel.getInstance()?.feedCommunityVideos(
                activity, isNewDiscover,
                feedOptionsManager?.selectedCommunityId ?: ""
            )
        } else {
            val menuViewModel = FeedViewModel.getInstance()?.getViewModelBaseOnFeedId(feedMenuPosition)
            // No request is made when FeedViewModel has no model for this menu position.
            if (menuViewModel != null) {
                if (menuViewModel.apiStatus === APIStatus.IN_PROGRESS) {
                    if (allowLoader) {
                        loadingAnimation?.visibility = VISIBLE
                    }
                    return
                }
                if (menuViewModel.apiStatus === APIStatus.NONE) {
                    if (isNewDiscover && allowLoader) {
                        loadingAnimation?.visibility = VISIBLE
                    }
                } else if (menuViewModel.apiStatus === APIStatus.COMPLETED) {
                    val feedResponse = FeedViewModel.getInstance()?.getResponse(feedMenuPosition)
                    if (!TextUtils.isEmpty(feedResponse)) {
                        loadFeedData()
                        FeedViewModel.getInstance()
                            ?.setEmptyResponse(feedOptionsManager?.feedMenuPosition ?: 0)
                        return
                    }
                }
                FeedViewModel.getInstance()?.feedForMenuItem(
                    activity, feedMenuPosition, isNewDiscover,
                    false, isFeedVisible
                )
            }
        }
    }

    /**
     * Restarts the current menu from the first page unless its request is already running. The end
     * flags are cleared and discoverVideos is called as a new discovery.
     */
    fun refreshFeed() {
        val feedMenuPosition = feedOptionsManager?.feedMenuPosition ?: 0
        if (feedMenuPosition == FeedViewModel.COMMUNITY_FEED_ID) {
            if (FeedViewModel.getInstance()?.statusForCommunityVideos === APIStatus.IN_PROGRESS) {
                return
            }
        }
        val menuViewModel = FeedViewModel.getInstance()?.getViewModelBaseOnFeedId(feedMenuPosition)
        if (menuViewModel != null) {
            if (menuViewModel.apiStatus === APIStatus.IN_PROGRESS) {
                return
            }
        }
        menuViewModel?.isEndOfResults = false
        FeedViewModel.getInstance()?.resetCurrentFeed(feedMenuPosition)
        discoverVideos(true)
        endOfFeedResultCalled = false
        isCommunityFeed = false
        loadingAnimation?.visibility = GONE
    }

    /**
     * Pauses playback and opens the privacy sheet for the item at position. The everyone or
     * unlisted tick reflects the loop's discoverable setting.
     */
    fun openBottomSheetDialogForPrivacyOptions(position: Int) {
        pauseCurrentVideo(false)
        val bottomSheetView: View? = activity?.layoutInflater?.inflate(R.layout.bottom_sheet_privacy_options, null)
        val llMakeDiscoverable = bottomSheetView?.findViewById<RelativeLayout>(R.id.rlEveryOne)
        val llUnlisted = bottomSheetView?.findViewById<RelativeLayout>(R.id.rlUnlisted)
        val ivEveryOne = bottomSheetView?.findViewById<ImageView>(R.id.ivEveryOne)
        val ivUnlisted = bottomSheetView?.findViewById<ImageView>(R.id.ivUnlisted)
        val tvUnlisted = bottomSheetView?.findViewById<TextView>(R.id.tvUnlisted)
        val tvWhoCanSee = bottomSheetView?.findViewById<TextView>(R.id.tvWhoCanSee)
        val model = exploreItems!![position]
        if (model.type == ExploreVideoType.LOOP || model.type == ExploreVideoType.CLICKABLE_POST) {
            val loopsModel = model.loopsModel
            tvWhoCanSee?.setText(LanguageManager.getStringFromKeyResourceId(resources, R.string.wh_cn_s_grp))
            // Only an explicit discoverable false ticks unlisted. Missing settings tick everyone.
            if (loopsModel?.settings != null && loopsModel.settings?.discoverable == false) {
                ivEveryOne?.setImageResource(R.drawable.ic_untick)
                ivUnlisted?.setImageResource(R.drawable.ic_tick)
            } else {
                ivEveryOne?.setImageResource(R.drawable.ic_tick)
                ivUnlisted?.setImageResource(R.drawable.ic_untick)
            }
        }
        llMakeDiscoverable?.setOnClickListener { view: View ->
            makeDiscoverable(
                model, view
            )
        }
        llUnlisted?.setOnClickListener { btnUnlisted: View -> onDismissOptionsClicked(btnUnlisted) }
        bottomSheetDialog3 = BottomSheetDialog(requireContext(), R.style.AppBottomSheetDialogTheme)
        if (bottomSheetView != null) {
            bottomSheetDialog3?.setContentView(bottomSheetView)
            bottomSheetDialog3?.setCancelable(true)
            bottomSheetDialog3?.setOnCancelListener { dialogInterface: DialogInterface ->
                onOptionsDialogDismiss(
                    dialogInterface
                )
            }
            bottomSheetDialog3?.show()
        }
    }

    /**
     * Starts playback of the currently-visible video (if present).
     *
     * - Respects `isVideoPlaybackAllowed` and interruption flows.
     * - Restarts the idle timer and attempts to play the video at the
     *   current index, and updates audio state (mute/unmute) according to
     *   the current item's type.
     */
    fun playCurrentVideo() {
        val items = this.exploreItems
        // Playback is refused while disallowed, during a profile interruption, or with no pager or
        // items.
        if (!this.isVideoPlaybackAllowed || InterruptProfileCompletionManager.isInterruptionFlowActive() || this.feedScrollView == null || items == null || items.isEmpty()) {
            return
        }
        startIdleTimer()

        val currentIndex = feedScrollView?.currentItem ?: 0
        val currentVideoView = getTextureVideoView(currentIndex)
        // The player starts only when no child fragment is on the back stack, the feed is not
        // paused, and the index is in range.
        if (currentVideoView?.player != null &&
            childFragmentManager.backStackEntryCount == 0 &&
            !this.isPaused &&
            items.size > (feedScrollView?.currentItem ?: 0)
        ) {
            currentVideoView.player?.playWhenReady = true
        }

        //play sound
        val model: ExploreViewModel = items[feedScrollView?.currentItem ?: 0]
        if (model.type == ExploreVideoType.LOOP) {
            onMuteToggled(false)
        } else if (model.type == ExploreVideoType.CLICKABLE_POST) {
            applyAudioState(false)
        }
    }

    /**
     * Pauses playback of the current video and cancels the idle timer.
     */
    fun pauseCurrentVideo(isFragmentSwitch: Boolean) {
        if (this.feedScrollView != null) {
                idleTimeCounter?.cancel()
                Utility.showLog("Tag", "Video paused")
                val currentIndex = feedScrollView?.currentItem ?: 0
                val currentVideoView = getTextureVideoView(currentIndex)
                if (currentVideoView?.player != null) {
                    currentVideoView.player?.playWhenReady = false
                    Utility.showLog("Tag", "Video paused $feedOptionsManager?.feedMenuPosition ?: 0")
                }
        }
    }

    /**
     * Looks up the player of an item by the tag "video" plus position. The result is null when
     * that item is not laid out. A view with that tag must be a PlayerView, because it is cast
     * directly.
     */
    fun getTextureVideoView(position: Int): PlayerView? {
        return feedScrollView
            ?.findViewWithTag<View>("video$position")
            ?.let { it as PlayerView }
    }

    /**
     * Same tag lookup for the current item's one-line description.
     */
    fun getSingleDescLayout(): TextView? {
        return if (this.feedScrollView == null) {
            null
        } else {
            this.feedScrollView?.findViewWithTag<View>("tv_desc_single${this.feedScrollView?.currentItem}") as TextView?
        }
    }

    /**
     * Reads the share URL for the current feed item and triggers the sharing flow.
     */
    fun shareClickManage() {
        val videos = this.exploreItems
        if (videos?.size != 0) {
            val currentIndex = feedScrollView?.currentItem ?: 0
            val shareURL = videos?.get(currentIndex)?.shareURL
            if (!TextUtils.isEmpty(shareURL)) {
                // The share type is "loop" for loops and clickable posts and empty for other
                // items.
                var type = ""
                if (videos?.get(feedScrollView?.currentItem ?: 0)?.type == ExploreVideoType.LOOP || videos?.get(feedScrollView?.currentItem ?: 0)?.type == ExploreVideoType.CLICKABLE_POST) {
                    type = "loop"
                }
                Utility.shareVideoLink(this.activity, shareURL, videos?.get(feedScrollView?.currentItem ?: 0)?.feedId, type, "feed")
            }
        }
    }

    /**
     * Builds the more-options sheet for the current item. Logged-in users see delete when the
     * adapter allows it and not-interested otherwise. Loops add details. Owners get download and,
     * unless the post is a repost, edit, while viewers get report instead.
     */
    fun openBottomSheetDialog() {
        try {
            // Inflate the dialog layout
            @SuppressLint("InflateParams")
            val dialogView: View = layoutInflater.inflate(R.layout.alert_more_options, null)

            val txtReport: TextView? = dialogView.findViewById(R.id.txtReport)
            val txtNotInterested: TextView? =
                dialogView.findViewById(R.id.txtNotInterested)
            val viewDividerNotInterested: View? = dialogView.findViewById(R.id.viewDividerNotInterested)

            val tvRTDetails: TextView? = dialogView.findViewById(R.id.tvRTDetails)
            val viewDivider: View? = dialogView.findViewById(R.id.viewDivider)

            val tvDownloadVideo: TextView? = dialogView.findViewById(R.id.tvDownloadVideo)
            val viewDividerDownload: View? = dialogView.findViewById(R.id.viewDividerDownload)

            val txtDelete: TextView? = dialogView.findViewById(R.id.txtDelete)
            val viewDividerDelete: View? = dialogView.findViewById(R.id.viewDividerDelete)
            val editPost: CustomTextView = dialogView.findViewById(R.id.tvEditPost)
            val viewDividerEditPost: View = dialogView.findViewById(R.id.viewDividerEditPost)

            val crdCancel: CardView? = dialogView.findViewById(R.id.cardCancel)

            val videos: MutableList<ExploreViewModel>? = exploreItems
            val model: ExploreViewModel = videos!![feedScrollView?.currentItem ?: 0]
            if (SDKSettings.isLoggedIn(requireContext())) {
                if (feedAdapter?.isDeleteVideoEnable(model) == true) {
                    txtDelete?.visibility = View.VISIBLE
                    viewDividerDelete?.visibility = View.VISIBLE
                }else{
                    txtNotInterested?.visibility = View.VISIBLE
                    viewDividerNotInterested?.visibility = View.VISIBLE
                }
            }
            if (model.type == ExploreVideoType.LOOP || model.type == ExploreVideoType.CLICKABLE_POST) {
                tvRTDetails?.visibility = View.VISIBLE
                viewDivider?.visibility = View.VISIBLE

                val loopsModel: LoopsModel? = model.loopsModel
                val messageModel: MessageModel? = model.messageModel

                if (loopsModel?.ownerId?.equals(userId, true) == true) {
                    tvDownloadVideo?.visibility = View.VISIBLE
                    if(messageModel?.repostModel==null) {
                        editPost.visibility = View.VISIBLE
                        viewDividerEditPost.visibility = View.VISIBLE
                    } else {
                        editPost.visibility = View.GONE
                        viewDividerEditPost.visibility = View.GONE
                    }
                    viewDividerDownload?.visibility = View.VISIBLE

                    txtReport?.visibility = View.GONE
                } else {
                    txtReport?.visibility = View.VISIBLE
                    tvDownloadVideo?.visibility = View.GONE
                    viewDividerDownload?.visibility = View.GONE
                    editPost.visibility = View.GONE
                    viewDividerEditPost.visibility = View.GONE
                }
            }

            crdCancel?.setOnClickListener { v: View -> this.onMoreOptionCancelClick(v) }
            txtReport?.setOnClickListener { v: View -> this.onReportVideoClick(v) }
            tvRTDetails?.setOnClickListener { v: View -> this.onOpenLoopDetailsClick(model, v) }
            tvDownloadVideo?.setOnClickListener { v: View -> this.onDownloadLoopClick(model, v) }
            txtDelete?.setOnClickListener { v ->
                onSecondaryOptionClick(
                    v
                )
            }
            editPost.setOnClickListener { v ->
                onEditPostClick(model, v)
            }

            // Only loops and clickable posts have a message id and content type. Other items use
            // an empty id and type 0.
            var currentSparkId = ""
            var type = 0

            val currentItemModel: ExploreViewModel = exploreItems!![feedScrollView?.currentItem ?: 0]
            if (currentItemModel.type == ExploreVideoType.LOOP || currentItemModel.type == ExploreVideoType.CLICKABLE_POST) {
                type = SparkContentType.CONVERSATION_VIDEO.value
                currentSparkId = currentItemModel.messageModel?.messageId ?: ""
            }
            val notInterestedIDList: MutableList<String?> = SharedPrefUtils.getArrayPrefs(
                activity,
                "not_interested_list"
            )
            var isContainList = false
            // An id already in the stored not-interested list turns the row into an undo action,
            // and the toggle receives true.
            if (notInterestedIDList.contains(currentSparkId)) {
                isContainList = true
                txtNotInterested?.text =
                    activity?.resources?.let {
                        LanguageManager.getStringFromKeyResourceId(
                            it,
                            R.string.uno_n_int
                        )
                    }
            } else {
                isContainList = false
            }

            // Copies fixed at sheet creation feed the click listener, so later changes to these
            // variables do not affect it.
            val finalCurrentSparkId: String = currentSparkId
            val finalType = type
            val finalIsContainList = isContainList
            txtNotInterested?.setOnClickListener { v ->
                onNotInterestedToggleClick(
                    finalIsContainList,
                    finalCurrentSparkId,
                    finalType,
                    v
                )
            }

            bottomSheetDialog2 = BottomSheetDialog(requireContext(), R.style.BottomSheetDialogStyle)
            bottomSheetDialog2?.setContentView(dialogView)
            bottomSheetDialog2?.setCancelable(true)
            bottomSheetDialog2?.setOnCancelListener { dialog -> onMoreOptionsDismiss(dialog) }
            bottomSheetDialog2?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles back presses for fragments stacked over the feed. Their classes are resolved through
     * GenuinClassResolver and their playCurrentVideo is called by reflection, so the revealed
     * screen resumes playback.
     */
    fun manageBackPress() {
        val stackCount = childFragmentManager.backStackEntryCount
        val shouldProcess = stackCount - 1 >= 0
        if (!shouldProcess) return
        val entry = childFragmentManager.getBackStackEntryAt(stackCount - 1)
        val tag = entry.name
        val fragmentTag = childFragmentManager.findFragmentByTag(tag)

        val newProfileClass = GenuinClassResolver.getUIFragmentClass(GenuinClassResolver.NEW_PROFILE_FRAGMENT)
        val feedProfileClass = GenuinClassResolver.getUIFragmentClass(GenuinClassResolver.FEED_PROFILE_FRAGMENT)
        val feedLoopClass = GenuinClassResolver.getUIFragmentClass(GenuinClassResolver.FEED_LOOP_FRAGMENT)
        if (newProfileClass != null && newProfileClass.isInstance(fragmentTag)) {
            val parentFrag = fragmentTag
            val childCount = parentFrag?.childFragmentManager?.backStackEntryCount ?: 0
            // Inside a profile fragment, its own child stack is popped first. With two or more
            // entries, the entry below the top is resolved before popping so it can resume.
            if (childCount > 0) {
                if (childCount > 1) {
                    val entryUser = parentFrag?.childFragmentManager?.getBackStackEntryAt(childCount - 2)
                    val tagUser = entryUser?.name
                    val userFragment = parentFrag?.childFragmentManager?.findFragmentByTag(tagUser)
                    parentFrag?.childFragmentManager?.popBackStackImmediate()
                    if (feedProfileClass != null && feedProfileClass.isInstance(userFragment)) {
                        newProfileClass.getMethod("playCurrentVideo").invoke(userFragment)
                    } else if (feedLoopClass != null && feedLoopClass.isInstance(userFragment)) {
                        feedLoopClass.getMethod("playCurrentVideo").invoke(userFragment)
                    }
                } else {
                    parentFrag?.childFragmentManager?.popBackStackImmediate()
                }
            } else if (stackCount - 1 > 0) {
                val entryBottom = childFragmentManager.getBackStackEntryAt(stackCount - 2)
                val fragTag = entryBottom.name
                val bottomFragment = childFragmentManager.findFragmentByTag(fragTag)
                childFragmentManager.popBackStackImmediate()
                if (feedProfileClass != null && feedProfileClass.isInstance(bottomFragment)) {
                    newProfileClass.getMethod("playCurrentVideo").invoke(bottomFragment)
                } else if (feedLoopClass != null && feedLoopClass.isInstance(bottomFragment)) {
                    feedLoopClass.getMethod("actualFragment").invoke(bottomFragment)
                }
            } else {
                childFragmentManager.popBackStackImmediate()
                if (exploreItems != null && exploreItems?.size == 0) {
                    discoverVideos(true)
                } else {
                    playCurrentVideo()
                }
            }
        } else if (feedLoopClass != null && feedLoopClass.isInstance(fragmentTag)) {
            childFragmentManager.popBackStackImmediate()
            if (exploreItems != null && exploreItems?.size == 0) {
                discoverVideos(true)
            } else {
                playCurrentVideo()
            }
        }
    }

    override fun onSuccessfullyDownloadVideo() {
        Utility.printErrorLog("download successfully")
        Utility.showToast(
            this.activity?.applicationContext,
            LanguageManager.getStringFromKeyResourceId(resources, R.string.prv_pp_st)
        )
    }

    override fun onDownloadVideoFailure(code: Int) {
        // The error code -101 picks the first message and any other code picks the second.
        if (code == -101) {
            Utility.showToast(
                this.activity,
                this.activity?.resources?.let { LanguageManager.getStringFromKeyResourceId(it, R.string.n_net_st) }
            )
        } else {
            Utility.showToast(
                this.activity,
                this.activity?.resources?.let { LanguageManager.getStringFromKeyResourceId(it, R.string.t_f_sa_v) }
            )
        }
    }

    override fun muteViaFocusLoss() {
        muteCurrentVideo(true)
    }

    override fun unMuteSound() {
        unmuteCurrentVideo()
    }

    /**
     * A join from the end-of-feed screen remembers the community, locks the pager and autoplay,
     * and restarts the autoplay timer. A leave unlocks everything and cancels the pending feed
     * request once no joined communities remain, and otherwise restarts the timer.
     */
    override fun onCommunityJoinClick(model: CommunityModel, isJoin: Boolean) {
        if (isJoin) {
            CommunityMembershipManager.joinCommunity(
                requireActivity(),
                model,
                eventRecordScreen = "",
                epIdentityModel = null,
                chainedVideoPlay = isPlaying,
                isShowProgress = false
            )

            joinedCommunityId = model.communityId

            if (!isCommunityJoinPending) {
                isCommunityJoinPending = true
            }

            // Scrolling stays disabled until the timer or a later unjoin re-enables it.
            feedScrollView?.setScrollConfig(DSVScrollConfig.DISABLED)
            isAutoPlay = false
            restartAutoplayTimer()
        } else {
            CommunityMembershipManager.leaveCommunity(
                requireActivity(),
                model,
                "",
                null,
                false,
                false
            )

            val feedRTAdapter: FeedRTAdapter? = feedAdapter
            if (feedRTAdapter != null && feedRTAdapter.eofJoinedCommunities.isEmpty()) {
                autoplayTimer?.cancel()
                feedScrollView?.setScrollConfig(DSVScrollConfig.ENABLED)
                isAutoPlay = true

                feedScrollView?.let {
                    // The current end-of-feed loader is found by the tag "ll_loader" plus the
                    // current position.
                    val loader = it.findViewWithTag<View>("ll_loader${it.currentItem}")
                    if (loader != null) {
                        loader.visibility = View.GONE
                    }
                }
                hasPendingLoad = false
                isCommunityJoinPending = false
                val menuViewModel: MenuViewModel? = FeedViewModel.getInstance()
                    ?.getViewModelBaseOnFeedId(feedOptionsManager?.feedMenuPosition ?: 0)
                if (menuViewModel != null) {
                    // The running feed request is cancelled and its status set to NONE, so a later
                    // discover starts fresh.
                    menuViewModel.apiService?.cancelCall()
                    menuViewModel.apiStatus = APIStatus.NONE
                }
            } else {
                restartAutoplayTimer()
            }
        }
    }

    /**
     * Subscribe counterpart of onCommunityJoinClick. The unlock happens once the adapter's count
     * of subscribed end-of-feed loops is 0.
     */
    override fun onLoopSubscribeClick(isSubscribe: Boolean) {
        if (isSubscribe) {
            if (!isCommunityJoinPending) {
                isCommunityJoinPending = true
            }

            feedScrollView?.setScrollConfig(DSVScrollConfig.DISABLED)
            isAutoPlay = false
            restartAutoplayTimer()
        } else {
            val feedRTAdapter = feedAdapter
            if (feedRTAdapter != null && feedRTAdapter.eofSubscribedLoopCount == 0) {

                autoplayTimer?.cancel()
                feedScrollView?.setScrollConfig(DSVScrollConfig.ENABLED)
                isAutoPlay = true
                feedScrollView?.let {
                    val loader = it.findViewWithTag<View>("ll_loader${it.currentItem}")
                    if (loader != null) {
                        loader.visibility = View.GONE
                    }
                }
                hasPendingLoad = false
                isCommunityJoinPending = false
                val menuViewModel: MenuViewModel? = FeedViewModel.getInstance()
                    ?.getViewModelBaseOnFeedId(feedOptionsManager?.feedMenuPosition ?: 0)
                if (menuViewModel != null) {
                    menuViewModel.apiService?.cancelCall()
                    menuViewModel.apiStatus = APIStatus.NONE
                }
            } else {
                restartAutoplayTimer()
            }
        }
    }

    /**
     * Any scroll inside the end-of-feed pager postpones the autoplay timer while a join or
     * subscribe is pending.
     */
    override fun onItemScroll() {
        if (isCommunityJoinPending) {
            restartAutoplayTimer()
        }
    }

    /**
     * The feed is reloaded 1 s later through reloadFeedForMenu, whatever isSuccess says.
     */
    override fun onApiComplete(isSuccess: Boolean) {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            reloadFeedForMenu(this)
        }, 1000L)
    }

    override fun onGoToFeedClicked() {
    }

    override fun onCreateCommunityClicked() {
        Utility.checkUISDKAndDisplayToastIfNeeded(requireActivity())
        NavigatorRegistry.uiNavigator?.openCreateCommunityActivity(requireActivity())
    }

    /**
     * Opens interest selection with categoryLauncher, so onSuggestCommunitiesResult handles the
     * result. The autoplay timer, the end-of-feed loader and all feed requests are stopped
     * meanwhile.
     */
    override fun onCustomiseInterestsClicked() {
        val activity: FragmentActivity? = getActivity()
        if (activity != null) {
            Utility.checkUISDKAndDisplayToastIfNeeded(activity)

            NavigatorRegistry.uiNavigator?.openCategorySelectionActivityWithLauncher(
                activity, true, categoryLauncher
            )
        }

        // Cleanup
        if (autoplayTimer != null) autoplayTimer!!.cancel()
        if (feedScrollView != null) {
            val loader: View? = feedScrollView!!.findViewWithTag("ll_loader" + feedScrollView!!.currentItem)
            if (loader != null) loader.visibility = View.GONE
        }

        FeedViewModel.getInstance()?.allAPICancelCall()
    }

    /**
     * Reloads a non-community menu from the first page. The menu's items and page session are
     * cleared, the request is marked as pending, and a fresh adapter with a loader is shown. The
     * event is logged whenever the tab is not the community feed.
     */
    override fun onWatchAgainClicked() {
        val feedId = feedOptionsManager?.feedMenuPosition ?: 0

        if (feedId != FeedViewModel.COMMUNITY_FEED_ID) {
            val feed: MenuViewModel? = FeedViewModel.getInstance()?.getViewModelBaseOnFeedId(feedId)
            if (feed != null && feed.apiStatus != APIStatus.IN_PROGRESS) {
                feed.feedItems.clear()
                feed.pageSession = ""

                hasPendingLoad = true

                FeedViewModel.getInstance()?.feedForMenuItem(fragmentActivity, feedId, true, true)

                // Reset adapter
                exploreItems.clear()
                // The adapter reference is dropped before updateAdapter(0) so a new adapter is
                // built over the emptied item list, starting at position 0.
                feedAdapter = null

                // Reset UI
                updateAdapter(0)
                loadingAnimation?.visibility = View.VISIBLE
            }

            val eventMap = HashMap<String, String>().apply {
                put("event_record_screen", "feed")
                put("event_target_screen", "none")
            }

            GenuInApplication.getInstance()
                ?.sendEventLogs(null, "Watch Again Clicked", eventMap)
        }
    }

    /**
     * Runs when the menu list arrives. Logged-in users get the popup, avatar and notification
     * count, and guests lose those header items. A new FeedOptionsManager is built, and the first
     * tab is selected in every case.
     */
    override fun onMenuLoaded() {
        if ((FeedViewModel.getInstance()?.masterMenuArr?.size ?: 0) > 0) {
            if (SDKSettings.isLoggedIn(requireContext())) {
                // Setup popup manager
                profilePopupManager = null
                avatarView?.let {
                    profilePopupManager = ProfilePopupManager(requireActivity(), it)
                }
                setUserProfilePic()
                getNotificationCount()
            } else {
                // Guest state
                avatarView?.visibility = View.GONE
                cardView?.visibility = View.GONE
            }
            // Setup Feed Options
            val inflater = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            feedOptionsManager = FeedOptionsManager(
                requireActivity(), inflater, FeedDisplayOptionsListener(this)
            )

            emptyStateCard?.setBgTintList(BEColorType.PRIMARY_MAIN.value)
            actionCard?.visibility = View.VISIBLE

        } else {
            actionCard?.visibility = View.INVISIBLE
        }
        feedOptionsManager?.loadFeedMenu()
        selectFeedTab(FeedViewModel.getInstance()?.firstTabId ?: 0, null)
    }

    /**
     * Clears FeedViewModel, restarts the launch clock used for the latency log, and reloads all
     * feed data from scratch.
     */
    fun restartFeed() {
        FeedViewModel.getInstance()?.reset()
        FeedViewModel.getInstance()?.setStartLaunchMillis(System.currentTimeMillis())
        FeedViewModel.getInstance()?.initializeFeedData(fragmentActivity)
    }

    /**
     * Requires the brand API key and shows a toast without it. Brand configuration is fetched
     * first when missing, and FeedLoadCallback continues from there. Otherwise the token is
     * verified at once.
     */
    fun loadBrandConfig() {
        if (TextUtils.isEmpty(SDKSettings.brandApiKey)) {
            Utility.showToast(fragmentActivity, "API Key is missing")
            return
        }

        if (SDKSettings.brandConfigs == null) {
            BrandAssetsManager.getInstance().fetchBrandConfiguration(
                requireContext(),
                FeedLoadCallback(this)
            )
        } else {
            verifyTokenAndStartFetchFeed(false)
        }
    }

    /**
     * Copies onboarding flags from the stored user JSON into SDKSettings. Any unfinished step, or
     * isUsernameGenerated being true, sends a mini_profile request whose listener decides what
     * follows. Otherwise the feed restarts, or the current tab is reselected if items already
     * exist.
     */
    fun verifyTokenAndStartFetchFeed(isRetryFetch: Boolean) {
        if (SDKSettings.isLoggedIn(requireContext())) {
            val gson = Gson()

            // Recover user & status
            val user: UserModel = gson.fromJson(
                SharedPrefUtils.getStringPreference(fragmentActivity, "user_object"),
                UserModel::class.java
            )

            SDKSettings.cbRequestStatus = user.cbRequestStatus
            SDKSettings.isOnboardingTopicSelectionDone = user.onboardingTopics
            SDKSettings.isBrandGuidelinesAccept = user.isBrandGuidelinesAccept
            SDKSettings.isUsernameGenerated = user.isUsernameGenerated

            // Check onboarding state
            if (user.isUsernameGenerated || !user.isBrandGuidelinesAccept || !user.onboardingTopics || user.cbRequestStatus != CBRequestStatus.REQUEST_APPROVED.value) {
                val options = HashMap<String, String>()
                apiService?.cancelCall()
                apiService = BaseAPIService(
                    fragmentActivity,
                    "users/mini_profile",
                    true,
                    options,
                    VerifyTokenResponseListener(gson, user, this, isRetryFetch),
                    "GET_DATA",
                    false
                )
            } else {
                feedOptionsManager?.prepareStickyOption()
                // The no-internet placeholder is not counted. A list holding only that placeholder
                // counts as 0 and restarts the whole feed.
                val realCount: Int = exploreItems.count { it.type != ExploreVideoType.NO_INTERNET }

                if (realCount == 0) {
                    restartFeed()
                } else {
                    selectFeedTab(feedOptionsManager?.feedMenuPosition ?: 0, null)
                }
            }
        } else {
            val realCount = exploreItems.count { (it.type !== ExploreVideoType.NO_INTERNET) }

            if (realCount == 0) {
                restartFeed()
            } else {
                selectFeedTab(feedOptionsManager?.feedMenuPosition ?: 0, null)
            }
        }
    }

    /**
     * Shows the notification card and requests notification_count for logged-in users, whose
     * response goes to NotificationCountResponseListener. Guests get the card hidden.
     */
    fun getNotificationCount() {
        try {
            if (SDKSettings.isLoggedIn(requireContext())) {
                cardView?.visibility = View.VISIBLE
                BaseAPIService(
                    fragmentActivity,
                    "notification_count",
                    null,
                    true,
                    NotificationCountResponseListener(this),
                    "GET",
                    false
                )
            } else {
                cardView?.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Storage-permission results go to onStoragePermissionResult and edit-post results to
     * onPostEditedResult, with this fragment passed in.
     */
    fun registerPermissionAndActivityLaunchers() {
        permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                onStoragePermissionResult(this, isGranted)
            }

        activityLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                onPostEditedResult(this, result)
            }
    }

    fun registerAllLaunchers() {
        registerPermissionAndActivityLaunchers()
        categoryLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
                onSuggestCommunitiesResult(this, activityResult)
            }
    }

    /**
     * Posts initUserDetails 500 ms later on the main thread.
     */
    fun refreshFeedDelayed() {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            initUserDetails(this) }, 500L)
    }

    /**
     * Replays an action saved before login. It applies only when the action has no embed or unique
     * id and targets the convId of the current item. REPORT opens the report sheet, and a null
     * type resumes playback.
     */
    fun handlePendingVideoAction() {
        val action = SDKSettings.pendingVideoAction ?: return

        //validate action is for the currently visible video
        val currentVideoId = if (exploreItems.isNotEmpty()) {
            val pos = feedScrollView?.currentItem ?: 0
            exploreItems[pos].convId ?: ""
        } else ""

        if (
            TextUtils.isEmpty(action.embedId) &&
            TextUtils.isEmpty(action.uniqueId) &&
            action.videoId == currentVideoId
        ) {
            when (action.type) {
                VideoActionType.REPORT -> showReportVideoSheet()
                null -> resumeOrPlayVideo()
                else -> {}
            }
        }
    }

    /**
     * Fills the avatar from the stored user JSON, using the avatar flag and profile image, and
     * makes it visible.
     */
    fun setUserProfilePic() {
        val userModel = Gson().fromJson(
            SharedPrefUtils.getStringPreference(activity, "user_object"),
            UserModel::class.java
        )
        avatarView?.visibility = View.VISIBLE
        avatarView?.setDpWithImage(
            activity,
            userModel.isAvatar == true,
            userModel.profileImage,
            userModel.profileImage,
            false
        )
    }

    /**
     * Binds header, empty-state, feed and overlay views and routes their clicks to onClick or the
     * matching handler.
     */
    fun bindViews() {
        //root
        tutorialRepostLayout = rootView?.findViewById(R.id.tutorialRepost)
        loadingAnimation = rootView?.findViewById(R.id.feedProgressBar)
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
        avatarView?.setOnClickListener { onProfileClicked(it) }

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
        rootView?.findViewById<View>(R.id.relative_nonetowrk)?.visibility = View.GONE
        val cvTryAgain = overlayView?.findViewById<View?>(R.id.cvTryAgain)
        overlayView?.findViewById<ImageView>(R.id.ivNoNetwork)
            ?.setImageResource(R.drawable.no_network_black)
        overlayView?.visibility = View.GONE
        cvTryAgain?.setOnClickListener { refreshFeed() }

        //limit the feed selector to half the screen width
        rootLayout = rootView?.findViewById<ConstraintLayout>(R.id.clFeedOptionsContainer)
        val screenWidth = Utility.getScreenWidthHeight(activity)[0]
        val halfWidth = screenWidth / 2 - Utility.dpToPx(16f, activity).toInt()
        val constraintSet = ConstraintSet()
        constraintSet.clone(rootLayout)
        constraintSet.constrainMaxWidth(R.id.cvFeedSelector, halfWidth)
        constraintSet.applyTo(rootLayout)
    }

    /**
     * Entry point for loading the current tab. Offline, it shows the placeholder. Otherwise it
     * fetches missing brands, missing config or missing menus in that order. Once everything is
     * present, it discovers the first page or resumes playback.
     */
    fun loadFeed(setFeedItems: Boolean) {
        if (! Utility.isNetworkAvailable(activity)) {
            showNoInternetState()
            loadingAnimation?.visibility = View.GONE
            return
        }

        val feedVM = FeedViewModel.getInstance()
        if (feedVM?.masterBrandsList?.isEmpty() == true) feedVM.feedBrandsList(activity!!)

        if (SDKSettings.brandConfigs == null) {
            loadBrandConfig()
        } else {
            if (FeedViewModel.getInstance()?.masterMenuArr?.isEmpty() == true){
                if (setFeedItems) loadingAnimation?.visibility = View.VISIBLE
                FeedViewModel.getInstance()?.feedMenuList(activity!!)
            }else {
                //check if first loop already loaded
                val needsFirstLoad = exploreItems.all {
                    it.type == ExploreVideoType.NO_INTERNET
                }

                if (needsFirstLoad) discoverVideos(true, setFeedItems)
                else {
                    //already loaded, just resume autoplay
                    if (childFragmentManager.backStackEntryCount == 0) {
                        playCurrentVideo()
                    }
                }
            }
        }
    }

    /**
     * Without an adapter, a stored response for the current menu is loaded once and then cleared.
     * With an adapter, playback and controls are refreshed.
     */
    fun setupFeedData() {
        if (feedAdapter == null) {
            val feedResponse = FeedViewModel.getInstance()
                ?.getResponse(feedOptionsManager?.feedMenuPosition ?: 0)

            if (!TextUtils.isEmpty(feedResponse)) {
                loadFeedData()
                FeedViewModel.getInstance()?.setEmptyResponse(
                    feedOptionsManager?.feedMenuPosition ?: 0
                )
            }
        } else {
            resumeOrPlayVideo()
            updateControlVisibility()
        }
    }

    fun resumeOrPlayVideo() {
        if (tutorialRepostLayout?.visibility != View.VISIBLE) {
            val position = feedScrollView?.currentItem ?: 0
            val videoView = getTextureVideoView(position)
            // Alpha 0 marks a player that pausePlayerAt hid, so autoplay rules decide again. A
            // visible player simply resumes.
            if (videoView?.alpha == 0f) {
                handleAutoplay(videoView, false)
            } else {
                playCurrentVideo()
            }
        }
    }

    fun cancelStartTimer() {
        if (customStartTimer != null) {
            customStartTimer?.cancel()
            customStartTimer = null
        }
    }

    /**
     * Resume path: dismisses the mini player, reloads gesture flags, and acts only when forced or
     * visible. A global refresh flag restarts the feed. Otherwise logged-in users re-check their
     * onboarding before the feed data is set up.
     */
    fun onResumeFeed(setFeedItems: Boolean) {
        MiniViewManager.dismissPIP()
        loadGesturePreferences()
        if (setFeedItems || isVisible) {
            isPaused = false
            Utility.showLog("Tag", "On Resume Called ${feedOptionsManager?.feedMenuPosition ?: 0}")
            // The global flag is consumed once here. The feed is reset and discovered only when no
            // child fragment covers it.
            if (Constants.IS_FEED_REFRESH) {
                Constants.IS_FEED_REFRESH = false
                exploreItems.clear()
                FeedViewModel.getInstance()?.setStartLaunchMillis(System.currentTimeMillis())
                if (childFragmentManager.backStackEntryCount == 0) {
                    FeedViewModel.getInstance()?.resetCurrentFeed(feedOptionsManager?.feedMenuPosition ?: 0)
                    discoverVideos(true)
                }
            } else {
                if (SDKSettings.isLoggedIn(requireContext()) && SDKSettings.brandConfigs != null) {
                    getNotificationCount()
                    val userModel = Gson().fromJson(
                        SharedPrefUtils.getStringPreference(activity, "user_object"),
                        UserModel::class.java
                    )
                    SDKSettings.cbRequestStatus = userModel.cbRequestStatus
                    SDKSettings.isOnboardingTopicSelectionDone = userModel.onboardingTopics
                    SDKSettings.isBrandGuidelinesAccept = userModel.isBrandGuidelinesAccept
                    SDKSettings.isUsernameGenerated = userModel.isUsernameGenerated

                    val isApprovedWithoutUsername = !userModel.isUsernameGenerated &&
                            userModel.isBrandGuidelinesAccept &&
                            userModel.onboardingTopics &&
                            userModel.cbRequestStatus == CBRequestStatus.REQUEST_APPROVED.value

                    // Token verification runs only while onboarding is incomplete and no
                    // mini_profile request has been made, so it is not repeated on every resume.
                    if (!isApprovedWithoutUsername && apiService == null) {
                        verifyTokenAndStartFetchFeed(true)
                        if (feedAdapter != null) {
                            resumeOrPlayVideo()
                            updateControlVisibility()
                        }
                    }else{
                        setupFeedData()
                    }
                } else {
                    setupFeedData()
                }
            }
        }
    }

    /**
     * Reads the completed guides from shared preferences. The play/pause or mute key is chosen by
     * tap behaviour. The overlay is hidden once the swipe, double-tap and tap guides are all done.
     */
    fun loadGesturePreferences() {
        homeMenuGestureEnabled =
            SharedPrefUtils.getBoolPreference(requireContext(), "home_menu_gesture")
        doubleTapGestureDone =
            SharedPrefUtils.getBoolPreference(requireContext(), "double_tap_gesture")
        hasLoadedOnce =
            SharedPrefUtils.getBoolPreference(requireContext(), "swipe_gesture")
        isPlayPauseSeen = if (SDKSettings.tapBehaviorType() == TapBehaviorType.PLAY_PAUSE) {
            SharedPrefUtils.getBoolPreference(requireContext(), "play_pause_gesture")
        } else {
            SharedPrefUtils.getBoolPreference(requireContext(), "mute_un_mute_gesture")
        }

        overlayLayout?.let { layout ->
            if (hasLoadedOnce && doubleTapGestureDone && isPlayPauseSeen) {
                layout.visibility = View.GONE
            }
        }
    }

    /**
     * Handles selection of a feed tab.
     *
     * @param pos The position of the selected feed tab.
     * @param mCommunity The [CommunityModel] associated with the selected tab.
     */
    fun selectFeedTab(pos: Int, mCommunity: CommunityModel?) {
        overlayLayout?.visibility = View.GONE
        loadingAnimation?.visibility = View.GONE
        actionBarLayout?.visibility = View.GONE
        // No item counts as processed for the new tab, so its first onCurrentItemChanged handles
        // it as a change.
        currentItemPosition = -1
        linkOutIds.clear()
        cancelStartTimer()

        //save current scroll position for previous tab
        val lastFeedViewModel = FeedViewModel.getInstance()
            ?.getViewModelBaseOnFeedId(feedOptionsManager?.feedMenuPosition ?: 0)
        if (lastFeedViewModel != null) {
            if ((exploreItems?.size ?: 0) > 0) {
                val lastItem = exploreItems?.get(feedScrollView?.currentItem ?: 0)

                if (lastItem?.type == ExploreVideoType.END_OF_FEED_LOOPS ||
                    lastItem?.type == ExploreVideoType.END_OF_FEED_COMMUNITIES_VERTICAL ||
                    lastItem?.type == ExploreVideoType.END_OF_FEED_COMMUNITIES_HORIZONTAL
                ) {
                    // On an end-of-feed item the saved position is one earlier, so returning to
                    // this tab lands on the last real item. For example, current 12 saves 11, and
                    // a result below 0 becomes 0.
                    lastFeedViewModel.lastPos = (feedScrollView?.currentItem ?: 0) - 1
                } else {
                    lastFeedViewModel.lastPos = feedScrollView?.currentItem ?: 0
                }

                if (lastFeedViewModel.lastPos < 0) {
                    lastFeedViewModel.lastPos = 0
                }
                lastFeedViewModel.isEndOfResults = false
                currentItemPosition = -1
            }
        }

        feedOptionsManager?.feedMenuPosition = pos
        // Listeners are cleared first, and only the one matching the new tab is registered again
        // below.
        FeedViewModel.getInstance()?.clearFeedDataListeners()
        if (pos == FeedViewModel.COMMUNITY_FEED_ID) {
            if (mCommunity != null) {
                captionTextView?.text = mCommunity.name
                displayPictureView!!.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(mCommunity.dp)) {
                    displayPictureView!!.setDpWithImage(
                        activity, false,
                        mCommunity.dp, mCommunity.dp, false
                    )
                } else {
                    displayPictureView!!.setDpWithInitials(
                        activity,
                        mCommunity.name, mCommunity.colorCode, mCommunity.textColorCode
                    )
                }
                FeedViewModel.getInstance()?.setFeedCommunityVideoListener(this)
                // Cached community videos are dropped when another community was loaded before, or
                // when the cache is empty, so the next discover fetches them.
                if (FeedViewModel.getInstance()?.currentlyLoadedCommunity != mCommunity.communityId) {
                    FeedViewModel.getInstance()?.masterCommunityVideosArr?.clear()
                    FeedViewModel.getInstance()?.statusForCommunityVideos = APIStatus.NONE
                } else {
                    if (FeedViewModel.getInstance()?.masterCommunityVideosArr?.isEmpty() == true) {
                        FeedViewModel.getInstance()?.statusForCommunityVideos = APIStatus.NONE
                    }
                }
            }

        } else {
            FeedViewModel.getInstance()?.setFeedForYouListener(this)
            captionTextView?.text = FeedViewModel.getInstance()?.getTabTitle(pos)
            displayPictureView!!.visibility = View.GONE
        }
        isCommunityFeed = false

        feedScrollView?.setScrollConfig(DSVScrollConfig.ENABLED);
        isAutoPlay = true
        // This fills and binds the list from brandModels. The list and adapter are then cleared
        // again and rebuilt from the new tab's master list, so only that tab's content remains.
        setLoadedFeedData(brandModels, true);
        endOfFeedResultCalled = false
        isCommunityJoinPending = false
        feedCleared = false

        hasPendingLoad = false
        exploreItems?.clear();
        feedAdapter = null
        val masterArr = FeedViewModel.getInstance()
            ?.getMasterDiscoverArr(feedOptionsManager?.feedMenuPosition ?: 0)
        if (masterArr != null) {
            exploreItems?.addAll(masterArr)
        }

        updateAdapter(0)
        collectLinkOutsIds(0)
        // loadFeed with true may show the loader, and discovers the first page when the list holds
        // no real items.
        loadFeed(true)
    }

    /**
     * Requests details for all collected link-out ids in one GET with indexed keys. For example,
     * ids 12 and 40 become linkouts_ids[0]=12 and linkouts_ids[1]=40. Null ids are sent as 0, and
     * an empty list makes no request.
     */
    fun callGetLinkOutDetails(){
        try {
            if (apiService2 != null) {
                apiService2!!.cancelCall()
            }
            val hashParam = HashMap<String, Any?>()
            for (i in 0..linkOutIds.size - 1) {
                hashParam["linkouts_ids[$i]"] = linkOutIds[i] ?: 0
            }
            if(hashParam.isEmpty()){
                return
            }
            apiService2 = BaseAPIService(
                activity, "linkouts", true, hashParam,
                LinkOutDetailsResponseListener(this), "GET_DATA", false
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills and fades in the link-out card of the current item from the message's first link-out.
     * CTA is enabled when both CTA text and link exist. Link taps log "Link Tapped" and open the
     * link. The preview logs "Link Viewed".
     */
    fun showLinkOutPreview(model: MessageModel) {
        val linkOutModel = model.linkOuts?.get(0)
        val ctaInAppBrowser = model.isLinkOutsInAppBrowser
        if (!TextUtils.isEmpty(linkOutModel?.ctaText) && !TextUtils.isEmpty(linkOutModel?.ctaLink) && linkOutModel != null) {
            linkOutModel.isCTAEnabled = true
        }

        getLinkOutCard()?.visibility = View.VISIBLE
        // Alpha starts at 0 so the 500 ms fade below has something to animate.
        getLinkOutCard()?.alpha = 0f
        getLinkOutRecycler()?.layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        val linksAdapter =
            activity?.let {
                LinksPreviewAdapter(
                    it,
                    linkOutModel?.links,
                    linkOutModel?.isCTAEnabled ?: false,
                    true
                ) { linkModel ->
                    if (!TextUtils.isEmpty(linkModel?.link)) {
                        val mapEvents = HashMap<String, Any>()
                        Utility.dismissKeyboard(getLinkOutCard())
                        val index = linkOutModel?.links?.indexOf(linkModel)
                        mapEvents["event_screen"] = "feed"
                        mapEvents["event_target_screen"] = "web"
                        mapEvents["content_id"] = model.messageId ?: ""
                        mapEvents["content_category"] = "loop"
                        mapEvents["index"] = index ?: 0
                        mapEvents["link"] = linkModel?.link ?: ""
                        mapEvents["linkout_id"] = model.linkOutsId ?: 0
                        mapEvents["cta_button"] = "No"
                        GenuInApplication.getInstance()?.sendEventLogs(
                            requireContext(),
                            "Link Tapped",
                            mapEvents
                        )

                        val analyticsMap = HashMap<String, Any?>()
                        analyticsMap["from"] ="FeedFragment-showLinkOutPreview"
                        analyticsMap["isBrand"] = false
                        analyticsMap["isGroup"] = model.isGroup
                        analyticsMap["categoryName"]  = ""
                        analyticsMap["linkOutId"]  = model.linkOutsId ?: 0
                        analyticsMap["messageId"]  = model.messageId ?: ""
                        analyticsMap["targetScreen"]  = GenuInConstants.EVENT_TARGET_WEB

                        Utility.hitAPIWithLink(
                            activity as Context,
                            linkModel?.link,
                            ctaInAppBrowser,
                            null,
                            null,
                            analyticsMap
                        )
                    }
                }
            }
        getLinkOutRecycler()?.adapter = linksAdapter
        if (linkOutModel != null && linkOutModel.isCTAEnabled == true) {
            getCtaCard()?.visibility = View.VISIBLE
            getCtaCard()?.setOnClickListener { view ->
                onLinkCtaClicked(model, linkOutModel, ctaInAppBrowser, view)
            }

            if (!TextUtils.isEmpty(linkOutModel.ctaText))
                getCtaTextView()?.text = linkOutModel.ctaText
        } else {
            getCtaCard()?.visibility = View.GONE
        }
        getLinkOutCard()?.animate()?.alpha(1f)?.setDuration(500)
            ?.setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })

        val map = HashMap<String, Any>()
        map["content_id"] = model.messageId ?: ""
        map["content_category"] = "loop"
        map["linkout_id"] = model.linkOutsId ?: 0
        map["no_of_links"] = linkOutModel?.links?.size ?: 0
        if (linkOutModel?.isCTAEnabled == true) {
            map["cta_button"] = "Yes"
        } else {
            map["cta_button"] = "No"
        }
        // The thumbnail and text flags are reported only when there is exactly one link.
        if ((linkOutModel?.links?.size ?: 0) == 1) {
            val link = linkOutModel?.links?.get(0)
            if (!TextUtils.isEmpty(link?.image)) {
                map["thumbnail"] = "Yes"
            } else {
                map["thumbnail"] = "No"
            }
            if (!TextUtils.isEmpty(link?.title)) {
                map["text"] = "Yes"
            } else {
                map["text"] = "No"
            }
        }
        map["event_record_screen"] = "feed"
        map["event_target_screen"] = "web"
        GenuInApplication.getInstance()
            ?.sendEventLogs(requireContext(), "Link Viewed", map)
    }

    /**
     * Unless the config keeps link-outs on screen, the cards of the current item and both
     * neighbours are hidden. The delay timer is cancelled either way.
     */
    fun hideLinkOuts(position: Int) {
        if(!SDKSettings.isLinkoutOnScreen()) {
            getLinkOutCard()?.visibility = View.GONE
            getLinkOutCardAt(position - 1)?.visibility = View.GONE
            getLinkOutCardAt(position + 1)?.visibility = View.GONE
        }
        linkOutTimer?.cancel()
    }

    fun isLinkOutVisible(): Boolean {
        // Checks the current item's ad container by tag, so it is true only while that container
        // is visible.
        return getAdContainer() != null && getAdContainer()?.visibility == View.VISIBLE
    }

    /** Records that the given gesture was performed and hides the gesture overlay. */
    fun showGestureHint(type: GestureType) {
        if (SDKSettings.brandConfigs?.mobileConfigs?.gestureGuidance == false) {
            return
        }
        when (type) {
            // Preferences are written only the first time. The in-memory flag and the hidden
            // overlay are set every time.
            GestureType.SWIPE_GESTURE -> {
                if (!hasLoadedOnce) {
                    // First time: Persist that swipe gesture has been performed
                    SharedPrefUtils.setBoolPreference(requireContext(), "swipe_gesture", true)
                }
                hasLoadedOnce = true
                overlayLayout?.visibility = View.GONE
            }
            GestureType.DOUBLE_TAP_GESTURE -> {
                if (!doubleTapGestureDone) {
                    // First time: Persist that double-tap gesture has been performed
                    SharedPrefUtils.setBoolPreference(requireContext(), "double_tap_gesture", true)
                    gestureGuidanceShown = true
                }
                doubleTapGestureDone = true
                overlayLayout?.visibility = View.GONE
            }
            GestureType.PLAY_PAUSE_GESTURE -> {
                if (!isPlayPauseSeen) {
                    // First time: Persist that playPause gesture has been performed
                    SharedPrefUtils.setBoolPreference(requireContext(), "play_pause_gesture", true)
                    gestureGuidanceShown = true
                }
                isPlayPauseSeen = true
                overlayLayout?.visibility = View.GONE
            }
            GestureType.MUTE_UN_MUTE_GESTURE -> {
                if (!isPlayPauseSeen) {
                    SharedPrefUtils.setBoolPreference(requireContext(), "mute_un_mute_gesture", true)
                    gestureGuidanceShown = true
                }
                isPlayPauseSeen = true
                overlayLayout?.visibility = View.GONE
            }
            // The home-menu case neither hides the overlay nor touches its flag once it is set.
            GestureType.HOME_MENU_GESTURE -> {
                if (!homeMenuGestureEnabled) {
                    SharedPrefUtils.setBoolPreference(requireContext(), "home_menu_gesture", true)
                    homeMenuGestureEnabled = true
                    gestureGuidanceShown = true
                }
            }
            else -> {}
        }
    }

    /**
     * Chains two posts: after the spark layout's next layout pass, closeIcon is positioned on its
     * own queue.
     */
    fun postLinkOutUpdate() {
        getSparkParentLayout()?.post { postReactionPosition() }
    }

    /** Loads more feed items when the position nears the end of the list. */
    fun loadMoreIfNearEnd(position: Int) {
        // The community tab pages while not loading and not at its end. Other tabs first check
        // expiry, then page while results remain and no request runs.
        if((feedOptionsManager?.feedMenuPosition ?: 0) == FeedViewModel.COMMUNITY_FEED_ID){
            if (FeedViewModel.getInstance()?.statusForCommunityVideos != APIStatus.IN_PROGRESS) {
                // Paging starts five items before the end. With 30 items, positions 25 and above
                // request more. Offline, only the last item shows the no-internet placeholder.
                if (position >= exploreItems!!.size - 5 && !isCommunityFeed) {
                    if(Utility.isNetworkAvailable(activity)){
                        discoverVideos(false)
                    }else{
                        if (position == (exploreItems?.size ?: 0) - 1) {
                            showNoInternetState()
                        }
                    }
                }
            }
        }else {
            val feedVm = FeedViewModel.getInstance()?.getViewModelBaseOnFeedId(feedOptionsManager?.feedMenuPosition ?: 0)
            if (feedVm != null) {
                // A zero expiry never expires. Otherwise the stored value times 1000 is compared
                // with System.currentTimeMillis().
                val isFeedExpired: Boolean = feedVm.expireMillis != 0L && (feedVm.expireMillis * 1000) < System.currentTimeMillis()
                // An expired feed, except menu position 4, is trimmed and refreshed through
                // refreshFeed2 instead of paged.
                if (isFeedExpired && (feedOptionsManager?.feedMenuPosition ?: 0) != 4) {
                    if (Utility.isNetworkAvailable(activity)) {
                        refreshFeed2(feedOptionsManager?.feedMenuPosition ?: 0)
                    }
                } else if (!feedVm.isEndOfResults && !(feedVm.apiStatus === APIStatus.IN_PROGRESS)) {
                    if (position >= exploreItems!!.size - 5) {
                        if(Utility.isNetworkAvailable(activity)){
                            discoverVideos(false)
                        }else{
                            if (position == (exploreItems?.size ?: 0) - 1) {
                                showNoInternetState()
                            }
                        }
                    }
                }
            }
        }
    }

    //Controls visuals visibility based on tap behavior and type
    fun updateControlVisibility() {
        if (exploreItems.isNullOrEmpty()) return

        val position = feedScrollView?.currentItem ?: 0
        val model = exploreItems?.get(position)
        val type = model?.type

        when (type) {

            ExploreVideoType.LOOP -> {

                if (getMuteIcon() != null) {
                    // In mute mode the icon follows the audio status, and MUTED_BY_AUDIO_FOCUS
                    // leaves it unchanged. In play/pause mode updatePlayIcons sets it. While the
                    // double-tap guide is up the icon stays hidden.
                    if (SDKSettings.tapBehaviorType() == TapBehaviorType.MUTE_UNMUTE) {

                        if(isReaction()){
                            getMuteIcon()?.visibility = View.GONE
                        }else {
                            if (GenuinAudioManager.getCurrentAudioStatus() == FeedAudioStatus.MUTED) {
                                getMuteIcon()?.visibility = View.VISIBLE
                            } else if (GenuinAudioManager.getCurrentAudioStatus() == FeedAudioStatus.UNMUTED) {
                                getMuteIcon()?.visibility = View.GONE
                            }
                        }

                    }else{

                        if(isReaction()){
                            getMuteIcon()?.visibility = View.GONE
                        }else {
                            updatePlayIcons()
                        }
                    }
                }

                // Finally hide the bottom container
                bottomContainer?.visibility = View.GONE
            }

            // Clickable posts use the bottom container instead of the in-card icon.
            ExploreVideoType.CLICKABLE_POST -> {

                bottomContainer?.visibility = View.VISIBLE
                if (getMuteIcon() != null) {
                    getMuteIcon()?.visibility = View.GONE
                }
                if (SDKSettings.tapBehaviorType() == TapBehaviorType.PLAY_PAUSE) {
                    if (this.isPlaying) {
                        iconView?.setImageResource(R.drawable.ic_gen_pause)
                    } else {
                        iconView?.setImageResource(R.drawable.ic_gen_play)
                    }
                } else {
                    if (GenuinAudioManager.getCurrentAudioStatus() == FeedAudioStatus.UNMUTED) {
                        iconView?.setImageResource(R.drawable.ic_gen_unmute)
                    } else {
                        iconView?.setImageResource(R.drawable.ic_gen_mute)
                    }
                }
            }

            else -> {
                bottomContainer?.visibility = View.GONE
                if (getMuteIcon() != null) {
                    getMuteIcon()?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * True while the double-tap reaction guide is on screen.
     */
    private fun isReaction(): Boolean =
        currentGesture == GestureType.DOUBLE_TAP_GESTURE && overlayLayout?.visibility == View.VISIBLE

    /**
     * Applies the autoplay setting to a player. ALWAYS plays and NEVER holds. CUSTOM with
     * isImpressionSent plays, but only while the top bar is visible. CUSTOM without it starts the
     * delay timer and holds the player until the timer fires.
     */
    fun handleAutoplay(textureVideoView: PlayerView?, isImpressionSent: Boolean) {
        try {
            val autoplayType = SDKSettings.feedAutoplayConfig()
            when (autoplayType) {
                FeedAutoplayType.ALWAYS -> {
                    textureVideoView?.player?.playWhenReady = true
                    isPlaying = true
                }

                FeedAutoplayType.NEVER -> {
                    textureVideoView?.player?.playWhenReady = false
                    isPlaying = false
                }

                FeedAutoplayType.CUSTOM -> {
                    if(isImpressionSent){
                        if(actionOverlayLayout?.visibility == View.VISIBLE){
                            textureVideoView?.player?.playWhenReady = true
                        }
                        isPlaying = true

                        Utility.showLog("LINK_DELAY", System.currentTimeMillis().toString())
                        if (SDKSettings.tapBehaviorType() == TapBehaviorType.PLAY_PAUSE) {
                            val position = feedScrollView?.currentItem ?: 0
                            val type = exploreItems?.get(position)?.type
                            if (type == ExploreVideoType.CLICKABLE_POST) {
                                if (this.isPlaying) {
                                    iconView?.setImageResource(R.drawable.ic_gen_pause)
                                } else {
                                    iconView?.setImageResource(R.drawable.ic_gen_play)
                                }
                            } else {
                                updatePlayIcons()
                            }
                        }

                    } else{
                        if (customStartTimer != null) {
                            customStartTimer?.cancel()
                            customStartTimer = null
                        }
                        // autoPlayAfter is multiplied by 1000. For example, 3 gives a 3000 ms
                        // delay, with the tick interval equal to the delay.
                        val delay = (SDKSettings.mobileConfigs().videoAutoplay.autoPlayAfter * 1000).toLong()
                        customStartTimer = FeedCustomStartTimer(this, delay, delay)
                        customStartTimer?.start()
                        textureVideoView?.player?.playWhenReady = false
                        isPlaying = false
                    }
                }

                else -> {}
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Restarts the idle interruption countdown when idle interruption is enabled with a positive
     * time. Clicks, item changes and playCurrentVideo call it, so activity postpones the
     * interruption.
     */
    fun startIdleTimer() {
        val idleMinutes = InterruptProfileCompletionManager.idleInterruptionTime
        if (InterruptProfileCompletionManager.isIdleTimeInterruptionEnabled && idleMinutes > 0L) {
            idleTimeCounter?.cancel()
            idleTimeCounter = FeedIdleTimeCounter(idleMinutes, this)
            idleTimeCounter?.start()
        }
    }

    /**
     * True when the current item is an end-of-feed type, and also when there is no adapter or no
     * item. False only for a real current item of another type.
     */
    fun isEndOfFeedShowing(): Boolean {
        if (feedAdapter != null && (exploreItems?.size ?: 0) > 0) {
            val currentPosition = feedScrollView?.currentItem ?: 0
            val currentType = exploreItems?.get(currentPosition)?.type
            if (currentType != ExploreVideoType.END_OF_FEED_LOOPS && currentType != ExploreVideoType.END_OF_FEED_COMMUNITIES_HORIZONTAL && currentType != ExploreVideoType.END_OF_FEED_COMMUNITIES_VERTICAL) {
                return false
            }
        }
        return true
    }

    /**
     * Adds the link-out id of every item from position onwards whose message has an id other than
     * 0 but no link-out details yet.
     */
    fun collectLinkOutsIds(position: Int) {
           for (i in position until exploreItems!!.size) {
            if((exploreItems?.size ?: 0) > position) {
                val exploreModel = exploreItems!![i]
                val msgLinkOutsId = exploreModel.messageModel?.linkOutsId
                if (exploreModel.messageModel?.linkOuts == null && msgLinkOutsId != null && msgLinkOutsId != 0) {
                    linkOutIds.add(msgLinkOutsId)
                }
            }
    }
    }

    /**
     * Keeps only the last 10 items and asks for more. For example, with 25 items 15 are removed
     * and a current position of 18 becomes 3. The current video's position is saved first, so
     * restoreVideoPlayback can resume it after the insertion.
     */
    fun refreshFeed2(feedItemId: Int) {
        val  feedViewModel = FeedViewModel.getInstance()?.getViewModelBaseOnFeedId(feedOptionsManager?.feedMenuPosition ?: 0)
        feedViewModel?.pageSession = ""

        FeedViewModel.getInstance()?.managementForRefreshFeed(feedItemId)
        // Lists of 10 items or fewer are not trimmed.
        if (exploreItems!!.size > 10) {
            val removeCount =
                exploreItems!!.size - 10 // Number of items to remove except the last 10
            if (currentItemPosition < 0) {
                currentItemPosition = 0
            }
            // Remember the playback position of the current video
            val currentPlayer = getTextureVideoView(currentItemPosition)
            if (currentPlayer != null && currentPlayer.player != null) {
                customStartTime = currentPlayer.player?.currentPosition ?: 0L
            }
            currentItemPosition -= removeCount // update currentPosition accordingly
            if (currentItemPosition < 0) {
                currentItemPosition = 0
            }
            val itemsToRemove = exploreItems!!.subList(0, removeCount)
            exploreItems!!.removeAll(itemsToRemove)
            if (feedAdapter != null) {
                feedAdapter?.notifyItemRangeRemoved(0, removeCount)
                feedAdapter?.notifyItemRangeChanged(0, exploreItems!!.size)
            }
        }

        isFeedVisible = true
        discoverVideos(false)

    }

    /**
     * Adds the no-internet placeholder at the end once. When it already exists, the adapter's
     * try-again loader is turned off instead.
     */
    fun showNoInternetState() {
        val hasNoInternet = exploreItems?.count { it.type == ExploreVideoType.NO_INTERNET } == 0

        if (hasNoInternet) {
            val exploreModel = ExploreViewModel().apply {
                type = ExploreVideoType.NO_INTERNET
            }

            val itemIndex = exploreItems?.size ?: 0
            exploreItems?.add(exploreModel)
            updateAdapter(itemIndex)
        } else {
            feedScrollView?.let { scrollView ->
                feedAdapter?.manageTryAgainLoader(scrollView, false)
            }
        }
    }

    /**
     * Removes the first no-internet placeholder after the next layout pass, using removeFeedItem
     * so the pager moves past it.
     */
    fun scrollToNoInternetItem() {
        val index = exploreItems?.indexOfFirst { it.type == ExploreVideoType.NO_INTERNET } ?: -1
        feedScrollView?.apply {
            if (index != -1) {
                post {
                    removeFeedItem(index)
                }
            }
        }
    }

    /**
     * Loads the cached feed data into the list and shows the first item, or handles an empty feed.
     */
    fun loadFeedData() {
        try {
            loadingAnimation?.visibility = View.GONE

            // The list is replaced by the current menu's master list. An empty master list is
            // handled as an empty feed without a new discovery.
            exploreItems!!.clear()
            FeedViewModel.getInstance()?.let { feedViewModel ->
                val masterDiscoverArr =
                    feedViewModel.getMasterDiscoverArr(feedOptionsManager?.feedMenuPosition ?: 0)
                masterDiscoverArr?.let { exploreItems!!.addAll(it) }
            }

            if (exploreItems!!.size > 0) {
                updateAdapter(0)
                FeedViewModel.getInstance()?.takeIf { !it.isDataDogLogged }?.apply {
                    FeedViewModel.getInstance()?.isDataDogLogged = true
                    Utility.sendDataDogLatencyLogs(
                        requireContext(),
                        "Home Screen Loaded",
                        FeedViewModel.getInstance()?.startLaunchMillis ?: 0L
                    )
                }
                this.collectLinkOutsIds(0)
                this.callGetLinkOutDetails()

            } else {
                onEmptyFeedData(false, null)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //Spark or unspark visual reaction to the active video.
    fun manageSparkUnSpark(isDoubleTap: Boolean) {
        // Double taps complete the double-tap guide. A guest is sent to login with the pending
        // spark, and the video stays paused.
        if(isDoubleTap) {
            showGestureHint(GestureType.DOUBLE_TAP_GESTURE)
        }

        var currentPosition = feedScrollView?.currentItem ?: 0
        val exploreModel = exploreItems!![currentPosition]
        if (!SDKSettings.isLoggedIn(mActivity as Context)) {
            cancelStartTimer()
            pauseCurrentVideo(false)
            KSLoginFlow(
                mActivity as Activity, SparkLoginResultListener(this, isDoubleTap),
                "feed", "SPARK", exploreModel, null
            )
            return
        }

        val type = exploreModel.type
        if (type == ExploreVideoType.LOOP || type == ExploreVideoType.CLICKABLE_POST) {
            // The reaction toast is centred on the video. For example, top at 200, height 1600 and
            // a 60 px status bar give 200 + 800 - 60 = 940.
            if(isDoubleTap) {
                val textureVideoView = getTextureVideoView(feedScrollView?.currentItem ?: 0)
                val height : Int = textureVideoView?.height ?: 0
                val location = IntArray(2)
                textureVideoView?.getLocationOnScreen(location)
                val centerY = location[1]  + (height / 2) - Utility.getStatusBarHeight(mActivity)
                Utility.showReactionToast(mActivity, centerY)
            }
            val textureVideoView = feedScrollView?.let { getTextureVideoView(it.currentItem) }
            val totalDuration = textureVideoView?.player?.duration ?: 0L
            val msgMode = exploreModel.messageModel
            if (msgMode != null) {
                // A double tap always sparks. Only a non-double-tap call on a sparked message
                // unsparks. The player's duration is sent with the request.
                if (msgMode.isSparked && !isDoubleTap) {
                    getSparkView()?.setUnSpark(true)
                    msgMode.sparkStatus = false
                    SparkManager.spark(
                        requireActivity(), msgMode, msgMode.messageId!!,
                        SparkContentType.CONVERSATION_VIDEO.value, false, "feed", null, totalDuration
                    )
                } else {
                    getSparkView()?.setSpark(true)
                    if (!msgMode.isSparked) {
                        msgMode.sparkStatus = true
                    }

                    SparkManager.spark(
                        requireActivity(), msgMode, msgMode.messageId!!,
                        SparkContentType.CONVERSATION_VIDEO.value, true, "feed", null, totalDuration
                    )

                }
                val sparkCountTextView = getSparkCountView()
                if (!TextUtils.isEmpty(msgMode.sparkCount) && sparkCountTextView != null) {
                    sparkCountTextView.text = Utility.formatNumber(msgMode.sparkCount.toLong())
                }

                /* Update the reaction bitmap after a short delay */
                try {
                    Handler(Looper.getMainLooper()).postDelayed({
                        updateReactionBitmap()
                    }, 300)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Without an adapter, builds one over exploreItems, attaches it, re-registers the scroll and
     * item listeners, and scrolls to the saved position. Non-community tabs use their lastPos and
     * the community tab starts at 0.
     */
    fun updateAdapter(startIndex: Int) {
        if (feedAdapter == null) {
            Utility.showLog("Adapter", "FeedAdapter")
            val feedViewModel = FeedViewModel.getInstance()
            val menuViewModel = feedViewModel?.getViewModelBaseOnFeedId(
                feedOptionsManager?.feedMenuPosition ?: 0
            )
            feedAdapter = FeedRTAdapter(activity, this, exploreItems, menuViewModel, null, "")
            feedAdapter?.setInterfaceListener(FeedFragmentSetAdapter1(this))
            feedScrollView?.adapter = feedAdapter
            feedScrollView?.setHasFixedSize(true)
            // Listeners are removed before being added, so rebuilding the adapter never registers
            // this fragment twice.
            feedScrollView?.removeScrollStateChangeListener(this)
            feedScrollView?.addScrollStateChangeListener(this)
            feedScrollView?.removeItemChangedListener(this)
            feedScrollView?.addOnItemChangedListener(this)
            // One off-screen item on each side keeps neighbours laid out, so their tagged views
            // can be found by position.
            feedScrollView?.setOffscreenItems(1)
            feedScrollView?.setItemTransitionTimeMillis(150)
            feedScrollView?.isNestedScrollingEnabled = false
            feedScrollView?.setOnTouchListener { touchedView, event ->
                onFeedTouch(
                    touchedView,
                    event
                )
            }
            if (feedOptionsManager?.feedMenuPosition ?: 0 != FeedViewModel.COMMUNITY_FEED_ID) feedScrollView?.scrollToPosition(
                menuViewModel?.lastPos ?: 0
            )
            else feedScrollView?.scrollToPosition(0)
        } else {
            // Assumes the new items were appended from startIndex to the end of exploreItems. The
            // count passed is the number of new items, so with 10 items and startIndex 8 it
            // reports 2 insertions.
            feedAdapter?.notifyItemRangeInserted(startIndex, exploreItems.size - startIndex)
            feedScrollView?.post {
                restoreVideoPlayback()
            }
        }
    }

    // ================ SEEK PREVIEW THUMBNAIL ================
    fun showSeekPreview(positionMs: Long) {
        val previewImg = getPreviewImage()
        if (getPreviewImage() == null) return
        val currentPos = feedScrollView?.getCurrentItem() ?: 0
        val feedItem: ExploreViewModel? = exploreItems[currentPos]
        if (feedItem == null || TextUtils.isEmpty(feedItem.spriteImagePath)) return
        getPreviewDurationView()?.text =
            Utility.formatMinutesSeconds((positionMs / 1000).toInt())
        val spritePath = feedItem.spriteImagePath
        val fileName = spritePath.substring(spritePath.lastIndexOf('/') + 1)
        val localPath = requireContext().cacheDir.absolutePath + File.separator + fileName
        val localFile = File(localPath)
        if (localFile.exists()) {
            if (previewImg != null) {
                Glide.with(previewImg)
                    .asBitmap()
                    .load(localFile.absolutePath)
                    .transform(GlideThumbnailTransformation(positionMs))
                    .into(SeekPreviewTargetOne(previewImg))
            }
        } else {
            if (previewImg != null) {
                Glide.with(previewImg)
                    .asBitmap()
                    .load(spritePath)
                    .transform(GlideThumbnailTransformation(positionMs))
                    .into(SeekPreviewTargetTwo(previewImg))
            }
        }
    }

    /**
     * Sends a PATCH to update_conversation/ plus the id. The settings are serialized to a JSON
     * string and placed as a string value under "settings", for example {"settings":"{...}"}.
     */
    fun updateGroupSettings(conversationId: String, settingsModel: SettingsModel?) {
        try {
            val url = "update_conversation/" + conversationId
            val requestObject = JSONObject()
            requestObject.put("settings", Gson().toJson(settingsModel, SettingsModel::class.java))
            BaseAPIService(
                activity,
                url,
                Utility.getRequestBody(requestObject.toString()),
                true,
                EditGroupDetailsResponseListener(),
                "PATCH",
                false
            )
        } catch (e: Exception) {
            Utility.showLogException(e)
        }
    }

    /**
     * Pauses playback and shows the direct options sheet. The globe icon and texts are set only
     * when the loop is discoverable, and the layout defaults are kept otherwise.
     */
    fun showDirectOptions(currentFeedItem: ExploreViewModel) {
        pauseCurrentVideo(false)
        val directOptionsView =
            layoutInflater.inflate(R.layout.bottom_sheet_direct_options, null)
        val tvDirectPriOptionTitle =
            directOptionsView.findViewById<TextView>(R.id.tvDirectOptionTitle)
        val tvDirectOptionMsg =
            directOptionsView.findViewById<TextView>(R.id.tvDirectOptionMsg)
        val tvWhoCanSee = directOptionsView.findViewById<TextView>(R.id.tvWhoCanSee)
        val ivPrivacyType = directOptionsView.findViewById<ImageView>(R.id.ivPrivacyType)
        tvWhoCanSee.text =
            LanguageManager.getStringFromKeyResourceId(resources, R.string.wh_cn_s_grp)

        val settingsModel = if (currentFeedItem.type == (ExploreVideoType.LOOP) || currentFeedItem.type == (ExploreVideoType.CLICKABLE_POST)) {
            currentFeedItem.loopsModel?.settings
        } else {
            null
        }
        if (settingsModel?.discoverable == true) {
            ivPrivacyType.setImageResource(R.drawable.ic_globe)
            tvDirectPriOptionTitle.text =
                activity?.resources?.let { LanguageManager.getStringFromKeyResourceId(it, R.string.en_ev) }
            tvDirectOptionMsg.text =
                activity?.resources?.let { LanguageManager.getStringFromKeyResourceId(it, R.string.vis_pst) }
        }
        val directOptionsDialog =
            BottomSheetDialog(requireContext(), R.style.AppBottomSheetDialogTheme)
        directOptionsDialog.setContentView(directOptionsView)
        directOptionsDialog.setCancelable(true)
        directOptionsDialog.setOnCancelListener { dialogInterface ->
            onMenuDialogDismiss(
                dialogInterface
            )
        }
        directOptionsDialog.show()
    }

    /**
     * Classifies a touch on the pager. ACTION_DOWN starts the long-press timer and records the
     * edge zone. ACTION_UP compares the vertical movement with 10 px to pick swipe down, swipe up
     * or tap. A tap within 200 ms of the previous one is a double tap.
     */
    fun handleFeedTouch(view: View, event: MotionEvent) {
        val screenWidth = view.width
        val threshold = 10
        val edgeZoneWidth = previousVideoProgress

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                scrollOffset = event.y
                val touchX = event.x
                val inLeftEdge = touchX <= edgeZoneWidth
                val inRightEdge = touchX >= (screenWidth - edgeZoneWidth)
                isLongPressActive = false // reset each new touch
                canSpeedUpPlayback = inLeftEdge || inRightEdge
                // Starts the long-press timer. If the finger is still down after 500 ms,
                // longPressRunnable calls onLongPressDetected. ACTION_UP and ACTION_CANCEL
                // remove it, so a shorter touch never triggers it.
                mainLooperHandler.postDelayed(longPressRunnable, 500L)
            }

            MotionEvent.ACTION_CANCEL -> {
                isLongPressActive = false
                canSpeedUpPlayback = false
                mainLooperHandler.removeCallbacks(longPressRunnable)
                playCurrentVideo()
            }

            MotionEvent.ACTION_UP -> {
                // For example, down at y 900 and up at 1150 give deltaY 250, a downward swipe that
                // also passes the 200 px reload threshold.
                val deltaY = event.y - scrollOffset
                mainLooperHandler.removeCallbacks(longPressRunnable)

                if (Math.abs(deltaY) > threshold) {
                    if (deltaY > threshold) {
                        // ----- SWIPE DOWN -----

                        // Swipe down on the last item while the end of feed shows reloads the feed
                        if (deltaY > 200 && exploreItems.size > 0) {
                            val scrollView = feedScrollView
                            if (scrollView != null && scrollView.getCurrentItem() == exploreItems.size - 1 && isEndOfFeedShowing()) {
                                if (!isAutoPlay) {
                                    autoplayTimer?.cancel()
                                    val feedViewModel = FeedViewModel.getInstance()
                                    val menuModel = feedViewModel?.getViewModelBaseOnFeedId(
                                        feedOptionsManager?.feedMenuPosition ?: 0
                                    )
                                    if (menuModel != null && menuModel.apiStatus != APIStatus.IN_PROGRESS) {
                                        menuModel.feedItems.clear()
                                        menuModel.pageSession = ""
                                        feedCleared = false
                                        val fvm = FeedViewModel.getInstance()
                                        fvm?.feedForMenuItem(
                                            activity,
                                            feedOptionsManager?.feedMenuPosition ?: 0,
                                            true
                                        )
                                    }
                                    val llLoader = feedScrollView?.findViewWithTag<View>(
                                        "ll_loader" + feedScrollView?.getCurrentItem()
                                    )
                                    if (llLoader != null) llLoader.visibility = View.VISIBLE
                                    val type = exploreItems[feedScrollView?.getCurrentItem() ?: 0].type
                                    if (type === ExploreVideoType.END_OF_FEED_COMMUNITIES_HORIZONTAL || type === ExploreVideoType.END_OF_FEED_COMMUNITIES_VERTICAL) {
                                        val llContainer = feedScrollView?.findViewWithTag<View>(
                                            "ll_end_of_feed_content" + feedScrollView?.getCurrentItem()
                                        )
                                        if (llContainer != null) llContainer.visibility =
                                            View.GONE
                                    }
                                    hasPendingLoad = true
                                }
                                return
                            }
                        }

                        if (exploreItems.size > 0) {
                            playCurrentVideo()
                        }
                    } else {
                        isLongPressActive = false

                        if (isLinkOutVisible()) return
                        if (canSpeedUpPlayback) {
                            canSpeedUpPlayback = false
                            resetPlayback()
                        }

                        val bottomLayout = getBottomLayout()
                            as? RelativeLayout
                        bottomLayout?.visibility = View.VISIBLE

                        actionOverlayLayout?.visibility = View.VISIBLE
                        updateMuteIcon()

                        if (exploreItems.size > 0) {
                            playCurrentVideo()
                        }
                    }
                } else {
                    val currentTime = SystemClock.elapsedRealtime()
                    if (currentTime - elapsedTime < 200L) {
                        // Second tap within 200 ms counts as a double tap
                        autoScrollEnabled = false
                        // Clearing autoScrollEnabled is what stops the first tap's queued
                        // single-tap action, because handleSingleTap checks it.
                        handler?.removeCallbacks(idleRunnable!!)
                        if (exploreItems.size > 0) {
                            val currentItem = exploreItems[feedScrollView?.getCurrentItem() ?: 0]
                            val type = currentItem.type
                            if (type === ExploreVideoType.LOOP || type === ExploreVideoType.CLICKABLE_POST) {
                                manageSparkUnSpark(true)
                            }
                        }
                    } else {
                        // A long press released without movement restores speed and overlays
                        // instead of counting as a tap.
                        if (isLongPressActive) {
                            isLongPressActive = false

                            if (isLinkOutVisible()) return
                            if (canSpeedUpPlayback) {
                                canSpeedUpPlayback = false
                                resetPlayback()
                            }
                            idleRunnable?.let { handler?.removeCallbacks(it) }

                            val bottomLayout = getBottomLayout()
                                as? RelativeLayout
                            bottomLayout?.visibility = View.VISIBLE

                            actionOverlayLayout?.visibility = View.VISIBLE
                            updateMuteIcon()
                            playCurrentVideo()
                        } else {
                            // ----- FIRST TAP: WAIT 200 MS FOR A POSSIBLE SECOND TAP -----
                            autoScrollEnabled = true
                            elapsedTime = SystemClock.elapsedRealtime()
                            handler?.postDelayed(idleRunnable!!, 200L)
                        }
                    }
                }
            }
        }
    }

    /**
     * Ignored while the end of feed shows. The shared status becomes UNMUTED, then the current
     * loop or clickable post applies it with tap feedback.
     */
    fun unmuteCurrentVideo() {
        if (isEndOfFeedShowing()) return
        GenuinAudioManager.setCurrentAudioStatus(
            FeedAudioStatus.UNMUTED,
            isPlaying,
            true
        )
        val currentItem = exploreItems[feedScrollView?.getCurrentItem() ?: 0]
        if (currentItem?.type === ExploreVideoType.LOOP) {
            onMuteToggled(true)
        } else if (currentItem?.type === ExploreVideoType.CLICKABLE_POST) {
            applyAudioState(true)
        }
    }

    /**
     * Ignored while the end of feed shows. A focus loss uses MUTED_BY_AUDIO_FOCUS, and a user
     * action uses MUTED.
     */
    fun muteCurrentVideo(isFocusLoss: Boolean) {
        if (isEndOfFeedShowing()) return
        if (isFocusLoss) {
            GenuinAudioManager.setCurrentAudioStatus(
                FeedAudioStatus.MUTED_BY_AUDIO_FOCUS,
                isPlaying,
                true
            )
        } else {
            GenuinAudioManager.setCurrentAudioStatus(
                FeedAudioStatus.MUTED,
                isPlaying,
                true
            )
        }

        val currentItem = exploreItems[feedScrollView?.getCurrentItem() ?: 0]
        if (currentItem?.type === ExploreVideoType.LOOP) {
            onMuteToggled(true)
        } else if (currentItem?.type === ExploreVideoType.CLICKABLE_POST) {
            applyAudioState(true)
        }
    }

    /**
     * Applies the shared audio status to the current player and icons. isMuted true adds the tap
     * toast and a Muted or Unmuted event. The toast shows for MUTED and UNMUTED only, so a focus
     * mute shows none.
     */
    fun onMuteToggled(isMuted: Boolean) {
        if (isMuted) {
            if (GenuinAudioManager.currentAudioStatus == FeedAudioStatus.MUTED) {
                tapIconView?.let { Utility.showTapIconToast(it, R.drawable.ic_gen_mute) }
            } else if(GenuinAudioManager.currentAudioStatus == FeedAudioStatus.UNMUTED){
                tapIconView?.let { Utility.showTapIconToast(it, R.drawable.ic_gen_unmute) }
            }
        }
        val pos = feedScrollView?.getCurrentItem() ?: 0

        getTextureVideoView(pos)?.let { playerView ->
            val player = playerView.player
            if (player != null) {
                player.volume = if (GenuinAudioManager.currentAudioStatus == FeedAudioStatus.MUTED || GenuinAudioManager.currentAudioStatus == FeedAudioStatus.MUTED_BY_AUDIO_FOCUS) 0f else 1f
            }
        }
        // Per-item mute icons exist only in MUTE_UNMUTE tap mode, so play/pause mode stops after
        // setting the volume.
        if (SDKSettings.tapBehaviorType() != TapBehaviorType.MUTE_UNMUTE)
            return
        val muteIconView = getMuteIconAt(pos)

        if (GenuinAudioManager.currentAudioStatus == FeedAudioStatus.MUTED || GenuinAudioManager.currentAudioStatus == FeedAudioStatus.MUTED_BY_AUDIO_FOCUS) {
            if (!isLinkOutVisible()) {
                // The icon appears after 300 ms, unless the ad container is visible, in which case
                // it is hidden.
                Handler(Looper.getMainLooper()).postDelayed({
                    muteIconView?.visibility = View.VISIBLE
                }, 300)
            } else {
                muteIconView?.visibility = View.GONE
            }
        } else {
            muteIconView?.visibility = View.GONE
        }

        // Neighbouring loops get the same icon state so it is already right when they scroll in.
        // Index errors at the list edges are caught.
        try {
            getMuteIconAt(pos - 1)?.let { muteIconView ->
                if (exploreItems?.get(pos - 1)?.type == ExploreVideoType.LOOP) {
                    muteIconView.visibility = if (GenuinAudioManager.currentAudioStatus == FeedAudioStatus.MUTED || GenuinAudioManager.currentAudioStatus == FeedAudioStatus.MUTED_BY_AUDIO_FOCUS) View.VISIBLE else View.GONE
                }
            }

            getMuteIconAt(pos + 1)?.let { muteIconView ->
                if (exploreItems?.get(pos + 1)?.type == ExploreVideoType.LOOP) {
                    muteIconView.visibility = if (GenuinAudioManager.currentAudioStatus == FeedAudioStatus.MUTED || GenuinAudioManager.currentAudioStatus == FeedAudioStatus.MUTED_BY_AUDIO_FOCUS) View.VISIBLE else View.GONE
                }
            }
        } catch (e: Exception){
            e.printStackTrace()
        }

        feedAdapter?.setMuted(GenuinAudioManager.currentAudioStatus == FeedAudioStatus.MUTED || GenuinAudioManager.currentAudioStatus == FeedAudioStatus.MUTED_BY_AUDIO_FOCUS)

        if (isMuted) {
            val status = if (GenuinAudioManager.currentAudioStatus == FeedAudioStatus.MUTED || GenuinAudioManager.currentAudioStatus == FeedAudioStatus.MUTED_BY_AUDIO_FOCUS) "Muted" else "Unmuted"
            sendFeedEvent(status, Properties(), feedScrollView?.getCurrentItem() ?: 0)
        }
    }

    /**
     * Shows the play icon on the current item while paused, unless the ad container is visible.
     * Neighbouring loops show it too, except when paused under ALWAYS autoplay.
     */
    fun updatePlayIcons() {

        val pos = feedScrollView?.getCurrentItem() ?: 0
        val muteIconView = getMuteIconAt(pos)

        if (!isPlaying) {
            if (!isLinkOutVisible()) {
                muteIconView?.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_gen_play,
                        null
                    )
                )
                muteIconView?.alpha = 1.0f
                muteIconView?.visibility = View.VISIBLE
            } else {
                muteIconView?.visibility = View.GONE
            }
        } else {
            muteIconView?.visibility = View.GONE
        }
        if (!isPlaying && SDKSettings.feedAutoplayConfig() == FeedAutoplayType.ALWAYS ) {
            return
        }
        try {
            getMuteIconAt(pos - 1)?.let { muteIconView ->
                if (exploreItems?.get(pos - 1)?.type == ExploreVideoType.LOOP) {
                    muteIconView.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.ic_gen_play,
                            null
                        )
                    )
                    muteIconView.alpha = 1.0f
                    muteIconView.visibility = if (isPlaying) View.GONE else View.VISIBLE
                }
            }

            getMuteIconAt(pos + 1)?.let { muteIconView ->
                if (exploreItems?.get(pos + 1)?.type == ExploreVideoType.LOOP) {
                    muteIconView.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.ic_gen_play,
                            null
                        )
                    )
                    muteIconView.alpha = 1.0f
                    muteIconView.visibility = if (isPlaying) View.GONE else View.VISIBLE
                }
            }
        } catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Clickable-post counterpart of onMuteToggled. It sets the player volume and adapter mute
     * flag, may show the tap toast, and updates the bottom control icon.
     */
    fun applyAudioState(isMuted: Boolean) {
        val pos  = feedScrollView?.getCurrentItem() ?: 0
        getTextureVideoView(pos)?.let { playerView ->
            val player = playerView.player
            if (player != null) {
                player.volume = if (GenuinAudioManager.currentAudioStatus == FeedAudioStatus.MUTED || GenuinAudioManager.currentAudioStatus == FeedAudioStatus.MUTED_BY_AUDIO_FOCUS) 0f else 1f
            }
        }

        feedAdapter?.setMuted(GenuinAudioManager.currentAudioStatus == FeedAudioStatus.MUTED || GenuinAudioManager.currentAudioStatus == FeedAudioStatus.MUTED_BY_AUDIO_FOCUS)

        if (isMuted) {
            if(GenuinAudioManager.currentAudioStatus == FeedAudioStatus.MUTED) {
                tapIconView?.let { Utility.showTapIconToast(it, R.drawable.ic_gen_mute) }
            } else if(GenuinAudioManager.currentAudioStatus == FeedAudioStatus.UNMUTED){
                tapIconView?.let { Utility.showTapIconToast(it, R.drawable.ic_gen_unmute) }
            }
        }

        if(GenuinAudioManager.currentAudioStatus == FeedAudioStatus.UNMUTED)
            iconView?.setImageResource(R.drawable.ic_gen_unmute)
        else
            iconView?.setImageResource(R.drawable.ic_gen_mute)
    }

    /**
     * Posts a report only for loop and clickable items. The body is {"content_id": contentId,
     * "type": 2, "feedback": {"type": reportType, "text": lastFeedId}}, and
     * SendReportResponseListener handles the reply.
     */
    fun sendVideoReport(reportType: Int) {
        try {
            if(bottomSheetDialog2 != null){
                bottomSheetDialog!!.dismiss()
            }

            trackEvent("Video Reported")

            if(exploreVideoType == ExploreVideoType.LOOP || exploreVideoType == ExploreVideoType.CLICKABLE_POST){
                lastReportTime = System.currentTimeMillis()

                val requestObject = JSONObject()
                try {
                    requestObject.put("content_id", contentId)
                    requestObject.put("type", 2)

                    val feedback = JSONObject()
                    feedback.put("type", reportType)
                    feedback.put("text", lastFeedId)
                    requestObject.put("feedback", feedback)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                BaseAPIService(
                    context,
                    "report",
                    Utility.getRequestBody(requestObject.toString()),
                    true,
                    SendReportResponseListener(this),
                    "POST",
                    true
                )
            }

        } catch (e: Exception) {
            Utility.showLogException(e)
        }
    }

    /**
     * Returns the current player to 1.0x speed and hides the speed indicator.
     */
    fun resetPlayback() {
        val pos = feedScrollView?.getCurrentItem() ?: 0

        getTextureVideoView(pos)?.player?.let { player ->
            player.setPlaybackSpeed(1.0f)
        }
        bottomBarLayout?.visibility = View.GONE
    }

    /**
     * Stops the player at pos and hides it with alpha 0, which resumeOrPlayVideo later checks. It
     * also collapses the description to one line. The player is rewound to 0 unless that item's ad
     * container is visible.
     */
    fun pausePlayerAt(pos: Int) {
        val playerView = getTextureVideoView(pos)
        if (playerView != null && playerView.player != null) {
            val adContainer = getAdContainerAt(pos)
            val player = playerView.player
            // Keep the position while an ad is shown over this item
            if (!(adContainer != null && adContainer.visibility == View.VISIBLE) && player != null) {
                playerView.player?.seekTo(0)
            }
            playerView.player?.playWhenReady = false
            playerView.alpha = 0f

            val descLayout = getDescViewAt(pos)
            val singleDescLayout = getSingleDescViewAt(pos)
            val overlayView = getOverlayAt(pos)
            if (descLayout != null && singleDescLayout != null && overlayView != null) {
                overlayView.visibility = View.GONE
                descLayout.visibility = View.GONE
                singleDescLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Expands or collapses the current item's description. Expanding also shows the overlay and
     * scrolls the text to its top after layout.
     */
    fun toggleDescription(show: Boolean) {
        val descLayout = getDescView()
        val singleDescLayout = getSingleDescLayout()
        val overlayView = getOverlay()

        if (descLayout != null && singleDescLayout != null && overlayView != null) {
            if (show) {
                overlayView.visibility = View.VISIBLE
                descLayout.visibility = View.VISIBLE
                descLayout.post {
                    descLayout.scrollTo(0, 0)
                }
                singleDescLayout.visibility = View.GONE
            } else {
                overlayView.visibility = View.GONE
                descLayout.visibility = View.GONE
                singleDescLayout.visibility = View.VISIBLE
            }
        }
    }

    // Item views in the pager are found by their tag name followed by the item position
    fun getWhoCanSeeLayout(): LinearLayout? = feedScrollView?.findViewWithTag("who_can_see_ll${feedScrollView?.getCurrentItem()}")

    fun getSparkView(): SparkView? = feedScrollView?.findViewWithTag("ll_spark${feedScrollView?.getCurrentItem()}")

    fun getSparkCountView(): TextView? = feedScrollView?.findViewWithTag("tv_spark${feedScrollView?.getCurrentItem()}")

    fun getRepostIcon(): ImageView? = feedScrollView?.findViewWithTag("ll_repost${feedScrollView?.getCurrentItem()}")

    fun getDescView(): TextView? = feedScrollView?.findViewWithTag("tv_desc${feedScrollView?.getCurrentItem()}")

    fun getLinkOutCard(): CardView? = feedScrollView?.findViewWithTag("card_link_out_preview${feedScrollView?.getCurrentItem()}")

    fun getLinkOutView(): RelativeLayout? = feedScrollView?.findViewWithTag("rl_link_out${feedScrollView?.getCurrentItem()}")

    fun getLinkOutRecycler(): RecyclerView? = feedScrollView?.findViewWithTag("rv_link_out_preview${feedScrollView?.getCurrentItem()}")

    fun getCtaCard(): CardView? = feedScrollView?.findViewWithTag("card_cta${feedScrollView?.getCurrentItem()}")

    fun getCtaTextView(): TextView? = feedScrollView?.findViewWithTag("tv_cta_text${feedScrollView?.getCurrentItem()}")

    fun getAdContainer(): RelativeLayout? = feedScrollView?.findViewWithTag("rl_ad_container${feedScrollView?.getCurrentItem()}")

    fun getPreviewImage(): ImageView? = feedScrollView?.findViewWithTag("iv_preview_image${feedScrollView?.getCurrentItem()}")

    fun getPreviewDurationView(): TextView? = feedScrollView?.findViewWithTag("tv_preview_duration${feedScrollView?.getCurrentItem()}")

    fun getSparkParentLayout(): LinearLayout? = feedScrollView?.findViewWithTag("ll_parent_spark${feedScrollView?.getCurrentItem()}")

    fun getBottomLayout(): View? = feedScrollView?.findViewWithTag("ll_rt_bottom${feedScrollView?.getCurrentItem()}")

    fun getBottomLayoutAt(position: Int): View? =
        feedScrollView?.findViewWithTag("ll_rt_bottom$position")

    fun getAdContainerAt(position: Int): RelativeLayout? =
        feedScrollView?.findViewWithTag("rl_ad_container$position")

    fun getLinkOutCardAt(position: Int): CardView? =
        feedScrollView?.findViewWithTag("card_link_out_preview$position")

    fun getDescViewAt(position: Int): TextView? =
        feedScrollView?.findViewWithTag("tv_desc$position")

    fun getSingleDescViewAt(position: Int): TextView? =
        feedScrollView?.findViewWithTag("tv_desc_single$position")

    fun getMuteIcon(): ImageView? = feedScrollView?.findViewWithTag("iv_mute${feedScrollView?.getCurrentItem()}")

    fun getMuteIconAt(position: Int): ImageView? =
        feedScrollView?.findViewWithTag("iv_mute$position")

    fun getOverlay(): RelativeLayout? = feedScrollView?.findViewWithTag("overlay${feedScrollView?.getCurrentItem()}")

    fun getOverlayAt(position: Int): RelativeLayout? =
        feedScrollView?.findViewWithTag("overlay$position")

    /**
     * The first repost tap only shows the tutorial and pauses. Later taps, debounced by one
     * second, open the repost screen for the current item.
     */
    fun onRepostClick() {
        if (SharedPrefUtils.getBoolPreference(activity, "is_shown_intro_repost").not()) {
            SharedPrefUtils.setBoolPreference(activity, "is_shown_intro_repost", true)
            tutorialRepostLayout?.visibility = View.VISIBLE
            pauseCurrentVideo(false)
            return
        }
        if(SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
        val feedPos = feedScrollView?.currentItem ?: 0
        val feedModel = exploreItems[feedPos]
        activity?.let {
            Utility.checkUISDKAndDisplayToastIfNeeded(it)

            NavigatorRegistry.uiNavigator?.openRepostNewActivity(it, feedModel)
        }
    }

    /**
     * Thresholds are cumulative, so one call can log several events. For example, progress 0.6
     * after 4000 ms logs Impression, Watched, First Quartile and Midpoint.
     */
    fun sendVideoProgressEvents(props: Properties, progress: Float, watchTime: Long) {
        if(progress >= 0.02F) {
            sendFeedEvent("Video Impression", props, currentItemPosition)
        }
        if(watchTime >= 3000L) {
            sendFeedEvent("Video Watched", props, currentItemPosition)
        }
        if (progress >= 0.25F) {
            sendFeedEvent("Video First Quartile", props, currentItemPosition)
        }
        if (progress >= 0.5F) {
            sendFeedEvent("Midpoint", props, currentItemPosition)
        }
        if (progress >= 0.75F) {
            sendFeedEvent("Video Third Quartile", props, currentItemPosition)
        }
    }

    /**
     * Adds content fields and logs the event for the item at position. Out-of-range positions and
     * END_OF_FEED_LOOPS items are skipped. Playback events use convId and other events use feedId.
     */
    fun sendFeedEvent(eventName: String, props: Properties, position: Int) {
        try {
            if(exploreItems.size <= position)
                return

            if(exploreItems[position].type == ExploreVideoType.END_OF_FEED_LOOPS)
                return

            var contentId = when (eventName) {
                "Swipe Next", "Midpoint", "Video First Quartile",
                "Video Watched", "Video Third Quartile",
                "Swipe Previous", "Video Started", "Video Impression" -> exploreItems[position].convId
                else -> exploreItems[position].feedId
            }
            props.put("content_id", contentId)
            val contentCategory = if (exploreItems[position].type == ExploreVideoType.LOOP ||
                exploreItems[position].type == ExploreVideoType.CLICKABLE_POST
            ) "loop" else ""
            props.put("content_category", contentCategory)
            props.put("event_record_screen", "feed")
            props.put("event_target_screen", "none")
            // "Video Saved" is logged with LogType.EVENT, and the other events use the default.
            if(eventName.equals("Video Saved", true)) {
                GenuInApplication.getInstance()?.sendEventLogs(requireContext(), eventName, props, LogType.EVENT)
            } else {
                GenuInApplication.getInstance()?.sendEventLogs(requireContext(), eventName, props)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the home-menu gesture tooltip at the feed options container, unless guidance is
     * explicitly off or the feed is covered, paused, empty or on an end-of-feed item. After 6.5 s
     * onHomeMenuGesture records the gesture.
     */
    fun showGestureTooltip() {
        val brandConfigs: BrandConfigModel? = SDKSettings.getBrandConfigs()
        val configs: MobileConfigsModel? = brandConfigs?.mobileConfigs
        if ((brandConfigs != null && (configs != null && configs.gestureGuidance == false))) {
            return
        }

        if(isLinkOutVisible() || isEndOfFeedShowing() || exploreItems.isEmpty()) {
            // bypass tooltip when link-out or end of feed is showing, or the feed is empty
            return
        }
        if(isPaused || childFragmentManager.backStackEntryCount > 0) {
            return
        }
        if(secondTooltip?.isShowing == true)
            secondTooltip?.dismiss()

        gestureTooltipHandler?.removeCallbacks(Companion::noOpPlaceholder)
        secondTooltip = SimpleTooltip.Builder(activity)
            .anchorView(rootLayout)
            .contentView(R.layout.tooltip_home_gesture)
            .gravity(80)
            .animated(false)
            .dismissOnOutsideTouch(true)
            .dismissOnInsideTouch(true)
            .showArrow(false)
            .margin(0f)
            .ignoreOverlay(true)
            .build()
        secondTooltip?.show()
        gestureTooltipHandler = Handler(Looper.getMainLooper())
        gestureTooltipHandler?.postDelayed( {
            onHomeMenuGesture()
        }, 6500)
    }

    /**
     * Shows the repost tooltip next to the current repost icon when the icon is visible and the
     * feed is not covered. It is dismissed after 2 s.
     */
    fun showRepostTooltip() {
        if(isLinkOutVisible() || isEndOfFeedShowing() || exploreItems.isEmpty()) {
            // bypass tooltip when link-out or end of feed is showing, or the feed is empty
            return
        }

        val popUpView = getRepostIcon()
        if(isPaused || popUpView == null ||
            popUpView.visibility == View.GONE || childFragmentManager.backStackEntryCount > 0) {
            return
        }
        if(firstTooltip?.isShowing == true)
            firstTooltip?.dismiss()
        feedTooltipHandler?.removeCallbacks(Companion::noOpPlaceholderTwo)
        firstTooltip = SimpleTooltip.Builder(activity)
            .anchorView(popUpView)
            .text(activity?.resources?.let { LanguageManager.getStringFromKeyResourceId(it, R.string.rpst_pst) })
            .gravity(Gravity.START)
            .animated(false)
            .dismissOnOutsideTouch(true)
            .dismissOnInsideTouch(true)
            .arrowHeight(Utility.dpToPx(8F, activity))
            .arrowWidth(Utility.dpToPx(10F, activity))
            .margin(0f)
            .isCustomTextAppearance(true)
            .ignoreOverlay(true)
            .build()
        firstTooltip?.show()
        feedTooltipHandler = Handler(Looper.getMainLooper())
        feedTooltipHandler?.postDelayed( {
            dismissFirstTooltip()
        }, 2000)
    }

    /**
     * Asks a guest to log in before reporting. Continue starts the login flow with a pending
     * report, and cancel resumes playback.
     */
    fun showUnsavedRepostDialog() {
        Utility.showTwoOptionsDialog(
            requireContext(),
            LanguageManager.getStringFromKeyResourceId(
                resources,
                R.string.lg_t_rep_pp_t1
            ),
            LanguageManager.getStringFromKeyResourceId(
                resources,
                R.string.lg_t_rep_pp_st
            ),
            LanguageManager.getStringFromKeyResourceId(resources, R.string.cta_cntu),
            LanguageManager.getStringFromKeyResourceId(resources, R.string.cta_cancel),
            { onLoginToReportClick() },
            { onLoginToReportDialogDismiss(it) })
    }

    /**
     * Confirms deleting the current post. Confirm sends the delete request, and cancel or back
     * resumes playback.
     */
    fun showDeletePostDialog() {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.common_simple_dialog_new)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.show()
        val dialogTitle = dialog.findViewById<TextView>(R.id.dialog_title)
        val dialogText = dialog.findViewById<TextView>(R.id.dialog_message)
        val dialogCancel = dialog.findViewById<TextView>(R.id.dialog_btn_cancel)
        val dialogDelete = dialog.findViewById<TextView>(R.id.dialog_btn_yes)
        dialogDelete.text = LanguageManager.getStringFromKeyResourceId(resources, R.string.cta_del)
        dialogTitle.text = LanguageManager.getStringFromKeyResourceId(resources, R.string.del_pst_pp_t1)
        dialogText.text = LanguageManager.getStringFromKeyResourceId(resources, R.string.del_pst_pp_st)
        dialogCancel.setOnClickListener {
            onDeleteVideoCancelClick(dialog, it)
        }
        dialogDelete.setOnClickListener {
            onDeleteVideoConfirmClick(dialog, it)
        }
        dialog.setOnCancelListener {
            onErrorDialogDismiss(it)
        }
    }

    /**
     * Confirms deleting the whole loop when the adapter allows it.
     */
    fun showDeleteGroupDialog() {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.common_simple_dialog_new)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.show()
        val dialogTitle = dialog.findViewById<TextView>(R.id.dialog_title)
        val dialogText = dialog.findViewById<TextView>(R.id.dialog_message)
        val dialogCancel = dialog.findViewById<TextView>(R.id.dialog_btn_cancel)
        val dialogDelete = dialog.findViewById<TextView>(R.id.dialog_btn_yes)
        dialogDelete.text = LanguageManager.getStringFromKeyResourceId(resources, R.string.del_gp)
        dialogTitle.text =
            LanguageManager.getStringFromKeyResourceId(resources, R.string.l_psts_del_pp_t1)
        dialogText.text = LanguageManager.getStringFromKeyResourceId(resources, R.string.l_psts_del_pp_st)
        dialogCancel.setOnClickListener {
            onDeleteLoopCancelClick(dialog, it)
        }
        dialogDelete.setOnClickListener {
            onDeleteLoopConfirmClick(dialog, it)
        }
        dialog.setOnCancelListener {
            onDeleteLoopDialogDismiss(it)
        }
    }

    /**
     * Informs that the post cannot be deleted. The cancel button is hidden, so OK or back both
     * resume playback.
     */
    fun showDeleteErrorDialog() {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.common_simple_dialog_new)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.show()
        val dialogTitle = dialog.findViewById<TextView>(R.id.dialog_title)
        val dialogText = dialog.findViewById<TextView>(R.id.dialog_message)
        val dialogCancel = dialog.findViewById<TextView>(R.id.dialog_btn_cancel)
        val dialogDelete = dialog.findViewById<TextView>(R.id.dialog_btn_yes)
        dialogDelete.text = LanguageManager.getStringFromKeyResourceId(resources, R.string.cta_ok)
        dialogTitle.text =
            LanguageManager.getStringFromKeyResourceId(resources, R.string.l_psts_del_err_pp_t1)
        dialogText.text =
            LanguageManager.getStringFromKeyResourceId(resources, R.string.l_psts_del_err_pp_st)
        dialogCancel.visibility = View.GONE
        dialogDelete.setOnClickListener {
            onErrorDialogCloseClick(dialog, it)
        }
        dialog.setOnCancelListener {
            onDeleteVideoDialogDismiss(it)
        }
    }

    /**
     * Removes the first item with the given convId, ignoring case. The pager first moves off the
     * current item when the current item is not the first one: back from the last item, otherwise
     * forward. An emptied list shows the empty state and resets the current feed.
     */
    fun removeExploreItem(convId: String) {
        try {
            val currentPosition = feedScrollView?.currentItem ?: 0
            val matchingItems = exploreItems.filter { it.convId.equals(convId, true) }
            if (matchingItems.isNotEmpty()) {
                val exploreItem = matchingItems[0]
                val index = exploreItems.indexOf(exploreItem)
                if (currentPosition > 0)
                    if (currentPosition == exploreItems.size - 1)
                        feedScrollView?.scrollToPosition(currentPosition - 1)
                    else
                        feedScrollView?.scrollToPosition(currentPosition + 1)
                exploreItems.remove(exploreItem)
                feedAdapter!!.notifyItemRemoved(index)
                feedAdapter!!.notifyItemRangeChanged(index, exploreItems.size - index)
            }
            if (exploreItems.isEmpty()) {
                onEmptyFeedData(true, null)
                // refresh on delete of last post.
                FeedViewModel.getInstance()?.resetCurrentFeed(feedOptionsManager?.feedMenuPosition ?: 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the not-interested sheet for the current item, with user, community, topic and
     * other-reason rows sending feedback types 1 to 4. The community row appears only for loops or
     * clickable posts that have a community.
     */
    fun showNotInterestedSheet() {
        BEFontType.fetchTypeface(requireContext(), BEFontType.DEMI_BOLD.value)
        val view = layoutInflater.inflate(R.layout.bottom_sheet_not_interested, null)
        val dialog = BottomSheetDialog(requireContext(), R.style.AppBottomSheetDialogTheme)
        val userIssueView = view.findViewById<TextView>(R.id.tvUserIssue)
        val communityIssueView = view.findViewById<TextView>(R.id.tvCommunityIssue)
        val communityDivider = view.findViewById<View>(R.id.viewDividerCommunity)
        val topicIssueView = view.findViewById<TextView>(R.id.tvTopicIssue)
        val otherIssueView = view.findViewById<TextView>(R.id.tvOtherIssue)
        val closeView = view.findViewById<ImageView>(R.id.ivClose)

        // Item currently shown in the feed
        val currentItem = exploreItems!![feedScrollView?.currentItem ?: 0]

        // Set user issue text
        userIssueView.text = GenuinString.formatSpannableBuilder(
            fragmentActivity,
            LanguageManager.getStringFromKeyResourceId(resources, R.string.dn_sug_pst),
            BEFontType.DEMI_BOLD,
            null,
            false,
            arrayOf("@${currentItem.nickName}")
        )

        // Variables for click handling
        val userId = currentItem.userId
        var parentSparkId = ""
        var parentSparkType = 0
        var communityId = ""

        // Loops and clickable posts carry a message id and may belong to a community
        if (currentItem.type == ExploreVideoType.LOOP || currentItem.type == ExploreVideoType.CLICKABLE_POST) {
            parentSparkId = currentItem.messageModel?.messageId ?: ""
            parentSparkType = SparkContentType.CONVERSATION_VIDEO.value

            if (currentItem.community != null) {
                communityIssueView.visibility = View.VISIBLE
                communityDivider.visibility = View.VISIBLE
                communityIssueView.text = GenuinString.formatSpannableBuilder(
                    activity,
                    LanguageManager.getStringFromKeyResourceId(resources, R.string.dn_sug_pst),
                    BEFontType.DEMI_BOLD,
                    null,
                    false,
                    arrayOf(currentItem.community?.name)
                )
                communityId = currentItem.community?.communityId ?: ""
            } else {
                communityIssueView.visibility = View.GONE
                communityDivider.visibility = View.GONE
            }
        }

        // Set click listeners
        userIssueView.setOnClickListener { v ->
            onNotInterestedUserClick(dialog, parentSparkId, parentSparkType, userIssueView, userId, currentItem, v)
        }
        communityIssueView.setOnClickListener { v ->
            onNotInterestedCommunityClick(dialog, parentSparkId, parentSparkType, communityIssueView, communityId, currentItem, v)
        }
        topicIssueView.setOnClickListener { v ->
            onNotInterestedClicked(dialog, topicIssueView, parentSparkType, parentSparkId, currentItem)
        }
        otherIssueView.setOnClickListener { v ->
            onOtherReasonNotInterested(dialog, otherIssueView, parentSparkType, parentSparkId, currentItem)
        }
        closeView.setOnClickListener { v ->
            onNotInterestedCancelClick(dialog, this)
        }

        dialog.setContentView(view)
        dialog.setCancelable(true)
        dialog.setOnCancelListener { dialogInterface ->
            onDialogDismiss(dialogInterface, this)
        }
        dialog.show()
    }

    /**
     * Marks or unmarks content as not interested. A mark also stores the id locally and adds
     * feedback. For example, type 1 with reason text and user id sends
     * {"type":1,"text":...,"data":{"id":...}}. Only types 1 and 2 attach data.
     */
    fun sendNotInterestedRequest(parentSparkId: String, parentSparkType: Int, isNotInterested: Boolean,
                                 forWhat: Int, exploreReportType: String, exploreReportId: String) {
        try {
            val payload = JSONObject()
            payload.put("content_id", parentSparkId)
            payload.put("type", parentSparkType)
            payload.put("is_not_interested", isNotInterested)
            if (isNotInterested) {
                val parentSparkIdList = SharedPrefUtils.getArrayPrefs(fragmentActivity, "not_interested_list")
                parentSparkIdList.add(parentSparkId)
                SharedPrefUtils.setArrayPrefs(fragmentActivity, "not_interested_list", parentSparkIdList)
                val feedback = JSONObject()
                feedback.put("type", forWhat)
                feedback.put("text", exploreReportType)
                if (forWhat == 1 || forWhat == 2) {
                    val data = JSONObject()
                    data.put("id", exploreReportId)
                    feedback.put("data", data)
                }
                payload.put("feedback", feedback)
            }
            BaseAPIService(fragmentActivity, "user_not_interested", Utility.getRequestBody(payload.toString()), true, ApiNotInterestedResponseListener(), "POST", false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The submit button starts disabled and is enabled once any reason is checked. Cancelling the
     * sheet resumes playback and logs "Report Video Closed".
     */
    fun showReportVideoSheet() {
        val view = layoutInflater.inflate(R.layout.bottom_sheet_report_video, null)
        val closeView = view.findViewById<ImageView>(R.id.report_user_iv_close)
        val radioGroup = view.findViewById<RadioGroup>(R.id.radioGroup)
        val btnSubmit = view.findViewById<CustomMaterialButton>(R.id.btnContinue)
        btnSubmit.setEnableDisable(false)
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            enableButtonOnCheck(btnSubmit)
        }
        btnSubmit.setOnClickListener { v -> onReportSubmitClicked(radioGroup, view) }
        closeView.setOnClickListener { v -> handleEditCancelClick(this) }
        bottomSheetDialog = BottomSheetDialog(requireContext(), R.style.AppBottomSheetDialogTheme)
        bottomSheetDialog?.setContentView(view)
        bottomSheetDialog?.setCancelable(true)
        bottomSheetDialog?.setOnCancelListener { dialog -> dialogDismissEvent(dialog, this) }
        bottomSheetDialog?.show()
    }

    /**
     * Shown after a report succeeds. Its OK button and back both resume playback.
     */
    fun showReportSuccessDialog() {
        progressDialog = Dialog(requireContext())
        progressDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        progressDialog?.setContentView(R.layout.dialog_common_new)
        progressDialog?.window?.setBackgroundDrawable( ColorDrawable(Color.TRANSPARENT));
        progressDialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        progressDialog?.setOnCancelListener { dialog -> onDialogDismiss(dialog, this) }
        progressDialog?.show()
        val dialogTitle = progressDialog?.findViewById<TextView>(R.id.dialog_title)
        val dialogMessage = progressDialog?.findViewById<TextView>(R.id.dialog_message)
        val dialogButton = progressDialog?.findViewById<MaterialButton>(R.id.btnOkay)
        dialogTitle?.text = LanguageManager.getStringFromKeyResourceId(resources,R.string.rep_suc_pp_t1)
        dialogMessage?.text = LanguageManager.getStringFromKeyResourceId(resources,R.string.rep_suc_pp_st)
        dialogButton?.text = LanguageManager.getStringFromKeyResourceId(resources,R.string.cta_ok)
        dialogButton?.setOnClickListener { errorAlertCloseClick(this) }
    }

    /**
     * Logs an event for the reported content. The reason is added only for "Report Video Clicked".
     */
    fun trackEvent(eventType: String) {
        val data = Properties()
        data.put("content_id", contentId)
        data.put("content_category", "loop")
        data.put("event_record_screen", "feed")
        data.put("event_target_screen", "none")
        if (eventType.equals("Report Video Clicked", ignoreCase = true)) {
            data.put("reason", lastFeedId)
        }
        GenuInApplication.instance?.sendEventLogs(requireContext(),eventType, data)
    }

    /**
     * A new StartFeedTimer replaces the old one, but only while an adapter exists.
     */
    fun restartAutoplayTimer() {
        // Stop the previous timer
        autoplayTimer?.cancel()
        // Nothing to play without an adapter
        if (feedAdapter == null)
            return
        // Start a new timer
        autoplayTimer = StartFeedTimer(this)
        autoplayTimer?.start()
    }

    /**
     * Mute mode shows a faded mute icon while not unmuted. Play/pause mode shows a full play icon
     * while paused, except on clickable posts, which use the bottom container.
     */
    fun updateMuteIcon(){
        if (TapBehaviorType.MUTE_UNMUTE == SDKSettings.tapBehaviorType()) {
            if (GenuinAudioManager.getCurrentAudioStatus() != FeedAudioStatus.UNMUTED) {
                getMuteIcon()?.alpha = 0.4F
                getMuteIcon()?.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_gen_mute, null));
                getMuteIcon()?.visibility = View.VISIBLE
            }
        }
        else{
            val currentItem = feedScrollView?.currentItem ?: 0
            if(!isPlaying && exploreItems?.get(currentItem)?.type != ExploreVideoType.CLICKABLE_POST){
                getMuteIcon()?.alpha = 1.0f
                getMuteIcon()?.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_gen_play, null));
                getMuteIcon()?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Only marks the message's link-out timer as initiated when the delay ends. Showing the card
     * is left to other code.
     */
    internal class LinkOutCountDownTimer(private val messageModel: MessageModel, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            messageModel.linkoutTimerInitiated = true
        }
    }

    // Gathers the items of every master feed followed by the master community videos
    fun getAllFeedItems(): ArrayList<ExploreViewModel> {
        val list = ArrayList<ExploreViewModel>()
        val masterFeedArr = FeedViewModel.getInstance()?.masterFeedArr
        if (masterFeedArr != null) {
            for (menuViewModel in masterFeedArr) {
                list.addAll(menuViewModel.feedItems)
            }
        }
        // The list holds the same model objects as the master lists, so changes made through it
        // reach every tab.
        if (!FeedViewModel.getInstance()?.masterCommunityVideosArr.isNullOrEmpty()) {
            list.addAll(FeedViewModel.getInstance()?.masterCommunityVideosArr ?: ArrayList())
        }
        return list
    }

    /**
     * Static helpers bound to a FeedFragment argument, used as callbacks from launchers, dialogs
     * and EventBus handlers.
     */
    companion object {
        private fun openAppSettings(fragment: FeedFragment, dialogInterface: DialogInterface, which: Int) {
            val intent = Intent()
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri = Uri.fromParts("package", fragment.fragmentActivity?.packageName, null)
            intent.setData(uri)
            fragment.startActivity(intent)
        }

        private fun dismissDialog(dialogInterface: DialogInterface, which: Int) {
            dialogInterface.dismiss()
        }

        private fun dismissDialog(dialogInterface: DialogInterface) {
            dialogInterface.dismiss()
        }

        /**
         * When access is granted, the stored pending URL is downloaded. When it is denied and no
         * rationale should be shown, a dialog offers the app settings screen.
         */
        private fun onStoragePermissionResult(fragment: FeedFragment, isGranted: Boolean) {
            if (isGranted) {
                fragment.videoDownloader?.let { downloader ->
                    val url = fragment.pendingDownloadUrl
                    if (!TextUtils.isEmpty(url)) {
                        if (url != null) {
                            downloader.saveDownloadedLoopVideoToGallery(url)
                        }
                    }
                }
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(fragment.requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    val builder = AlertDialog.Builder(fragment.requireContext())
                    builder.setTitle(LanguageManager.getStringFromKeyResourceId(fragment.resources, R.string.sto_per))
                        .setPositiveButton(
                            LanguageManager.getStringFromKeyResourceId(
                                fragment.resources,
                                R.string.en_settings
                            )
                        ) { dialog, which ->
                            openAppSettings(
                                fragment,
                                dialog,
                                which
                            )
                        }
                        .setNegativeButton(
                            LanguageManager.getStringFromKeyResourceId(
                                fragment.resources,
                                R.string.cta_cancel
                            )
                        ) { dialog, which ->
                            dismissDialog(
                                dialog,
                                which
                            )
                        }
                        .setMessage(
                            LanguageManager.getStringFromKeyResourceId(
                                fragment.resources,
                                R.string.sto_acc_na
                            )
                        )
                        .setOnCancelListener { dialog ->
                            dismissDialog(
                                dialog
                            )
                        }
                    builder.show()
                }
            }
        }

        private fun onPostEditedResult(fragment: FeedFragment, result: ActivityResult) {
            if (result.resultCode == RESULT_OK) {
                Utility.showPostEditedSnackBar(fragment.activity)
            }
        }

        /**
         * After interest selection succeeds, refreshes the community suggestions of the current
         * menu, passing the adapter's current suggestions. The adapter must exist at this point.
         */
        private fun onSuggestCommunitiesResult(fragment: FeedFragment, result: ActivityResult) {
            if (result.resultCode == RESULT_OK) {
                val menuModel = FeedViewModel.getInstance()?.getViewModelBaseOnFeedId(
                    fragment.feedOptionsManager?.getFeedMenuPosition() ?: 0
                )
                menuModel?.let {
                    ContentSuggestionsViewModel.suggestCommunities(
                        fragment.requireContext(),
                        it,
                        FeedFragmentSuggestionListener(fragment),
                        true,
                        fragment.feedAdapter!!.suggestedCommunities
                    )
                }
            }
        }

        fun onCommunityCreated(fragment: FeedFragment, communityCreateEvent: CommunityCreateEvent) {
            fragment.feedOptionsManager?.addCommunity(communityCreateEvent.communityModel)
        }

        /**
         * Copies the new member info into every item of the chat and upgrades NONE community roles
         * to MEMBER, then redraws the CTA pills.
         */
        fun onGroupMembershipChanged(
            fragment: FeedFragment,
            event: GroupMembershipChangeEvent
        ) {
            val feedItems = fragment.getAllFeedItems()

            val itemsWithSameChatId = feedItems
                .filter {
                    it.loopsModel?.chatId == event.chatId
                }

            itemsWithSameChatId.forEach {
                it.loopsModel?.memberInfo = event.memberInfo
                if (it.community?.loggedInUserRole == CommunityMemberRole.NONE.value) {
                    it.community?.loggedInUserRole = CommunityMemberRole.MEMBER.value
                }
            }
            // update feed items
            fragment.feedAdapter?.updateCTAPills()
        }

        // Once the subscribe animation has finished only the pending flag is cleared;
        // otherwise the subscription result is applied to every item of the same chat.
        fun onGroupSubscriptionEvent(
            event: GroupSubscriptionEvent,
            fragment: FeedFragment
        ) {
            if (event.isSubscribeAnimComplete) {
                val feedItems = fragment.getAllFeedItems()

                val itemsWithSameChatId = feedItems
                    .filter {
                        it.loopsModel?.chatId == event.chatId && it.loopsModel?.isSubscribing == true
                    }

                itemsWithSameChatId.forEach {
                    it.loopsModel?.isSubscribing = false
                }
            } else {
                val feedItems = fragment.getAllFeedItems()

                val itemsWithSameChatId = feedItems
                    .filter {
                        it.loopsModel?.chatId == event.chatId
                    }

                itemsWithSameChatId.forEach {
                    val loopsModel = it.loopsModel
                    if (event.isFailure) {
                        loopsModel?.isSubscribing = false
                    } else {
                        val communityModel = it.community
                        loopsModel?.isSubscriber = event.isSubscribe

                        // A successful subscribe to a loop whose community role is NONE also marks
                        // the community joining and makes the user a member.
                        if (event.isSubscribe && communityModel != null && communityModel.loggedInUserRole == CommunityMemberRole.NONE.value) {
                            communityModel.joining = true
                            communityModel.loggedInUserRole = CommunityMemberRole.MEMBER.value
                        }
                    }
                }
                // update feed items
                fragment.feedAdapter?.updateCTAPills()
            }
        }

        fun resetScroll(view: TextView) {
            view.scrollTo(0, 0)
        }

        fun noOpPlaceholder() {
            // Intentionally empty
        }
        fun noOpPlaceholderTwo() {
            // Intentionally empty

        }

        private fun enableButtonOnCheck(tempEditBtn: CustomMaterialButton) = tempEditBtn.setEnableDisable(true)

        private fun onNotInterestedCancelClick(bottomSheetDialogNotInterested: BottomSheetDialog, fragment: FeedFragment) {
            bottomSheetDialogNotInterested.dismiss()
            fragment.playCurrentVideo()
        }

        private fun handleEditCancelClick(fragment: FeedFragment) {
            if (fragment.bottomSheetDialog != null) fragment.bottomSheetDialog!!.dismiss()
            fragment.playCurrentVideo()
        }

        private fun dialogClickEvent(fragment: FeedFragment) {
            fragment.playCurrentVideo()
        }

        private fun dialogDismissEvent(dialogInterface: DialogInterface, fragment: FeedFragment) {
            fragment.playCurrentVideo()
            fragment.trackEvent("Report Video Closed")
        }

        private fun errorAlertCloseClick(fragment: FeedFragment) {
            if (fragment.progressDialog != null) fragment.progressDialog!!.dismiss()
            fragment.playCurrentVideo()
        }

        private fun onDialogDismiss(dialogInterface: DialogInterface, fragment: FeedFragment) {
            fragment.playCurrentVideo()
        }

        // Clears the selected feed menu and loads it again, unless it is already loading
        private fun reloadFeedForMenu(fragmentObj: FeedFragment) {
            // The community tab is never reloaded from here.
            if ((fragmentObj.feedOptionsManager?.feedMenuPosition ?: 0) == FeedViewModel.COMMUNITY_FEED_ID) {
                return
            }
            val updatedMenuItem = FeedViewModel.getInstance()?.getViewModelBaseOnFeedId(fragmentObj.feedOptionsManager?.feedMenuPosition ?: 0)
            if (updatedMenuItem == null || updatedMenuItem.apiStatus == APIStatus.IN_PROGRESS) return
            updatedMenuItem.feedItems.clear()
            updatedMenuItem.pageSession = ""
            fragmentObj.feedCleared = false
            FeedViewModel.getInstance()?.feedForMenuItem(fragmentObj.context, fragmentObj.feedOptionsManager?.feedMenuPosition ?: 0, true)
        }

        /**
         * Bundle key for isPaused in onSaveInstanceState and onCreate.
         */
        private const val PARAM_PAUSED = "isPaused"

    }
}
