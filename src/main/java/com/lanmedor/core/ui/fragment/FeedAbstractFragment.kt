/*
 * Runs a paged feed of videos, ads, clickable posts and placeholder cells inside a
 * DiscreteScrollView backed by a FeedRTAdapter. Around whichever page is current, it manages
 * playback, audio, gestures, link-out previews, dialogs and analytics. setAdapter builds the
 * adapter once and attaches the scroll and item-changed listeners. From then on,
 * onCurrentItemChanged handles every page change: it logs the clip being left, rewinds the
 * neighbours and starts the new page's player once its surface is ready. Views inside pages are
 * never held directly; they are looked up by tags made of a prefix plus the adapter position, so a
 * lookup returns null whenever that page is not laid out. Playback state is shared through flags
 * such as canAutoPlay, isPaused, previousPos and lastPlayedPos and through the GenuinAudioManager
 * audio status, while subclasses supply the video list, pagination, login handling and the hooks
 * left empty here.
 */
package com.lanmedor.core.ui.fragment

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.OptIn
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanmedor.core.R
import com.lanmedor.core.common.ContextualParamsHelper
import com.lanmedor.core.common.DownloadVideo
import com.lanmedor.core.common.GenuinAudioManager
import com.lanmedor.core.common.GenuinString
import com.lanmedor.core.common.GlideThumbnailTransformation
import com.lanmedor.core.common.IHREventHandler
import com.lanmedor.core.common.InterruptProfileCompletionManager
import com.lanmedor.core.common.KSLoginFlow
import com.lanmedor.core.common.KSLoginResultInterface
import com.lanmedor.core.common.LanguageManager
import com.lanmedor.core.common.Properties
import com.lanmedor.core.common.SharedPrefUtils
import com.lanmedor.core.common.SparkManager
import com.lanmedor.core.common.Utility
import com.lanmedor.core.common.VolumeObserver
import com.lanmedor.core.core.enums.AdClickPositionType
import com.lanmedor.core.core.enums.AdRudderEventType
import com.lanmedor.core.core.enums.BEFontType
import com.lanmedor.core.core.enums.CommunityMemberRole
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.core.enums.FeedAudioStatus
import com.lanmedor.core.core.enums.GestureType
import com.lanmedor.core.core.enums.LogType
import com.lanmedor.core.core.enums.PlayBackSource
import com.lanmedor.core.core.enums.VideoActionType
import com.lanmedor.core.core.enums.VideoLayoutType
import com.lanmedor.core.customscrollview.DiscreteScrollView
import com.lanmedor.core.data.eventbus.ApplyDuckEvent
import com.lanmedor.core.data.eventbus.ApplyMuteEvent
import com.lanmedor.core.data.eventbus.ApplyPauseEvent
import com.lanmedor.core.data.eventbus.ApplyPlayEvent
import com.lanmedor.core.data.eventbus.ApplyUnmuteEvent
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
import com.lanmedor.core.data.eventbus.MessageUpdateEvent
import com.lanmedor.core.data.eventbus.PlayCallback
import com.lanmedor.core.data.eventbus.ProfileUpdateEvent
import com.lanmedor.core.data.eventbus.WalletPointsEvent
import com.lanmedor.core.data.model.AttributesModel
import com.lanmedor.core.data.model.EPIdentityModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.LinkOutModel
import com.lanmedor.core.data.model.LinksModel
import com.lanmedor.core.data.model.LoopsModel
import com.lanmedor.core.data.model.MessageModel
import com.lanmedor.core.data.model.VideoActionModel
import com.lanmedor.core.data.remote.webservices.BaseAPIService
import com.lanmedor.core.enums.FeedAutoplayType
import com.lanmedor.core.enums.LinkDelayType
import com.lanmedor.core.enums.SparkContentType
import com.lanmedor.core.enums.TapBehaviorType
import com.lanmedor.core.other.NavigatorRegistry
import com.lanmedor.core.ui.activity.AppCompatEmbedActivity
import com.lanmedor.core.ui.adapter.FeedRTAdapter
import com.lanmedor.core.ui.adapter.LinksPreviewAdapter
import com.lanmedor.core.ui.customview.CustomDescriptionTextView
import com.lanmedor.core.ui.customview.CustomLinearLayout
import com.lanmedor.core.ui.customview.CustomMaterialButton
import com.lanmedor.core.ui.customview.CustomTextView
import com.lanmedor.core.ui.customview.SparkView
import com.lanmedor.core.ui.customview.tooltip.SimpleTooltip
import com.lanmedor.lanmedor.GenuInApplication
import com.lanmedor.lanmedor.SDKSettings
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.Timer
import kotlin.math.abs
import kotlin.math.roundToInt
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * Subclasses must supply allVideoList, eventRecordScreen, isFirstPlayEventSent, shouldPlayVideo,
 * managePagination, manageTryAgain, manageKSLogin, setupCommonViews and the two option flags.
 * Every other hook has an empty or false default. Both EventBus registration and the
 * activity-result launchers are wired up inside this class.
 */
abstract class FeedAbstractFragment : Fragment() {

    /**
     * The JVM getter is renamed so it does not clash with the explicit getFeedViewPager method
     * just below. This property must be assigned before setAdapter or any tag lookup runs, because
     * every view lookup in this class searches it. Event handlers that may arrive early check
     * isFeedPagerInitialized first.
     */
    @get:JvmName("feedViewPagerView")
    lateinit var feedViewPager: DiscreteScrollView

    fun getFeedViewPager(): DiscreteScrollView = feedViewPager

    /**
     * Stays null until the first setAdapter call creates the adapter; the adapter property further
     * down reads and writes this same field.
     */
    var feedAdapter: FeedRTAdapter? = null

    /**
     * Read by onCurrentItemChanged and showNotInterestedSheet using adapter positions, while the
     * adapter itself is built on feedItems. Both lists therefore have to hold the same items at
     * the same indices for those lookups to describe the page on screen.
     */
    var feeds = ArrayList<ExploreViewModel>()

    /**
     * Set only by checkVideoStateAndResume just before a programmatic smooth scroll. While it is
     * true, onCurrentItemChanged does not store the left clip's seek time and reports the track
     * end as "next_clip_start". It clears the flag once it has handled the change.
     */
    var isAutoScrolling = false

    /**
     * Holds the SystemClock.elapsedRealtime of the last accepted click and is shared by the CTA,
     * community, loop, reply, link, comment and repost handlers. A click counts only when at least
     * 1000 ms have passed; for example, a tap at 5400 after one at 5000 is ignored, so a quick tap
     * on one button also blocks a different button.
     */
    @JvmField
    var lastClickTime: Long = 0

    init {
        Handler(Looper.getMainLooper())
    }

    /**
     * Main-thread handler for the long-press timeout. Touch down posts gestureTimeoutRunnable 500
     * ms ahead, and up, move and cancel remove it.
     */
    val delayHandler: Handler = Handler(Looper.getMainLooper())

    var idleTimeCounter: CountDownTimer? = null

    var ihrShareClicked: Boolean = false

    /**
     * Created afresh in showTooltip to run the delayed tooltip dismissal two seconds later.
     */
    var mainHandler: Handler? = null

    /**
     * Countdown for the CUSTOM autoplay mode, built by resetCustomStartTimer. It is cancelled and
     * nulled before each restart and by cancelCustomStartTimer, so at most one countdown reaches
     * manageVideoStart with the finished flag.
     */
    var customStartTimer: CountDownTimer? = null

    private val lastClickTimeoutManagerHandler = Handler(Looper.getMainLooper())

    /**
     * Registered in setAdapter after any earlier registration is removed, so the callbacks run
     * once per scroll event even if the adapter is set up again.
     */
    private val scrollStateChangeListener =
        object : DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder> {
            /*This will be triggered when any scrolling will start*/
            override fun onScrollStart(
                currentItemHolder: RecyclerView.ViewHolder,
                adapterPosition: Int
            ) {
                // When a drag starts, the spark screenshot and tap-icon animation of the page
                // being left are cleared so they do not show over the page scrolled to.
                clearSparkScreenshot()
                clearTapIconAnim()
            }

            override fun onScrollEnd(currentItemHolder: RecyclerView.ViewHolder, adapterPosition: Int) {
                // Only a programmatic scroll from checkVideoStateAndResume sets lastSwipePos. A
                // user swipe leaves it at -1, and the end of that scroll is handled by
                // onCurrentItemChanged alone.
                if (lastSwipePos == -1) {
                    return
                }
                // Reset before the deferred work so that a second scroll-end callback for the same
                // automatic scroll returns at the check above.
                lastSwipePos = -1

                // Posted to the pager's queue so the resume runs after the scroll has settled and
                // the new current page's player view can be found by its tag.
                feedViewPager.post {
                    adapter?.updateResumePlayers()
                    checkVideoStateAndResume(PlayBackSource.NAVIGATION)
                }

            }

            override fun onScroll(
                scrollPosition: Float,
                currentIndex: Int,
                newIndex: Int,
                currentHolder: RecyclerView.ViewHolder?,
                newCurrent: RecyclerView.ViewHolder?
            ) {
                // Remembers the direction of the latest scroll; for example, moving from index 3
                // to 4 gives true. checkVideoStateAndResume uses it to choose which neighbour to
                // auto-advance to.
                isForwardScroll = newIndex > currentIndex
                Utility.showLog(
                    "Scroll", "$scrollPosition $currentIndex $newIndex"
                )
            }
        }

    @JvmField
    var countDownTimer: CountDownTimer? = null

    var startScrollMillis: Long = 0

    var isPaused: Boolean = false

    protected var isPlaybackPaused = false

    protected var pendingPosition: Int = -1

    protected var isForwardScroll: Boolean = true

    var lastPlayedPos: Int = -1

    private var isSwipeHandled = false

    var lastSwipePos: Int = -1

    val gestureTimeoutRunnable: Runnable = Runnable { handleLongPress() }

    var lastLoggedMillis: Long = 0L

    var adsCount: Int = 0

    var repostTooltip: SimpleTooltip? = null

    var deviceId: String? = ""

    var downloadVideo: DownloadVideo? = null

    var volumeObserver: VolumeObserver? = null

    private var delayRunnable: Runnable? = null

    private val delayMillis: Long = 200L

    private var currentMsgContId: String? = null

    var progressTimer: Timer? = null

    var isRecording: Boolean = false

    var isLongPressed = false

    private var lastTouchY = 0f

    private var lastTouchX = 0f

    @JvmField
    var overlayView: View? = null

    @JvmField
    var ivTapIcon: ImageView? = null

    @JvmField
    var muteIcon: ImageView? = null

    var customContainer: CustomLinearLayout? = null

    var bottomLayout2: CustomLinearLayout? = null

    var customTextView: CustomTextView? = null

    var isLoading: Boolean = false

    // Set when playback was paused because of an audio focus loss, cleared when it resumes
    var isDownloadPending: Boolean = false

    var bottomLayout: LinearLayout? = null

    var bottomInnerLayout: LinearLayout? = null

    var rlTop: RelativeLayout? = null

    var canAutoPlay: Boolean = true

    /**
     * Registered in setAdapter. On each page change it finishes the old clip's bookkeeping and
     * logging, updates chrome and neighbours, and starts the new clip.
     */
    private val onItemChangedListener =
        object : DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder> {
            @OptIn(UnstableApi::class)
            override fun onCurrentItemChanged(currentItemHolder: RecyclerView.ViewHolder?, adapterPosition: Int) {
                // -1 means the pager has no current item, and then nothing is done.
                if (adapterPosition != -1) {
                    try {
                        // These early returns leave previousPos unchanged, so the next change that
                        // does get through compares against the last page that was actually
                        // handled.
                        if (feeds.isEmpty()) return
                        if (isPaused) return
                        if (!shouldPlayVideo()) return

                        val model = feeds[adapterPosition]
                        var loopsModel: LoopsModel? = null

                        // Placeholder cell types that have no playable clip. On these pages, and
                        // on ad pages, the gesture hints are hidden.
                        val clipTypes = arrayOf(
                            ExploreVideoType.NO_INTERNET,
                            ExploreVideoType.ALL_CAUGHT_UP,
                            ExploreVideoType.LAZY_LOADING,
                            ExploreVideoType.END_OF_FEED_LOOPS,
                            ExploreVideoType.END_OF_FEED_COMMUNITIES_HORIZONTAL,
                            ExploreVideoType.END_OF_FEED_COMMUNITIES_VERTICAL
                        )

                        // isAdVisible here checks the ad container tagged with the current item.
                        if (clipTypes.contains(model.type) || isAdVisible()) {
                            changeGestureVisibilityToGone()
                        }

                        // if type is IHR then
                        if (isIhr()) {
                            // In IHR mode the direction of travel is announced for accessibility
                            // using the current clip's description. Placeholder cells get no
                            // announcement, and an unchanged position announces nothing.
                            if (adapterPosition > previousPos) { // Scrolling to next page
                                managePodcastTitleTop(adapterPosition)
                                if (!clipTypes.contains(model.type)) {
                                    feedViewPager.announceForAccessibility(
                                        resources.getString(
                                            R.string.next_clip_playing,
                                            feeds[feedViewPager.currentItem].messageModel?.attributes?.description
                                        )
                                    )
                                }
                            } else if (adapterPosition < previousPos) { // Scrolling to previous page
                                managePodcastTitleTop(adapterPosition)
                                if (!clipTypes.contains(model.type)) {
                                    feedViewPager.announceForAccessibility(
                                        resources.getString(
                                            R.string.previous_clip_playing,
                                            feeds[feedViewPager.currentItem].messageModel?.attributes?.description
                                        )
                                    )
                                }
                            }
                        }

                        // Everything in this block assumes the page really changed. A repeated
                        // callback for the same position skips the link-out reset, the gesture
                        // hook, the bio reset and the ad cleanup.
                        if (previousPos != adapterPosition) {

                            // Hides the link-out layouts on and around the new page when link-outs
                            // are not meant to stay on screen, and always cancels the pending
                            // link-out countdown.
                            resetLinkOut(adapterPosition)
                            markSwipeGestureCompletion(adapterPosition)
                            // Restores the two-line bio limit and vertical centring on the page at
                            // playingPosition, which may have been expanded.
                            resetTextviewProperties()

                            try {
                                // previousPos starts at 0, and the NO_POSITION check only keeps -1
                                // out. An ad shown on the left page gets its UI reset through the
                                // adapter, and any failure is ignored so the page change still
                                // goes ahead.
                                if (previousPos != RecyclerView.NO_POSITION) {
                                    if (isAdVisible(previousPos)) {
                                        val prevItemView = feedViewPager.getViewHolder(previousPos)
                                        if (prevItemView is FeedRTAdapter.ViewHolder) {
                                            // Hide or reset ad-related UI components when swiping
                                            adapter?.resetUIAfterAds(prevItemView, feeds[previousPos], previousPos)
                                        }
                                    }
                                }
                            } catch (ex: Exception) {
                            }
                        }

                        // manage bottom layout and controls visibility
                        if (!isAdVisible()) {
                            // For a non-ad page this brings back the top bars and animated layouts
                            // that an ad or a long press may have hidden, and closes the
                            // playback-speed widget. The previous page's animated layout is made
                            // visible too.
                            if (rlTop != null) rlTop!!.setVisibility(View.VISIBLE)
                            if (rlTopAdditional != null) rlTopAdditional!!.setVisibility(View.VISIBLE)
                            if (llTopShadow != null) llTopShadow!!.setVisibility(View.VISIBLE)
                            if (llPlaybackSpeed != null) llPlaybackSpeed!!.setVisibility(View.GONE)
                            val llrtAnimLayout = getLLRTAnimLayout(previousPos)
                            if (llrtAnimLayout != null) llrtAnimLayout.setVisibility(View.VISIBLE)
                            if (llRTAnimLayout != null) llRTAnimLayout!!.setVisibility(View.VISIBLE)
                        } else {
                            // if ads is visible
                            if (rlTop != null) rlTop!!.setVisibility(View.GONE)
                            if (rlTopAdditional != null) rlTopAdditional!!.setVisibility(View.GONE)
                            if (llRTAnimLayout != null) llRTAnimLayout!!.setVisibility(View.GONE)
                            if (llTopShadow != null) llTopShadow!!.setVisibility(View.GONE)
                        }

                        // Records when the new page became current.
                        startScrollMillis = System.currentTimeMillis()

                        // Video-type pages send the in-view log for the clip and allow a new
                        // link-out countdown for its last message. Clickable posts also hide the
                        // play/pause and mute hint.
                        if (Utility.isVideoType(model)) {
                            // if video type is clickable post, then hide play/pause control gesture
                            if (model.type == ExploreVideoType.CLICKABLE_POST) {
                                hideIfPlayPauseMuteUnmuteGesture()
                            }
                            loopsModel = model.loopsModel

                            // get group name
                            setGroupName()

                            if (loopsModel != null) {
                                val convId = model.convId
                                val attributesModel = model.messageModel?.attributes
                                sendVideoInViewLog(convId, loopsModel, attributesModel)
                            }

                            // The last message of the loop is the one on screen. When messages is
                            // non-null it must be non-empty, because an empty list throws here and
                            // the outer catch then ends this change's handling.
                            val lastMessagesModel =
                                loopsModel?.messages?.get(loopsModel?.messages!!.size - 1)
                            lastMessagesModel?.isLinkoutTimerInitiated = false
                        }
                        // The player of the page being left (previousPos). Its position and
                        // duration feed the seek-time store and the watch logs below.
                        val playerView = getTextureVideoView(previousPos)

                        if (playerView != null && playerView.player != null) {
                            try {
                                val seekTime = playerView.player?.contentPosition
                                // don't store seek time while auto scrolling
                                if (previousPos != adapterPosition && !isAutoScrolling) feeds[previousPos].messageModel?.setSeekTime(
                                    seekTime ?: 0L
                                )
                                // The duration is compared in float form against C.TIME_UNSET; a
                                // player that does not yet know its length produces no logs at
                                // all.
                                val totalDuration: Float? = playerView.player?.duration?.toFloat()

                                // skip when the player duration is unset
                                if (totalDuration != C.TIME_UNSET.toFloat()) {
                                    val eventParams =
                                        HashMap<String, Any?>()
                                    epIdentityModel?.addGenericParamsForEvent(
                                        eventParams,
                                        loopsModel?.messageModel
                                    )
                                    eventParams["content_id"] = loopsModel?.messageModel?.messageId
                                    eventParams["video_id"] = loopsModel?.messageModel?.messageId
                                    // Configuration snapshot sent with every swipe and watch
                                    // event. For example, feedVideoPlay type 1 with repeatVideo 2
                                    // gives "video_loop-2", and any other type gives
                                    // "auto_swipe-2".
                                    eventParams["video_autoplay"] =
                                        FeedAutoplayType.getFeedAutoplayType(
                                            SDKSettings.mobileConfigs().videoAutoplay.type)
                                    eventParams["video_starts_with_sound_on"] =
                                        SDKSettings.mobileConfigs()
                                            .isStartWithSound
                                    val repeatVideoCount =
                                        SDKSettings.brandConfigs?.mobileConfigs?.feedVideoPlay?.repeatVideo
                                    if (SDKSettings.brandConfigs?.mobileConfigs?.feedVideoPlay?.type == 1) eventParams["video_play_in_feed"] =
                                        "video_loop-" + repeatVideoCount
                                    else eventParams["video_play_in_feed"] =
                                        "auto_swipe-" + repeatVideoCount
                                    eventParams["tap_behaviour"] =
                                        TapBehaviorType.getTapBehaviour(
                                            SDKSettings.mobileConfigs().tapBehavior)
                                    val linkOutDelayType =
                                        SDKSettings.mobileConfigs().linkoutDelay.type
                                    // A custom link delay is reported as its type value, a dash
                                    // and appearAfter. Any other type is reported through
                                    // LinkDelayType.getLinkOutDelayType.
                                    if (linkOutDelayType == LinkDelayType.CUSTOM.value) eventParams["link_delay"] =
                                        linkOutDelayType
                                            .toString() + "-" + SDKSettings.mobileConfigs()
                                            .linkoutDelay.appearAfter
                                    else eventParams["link_delay"] =
                                        LinkDelayType.getLinkOutDelayType(
                                            linkOutDelayType
                                        )
                                    val feedReactType =
                                        SDKSettings.brandConfigs?.reactions?.type ?: "react"
                                    eventParams["in_feed_reaction"] = feedReactType
                                    if (loopsModel?.messageModel?.isLinkOutsInAppBrowser() == true) {
                                        eventParams["link_redirection"] =
                                            Utility.getLinkRedirectionInText(true)
                                    } else {
                                        eventParams["link_redirection"] =
                                            Utility.getLinkRedirectionInText(false)
                                    }
                                    // Converted from milliseconds to seconds, so 45000 ms becomes
                                    // 45.0.
                                    if (totalDuration != null) {
                                        eventParams["video_length"] = totalDuration / 1000
                                    }
                                    if (seekTime != null) {
                                        eventParams["video_view_length"] =
                                            seekTime
                                                .toFloat() / 1000
                                    }
                                    val properties =
                                        Properties()
                                    properties.putAll(eventParams)

                                    // Direction is taken from the positions. For example,
                                    // previousPos 5 and adapterPosition 4 log "Swipe Previous"
                                    // against position 5.
                                    if (previousPos != adapterPosition) {
                                        if (previousPos > adapterPosition)  // Swipe to Previous Clip
                                            sendDataDogLogs(
                                                "Swipe Previous",
                                                properties,
                                                previousPos
                                            )
                                        else sendDataDogLogs(
                                            "Swipe Next",
                                            properties,
                                            previousPos
                                        ) // Swipe to Next Clip
                                    }

                                    // The watched fraction is the seek position over the duration.
                                    // For example, 15000 of 60000 gives 0.25, which sends the
                                    // impression, watched and first-quartile events.
                                    if (seekTime != null && totalDuration != null) {
                                        val consumeProgress = seekTime.toFloat() / totalDuration
                                        sendVideoWatchedLogs(
                                            properties,
                                            consumeProgress,
                                            seekTime
                                        )

                                        // IHEventsHandler
                                        val ihrEventParams: HashMap<String, Any?> =
                                            HashMap()
                                        addIHEventParams(ihrEventParams, previousPos)
                                        // The completion rate reads the player at the pager's
                                        // current item. It falls back to 0 for the position and 1
                                        // for the duration when no player is found.
                                        val videoConsumedTime =
                                            getTextureVideoView(
                                                feedViewPager.currentItem
                                            )
                                                ?.player
                                                ?.currentPosition
                                                ?.toFloat() ?: 0f
                                        val videoTotalTime =
                                            getTextureVideoView(
                                                feedViewPager.currentItem
                                            )
                                                ?.player
                                                ?.duration
                                                ?.toFloat() ?: 1f
                                        // Truncated to two decimals: 33333 of 100000 gives 33.333,
                                        // then the integer 33, then 0.33.
                                        val completionRate =
                                            ((videoConsumedTime / videoTotalTime) * 100).toInt() / 100f
                                        ihrEventParams["completion_rate"] = completionRate
                                        ihrEventParams["feed_size"] =
                                            epIdentityModel?.viewModel?.noOfVideos
                                        // The reason the track ended: "stop" on the end-of-feed
                                        // cell, "next_clip_start" after an automatic advance,
                                        // otherwise "new_clip_start".
                                        ihrEventParams["end_reason"] =
                                            if (isCurrentCellEndOfFeed()) {
                                                "stop"
                                            } else if (isAutoScrolling) {
                                                "next_clip_start"
                                            } else {
                                                "new_clip_start"
                                            }
                                        ihrEventHandler.logTrackEnd(ihrEventParams)
                                        // Reaching the end-of-feed cell also closes the listening
                                        // session with the feed size and the left clip's
                                        // parameters.
                                        if (isCurrentCellEndOfFeed()) {
                                            val sessionEndEventParams: HashMap<String, Any?> =
                                                HashMap()
                                            sessionEndEventParams["feed_size"] = epIdentityModel?.viewModel?.noOfVideos
                                            eventParams["end_reason"] = "stop"
                                            addIHEventParams(sessionEndEventParams, previousPos)
                                            ihrEventHandler.logSessionEnd(sessionEndEventParams)
                                        }
                                    }
                                }
                            } catch (ex: Exception) {
                                Utility.showLogException(ex)
                            }
                        }

                        // A feed muted by an audio-focus loss is unmuted and takes focus again
                        // when the user moves to another page, except in IHR mode.
                        if (GenuinAudioManager.currentAudioStatus == FeedAudioStatus.MUTED_BY_AUDIO_FOCUS && !isIhr()) {
                            unMuteAudio()
                            GenuinAudioManager.manageAudioFocus(true, false)
                        }

                        // The new page's playback is set up only on a real change. The surface
                        // callback receives the view, model and holder it needs.
                        if (previousPos != adapterPosition) {
                            val innerPlayerView = getTextureVideoView(adapterPosition)
                            // Playback starts only once the surface is ready. The volume is set
                            // first so the clip starts at the shared player volume. An ad page has
                            // no player; its loaded ad starts at the same point.
                            if (shouldPlayVideo() && !isPaused
                                && (innerPlayerView != null) && (innerPlayerView.player != null || model.type == ExploreVideoType.ADS)
                            ) {
                                innerPlayerView.player?.volume = GenuinAudioManager.playerVolume
                                Utility.prepareSurfaceTextureView(
                                    innerPlayerView,
                                    SurfaceReadyCallback(this@FeedAbstractFragment, innerPlayerView, model, currentItemHolder)
                                )
                            }
                            // Resets the play count and link-out timer flag of the page left, so
                            // the counts start fresh if the user comes back to it.
                            clearVideoPlayCount(previousPos)
                        }

                        // Both neighbours are rewound to 0 (ad pages keep their position), paused
                        // and hidden with alpha 0. checkVideoStateAndResume treats alpha 0 as a
                        // page that needs the full start logic.
                        pauseAndRestartVideoByPos(adapterPosition - 1)
                        pauseAndRestartVideoByPos(adapterPosition + 1)

                        // pagination on no internet check
                        val isNoWifiAvailable = feeds.stream()
                            .map { obj: ExploreViewModel -> obj.type }
                            .filter { type: ExploreVideoType? -> type == ExploreVideoType.NO_INTERNET || type == ExploreVideoType.LAZY_LOADING }
                            .count() > 0
                        if (isNoWifiAvailable) {
                            dismissRepostTooltipIfVisible()
                        } else {
                            try {
                                // A failure in the subclass's pagination is printed and does not
                                // stop the rest of the page change.
                                managePagination(adapterPosition)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                            // Delayed 500 ms so that the new page's repost view is laid out before
                            // manageRepostTooltip looks it up by tag.
                            Handler(Looper.getMainLooper()).postDelayed(
                                { manageRepostTooltip() }, 500
                            )
                        }
                        // When the next cell is the vertical community suggestions, the subclass
                        // is told ahead of time so it can prepare that pager.
                        if (feeds.size > adapterPosition + 1 && feeds[adapterPosition + 1].type == ExploreVideoType.END_OF_FEED_COMMUNITIES_VERTICAL) {
                            switchCommunitySuggestionPager(false, adapterPosition + 1)
                        }

                        // Manage Interruptions
                        manageInterruptionsIfNecessary()
                        // The spark screenshot is kept for every page except the end-of-feed cell.
                        if (!isCurrentCellEndOfFeed()) storeSparkScreenshotIfNeeded(true)

                        // Cleared and updated last so that every step above sees the page being
                        // left as previousPos. An exception before this point leaves previousPos
                        // at the old value.
                        isAutoScrolling = false
                        previousPos = adapterPosition
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

    /**
     * Holds the embed's identity and view model. isIhr, every event parameter map and the IHR
     * event handler read it through identityModel, and all of them tolerate null.
     */
    var epIdentityModel: EPIdentityModel? = null

    private var reconnectClicked = false

    var bottomSheetDialog: BottomSheetDialog? = null

    @JvmField
    var commonDialog: Dialog? = null

    /**
     * Passed to the transcription share screen as the playback duration of the current clip.
     */
    @JvmField
    var currentVideoPlayDuration: Int = 0

    var halfDuration = 0

    /**
     * Assigned in registerActivityLaunchers. onDownloadVideoClicked launches it for the storage
     * permission, and the result goes to onStoragePermissionResult.
     */
    @JvmField
    var permissionLauncher: ActivityResultLauncher<String>? = null

    /**
     * Assigned in registerActivityLaunchers and handed to the edit-post screen, so the edit result
     * comes back to onPostEditResult.
     */
    @JvmField
    var activityLauncher: ActivityResultLauncher<Intent>? = null

    var bottomSheetView: View? = null

    var moreOptionsDialog: BottomSheetDialog? = null

    var homeMenuTooltip: SimpleTooltip? = null

    private var isAdView = false

    private var isFeedMediaInView = false

    /**
     * The list the adapter is built on, so every add or remove here must be followed by the
     * matching adapter notification. Placeholder cells are appended to its end.
     */
    var feedItems: ArrayList<ExploreViewModel> = ArrayList()

    /**
     * Set to the loop's mp4 URL by onDownloadVideoClicked and read again once the storage
     * permission is granted.
     */
    var currentContentId: String? = null

    /**
     * Set when handleLongPress fires. Touch up then resumes playback and resets the speed instead
     * of treating the gesture as a tap.
     */
    var isLongPressActive: Boolean = false

    /**
     * Set on ACTION_MOVE and cleared on ACTION_UP. A long-press timeout that fires during a drag
     * does nothing.
     */
    var isLongPressBlocked: Boolean = false

    /**
     * True when the touch went down within dragOffset of the left or right edge. Only an edge long
     * press switches to double speed; a long press elsewhere pauses.
     */
    var isEdgeTouch: Boolean = false

    // Long press on the current video: play at double speed when enabled, otherwise pause it
    fun handleLongPress() {
        // Ignored during a drag or while the player is showing an ad.
        if (!isLongPressBlocked && getTextureVideoView(feedViewPager.currentItem)?.player?.isPlayingAd != true) {
            isLongPressActive = true
            // Only a playing clip reacts. On a paused clip the long press just marks itself
            // active, and touch up then resumes playback.
            if (canAutoPlay) {
                hideControlsForPlayback()
                if (SDKSettings.mobileConfigs().playBackSpeedEnabled &&
                    isEdgeTouch &&
                    !isGestureVisible() &&
                    !isIhr()
                ) {
                    getTextureVideoView(feedViewPager.currentItem)?.let {
                        // bottomLayout is the speed widget that resetPlaybackSpeedAndHideOverlay
                        // hides again. The device vibrates to confirm the speed change.
                        bottomLayout?.visibility = View.VISIBLE
                        Utility.vibrateDevice(requireActivity())
                        it.player?.setPlaybackSpeed(2f)
                    }
                } else {
                    // Using LONG_PRESS makes pauseCurrentVideo skip the IHR track-end event,
                    // because the clip resumes on release.
                    pauseCurrentVideo(
                        playBackSource = PlayBackSource.LONG_PRESS,
                        isFragmentSwitch = false,
                        isIhrAppBackgrounded = false
                    )
                }
            }
        }
    }

    /**
     * Registered as a property initialiser, which runs while the fragment is being constructed. An
     * OK result shows the post-edited snackbar.
     */
    private val onPostEdited =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                Utility.showPostEditedSnackBar(activity)
            }
        }

    /**
     * On grant, the pending video is saved to the gallery. On refusal where the system no longer
     * offers a rationale, a dialog offers to open this app's settings page.
     */
    private val downloadPermissionAsker =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                if (downloadVideo != null && !TextUtils.isEmpty(currentContentId)) {
                    downloadVideo?.saveDownloadedLoopVideoToGallery(currentContentId)
                }
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity as Activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    val alertDialog = AlertDialog.Builder(activity as Activity)
                    alertDialog.setTitle(LanguageManager.getStringFromKeyResourceId(resources, R.string.sto_per))
                    alertDialog.setPositiveButton(LanguageManager.getStringFromKeyResourceId(resources, R.string.en_set)) { _: DialogInterface, _: Int ->
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        // A package URI for the app details settings screen, built from the host
                        // activity's package name.
                        val uri = Uri.fromParts("package", (activity as Activity).packageName, null)
                        intent.data = uri
                        AppCompatEmbedActivity.startActivity(requireActivity(), intent, true)
                    }
                    alertDialog.setNegativeButton(LanguageManager.getStringFromKeyResourceId(resources, R.string.cta_cancel)) { dialog: DialogInterface, _: Int ->
                        dialog.dismiss()
                    }
                    alertDialog.setMessage(LanguageManager.getStringFromKeyResourceId(resources, R.string.sto_acc_na))
                    alertDialog.setOnCancelListener { dialog: DialogInterface -> dialog.dismiss() }
                    alertDialog.show()
                }
            }
        }

    /**
     * Delivered on the main thread and passed straight to the subclass.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onKSLoginFlowEvent(event: KSLoginFlowEvent) {
        manageKSLogin(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGroupMembershipChanged(event: GroupMembershipChangeEvent) {
        // Every item of the matching chat gets the new member info, and a NONE role becomes
        // MEMBER. The CTA pills are then refreshed for all cells.
        val filteredVideoList = allVideoList.filter { it.loopsModel?.chatId == event.chatId }
        filteredVideoList.forEach {
            it.loopsModel?.memberInfo = event.memberInfo
            // Update the role if it's currently NONE
            if (it.community?.loggedInUserRole == CommunityMemberRole.NONE.value) {
                it.community?.loggedInUserRole = CommunityMemberRole.MEMBER.value
            }
        }
        feedAdapter?.updateCTAPills()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGroupSubscription(event: GroupSubscriptionEvent) {
        // Handled in two phases. When the animation completes, only items still marked as
        // subscribing are cleared. Otherwise a failure clears the subscribing mark, while a
        // success stores the subscription and, for a join, marks the community as joining with the
        // MEMBER role.
        if(event.isSubscribeAnimComplete){
            val filteredVideoList = allVideoList.filter { it.loopsModel?.chatId == event.chatId && it.loopsModel!= null && it.loopsModel!!.isSubscribing }
            filteredVideoList.forEach {
                it.loopsModel?.isSubscribing = false
            }
        }else{
            val filteredVideoList = allVideoList.filter { it.loopsModel?.chatId == event.chatId }
            filteredVideoList.forEach {
                if (event.isFailure){
                    it.loopsModel?.isSubscribing = false
                }else{
                    it.loopsModel?.isSubscriber = event.isSubscribe
                    // Update the role if user joins community
                    if (event.isSubscribe && it.community?.loggedInUserRole == CommunityMemberRole.NONE.value) {
                        it.community?.joining = true
                        it.community?.loggedInUserRole = CommunityMemberRole.MEMBER.value
                    }
                }
            }
            // The pills are refreshed only in the second phase; the animation-complete phase
            // changes flags only.
            feedAdapter?.updateCTAPills()
        }
    }

    var muteIconImageView: ImageView? = null

    var tapIconImageView: ImageView? = null

    var customLinearPlayPause: CustomLinearLayout? = null

    var customLinearMuteParent: CustomLinearLayout? = null

    /**
     * Set by handleApplyPause on a non-transient pause and cleared by resumeAfterFocusGain.
     */
    var ihrPlaying = false

    var identityModel: EPIdentityModel?
        get() = epIdentityModel
        set(value) { epIdentityModel = value }

    /**
     * Width of the edge zones for isEdgeTouch. At 0, only touches at x 0 or at the full width
     * count as edge touches.
     */
    protected var dragOffset: Float = 0f

    // ✅ for gesture input
    var longPressHandler: Handler? = null

    var longPressRunnable: Runnable? = null

    /**
     * Set when a tap is released. The next release within debounceDelayMs of this moment counts as
     * a double tap.
     */
    private var lastTouchDownTime = 0L

    /**
     * The Y coordinate at touch down. On release, a movement of less than 10 px is treated as a
     * tap or the end of a long press.
     */
    private var lastScrollPosition = 0f

    /**
     * True while a single-tap action is waiting. A double tap clears it, so the delayed
     * handleTapGesture returns without acting.
     */
    private var isLinkoutPending = false

    private fun dismissRepostTooltip() {
        // Skipped when the fragment is detached.
        if (isAdded && repostTooltip?.isShowing == true) {
            repostTooltip?.dismiss()
        }
    }

    /**
     * Runs debounceDelayMs after a single tap. On loop and ad cells it toggles playback under
     * PLAY_PAUSE and toggles mute under any other tap behaviour; on clickable posts it opens the
     * link dialog.
     */
    private fun handleTapGesture() {
        if (!isLinkoutPending || feedItems.isEmpty()) return
        val currentItem = feedItems[feedViewPager.currentItem]
        when (currentItem.type) {
            ExploreVideoType.LOOP, ExploreVideoType.ADS -> {
                if (SDKSettings.tapBehaviorType() == TapBehaviorType.PLAY_PAUSE) {
                    markGestureCompleted(GestureType.PLAY_PAUSE_GESTURE)
                    playPauseManagement()
                } else {
                    markGestureCompleted(GestureType.MUTE_UN_MUTE_GESTURE)
                    // muteAudio(false) records a user mute and shows the toast. unMuteAudio() with
                    // its default treats the change as a focus gain, so no toast appears.
                    if (GenuinAudioManager.getCurrentAudioStatus() != FeedAudioStatus.MUTED && GenuinAudioManager.getCurrentAudioStatus() != FeedAudioStatus.MUTED_BY_AUDIO_FOCUS)
                        muteAudio(false)
                    else unMuteAudio()
                }
            }
            ExploreVideoType.CLICKABLE_POST -> {
                val messageModel = currentItem.messageModel
                if (messageModel != null) {
                    Utility.showLinkOpenDialog(activity, messageModel)
                }
            }
            else -> {}
        }
    }

    /**
     * Touch timeline: down schedules the long press at 500 ms; a short-travel up either completes
     * a double tap, ends a long press, or schedules a single tap; a longer travel counts as a
     * swipe. Only down is consumed, and only when no ad is playing. A new tap handler and runnable
     * are built after every event.
     */
    private fun onFeedTouch(v: View, event: MotionEvent): Boolean {
        val screenWidth = v.width
        // Measured in raw pixels, not density-independent units.
        val minGestureDistance = 10
        // The labelled run lets branches leave early with a value that becomes the listener's
        // return.
        val consumed = run gesture@{
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    val textureVideoView = getTextureVideoView(feedViewPager.currentItem)
                    val isAdPlaying: Boolean = textureVideoView != null  && textureVideoView.player != null
                            && textureVideoView.player?.isPlayingAd == true

                    // Ignore the touch while an ad is playing
                    if (isAdPlaying) {
                        // During an ad no long press is scheduled and the down is left to the
                        // pager.
                        return@gesture false
                    }
                    lastScrollPosition = event.y
                    val touchX = event.x
                    val isLeftEdge = touchX <= dragOffset
                    val isRightEdge = touchX >= screenWidth - dragOffset

                    isLongPressActive = false
                    isEdgeTouch = isLeftEdge || isRightEdge
                    delayHandler.postDelayed(gestureTimeoutRunnable, 500)
                    // Consuming the down means the pager's own onTouchEvent does not receive it.
                    // Moves and ups return false, so the pager still handles them.
                    true
                }

                MotionEvent.ACTION_UP -> {
                    isLongPressBlocked = false
                    val scrollDelta = event.y - lastScrollPosition
                    delayHandler.removeCallbacks(gestureTimeoutRunnable)

                    if (abs(scrollDelta) < minGestureDistance) {
                        // Time since the previous tap's release. For example, releases at 0 ms and
                        // 80 ms give 80, which is below 100, so this is a double tap.
                        val touchDuration = SystemClock.elapsedRealtime() - lastTouchDownTime
                        if (touchDuration < debounceDelayMs) {
                            isLinkoutPending = false
                            // The pending single-tap action is cancelled so that the double tap
                            // does not also toggle play or mute.
                            longPressRunnable?.let { runnable ->
                                longPressHandler?.removeCallbacks(runnable)
                            }
                            if (feedItems.isEmpty()) {
                                return@gesture false
                            }
                            // A subclass can take over the tap as a deeplink, in which case no
                            // spark is sent.
                            if (goToInteractionDeeplinkIfApplicable()) {
                                return@gesture false
                            }
                            manageSparkUnSpark(true)
                            return@gesture false
                        }
                        // Releasing a long press restores normal speed if it was an edge press,
                        // brings back the overlays and resumes the clip. Ad pages return before
                        // any of this.
                        if (isLongPressActive) {
                            isLongPressActive = false
                            if (isAdVisible()) return@gesture false
                            if (isEdgeTouch) {
                                isEdgeTouch = false
                                resetPlaybackSpeedAndHideOverlay()
                            }
                            longPressRunnable?.let { longPressHandler?.removeCallbacks(it) }
                            refreshFeedOnUiThread()
                            playCurrentVideo(PlayBackSource.LONG_PRESS)
                        } else {
                            // A plain tap only arms the delayed single-tap action here. The action
                            // runs later through longPressHandler.
                            isLinkoutPending = true
                            longPressRunnable?.let {
                                longPressHandler?.postDelayed(it, debounceDelayMs)
                            }
                            lastTouchDownTime = SystemClock.elapsedRealtime()
                            return@gesture false
                        }
                    } else {
                        // 🛡️ Scroll detected → it’s a swipe
                        isLongPressActive = false
                        if (isAdVisible()) return@gesture false
                        if (isEdgeTouch) {
                            isEdgeTouch = false
                            resetPlaybackSpeedAndHideOverlay()
                        }
                        refreshFeedOnUiThread()
                        if (feedItems.isNotEmpty()) {
                            playCurrentVideo(PlayBackSource.SCROLL)
                        }
                    }
                    false
                }
                MotionEvent.ACTION_MOVE -> {
                    // Movement blocks the long-press timeout. Once a long press is active, the
                    // edge flag is kept so that double speed continues while the finger moves.
                    isLongPressBlocked = true
                    if (!isLongPressActive) {
                        isEdgeTouch = false
                        delayHandler.removeCallbacks(gestureTimeoutRunnable)
                    }

                    false // ❗️Important: Don't consume the scroll gesture
                }

                // A cancelled gesture resets the long press and resumes playback in the same way
                // as a swipe.
                MotionEvent.ACTION_CANCEL -> {
                    isLongPressActive = false
                    isEdgeTouch = false
                    delayHandler.removeCallbacks(gestureTimeoutRunnable)
                    refreshFeedOnUiThread()
                    playCurrentVideo(PlayBackSource.SCROLL)
                    false
                }

                else -> false
            }
        }
        // The tap handler and its runnable are recreated after every touch event
        longPressHandler = Handler(Looper.getMainLooper())
        longPressRunnable = Runnable { this.handleTapGesture() }
        return consumed
    }

    /**
     * 100 ms is both the double-tap window and the delay before a single tap acts.
     */
    private val debounceDelayMs  = 100L

    /**
     * The reverse of hideControlsForPlayback. The options column returns only when engagement
     * tools are enabled or in IHR mode, and swipe-to-refresh is switched back on.
     */
    private fun showOverlayViews() {
        llRTAnimLayout?.visibility = View.VISIBLE
        llRTBottomInnerLayout?.visibility = View.VISIBLE
        if (SDKSettings.isEngagementToolsEnable(identityModel) || isIhr()) {
            llRTOptions?.visibility = View.VISIBLE
        }
        rlTop?.visibility = View.VISIBLE
        rlTopAdditional?.visibility = View.VISIBLE
        restoreTapIconIfNeeded()
        manageSwipeToRefresh(true)
    }

    private fun addNoInternetCell() {
        val exploreViewModel = ExploreViewModel()
        exploreViewModel.type = ExploreVideoType.NO_INTERNET
        feedItems.add(exploreViewModel)
        // The new cell is always last, so the inserted position is size - 1.
        feedAdapter?.notifyItemInserted(feedItems.size - 1)
    }

    private fun replaceLazyLoadingWithNoInternet() {
        // removeCell posts its removal to the same pager queue, and the add below is posted after
        // it, so the lazy cell is gone before the no-internet cell is appended.
        removeCell(ExploreVideoType.LAZY_LOADING)
        feedViewPager.post {
            addNoInternetCell()
        }
    }

    private fun addLazyLoadingCell() {
        val exploreViewModel = ExploreViewModel()
        exploreViewModel.type = ExploreVideoType.LAZY_LOADING
        feedItems.add(exploreViewModel)
        feedAdapter?.notifyItemInserted(feedItems.size - 1)
    }

    /**
     * posts add lazy loading cell into the viewpager and list
     *
     */
    private fun postAddLazyLoadingCell() {
        feedViewPager.post {
            addLazyLoadingCell()
        }
    }

    /**
     * remove cell at the given position from the viewpager and list,
     * moving to the next cell first when the removed one is on screen
     *
     */
    private fun removeCellAt(items: ArrayList<ExploreViewModel>, position: Int) {
        // When the cell being removed is on screen and a later cell exists, the pager moves
        // forward first. For example, removing index 2 of 5 while on index 2 scrolls to 3.
        if (items.size > position + 1 && feedViewPager.currentItem == position) {
            feedViewPager.scrollToPosition(position + 1)
        }
        items.removeAt(position)
        feedAdapter?.notifyItemRemoved(position)
        // Every remaining row is rebound with the "update_tags" payload. Rows after the removed
        // index change position, and every tag lookup in this class embeds the position.
        feedAdapter?.notifyItemRangeChanged(
            0,
            items.size, "update_tags"
        )
    }

    private fun updateAudioControlCells() {
        feedAdapter?.updateCellAudioControl()
    }

    private fun setAudioIconVisibility(ivAudioControl: ImageView?) {
        // Logic for video items to set the audio icon visibility based on the mute status
        ivAudioControl?.let {
            // The icon shows for both muted states and hides when the feed is unmuted.
            GenuinAudioManager.getCurrentAudioStatus().let { status ->
                if (status == FeedAudioStatus.MUTED || status == FeedAudioStatus.MUTED_BY_AUDIO_FOCUS) {
                    it.visibility = View.VISIBLE
                } else {
                    it.visibility = View.GONE
                }
            }

        }
    }

    private fun schedulePlaybackOnSurface(
        playerView: PlayerView,
    ) {
        // Playback is not scheduled while paused, when the subclass blocks it, or while audio is
        // interrupted.
        if(!isPaused && shouldPlayVideo()
        && !GenuinAudioManager.isAudioCurrentlyInterrupted()
        ) {
            playerView.post {
                onPlayerSurfaceReady(playerView)
            }
        }
    }

    private fun onPlayerSurfaceReady(
        playerView: PlayerView
    ) {
        // The adapter's players are resumed first. The clip itself starts only once the surface
        // callback confirms the surface is ready.
        feedAdapter?.updateResumePlayers()
        Utility.prepareSurfaceTextureView(playerView, object : Utility.SurfaceTextureCallback {
            override fun onSurfaceReady() {
                // Ensure the fragment is still added and view is valid
                if (isAdded && playerView.player != null) {
                    playerView.player?.playWhenReady = true
                }
            }
        })
    }

    private fun resetScrollPosition(textView: TextView) {
        textView.scrollTo(0, 0)
    }

    protected fun onEditPostClicked(
        exploreViewModel: ExploreViewModel
    ) {
        // The same click guard is used by every more-options action.
        if (Utility.isMultipleTimeClicked()) {
            return
        }
        moreOptionsDialog?.dismiss()
        exploreViewModel.loopsModel?.let { loopsModel ->
            val messages = loopsModel.messages
            // The last message of the loop is the one that gets edited. activityLauncher routes
            // the result to onPostEditResult.
            val messageModel = messages?.get(messages.size - 1)
            activity?.let { activity ->
                Utility.checkUISDKAndDisplayToastIfNeeded(activity)
                NavigatorRegistry.uiNavigator?.openEditPostActivityWithLauncher(activity, loopsModel, messageModel, eventRecordScreen, activityLauncher,  identityModel)
            }
        }
    }

    protected fun onLoopClicked(
        exploreViewModel: ExploreViewModel
    ) {
        if (Utility.isMultipleTimeClicked()) {
            return
        }
        moreOptionsDialog?.dismiss()
        // Only video cells with a loop can open as a welcome loop; every other cell passes false.
        val isWelcomeLoop = if (Utility.isVideoType(exploreViewModel) && exploreViewModel.loopsModel != null) {
            exploreViewModel.loopsModel?.isWelcomeLoop ?: false
        } else {
            false
        }
        val grId: String = exploreViewModel.feedId ?: ""

        if (NavigatorRegistry.uiNavigator != null) {
            val activity: FragmentActivity? = this.activity
            val navigator = NavigatorRegistry.uiNavigator
            // Loop details open only when both redirection and group redirection are enabled for
            // this embed. Without a UI navigator, the SDK toast check runs and playback resumes.
            if (SDKSettings.isRedirectionEnable(identityModel) && SDKSettings.isGroupRedirectionEnable(identityModel) && activity != null && navigator != null) {
                navigator.openLoopDetailsActivity(activity, grId, isWelcomeLoop, identityModel)
            }
        } else {
            Utility.checkUISDKAndDisplayToastIfNeeded(activity)
            playCurrentVideo(PlayBackSource.INTERRUPTION )
        }
    }

    protected fun onMoreOptionCancelClicked() {
        if (Utility.isMultipleTimeClicked()) {
            return
        }
        // Playback resumes before the sheet is dismissed, and the cancel is reported to analytics.
        playCurrentVideo(PlayBackSource.INTERRUPTION)
        moreOptionsDialog?.dismiss()
        val map = HashMap<String, Any>()
        identityModel?.addGenericParamsForEvent(map)
        Utility.sendSegmentMoreOptionCancelClicked(null, eventRecordScreen, map)
    }

    protected fun onReportVideoClicked() {
        if (Utility.isMultipleTimeClicked()) {
            return
        }
        moreOptionsDialog?.dismiss()
        val currentPos: Int = feedViewPager.currentItem

        sendDataDogLogs("Report Video Clicked", Properties(), currentPos)
        // Without an app navigator and without a logged-in user, the report first goes through a
        // login prompt. Otherwise the reasons sheet opens directly.
        if (NavigatorRegistry.appNavigator == null && !SDKSettings.isLoggedIn(requireContext())) {
            showReportConfirmDialog()
        } else {
            openBottomSheetDialogForReport()
        }
    }

    private fun handleCtaClick(messageModel: MessageModel, messageContentModel: LinkOutModel?, isTextPost: Boolean, v: View) {
        // One-second guard against double clicks, checked before the deeplink override.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return
        }
        if (goToInteractionDeeplinkIfApplicable()) {
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
        sendCTAClickLogs(messageModel, messageContentModel)
        // A missing CTA link is passed as an empty string.
        Utility.handleDeepLinkNavigation(requireActivity(), messageContentModel?.ctaLink ?: "", isTextPost, identityModel)
    }

    @JvmField
    var rootLayout: RelativeLayout? = null

    @JvmField
    var reportDialog: BottomSheetDialog? = null

    @JvmField
    var isActionPending: Boolean = false

    /** Counts repost tooltip opportunities; the tooltip is shown on every fifth one. */
    @JvmField
    var repostTooltipCount: Int = 0

    @JvmField
    var isOpeningLoop: Boolean = false

    /** Feed position used for the video logs and the custom bio reset. */
    @JvmField
    var playingPosition: Int = 0

    /**
     * Initializes [permissionLauncher] and [activityLauncher].
     */
    fun registerActivityLaunchers() {
        // The launcher results are forwarded to onPostEditResult and onStoragePermissionResult.
        activityLauncher =
            registerForActivityResult<Intent, ActivityResult>(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                onPostEditResult(
                    result
                )
            }

        permissionLauncher =
            registerForActivityResult<String, Boolean>(ActivityResultContracts.RequestPermission()) { granted: Boolean? ->
                onStoragePermissionResult(
                    granted!!
                )
            }
    }

    /**
     * iHeart variant: swaps the play/pause icon of the current item and, where applicable,
     * of the previous and next items.
     */
    fun updatePlayIcons() {
        val currentPosition = feedViewPager.currentItem
        val currentIHPlayIconIv = getIHPlayIconIv(currentPosition)
        val currentLLIHPlayIconIv = getLLIHPlayIconIv(currentPosition)
        // true means playback is paused, so the play icon is shown; false means the pause icon is
        // shown.
        val hasImage: Boolean
        if (!canAutoPlay) {
            hasImage = true
            currentIHPlayIconIv?.setImageDrawable(
                ResourcesCompat.getDrawable(resources, R.drawable.ic_iheart_play, null)
            )
            getLLIHPlayIconIv(currentPosition)?.contentDescription =
                resources.getString(R.string.clip_paused_p)
        } else {
            hasImage = false
            currentIHPlayIconIv?.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ic_iheart_pause,
                    null
                )
            )
            getLLIHPlayIconIv(currentPosition)?.contentDescription =
                resources.getString(R.string.clip_paused_np)
        }
        // The positions before and after the current one may not be laid out or may be outside the
        // feed. The tag lookups then return null and those icons are skipped.
        val prevIHPlayIconIv = getIHPlayIconIv(currentPosition - 1)
        val nextIHPlayIconIv = getIHPlayIconIv(currentPosition + 1)
        // only update next/prev icons if autoplay is not always enabled or in iHeart mode
        if (SDKSettings.feedAutoplayConfig() != FeedAutoplayType.ALWAYS || this.isIhr()) {
            try {
                if (hasImage) {
                    prevIHPlayIconIv?.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.ic_iheart_play,
                            null
                        )
                    )
                    nextIHPlayIconIv?.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.ic_iheart_play,
                            null
                        )
                    )
                } else {
                    prevIHPlayIconIv?.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.ic_iheart_pause,
                            null
                        )
                    )
                    nextIHPlayIconIv?.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.ic_iheart_pause,
                            null
                        )
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Resets playback speed to 1x (normal) and hides the speed widget overlay.
     */
    fun resetPlaybackSpeedAndHideOverlay() {
        val videoPlayer: PlayerView? = getTextureVideoView(feedViewPager.currentItem)
        val currentPlayer = videoPlayer?.player
        currentPlayer?.setPlaybackSpeed(1.0f)
        bottomLayout?.visibility = View.GONE
    }

    fun hideControlsForPlayback() {
        // IHR mode hides its bottom inner block and options. Other modes hide the animated overlay
        // and top bars. The mute icon and swipe-to-refresh are off until showOverlayViews restores
        // them.
        if (isIhr()) {
            llRTBottomInnerLayout?.visibility = View.GONE
            llRTOptions?.visibility = View.GONE
        } else {
            llRTAnimLayout?.visibility = View.GONE
            rlTop?.visibility = View.GONE
            rlTopAdditional?.visibility = View.GONE
        }
        muteIconIv?.visibility = View.GONE
        manageSwipeToRefresh(false)
    }

    fun goToTranscriptionShare() {
        if (!goToInteractionDeeplinkIfApplicable()) {
            // Reads the current item directly, so feedItems must not be empty when this is called.
            val feedModel = feedItems[feedViewPager.currentItem]
            val messageModel = feedModel.messageModel
            val community = feedModel.community
            val hostActivity = activity
            if (hostActivity != null) {
                Utility.checkUISDKAndDisplayToastIfNeeded(hostActivity)
                NavigatorRegistry.uiNavigator?.openTranscriptionShareActivity(
                    hostActivity,
                    currentVideoPlayDuration,
                    eventRecordScreen,
                    messageModel,
                    community,
                    identityModel
                )
            }
        }
    }

    fun goToCommunity() {
        // Ignores clicks that come within a second of the previous one
        if (SystemClock.elapsedRealtime() - lastClickTime >= 1000L && !goToInteractionDeeplinkIfApplicable()) {
            lastClickTime = SystemClock.elapsedRealtime()
            if (NavigatorRegistry.uiNavigator != null) {
                val feedModel = feedItems[feedViewPager.currentItem]
                val loopsModel = feedModel.loopsModel
                val hostActivity = activity
                val uiNavigator = NavigatorRegistry.uiNavigator
                // Community details open only for video cells whose loop has a community.
                if (Utility.isVideoType(feedModel)
                    && loopsModel?.community != null
                    && hostActivity != null
                    && uiNavigator != null
                ) {
                    uiNavigator.openCommunityDetailsActivity(
                        hostActivity,
                        loopsModel.community?.communityId ?: "",
                        identityModel
                    )
                }
            } else {
                Utility.checkUISDKAndDisplayToastIfNeeded(activity)
            }
        }
    }

    fun goToLoop() {
        // Ignores clicks that come within a second of the previous one
        if (SystemClock.elapsedRealtime() - lastClickTime >= 1000L && !goToInteractionDeeplinkIfApplicable()) {
            lastClickTime = SystemClock.elapsedRealtime()
            // Set before the navigator check, so it is true even when no screen opens.
            isOpeningLoop = true
            if (NavigatorRegistry.uiNavigator != null) {
                val currentItem = feedViewPager.currentItem
                val feedModel = feedItems[currentItem]
                if (Utility.isVideoType(feedModel)) {
                    val loopsModel = feedModel.loopsModel
                    val hostActivity = activity
                    val uiNavigator = NavigatorRegistry.uiNavigator
                    if (hostActivity != null && uiNavigator != null) {
                        // The current play state is passed to the loop screen together with the
                        // feed and conversation ids.
                        uiNavigator.openFeedLoopActivityFromFeed(
                            hostActivity,
                            feedItems[currentItem].feedId,
                            feedItems[currentItem].convId,
                            loopsModel,
                            canAutoPlay,
                            identityModel
                        )
                    }
                }
            } else {
                Utility.checkUISDKAndDisplayToastIfNeeded(activity)
            }
        }
    }

    fun postClickManage() {
        // Ignores clicks that come within a second of the previous one
        if (SystemClock.elapsedRealtime() - lastClickTime >= 1000L && !goToInteractionDeeplinkIfApplicable()) {
            lastClickTime = SystemClock.elapsedRealtime()
            // The empty check prevents an index lookup on an empty feed.
            if (feedItems.isNotEmpty()) {
                val loopsModel = feedItems[feedViewPager.currentItem].loopsModel
                if (loopsModel != null) {
                    // Opens the reply camera for the current loop's chat, group and community with
                    // the "feed_embed" source.
                    Utility.goToCameraForReply(
                        activity,
                        loopsModel.chatId,
                        loopsModel.community?.communityId,
                        loopsModel.group,
                        loopsModel.actionList,
                        loopsModel.settings,
                        loopsModel.community,
                        "feed_embed"
                    )
                }
            }
        }
    }

    fun dismissHomeTooltipIfVisible() {
        if (homeMenuTooltip?.isShowing == true) {
            homeMenuTooltip?.dismiss()
        }
    }

    fun pauseVideoAfterAd() {
        // Only the current page's player is stopped. The tap icon then shows the paused state.
        getTextureVideoView(feedViewPager.currentItem)?.player?.setPlayWhenReady(false)
        restoreTapIconIfNeeded()
    }

    fun manageLastVideoDelete() {
        try {
            val feedModel = feedItems[feedViewPager.currentItem]
            // When the adapter allows deleting the whole loop, the loop dialog is shown; otherwise
            // the single-post dialog is. An empty feed throws and is caught.
            if (feedAdapter?.isDeleteLoopEnable(feedModel) == true) {
                showDeleteLoopDialog()
                return
            }
            showDeletePostDialog()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun playVideo(view: PlayerView?, source: PlayBackSource) {
        // Starts the clip, takes audio focus, restarts idle tracking and reports the play to the
        // host and to the IHR event handler.
        view?.player?.setPlayWhenReady(true)
        GenuinAudioManager.manageAudioFocus(true, false)
        resetIdleTimeCounter()
        logPlayCallBackEvent(source)
        val params = HashMap<String, Any?>()
        addIHEventParams(params)
        params["feed_size"] = identityModel?.viewModel?.noOfVideos
        val startPosition =
            getTextureVideoView(feedViewPager.currentItem)?.player?.currentPosition?.toFloat() ?: 0.0f
        // The start position is sent in whole seconds: 12500 ms becomes 12.
        params["start_position"] = (startPosition / 1000).toInt()
        // Any source other than USER counts as an autoplay track start.
        ihrEventHandler.isTrackStartViaAutoPlay = source != PlayBackSource.USER
        ihrEventHandler.logTrackStart(params)
    }

    private fun clearTapIconAnim() {
        ivTapIcon?.let { Utility.clearTapIconAnimation(it) }
    }

    private fun resetTextviewProperties() {
        try {
            // Restores the collapsed two-line bio on the page at playingPosition.
            if (playingPosition >= 0) {
                getTvCustomBio(playingPosition)?.setMaxLines(2)
                getLLCustomTypeProfile(playingPosition)?.setGravity(Gravity.CENTER_VERTICAL)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun sendVideoWatchedLogs(properties: Properties, watchedFraction: Float, watchedDuration: Long) {
        // The thresholds add up. For example, a fraction of 0.6 with 40000 ms watched sends
        // Impression, Watched, First Quartile and Midpoint, all against playingPosition.
        if (watchedFraction >= 0.02f) {
            sendDataDogLogs("Video Impression", properties, playingPosition)
        }
        if (watchedDuration >= 3000L) {
            sendDataDogLogs("Video Watched", properties, playingPosition)
        }
        if (watchedFraction >= 0.25f) {
            sendDataDogLogs("Video First Quartile", properties, playingPosition)
        }
        if (watchedFraction >= 0.5f) {
            sendDataDogLogs("Midpoint", properties, playingPosition)
        }
        if (watchedFraction >= 0.75f) {
            sendDataDogLogs("Video Third Quartile", properties, playingPosition)
        }
    }

    fun playVideoFromOnCurrentItemChanged(view: PlayerView?) {
        val viewModel = identityModel?.viewModel
        // The first start for this view model is FIRST_TIME. The first play event of this fragment
        // is NAVIGATION, or FEED_CONTINUE when chainedVideoPlay is set. Every later start is
        // SCROLL.
        if (viewModel != null && !viewModel.isPlayStarted) {
            identityModel?.setPlayStarted()
            isFirstPlayEventSent = true
            manageVideoStart(PlayBackSource.FIRST_TIME, view)
        } else if (!isFirstPlayEventSent) {
            isFirstPlayEventSent = true
            if (!chainedVideoPlay) {
                manageVideoStart(PlayBackSource.NAVIGATION, view)
            } else {
                manageVideoStart(PlayBackSource.FEED_CONTINUE, view)
            }
        } else {
            manageVideoStart(PlayBackSource.SCROLL, view)
        }
    }

    private fun clearVideoPlayCount(position: Int) {
        // -1 is skipped. Out-of-range positions throw inside the try and are ignored.
        if (position != -1) {
            try {
                val feedModel = feedItems[position]
                if (Utility.isVideoType(feedModel)) {
                    val messageModel = feedModel.messageModel
                    messageModel?.setVideoPlayCount(0)
                    messageModel?.setLinkoutTimerInitiated(false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun manageRepostTooltip() {
        dismissRepostTooltipIfVisible()
        if (feedItems.isNotEmpty() && repostLayout != null) {
            // The counter grows each time a repost view exists, and the tooltip shows at counts 0,
            // 5, 10 and so on: the first, sixth and eleventh chance.
            if (repostTooltipCount % 5 == 0) {
                showTooltip(repostLayout)
            }
            repostTooltipCount++
        }
    }

    fun refreshFeedOnUiThread() {
        // runOnUiThread runs at once when already on the main thread and is skipped when the
        // fragment is detached.
        activity?.runOnUiThread { showOverlayViews() }
    }

    fun setFeedTouchListener() {
        feedViewPager.setOnTouchListener { v: View, event: MotionEvent ->
            onFeedTouch(
                v,
                event
            )
        }
    }

    // While an ad is playing on the current item, runs a delayed update of its player view.
    fun checkAdPlayback() {
        try {
            val currentPlayerView = getTextureVideoView(feedViewPager.currentItem)
            val exoPlayer = currentPlayerView?.player ?: return

            // While an ad plays, the player view is scheduled for playback again after 300 ms.
            if (exoPlayer.isPlayingAd) {
                Handler(Looper.getMainLooper()).postDelayed({
                    schedulePlaybackOnSurface(currentPlayerView)
                }, 300)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showNotInterestedSheet() {
        val bottomSheet =
            layoutInflater.inflate(R.layout.bottom_sheet_not_interested, null)
        val dialog = BottomSheetDialog(requireContext(), R.style.AppBottomSheetDialogTheme)
        val tvUserIssue = bottomSheet.findViewById<TextView>(R.id.tvUserIssue)
        val tvCommunityIssue = bottomSheet.findViewById<TextView>(R.id.tvCommunityIssue)
        val viewDividerCommunity = bottomSheet.findViewById<View>(R.id.viewDividerCommunity)
        val tvTopicIssue = bottomSheet.findViewById<TextView>(R.id.tvTopicIssue)
        val tvOtherIssue = bottomSheet.findViewById<TextView>(R.id.tvOtherIssue)
        val ivClose = bottomSheet.findViewById<ImageView>(R.id.ivClose)
        // The current item is read from feeds.
        val curExploreModel = feeds[feedViewPager.currentItem]
        tvUserIssue.setText(
            GenuinString.formatSpannableBuilder(
                activity,
                LanguageManager.getStringFromKeyResourceId(resources, R.string.dn_sug_pst),
                BEFontType.DEMI_BOLD,
                null,
                false,
                "@" + curExploreModel.getNickName()
            )
        )
        val userId = curExploreModel.getUserId()
        var communityId = ""
        val messageId: String
        val type: Int
        // For video cells the report concerns the last message, with the conversation-video spark
        // type, and the community row appears only when the loop has a community. Other cells send
        // type 0 with an empty message id.
        if (Utility.isVideoType(curExploreModel)) {
            val loopsModel = curExploreModel.getLoopsModel()
            val messageModel = curExploreModel.getMessageModel()
            messageId =
                messageModel?.getMessageId() ?: ""
            type = SparkContentType.CONVERSATION_VIDEO.value
            val communityModel = loopsModel?.community
            if (communityModel != null) {
                tvCommunityIssue.visibility = View.VISIBLE
                viewDividerCommunity.visibility = View.VISIBLE
                tvCommunityIssue.setText(
                    GenuinString.formatSpannableBuilder(
                        activity,
                        LanguageManager.getStringFromKeyResourceId(
                            resources,
                            R.string.dn_sug_pst
                        ),
                        BEFontType.DEMI_BOLD,
                        null,
                        false,
                        communityModel.getName()
                    )
                )
                communityId = communityModel.getCommunityId() ?: ""
            } else {
                tvCommunityIssue.visibility = View.GONE
                viewDividerCommunity.visibility = View.GONE
            }
        } else {
            type = 0
            messageId = ""
        }

        // Each reason row dismisses the sheet, resumes playback and sends its own feedback type: 1
        // for the user, 2 for the community, 3 for the content and 4 for other.
        tvUserIssue.setOnClickListener { v: View ->
            onNotInterestedUserClicked(
                dialog, this,
                messageId, type, tvUserIssue, userId, curExploreModel, v
            )
        }
        tvCommunityIssue.setOnClickListener { v: View ->
            onNotInterestedCommunityClicked(
                dialog, this,
                messageId, type, tvCommunityIssue, communityId, curExploreModel, v
            )
        }
        tvTopicIssue.setOnClickListener { v: View ->
            onNotInterestedContentClicked(
                dialog, this,
                messageId, type, tvTopicIssue, curExploreModel, v
            )
        }
        tvOtherIssue.setOnClickListener { v: View ->
            onNotInterestedOtherClicked(
                dialog, this,
                messageId, type, tvOtherIssue, curExploreModel, v
            )
        }
        ivClose.setOnClickListener { v: View ->
            onDismissSheetClicked(
                dialog, this,
                v
            )
        }
        dialog.setContentView(bottomSheet)
        dialog.setCancelable(true)
        // Closing the sheet without choosing a reason only resumes playback.
        dialog.setOnCancelListener { dialog1 ->
            onDialogDismissed(
                this,
                dialog1
            )
        }
        dialog.show()
    }

    fun sendNotInterested(
        contentId: String?,
        type: Int,
        isNotInterested: Boolean,
        feedbackType: Int,
        feedbackText: String?,
        moduleId: String?
    ) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("content_id", contentId)
            jsonObject.put("type", type)
            jsonObject.put("is_not_interested", isNotInterested)
            // Marking adds the id to the local "not_interested_list" and adds a feedback block.
            // Reasons 1 and 2 also carry the user or community id under data.id. Unmarking sends
            // only the id, type and flag.
            if (isNotInterested) {
                val notificationList = SharedPrefUtils.getArrayPrefs(
                    context,
                    "not_interested_list"
                )
                notificationList.add(contentId)
                SharedPrefUtils.setArrayPrefs(
                    context,
                    "not_interested_list",
                    notificationList
                )
                val feedbackObject = JSONObject()
                feedbackObject.put("type", feedbackType)
                feedbackObject.put("text", feedbackText)
                if (feedbackType == 1 || feedbackType == 2) {
                    val dataObject = JSONObject()
                    dataObject.put("id", moduleId)
                    feedbackObject.put("data", dataObject)
                }
                jsonObject.put("feedback", feedbackObject)
            }
            val body =
                Utility.getRequestBody(jsonObject.toString())
            // The request goes to "user_not_interested" as a POST, and its response is handled by
            // NotInterestedResponseListener.
            BaseAPIService(
                context,
                "user_not_interested",
                body,
                true,
                NotInterestedResponseListener(),
                "POST",
                false
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showReportConfirmDialog() {
        // Continue starts the login flow that stores a pending report. Cancel resumes playback.
        Utility.showTwoOptionsDialog(
            requireContext(),
            LanguageManager.getStringFromKeyResourceId(resources, R.string.lg_t_rep_pp_t1),
            LanguageManager.getStringFromKeyResourceId(resources, R.string.lg_t_rep_pp_st),
            LanguageManager.getStringFromKeyResourceId(resources, R.string.cta_cntu),
            LanguageManager.getStringFromKeyResourceId(resources, R.string.cta_cancel),
            { startLoginForReport(this) }
        ) { dialog: DialogInterface -> onDismissResume(this, dialog) }
    }

    fun reportContent(type: Int, contentId: String?, feedbackText: String?) {
        try {
            reportDialog?.dismiss()
            // Passed to SendReportListener together with the fragment.
            val startTime = System.currentTimeMillis()
            val jsonObject = JSONObject()
            try {
                jsonObject.put("content_id", contentId)
                // The top-level type is always 2, and the chosen reason is sent as the feedback
                // type. If building the JSON fails, the request is still sent with whatever fields
                // were already added.
                jsonObject.put("type", 2)
                val feedbackObject = JSONObject()
                feedbackObject.put("type", type)
                feedbackObject.put("text", feedbackText)
                jsonObject.put("feedback", feedbackObject)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val body =
                Utility.getRequestBody(jsonObject.toString())
            BaseAPIService(
                context,
                "report",
                body,
                true,
                SendReportListener(this, startTime),
                "POST",
                true
            )
        } catch (e: Exception) {
            Utility.showLogException(e)
        }
    }

    fun showReportSuccessDialog() {
        // Kept in commonDialog so that the OK handler, onDeleteDialogCancelled, can dismiss it
        // before resuming playback.
        commonDialog = Dialog(activity as Context)
        commonDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        commonDialog?.setContentView(R.layout.dialog_common_new)
        commonDialog?.getWindow()?.setBackgroundDrawable(
            ColorDrawable(
                Color.TRANSPARENT
            )
        )
        commonDialog?.getWindow()?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        commonDialog?.setOnCancelListener { dialog: DialogInterface ->
            onReportDialogDismissed(
                this,
                dialog
            )
        }
        commonDialog?.show()
        // The text views are filled after show().
        val tvTitle = commonDialog?.findViewById<CustomTextView>(R.id.dialog_title)
        val tvComment = commonDialog?.findViewById<CustomTextView>(R.id.dialog_message)
        val btnOkay = commonDialog?.findViewById<CustomMaterialButton>(R.id.btnOkay)
        tvTitle?.setText(
            LanguageManager.getStringFromKeyResourceId(
                resources,
                R.string.rep_suc_pp_t1
            )
        )
        tvComment?.setText(LanguageManager.getStringFromKeyResourceId(resources, R.string.rep_suc_pp_st))
        btnOkay?.setText(LanguageManager.getStringFromKeyResourceId(resources, R.string.cta_ok))
        btnOkay?.setOnClickListener { v: View -> onDeleteDialogCancelled(this, v) }
    }

    fun showDeletePostDialog() {
        val deleteDialog = Dialog(activity as Context)
        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        deleteDialog.setContentView(R.layout.common_simple_dialog_new)
        deleteDialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        deleteDialog.getWindow()!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        deleteDialog.show()
        val tvTitle = deleteDialog.findViewById<CustomTextView>(R.id.dialog_title)
        val tvComment = deleteDialog.findViewById<CustomTextView>(R.id.dialog_message)
        val tvCancel = deleteDialog.findViewById<CustomTextView>(R.id.dialog_btn_cancel)
        val tvDel = deleteDialog.findViewById<CustomTextView>(R.id.dialog_btn_yes)
        tvDel.setText(
            LanguageManager.getStringFromKeyResourceId(resources, R.string.cta_del)
        )
        tvTitle.setText(
            LanguageManager.getStringFromKeyResourceId(
                resources,
                R.string.del_pst_pp_t1
            )
        )
        tvComment.setText(
            LanguageManager.getStringFromKeyResourceId(
                resources,
                R.string.del_pst_pp_st
            )
        )
        // Delete sends the delete request for the current post through confirmDeleteVideo. Cancel,
        // or closing the dialog, resumes playback.
        tvCancel.setOnClickListener { view ->
            onDeleteDialogDismissClicked(deleteDialog, this, view)
        }
        tvDel.setOnClickListener { view ->
            confirmDeleteVideo(deleteDialog, this, view)
        }
        deleteDialog.setOnCancelListener { dialog ->
            resumeOnDialogDismiss(
                this,
                dialog
            )
        }
    }

    fun showDeleteLoopDialog() {
        val deleteDialog = Dialog(activity as Context)
        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        deleteDialog.setContentView(R.layout.common_simple_dialog_new)
        deleteDialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        deleteDialog.getWindow()!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        deleteDialog.show()
        val tvTitle = deleteDialog.findViewById<CustomTextView>(R.id.dialog_title)
        val tvComment = deleteDialog.findViewById<CustomTextView>(R.id.dialog_message)
        val tvCancel = deleteDialog.findViewById<CustomTextView>(R.id.dialog_btn_cancel)
        val tvDel = deleteDialog.findViewById<CustomTextView>(R.id.dialog_btn_yes)
        tvDel.setText(
            LanguageManager.getStringFromKeyResourceId(resources, R.string.cta_del)
        )
        tvTitle.setText(
            LanguageManager.getStringFromKeyResourceId(
                resources,
                R.string.l_psts_del_pp_t1
            )
        )
        tvComment.setText(
            LanguageManager.getStringFromKeyResourceId(
                resources,
                R.string.l_psts_del_pp_st
            )
        )
        tvCancel.setOnClickListener { view ->
            dismissErrorDialogAndPlay(deleteDialog, this, view)
        }
        // Delete removes the whole conversation by its chat id through deleteChatConversation.
        tvDel.setOnClickListener { view ->
            deleteChatConversation(deleteDialog, this, view)
        }
        deleteDialog.setOnCancelListener { dialog ->
            resumeOnDialogCancel(
                this,
                dialog
            )
        }
    }

    fun showDeleteErrorDialog() {
        val deleteDialog = Dialog(activity as Context)
        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        deleteDialog.setContentView(R.layout.common_simple_dialog_new)
        deleteDialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        deleteDialog.getWindow()!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        deleteDialog.show()
        val tvTitle = deleteDialog.findViewById<CustomTextView>(R.id.dialog_title)
        val tvComment = deleteDialog.findViewById<CustomTextView>(R.id.dialog_message)
        val tvCancel = deleteDialog.findViewById<CustomTextView>(R.id.dialog_btn_cancel)
        val tvDel = deleteDialog.findViewById<CustomTextView>(R.id.dialog_btn_yes)
        tvDel.setText(LanguageManager.getStringFromKeyResourceId(resources, R.string.cta_ok))
        tvTitle.setText(
            LanguageManager.getStringFromKeyResourceId(
                resources,
                R.string.l_psts_del_err_pp_t1
            )
        )
        tvComment.setText(
            LanguageManager.getStringFromKeyResourceId(
                resources,
                R.string.l_psts_del_err_pp_st
            )
        )
        // The error dialog has a single OK button, which dismisses it and resumes playback.
        tvCancel.visibility = View.GONE
        tvDel.setOnClickListener { view ->
            dismissErrorDialogAndResume(deleteDialog, this, view)
        }
        deleteDialog.setOnCancelListener { dialog ->
            resumeOnDialogShow(
                this,
                dialog
            )
        }
    }

    fun getSparkView(): SparkView? {
        // Tag lookups for the current page's spark button and counter; they return null when that
        // page is not laid out.
        return feedViewPager.findViewWithTag("ll_spark" + feedViewPager.currentItem)
    }

    fun getSparkTextView(): TextView? {
        return feedViewPager.findViewWithTag("tv_spark" + feedViewPager.currentItem)
    }

    var llClickablePostMuteUnMute: LinearLayout? = null

    var llPlaybackSpeed: LinearLayout? = null

    var tutorialRepost: View? = null

    var ivClickableMuteUnMute: ImageView? = null

    var llBack: CustomLinearLayout? = null

    var llTopShadow: CustomLinearLayout? = null

    var tvPodcastTitle: CustomTextView? = null

    /**
     * Makes the first play event of the fragment be reported as FEED_CONTINUE instead of
     * NAVIGATION.
     */
    open var chainedVideoPlay = false

    /**
     * Set by ApplyPauseEvent and cleared by ApplyPlayEvent.
     */
    var isPausedViaFocusLoss = false

    /**
     * Cleared when a pause came from a user action.
     */
    var isVideoPlay = true


    var mLastClickTime = 0L

    var linkOutTimer: CountDownTimer? = null

    /**
     * Same backing field as feedAdapter.
     */
    var adapter: FeedRTAdapter?
        get() = feedAdapter
        set(value) { feedAdapter = value }

    /**
     * Lets event callbacks that may run before the pager is assigned skip their work.
     */
    val isFeedPagerInitialized: Boolean
        get() = this::feedViewPager.isInitialized

    var downloadVideoUrl: String? = null

    var bottomSheetDialogReport: BottomSheetDialog? = null

    var mDialog: Dialog? = null

    var isOutboundToLoopFeed = false


    var thresholdEdges: Float = 0f

    /**
     * Starts at 0, not -1. The first item-changed callback for page 0 therefore skips the blocks
     * that run only on a real page change.
     */
    var previousPos = 0

    /**
     * Set in onPause when lastPlayedPos is known. Together with it, this makes
     * checkVideoStateAndResume advance to the neighbouring page.
     */
    var isMuteHandled: Boolean = false

    fun isIhr(): Boolean {
        // IHR mode is chosen by the placement's configured layout, then by the brand layout, then
        // by the contextual parameter "bi". The first one that matches decides, and with no
        // identity model only the brand layout can enable it.
        if (identityModel?.viewModel?.placementModel?.environments?.app?.configureView?.videoLayoutId == VideoLayoutType.IH.value) {
            return true
        }
        if (SDKSettings.brandConfigs?.videoLayoutId == VideoLayoutType.IH.value) {
            return true
        }
        return identityModel?.viewModel?.contextualParams?.get("bi") == "ih"
    }

    /**
     * The list searched by the chat and community event handlers. It is the subclass's list,
     * separate from feedItems.
     */
    abstract val allVideoList: ArrayList<ExploreViewModel>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 54 dp converted to pixels for the current screen density.
        thresholdEdges = Utility.dpToPx(54f, context)
        // Registered for the whole fragment lifetime, so events can arrive while there is no view.
        // The handlers go through activity?.runOnUiThread and the pager check.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        // Marks that playback was under way when the fragment paused, so resuming can advance.
        if (lastPlayedPos != -1) {
            isMuteHandled = true
        }
        dismissRepostTooltipIfVisible()
        homeMenuTooltip?.let { if (it.isShowing) it.dismiss() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resets the navigation state every time the view is recreated, before the launchers and
        // the subclass views are set up.
        isForwardScroll = true
        lastPlayedPos = -1
        isMuteHandled = false
        lastSwipePos = -1
        registerActivityLaunchers()
        setupCommonViews()

        // Settings.System is watched together with its descendants. Volume changes reach the
        // lambda from epInteractionInterface.
        volumeObserver = VolumeObserver(
            requireContext(), Handler(Looper.getMainLooper()), epInteractionInterface(this)
        )
        context?.contentResolver?.registerContentObserver(
            Settings.System.CONTENT_URI, true, volumeObserver!!
        )
    }

    override fun onDestroyView() {
        // Unregister the device-volume observer installed in [onViewCreated].
        volumeObserver?.let {
            context?.contentResolver?.unregisterContentObserver(it)
            it.cancel()
        }
        volumeObserver = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The progress timer is stopped and IHR local data flushed before unsubscribing from
        // EventBus.
        progressTimer?.cancel()
        identityModel?.ihrLocalData?.flush()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    abstract fun setupCommonViews()

    /**
     * Device volume changes: turning the volume down to zero mutes the feed, turning it up unmutes
     * a muted feed.
     */
    private fun epInteractionInterface(fragment: FeedAbstractFragment): (Int) -> Unit = { volume ->
        if (volume == 0) {
            // Dropping to 0 is handled as a user mute, with the toast. Raising the volume unmutes
            // only when the feed is not already UNMUTED, and unMuteAudio(false) shows the unmute
            // toast.
            fragment.muteAudio(false)
        } else if (GenuinAudioManager.getCurrentAudioStatus() != FeedAudioStatus.UNMUTED) {
            fragment.unMuteAudio(false)
        }
    }

    val loggedInUserId: String
        get() = Utility.getLoggedInUserId(context)

    /**
     * When true, the report option appears even without a logged-in user.
     */
    abstract val showReportOptionWithoutLogin: Boolean

    /**
     * When true and deletion is not allowed, the more-options sheet offers "not interested".
     */
    abstract val showNotInterestedOption: Boolean

    /**
     * Implemented by subclasses to handle the result of the KS login flow
     */
    abstract fun manageKSLogin(event: KSLoginFlowEvent)

    /**
     * Checked before every start. false blocks the item-changed handling and manageVideoStart.
     */
    abstract fun shouldPlayVideo(): Boolean

    open val rlTopAdditional: RelativeLayout?
        get() = null

    open fun manageWalletRewardsUpdated(event: WalletPointsEvent) {}

    open fun manageCommunityJoinUnJoin(communityJoinUnJoinEvent: CommunityJoinUnJoinEvent) {}

    open fun manageCommunityCreated(event: CommunityCreateEvent) {}

    open fun manageCommunityDeleted(event: CommunityDeleteEvent) {}

    open fun manageProfileUpdate(event: ProfileUpdateEvent) {}

    /**
     * Returning true tells callers that the tap was handled as a deeplink, and they stop there.
     */
    open fun goToInteractionDeeplinkIfApplicable(): Boolean {
        return false
    }

    /**
     * Implemented by subclasses to handle pagination logic
     */
    abstract fun managePagination(adapterPosition: Int)

    /**
     * Implemented by subclasses to handle try again action
     */
    abstract fun manageTryAgain()

    /**
     * Overridden by subclasses to handle logout
     */
    open fun manageLogout(event: KSLogoutEvent) {}

    /**
     * Set by playVideoFromOnCurrentItemChanged once the first play event has been reported.
     */
    abstract var isFirstPlayEventSent: Boolean

    val ihrEventHandler: IHREventHandler
        get() = identityModel?.viewModel?.ihrEventHandler ?: IHREventHandler()

    open fun manageSwipeToRefresh(enable: Boolean) {}

    /**
     * true blocks mute and unmute changes and sparks, and makes track ends report "stop".
     */
    open fun isCurrentCellEndOfFeed(): Boolean {
        return false
    }

    abstract val eventRecordScreen: String

    open fun manageInterruptionsIfNecessary() {}

    /**
     * No thread mode is given, so EventBus calls this on the poster's thread and the adapter
     * refresh is moved to the main thread.
     */
    @Subscribe
    fun onCommunityBroadcastToFeed(event: CommunityBroadcastToFeedEvent) {
        activity?.runOnUiThread {
            adapter?.notifyDataSetChanged()
        }
    }

    open fun switchCommunitySuggestionPager(isCustomisedInterests: Boolean, position: Int) {}

    open fun managePodcastTitleTop(position: Int) {}

    @Subscribe
    fun onCommentCount(event: FeedCommentCountEvent) {
        activity?.runOnUiThread {
            if (isFeedPagerInitialized) {
                adapter?.notifyItemChanged(feedViewPager.currentItem)
            }
        }
    }

    @Subscribe
    fun onEditPostEvent(event: EditPostEvent) {
        activity?.runOnUiThread {
            if (isFeedPagerInitialized) {
                adapter?.notifyItemChanged(feedViewPager.currentItem)
            }
        }
    }

    @Subscribe
    fun onWalletRewardsUpdated(event: WalletPointsEvent) {
        activity?.runOnUiThread {
            manageWalletRewardsUpdated(event)
        }
    }

    @Subscribe
    fun onApplyPlay(event: ApplyPlayEvent) {
        activity?.runOnUiThread {
            isPausedViaFocusLoss = false
        }
    }

    @Subscribe
    fun onApplyPause(event: ApplyPauseEvent) {
        activity?.runOnUiThread {
            isPausedViaFocusLoss = true
            // A user pause also clears isVideoPlay.
            if (event.isUserAction()) {
                isVideoPlay = false // user paused -> will not autoplay it until user presses play
            }
        }
    }

    @Subscribe
    fun onApplyDuck(event: ApplyDuckEvent) {
        // Ducking is handed to the subclass's interruption handling.
        activity?.runOnUiThread {
            manageInterruptionsIfNecessary()
        }
    }

    open fun dismissFeedOptions() {}

    open fun resetIdleTimeCounter() {}

    open fun gestureManagement(gestureType: GestureType) {}

    open fun markGestureCompleted(gestureType: GestureType) {}

    open fun gesturesOnVideoCompletion() {}

    open fun storeSparkScreenshotIfNeeded(onItemChange: Boolean) {}

    open fun clearSparkScreenshot() {}

    open fun changeGestureVisibilityToGone() {}

    open fun isGestureVisible(): Boolean {
        return false
    }

    open fun hideIfPlayPauseMuteUnmuteGesture() {}

    open fun markSwipeGestureCompletion(adapterPosition: Int) {}

    /** Called when the user explicitly toggles audio. */
    open fun markAudioStateModifiedByUser() {}

    open fun scrollBaseView(playPos: Int) {}

    open fun setGroupName() {}

    /**
     * Receives the conversation id as messageId, together with the loop and the message
     * attributes.
     */
    open fun sendVideoInViewLog(
        messageId: String,
        loop: LoopsModel,
        attributes: AttributesModel?,
    ) {
    }

    @Subscribe
    fun onApplyMute(event: ApplyMuteEvent) {
        activity?.runOnUiThread {
            // A focus-loss mute does not change the audio status itself and shows no toast.
            muteOnFocusLoss(this)
        }
    }

    @Subscribe
    fun onApplyUnmute(event: ApplyUnmuteEvent) {
        activity?.runOnUiThread {
            // A focus-gain unmute sets UNMUTED without a toast.
            unmuteOnFocusGain(this)
        }
    }

    @Subscribe
    fun onMessageDelete(messageUpdateEvent: MessageUpdateEvent) {
        activity?.runOnUiThread {
            // A deletion reported by an event removes the item without scrolling away from it
            // first.
            handleMessageDeleted(messageUpdateEvent, this)
        }
    }

    @Subscribe
    fun onCommunityJoinUnJoin(communityJoinUnJoinEvent: CommunityJoinUnJoinEvent) {
        activity?.runOnUiThread {
            forwardCommunityJoinUnJoin(this, communityJoinUnJoinEvent)
        }
    }

    @Subscribe
    fun onCommunityCreate(event: CommunityCreateEvent) {
        activity?.runOnUiThread {
            forwardCommunityCreated(this, event)
        }
    }

    @Subscribe
    fun onCommunityDelete(event: CommunityDeleteEvent) {
        activity?.runOnUiThread {
            forwardCommunityDeleted(this, event)
        }
    }

    @Subscribe
    fun onProfileUpdate(event: ProfileUpdateEvent) {
        activity?.runOnUiThread {
            forwardProfileUpdate(this, event)
        }
    }

    @Subscribe
    fun onLogout(event: KSLogoutEvent) {
        activity?.runOnUiThread {
            forwardLogout(this, event)
        }
    }

    fun dismissRepostTooltipIfVisible() {
        if (repostTooltip != null && repostTooltip!!.isShowing) {
            repostTooltip!!.dismiss()
        }
    }

    /**
     * The vertical centre of the current player, measured from below the status bar. For example,
     * a top of 200 px, a height of 1000 and a status bar of 60 give 640. Without a player the
     * result is -statusBarHeight.
     */
    val viewRelativeHeight: Int get() {
        val view = getTextureVideoView(getFeedViewPager().getCurrentItem())
        val viewHeight = view?.height ?: 0
        val locationOnScreen = IntArray(2)
        view?.getLocationOnScreen(locationOnScreen)
        val targetTopY = locationOnScreen[1] + (viewHeight / 2)
        val statusBarHeight: Int = Utility.getStatusBarHeight(context)
        return targetTopY - statusBarHeight
    }

    fun showLinkOuts(messageModel: MessageModel) {
        // Any earlier countdown is cancelled first, so only the latest message's preview can
        // appear. Nothing starts when link-outs are disabled or the layout is missing.
        countDownTimer?.cancel()
        if (rlLinkOutLayout != null && SDKSettings.isLinkOutEnable(identityModel)) {
            // A preview that is already visible is left as it is.
            if (rlLinkOutLayout?.visibility == View.VISIBLE) {
                return
            }
            val linkoutDelay: Long = SDKSettings.linkoutDelay()
            // Delay and interval are the same value, so the timer ticks at most once before
            // onFinish. The preview is shown only if the fragment is still attached.
            val linkoutInterval: Long = SDKSettings.linkoutDelay()
            countDownTimer =
                object : CountDownTimer(linkoutDelay, linkoutInterval) {
                    override fun onTick(millisUntilFinished: Long) {
                    }

                    override fun onFinish() {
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
        // Messages with the IH layout show only the IH CTA card. All other messages get the
        // preview list and an optional CTA.
        if (videoLayoutId == null || videoLayoutId != VideoLayoutType.IH.getValue()) {
            cardIHCTALayout?.visibility = View.GONE
            val linkOuts = messageModel.linkOuts
            // Only the first link-out is shown; a non-null list must not be empty.
            val linkOutModel = if (linkOuts != null) linkOuts[0] else null
            val isInAppBrowser = messageModel.isLinkOutsInAppBrowser
            // The CTA is switched on only when both its text and its link are present. This method
            // never switches it off.
            if (!TextUtils.isEmpty(linkOutModel?.ctaText) && !TextUtils.isEmpty(linkOutModel?.ctaLink)) {
                if (linkOutModel != null) {
                    linkOutModel.isCTAEnabled = true
                }
            }
            rlLinkOutLayout?.visibility = View.VISIBLE
            cardPreviewLayout?.visibility = View.VISIBLE
            // The card starts transparent and fades in over 500 ms, and the end listener pins the
            // alpha at 1.
            cardPreviewLayout?.alpha = 0f
            rvPreviewLayout?.layoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            val ctaClickListener =
                View.OnClickListener { v -> handleCtaClick(messageModel, linkOutModel, isInAppBrowser, v) }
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
                        cardPreviewLayout?.alpha = 1f
                    }
                })
            // A "Link Viewed" event is logged each time the preview is shown.
            sendLinkViewLogs(messageModel, linkOutModel)
        } else {
            cardPreviewLayout?.visibility = View.GONE
            cardCTALayout?.visibility = View.GONE
            cardIHCTALayout?.visibility = View.VISIBLE
            rlLinkOutLayout?.visibility = View.GONE
        }
    }

    fun redirectThroughAdTapped(messageModel: MessageModel?) {
        // Logs an in-stream "Ad Clicked" event when the ad has a first link-out link. This method
        // does not navigate.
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
        // When link-outs are not meant to stay on screen, the current page's link-out layout and
        // both neighbours' layouts are hidden. The countdown is always cancelled.
        if (!SDKSettings.isLinkoutOnScreen()) {
            rlLinkOutLayout?.visibility = View.GONE
            getRLLinkOutLayout(position - 1)?.visibility = View.GONE
            getRLLinkOutLayout(position + 1)?.visibility = View.GONE
        }
        countDownTimer?.cancel()
    }

    fun setInitialTapIconIfNeeded() {
        if (feedItems.isEmpty()) {
            return
        }
        updatePlayIcons()
        // VIDEO and BASIC_VIDEO cells set the mute or play icon by tap behaviour. IAM cells show
        // the bottom block and the clickable-post icons. All other cells hide both.
        when (feedItems[getFeedViewPager().getCurrentItem()].type) {
            ExploreVideoType.VIDEO, ExploreVideoType.BASIC_VIDEO -> {
                if (muteIconIv != null) {
                    if (SDKSettings.tapBehaviorType() == TapBehaviorType.MUTE_UNMUTE) {
                        // Under mute/unmute behaviour, MUTED_BY_AUDIO_FOCUS matches neither branch
                        // and leaves the icon as it was.
                        if (isAdVisible()) {
                            muteIconIv?.visibility = View.GONE
                        } else if (GenuinAudioManager.getCurrentAudioStatus() == FeedAudioStatus.MUTED) {
                            muteIconIv?.visibility = View.VISIBLE
                        } else if (GenuinAudioManager.getCurrentAudioStatus() == FeedAudioStatus.UNMUTED) {
                            muteIconIv?.visibility = View.GONE
                        }
                    } else {
                        if (isAdVisible()) {
                            muteIconIv?.visibility = View.GONE
                        } else {
                            setVideoPlayPauseUI()
                        }
                    }
                }
                bottomInnerLayout?.visibility = View.GONE
            }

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
            // Ad pages keep their position; other pages are rewound to 0. Setting the alpha to 0
            // marks the page for the full start logic in checkVideoStateAndResume.
            if (!isAdVisible(pos)) {
                pTextureView.player?.seekTo(0)
            }
            pTextureView.player?.playWhenReady = false
            Utility.setPlayerAlpha(pTextureView, 0f)
            // Negative positions have no player, so they never reach this check.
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
                lastPlayedPos = -1
                isMuteHandled = false

                val currentPos = getFeedViewPager().getCurrentItem()

                if (currentPos == playedPos) {
                    val targetPos = if (isForwardScroll) playedPos + 1 else playedPos - 1

                    // Targets outside the list fall through to a normal resume of the current
                    // page.
                    if (targetPos >= 0 && targetPos < feedItems.size) {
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
                // A page hidden by pauseAndRestartVideoByPos goes through manageVideoStart. An ad
                // in progress goes through checkAdPlayback.
                if (Utility.getPlayerAlpha(pTextureView) == 0f) {
                    manageVideoStart(playBackSource, pTextureView)
                } else if (pTextureView.player != null && pTextureView.player!!.isPlayingAd) {
                    this.checkAdPlayback()
                } else {
                    val viewHolder = getFeedViewPager().getViewHolder(getFeedViewPager().getCurrentItem())
                    if (viewHolder is FeedRTAdapter.ViewHolder && viewHolder.hasInFeedAd) {
                        // An in-feed ad paused for more than 5000 ms is reset and gets a new
                        // player. A shorter pause restarts its timer with the length for its ad
                        // kind.
                        if (System.currentTimeMillis() - viewHolder.adPauseTimeStamp > 5000) {
                            feedAdapter?.resetUIAfterAds(
                                viewHolder,
                                feedItems[getFeedViewPager().getCurrentItem()],
                                getFeedViewPager().getCurrentItem()
                            )
                            feedAdapter?.recreatePlayer(
                                viewHolder,
                                feedItems[getFeedViewPager().getCurrentItem()]
                            )
                        } else {
                            if (viewHolder.adTimer != null && feedAdapter != null) {
                                var durationMs: Long
                                if (viewHolder.pangleNativeAd != null) {
                                    durationMs = viewHolder.pangleAdDurationMs
                                } else if (viewHolder.nativeAd != null) {
                                    durationMs = SDKSettings.getNativeAdDuration(identityModel)
                                } else {
                                    durationMs = SDKSettings.getDisplayAdDuration(identityModel)
                                }
                                feedAdapter?.startAdTimer(
                                    viewHolder,
                                    feedItems[getFeedViewPager().getCurrentItem()], durationMs
                                )
                            }
                        }
                    } else {
                        // An ordinary clip is resumed.
                        playCurrentVideo(playBackSource)
                    }
                }
            }
        }
    }

    var customLinearLayout: CustomLinearLayout? = null

    var idleTimer: CountDownTimer? = null

    fun manageVideoStart(
        playBackSource: PlayBackSource,
        textureVideoView: PlayerView?,
        isTimerFinished: Boolean = false,
    ) {
        try {
            // A paused fragment or a subclass veto stops any start.
            if (!shouldPlayVideo() || isPaused) {
                return
            }

            try {
                // Clears the completion mark for the current card, so the host sees it as
                // unfinished again.
                identityModel?.viewModel?.cardAutoplayInterface?.unmarkVideoCompleted(feedItems[feedViewPager.currentItem].feedPosition)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (isIhr()) {
                gesturesOnVideoCompletion()
            }
            // The autoplay mode picks the branch. ALWAYS plays unless an IHR user paused, NEVER
            // keeps the clip paused, and CUSTOM waits for the countdown.
            when (SDKSettings.feedAutoplayConfig()) {
                FeedAutoplayType.ALWAYS -> {
                    val isPlayingAd = textureVideoView?.player?.isPlayingAd == true
                    // While an ad plays, the seek context is dropped for the current message.
                    if (isPlayingAd) {
                        feedItems[feedViewPager.currentItem].messageModel?.seekContextNeeded = false
                    }
                    // A stored seek position is applied once and then cleared. When no seek
                    // context is needed, the latest frame is shown.
                    if (feedItems[feedViewPager.currentItem].messageModel?.containsOldSeekPosition == true) {
                        if (feedItems[feedViewPager.currentItem].messageModel?.seekContextNeeded == false) {
                            feedItems[feedViewPager.currentItem].messageModel?.shouldShowLatestFrame = true
                        }
                        textureVideoView?.player?.seekTo(feedItems[feedViewPager.currentItem].messageModel?.seekTime ?: 0L)
                        feedItems[feedViewPager.currentItem].messageModel?.seekTime = 0L
                    }
                    if (!canAutoPlay && isIhr()) {
                        // An ad that is already playing keeps playing
                        textureVideoView?.player?.playWhenReady = isPlayingAd
                        if (playBackSource == PlayBackSource.SCROLL && canAutoPlay) {
                            logPauseCallBackEvent(PlayBackSource.USER)
                        } else if (playBackSource == PlayBackSource.FEED_CONTINUE) {
                            logPauseCallBackEvent(PlayBackSource.USER)
                        } else {
                            logPauseCallBackEvent(playBackSource)
                        }
                        canAutoPlay = false
                        return
                    }

                    textureVideoView?.player?.playWhenReady = true
                    // Reaching a page by scrolling while paused reports the play as a user action.
                    if (playBackSource == PlayBackSource.SCROLL && !canAutoPlay) {
                        logPlayCallBackEvent(PlayBackSource.USER)
                    } else {
                        logPlayCallBackEvent(playBackSource)
                    }

                    val videoMap = HashMap<String, Any?>()
                    addIHEventParams(videoMap, feedViewPager.currentItem)
                    videoMap["feed_size"] = identityModel?.viewModel?.noOfVideos
                    // The start position is sent in whole seconds.
                    videoMap["start_position"] = ((getTextureVideoView(feedViewPager.currentItem)?.player?.currentPosition?.toFloat() ?: 0F) / 1000).toInt()
                    ihrEventHandler.logTrackStart(videoMap)

                    canAutoPlay = true
                }
                FeedAutoplayType.NEVER -> {
                    // The clip always stays paused. Scrolling away from a playing state is
                    // reported as a user pause, and canAutoPlay is cleared so the next tap plays.
                    textureVideoView?.player?.playWhenReady = false
                    if (playBackSource == PlayBackSource.SCROLL && canAutoPlay) {
                        logPauseCallBackEvent(PlayBackSource.USER)
                    } else if (playBackSource == PlayBackSource.FEED_CONTINUE) {
                        logPauseCallBackEvent(PlayBackSource.USER)
                    } else {
                        logPauseCallBackEvent(playBackSource)
                    }
                    canAutoPlay = false
                }
                FeedAutoplayType.CUSTOM -> {
                    // The first call pauses and starts the countdown. When the countdown ends, it
                    // calls back with isTimerFinished true.
                    if (isTimerFinished) {
                        // The clip starts only when the top bar is visible or absent. A page whose
                        // controls are hidden for a long press stays paused.
                        if (rlTop == null || rlTop?.visibility == View.VISIBLE) {
                            if (textureVideoView != null) {
                                Utility.setPlayerAlpha(textureVideoView, 1f)
                            }
                            textureVideoView?.player?.playWhenReady = true
                        }
                        logPlayCallBackEvent(playBackSource)
                        canAutoPlay = true

                        // Under play/pause behaviour, the icons are switched to the playing state.
                        if (SDKSettings.tapBehaviorType() == TapBehaviorType.PLAY_PAUSE) {
                            updatePlayIcons()
                            val position = feedViewPager.currentItem
                            if (feedItems[position].type == ExploreVideoType.CLICKABLE_POST) {
                                setPlayPauseForClickablePost()
                            } else {
                                setVideoPlayPauseUI()
                            }
                        }
                    } else {
                        customStartTimer?.cancel()
                        customStartTimer = null
                        resetCustomStartTimer()
                        textureVideoView?.player?.playWhenReady = false
                        logPauseCallBackEvent(playBackSource)
                        canAutoPlay = false
                    }
                }
                else -> return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun resetCustomStartTimer() {
        val time =
                SDKSettings.mobileConfigs().videoAutoplay.autoPlayAfter * 1000
        customStartTimer =
                object : CountDownTimer(time.toLong(), time.toLong()) {
                    override fun onTick(millisUntilFinished: Long) {
                    }

                    override fun onFinish() {
                        // On clickable posts the countdown only updates the play icon. Nothing is
                        // started.
                        if (feedItems[feedViewPager.currentItem].type == ExploreVideoType.CLICKABLE_POST) {
                            if (SDKSettings.tapBehaviorType() == TapBehaviorType.PLAY_PAUSE) {
                                setPlayPauseForClickablePost()
                            }
                            return
                        }
                        // Restarts only if the mode is still CUSTOM when the countdown ends.
                        when (SDKSettings.feedAutoplayConfig()) {
                            FeedAutoplayType.CUSTOM -> {
                                manageVideoStart(
                                    PlayBackSource.SCROLL,
                                    getTextureVideoView(feedViewPager.currentItem),
                                    true
                                )
                                if (SDKSettings.feedAutoplayConfig() == FeedAutoplayType.CUSTOM) {
                                    updatePlayIcons()
                                }
                                setVideoPlayPauseUI()
                            }
                            else -> return
                        }
                    }
                }
        customStartTimer?.start()
    }

    fun cancelCustomStartTimer() {
        customStartTimer?.cancel()
        customStartTimer = null
    }

    /** The item's animated overlay shows while no ad covers the current page. */
    private fun updateAnimationVisibility() {
        llRTAnimLayout?.visibility = if (isAdVisible()) View.GONE else View.VISIBLE
    }

    /** A granted storage permission saves the video whose download was waiting for it. */
    private fun onStoragePermissionResult(isGranted: Boolean) {
        val contentId = currentContentId
        if (isGranted && !contentId.isNullOrEmpty()) {
            downloadVideo?.saveDownloadedLoopVideoToGallery(contentId)
        }
    }

    /** A post edited with OK is redrawn on the current page. */
    fun onPostEditResult(result: ActivityResult) {
        if (result.resultCode == android.app.Activity.RESULT_OK && isFeedPagerInitialized) {
            feedAdapter?.notifyItemChanged(feedViewPager.currentItem)
        }
    }

    fun setVideoPlayPauseUI() {
        val position = feedViewPager.currentItem

        val muteIconIv = getMuteIconIv(position)
        // While paused with no ad on screen, the current page shows a full-alpha play icon.
        // Outside IHR mode it can take accessibility focus.
        if (!canAutoPlay) {
            if (!isAdVisible()) {
                muteIconIv?.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_gen_play,
                        null
                    )
                )
                muteIconIv?.alpha = 1f
                muteIconIv?.visibility = View.VISIBLE
                if (!isIhr()) {
                    muteIconIv?.isFocusable = true
                    muteIconIv?.isFocusableInTouchMode = true
                }
            } else {
                muteIconIv?.visibility = View.GONE
            }
        } else {
            muteIconIv?.visibility = View.GONE
        }
        // ALWAYS mode, paused and not IHR: the neighbours' icons are not touched.
        if (!canAutoPlay && SDKSettings.feedAutoplayConfig() == FeedAutoplayType.ALWAYS && !isIhr()) {
            return
        }
        // Neighbouring loop and ad cells get the play icon, visible only while paused. At the ends
        // of the list the lookup returns null, so the list is never indexed out of range.
        try {
            val previousMuteIconIv = getMuteIconIv(position - 1)
            if (
                    previousMuteIconIv != null && (
                    feedItems[position - 1].type == ExploreVideoType.LOOP ||
                            feedItems[position - 1].type == ExploreVideoType.ADS)
            ) {
                previousMuteIconIv?.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_gen_play,
                        null
                    )
                )
                previousMuteIconIv?.alpha = 1f
                previousMuteIconIv?.visibility = if (canAutoPlay) View.GONE else View.VISIBLE
            }
            val nextMuteIconIv = getMuteIconIv(position + 1)
            if (
                    nextMuteIconIv != null && (
                    feedItems[position + 1].type == ExploreVideoType.LOOP ||
                            feedItems[position + 1].type == ExploreVideoType.ADS)
            ) {
                nextMuteIconIv?.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_gen_play,
                        null
                    )
                )
                nextMuteIconIv?.alpha = 1f
                nextMuteIconIv?.visibility = if (canAutoPlay) View.GONE else View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @OptIn(UnstableApi::class)
    fun playCurrentVideo(playBackSource: PlayBackSource, isFragmentSwitch: Boolean = false) {
        // A fragment switch clears isPaused first, because manageVideoStart returns early while it
        // is set.
        if (isFragmentSwitch) {
            isPaused = false
        }
        val position = feedViewPager.currentItem
        val playerView = getTextureVideoView(position)
        // The start is posted and dropped if the user has moved to another page in the meantime.
        playerView?.post {
            if (feedViewPager.currentItem == position) {
                manageVideoStart(playBackSource, playerView, false)
            }
        }
        try {
            // The volume and icons for the clip's type are applied right away, without waiting for
            // the posted start.
            if (feedItems.isNotEmpty() && feedItems.size > feedViewPager.currentItem) {
                when (feedItems[feedViewPager.currentItem].type) {
                    ExploreVideoType.LOOP, ExploreVideoType.ADS -> muteUnMuteManagement(false)
                    ExploreVideoType.CLICKABLE_POST -> muteUnMuteManagementForClickablePost()
                    else -> { /* no-op */ }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmOverloads
    fun pauseCurrentVideo(
        playBackSource: PlayBackSource,
        isFragmentSwitch: Boolean,
        isIhrAppBackgrounded: Boolean = false,
    ) {
        // Set before the pager check, so a fragment switch marks the fragment paused even when no
        // pager exists yet.
        if (isFragmentSwitch) {
            isPaused = true
        }
        if (!this::feedViewPager.isInitialized) {
            return
        }
        idleTimer?.cancel()
        Utility.showLog("Tag", "Video paused")
        if (
                feedItems.isNotEmpty() &&
                feedViewPager.currentItem != -1 &&
                feedItems.size >= feedViewPager.currentItem
        ) {
            // On an ad page the ad timer stops and the pause time is recorded. That time decides
            // the 5000 ms rule in checkVideoStateAndResume.
            if (feedItems[feedViewPager.currentItem].type == ExploreVideoType.ADS) {
                val currentViewHolder =
                        feedViewPager.getViewHolder(feedViewPager.currentItem) as? FeedRTAdapter.ViewHolder
                if (currentViewHolder != null && isAdVisible() && currentViewHolder.hasInFeedAd == true) {
                    currentViewHolder.adTimer?.cancel()
                    currentViewHolder.adPauseTimeStamp = System.currentTimeMillis()
                }
            }
        }

        val textureVideoView = getTextureVideoView(feedViewPager.currentItem)
        if (textureVideoView?.player != null) {
            // Whether the clip was meant to play before this pause. Only then is an IHR track end
            // reported.
            val isPlaying = textureVideoView?.player?.playWhenReady ?: false
            textureVideoView?.player?.playWhenReady = false
            // Audio focus is given up together with the pause.
            GenuinAudioManager.manageAudioFocus(false, false)

            logPauseCallBackEvent(playBackSource)
            // Long presses and feed continues do not end the track, because the clip resumes.
            if (
                    isPlaying &&
                            playBackSource != PlayBackSource.LONG_PRESS &&
                            playBackSource != PlayBackSource.FEED_CONTINUE
            ) {
                val videoMap = HashMap<String, Any?>()
                addIHEventParams(videoMap, feedViewPager.currentItem)
                val currentPosition =
                        getTextureVideoView(feedViewPager.currentItem)
                                ?.player
                                ?.currentPosition
                                ?.toFloat()
                                ?: 0f
                val totalDuration =
                        getTextureVideoView(feedViewPager.currentItem)
                                ?.player
                                ?.duration
                                ?.toFloat()
                                ?: 1f
                // For example, 45000 of 60000 ms gives 75, which becomes 0.75.
                val completionPercentage = (currentPosition / totalDuration) * 100
                videoMap["completion_rate"] = (completionPercentage.toInt()).div(100f)
                videoMap["feed_size"] = identityModel?.viewModel?.noOfVideos
                // A user pause reports "pause", a backgrounded app "background", and anything else
                // "new_station_start".
                videoMap["end_reason"] =
                        if (playBackSource == PlayBackSource.USER) "pause"
                        else if (isIhrAppBackgrounded) "background" else "new_station_start"
                ihrEventHandler.logTrackEnd(videoMap)
            }
        }
        // Navigating away also stops every player the adapter holds.
        if (playBackSource == PlayBackSource.NAVIGATION) {
            feedAdapter?.updateStopPlayers()
        }
    }

    fun addIHEventParams(map: HashMap<String, Any?>, pos: Int = 0) {
        // Callers that leave out pos describe the item at position 0. A position outside the list
        // throws at the first lookup, before anything is added to the map.
        if (pos == -1) return
        try {
            val attributesModel: AttributesModel? = feedItems[pos].messageModel?.attributes
            map["video_position"] = pos
            map["parent_station_type"] = attributesModel?.type
            // Podcasts report their podcast id and everything else its station id, with an empty
            // string when missing.
            map["parent_station_id"] =
                    if (attributesModel?.type == "podcast") attributesModel?.podcastId
                            ?: "" else attributesModel?.stationId ?: ""
            map["parent_station_name"] = attributesModel?.title
            map["clip_id"] = feedItems[pos].messageModel?.messageId
            map["clip_title"] = feedItems[pos].messageModel?.attributes?.description
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun logPlayCallBackEvent(playBackSource: PlayBackSource) {
        PlayCallback.sendPlayCallback(identityModel, playBackSource, true)
    }

    fun logPauseCallBackEvent(playBackSource: PlayBackSource) {
        PlayCallback.sendPauseCallback(identityModel, playBackSource, true)
    }

    var isPartnerShareClicked: Boolean = false

    fun showSeekPreview(currentPosition: Long, max: Long) {
        // Copied once, because the getter searches again by the current item on every access and
        // the Glide callbacks need the same view.
        val previewImage = this.previewImage
        if (this.previewImage == null) {
            return
        }
        val model = feedItems[feedViewPager.currentItem]
        val messageModel = model.messageModel
        if (messageModel != null) {
            val videoLayoutId = messageModel.videoLayoutId
            // IH-layout messages show "position / duration" text, with the duration coloured, and
            // hide the thumbnail. For example, 65000 and 125400 ms are passed as 65 and 125
            // seconds.
            if (videoLayoutId != null && videoLayoutId == VideoLayoutType.IH.value) {
                try {
                    (this.previewImage?.parent as? View)?.visibility = View.GONE
                    val text = SpannableStringBuilder()
                    text.append(Utility.formatMinutesSeconds((currentPosition / 1000).toInt()))
                    text.append(" / ")
                    val spans = Utility.formatMinutesSeconds((max.toFloat() / 1000).roundToInt())
                    Utility.spansAppend(
                        text,
                        spans,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                        ForegroundColorSpan(
                            resources.getColor(
                                R.color.ih_duration_color,
                                null
                            )
                        )
                    )
                    previewDuration?.text = text
                    return
                } catch (e: Exception) {
                    e.printStackTrace()
                    return
                }
            }
        }

        // A missing sprite path becomes an empty string, and then no preview is drawn.
        var spriteLink = model.spriteImagePath
        if (spriteLink == null) {
            spriteLink = ""
        }
        if (!TextUtils.isEmpty(spriteLink)) {
            previewDuration?.text = Utility.formatMinutesSeconds((currentPosition / 1000).toInt())
            // The cache file name is the last segment of the sprite path. A copy in the cache
            // directory is used when it exists; otherwise the image is loaded from the path
            // itself.
            val fileName =
                spriteLink.substring(spriteLink.lastIndexOf('/') + 1)
            val storeFilePath = requireContext().cacheDir.absolutePath + File.separator + fileName
            val file = File(storeFilePath)
            if (file.exists()) {
                if (previewImage != null) {
                    Glide.with(previewImage)
                        .asBitmap()
                        .load(file.absolutePath)
                        .transform(GlideThumbnailTransformation(currentPosition))
                        .into(object : CustomTarget<Bitmap>() {

                            override fun onLoadCleared(placeholder: Drawable?) {
                            }

                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                previewImage.setImageBitmap(resource)
                                previewImage.visibility = View.VISIBLE
                            }
                        })
                }
            } else if (previewImage != null) {
                Glide.with(previewImage)
                    .asBitmap()
                    .load(spriteLink)
                    .transform(GlideThumbnailTransformation(currentPosition))
                    .into(object : CustomTarget<Bitmap>() {

                        override fun onLoadCleared(placeholder: Drawable?) {
                        }

                        override fun onResourceReady(
                            bitmap: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            previewImage.setImageBitmap(bitmap)
                            previewImage.visibility = View.VISIBLE
                        }
                    })
            }
        }
    }

    fun shareClickManage() {
        if (feedItems.isEmpty()) {
            return
        }
        val messageModel =
            feedItems[feedViewPager.currentItem].messageModel
        if (messageModel != null) {
            val videoLayoutId = messageModel.videoLayoutId
            // IH-layout messages are shared through the host's interaction callback. When offline,
            // the callback receives an "offline_share" tap and nothing more.
            if (videoLayoutId != null && videoLayoutId == VideoLayoutType.IH.value) {
                if (!Utility.isNetworkAvailable(context)) {
                    val eventParams = hashMapOf<String, Any>()
                    eventParams["view"] = "offline_share"
                    eventParams["action"] = "tap"
                    eventParams["is_from_fullscreen"] = true
                    SDKSettings.customInteractionCallback?.onInteraction(eventParams, activity)
                    return
                } else {
                    // Without attributes the method returns without sharing.
                    val attributesModel = messageModel.attributes ?: return
                    val typeOfSharedContent =
                        if (attributesModel.type == "podcast") "podcast" else "live"
                    val authorNameOfSharedContent = attributesModel.slug ?: ""
                    val sharedContentSlug = messageModel.slug ?: ""
                    val conversationID = messageModel.messageId
                    // The share URL is built from the content type, the attributes' slug, the
                    // message slug and the message id.
                    val shareUrl =
                        "https://www.audio-partner.example/$typeOfSharedContent/$authorNameOfSharedContent/highlights/${sharedContentSlug}_$conversationID"
                    val eventParams = hashMapOf<String, Any>()
                    eventParams["view"] = "share"
                    eventParams["action"] = "tap"
                    if (attributesModel.type == "podcast") {
                        eventParams["podcast_id"] = attributesModel.podcastId ?: ""
                        eventParams["podcast_name"] = attributesModel.title ?: ""
                    } else {
                        eventParams["station_id"] = attributesModel.stationId ?: ""
                        eventParams["station_name"] = attributesModel.title ?: ""
                    }
                    eventParams["share_url"] = shareUrl
                    eventParams["title"] = attributesModel.description ?: ""
                    eventParams["description"] = messageModel.descriptionText ?: ""
                    eventParams["thumbnail_url"] = messageModel.thumbnailUrl ?: ""
                    eventParams["id"] = messageModel.messageId ?: ""
                    // Recorded so the host flow can tell that a partner share was started.
                    isPartnerShareClicked = true
                    SDKSettings.customInteractionCallback?.onInteraction(eventParams, activity)
                    try {
                        val convId =
                            feedItems[feedViewPager.currentItem].convId
                        Utility.sendShareClicked(
                            context,
                            shareUrl,
                            eventRecordScreen,
                            "loop",
                            convId,
                            identityModel, feedItems[feedViewPager.currentItem].messageModel
                        )
                    } catch (ignore: Exception) {
                    }
                    return
                }
            }
        }
        val shareURL = messageModel?.shareURL ?: ""
        // Other messages share their stored share URL, and only when it is non-empty.
        if (!TextUtils.isEmpty(shareURL)) {
            val isVideoType = if (Utility.isVideoType(feedItems[feedViewPager.currentItem])) {
                "loop"
            } else {
                ""
            }
            Utility.shareVideoLink(
                context,
                shareURL,
                feedItems[feedViewPager.currentItem].convId,
                isVideoType,
                eventRecordScreen,
                identityModel,
                feedItems[feedViewPager.currentItem].messageModel,
            )
        }
    }

    fun manageSparkUnSpark(isDoubleTap: Boolean) {
        // Sparks need engagement tools and sparks enabled, a non-empty feed, and a real content
        // page: no ad, no end-of-feed cell and no placeholder.
        if (feedItems.isNotEmpty() && SDKSettings.isEngagementToolsEnable(identityModel) && SDKSettings.isSparkEnable(identityModel)) {
            val position: Int = feedViewPager.currentItem
            val model = feedItems[position]
            val type = model.type
            if (!isAdVisible() && !isCurrentCellEndOfFeed() && type !== ExploreVideoType.LAZY_LOADING && type !== ExploreVideoType.NO_INTERNET && type !== ExploreVideoType.ALL_CAUGHT_UP) {
                if (isDoubleTap) markGestureCompleted(GestureType.DOUBLE_TAP_GESTURE)
                var duration: Long = 0
                val textureView = getTextureVideoView(feedViewPager.currentItem)
                val player = textureView?.player
                if (player != null) {
                    // The clip duration in milliseconds is sent with the spark; it stays 0 without
                    // a player.
                    duration = player.duration
                }

                // Without an app navigator or a logged-in user, playback pauses and the login flow
                // starts. Completing it resumes and retries the spark, and cancelling only
                // resumes.
                if (NavigatorRegistry.appNavigator == null && !SDKSettings.isLoggedIn(
                        context as Context
                    )
                ) {
                    pauseCurrentVideo(PlayBackSource.INTERRUPTION, false)
                    cancelCustomStartTimer()
                    KSLoginFlow(
                        context as Activity, object : KSLoginResultInterface {
                            override fun onComplete() {
                                checkVideoStateAndResume(PlayBackSource.INTERRUPTION)
                                manageSparkUnSpark(isDoubleTap)
                            }

                            override fun onCancel() {
                                checkVideoStateAndResume(PlayBackSource.INTERRUPTION)
                            }
                        },
                        "feed", "SPARK", model, identityModel
                    )
                    return
                }
                if (Utility.isVideoType(model)) {
                    if (isDoubleTap) {
                        Utility.showReactionToast(requireActivity(), viewRelativeHeight)
                    }
                    val loopsModel = model.loopsModel
                    if (loopsModel != null && loopsModel.messages != null && loopsModel.messages!!
                            .isNotEmpty()
                    ) {
                        val msgModel: MessageModel =
                            loopsModel.messages!![loopsModel.messages!!.size - 1]
                        // A double tap always sparks and never removes one. Only a non-double-tap
                        // call on an already sparked message unsparks it.
                        if (msgModel.isSparked && !isDoubleTap) {
                            if (getSparkView() != null) {
                                getSparkView()!!.setUnSpark(true)
                            }
                            msgModel.sparkStatus = false
                            SparkManager.spark(
                                activity as Activity, msgModel, msgModel.messageId!!,
                                SparkContentType.CONVERSATION_VIDEO.value, false, "feed", identityModel,
                                duration
                            )
                        } else {
                            if (getSparkView() != null) {
                                getSparkView()!!.setSpark(true)
                            }
                            // The local status flips to sparked only when it was not sparked
                            // before.
                            if (!msgModel.isSparked) {
                                msgModel.sparkStatus = true
                            }
                            SparkManager.spark(
                                activity as Activity, msgModel, msgModel.messageId!!,
                                SparkContentType.CONVERSATION_VIDEO.value, true, "feed", identityModel,
                                duration
                            )
                        }
                        // The counter text shows the message's current spark count when present.
                        val sparkTxt = getSparkTextView()
                        if (!TextUtils.isEmpty(msgModel.sparkCount) && sparkTxt != null) {
                            sparkTxt.text = Utility.formatNumber(msgModel.sparkCount!!.toLong())
                        }
                        storeSparkScreenshotIfNeeded(false)
                    }
                }
            }
        }
    }

    fun linkClickManage() {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) return
        lastClickTime = SystemClock.elapsedRealtime()
        if (feedItems.isEmpty()) {
            return
        }
        // Online, the link opens in the in-app browser and a "Link Clicked" event with the
        // conversation id follows. Offline, a no-network toast is shown.
        if (Utility.isNetworkAvailable(context)) {
            Utility.openInAppBrowser(
                requireActivity(),
                feedItems[feedViewPager.currentItem].link,
                identityModel
            )

            val model = feedItems[feedViewPager.currentItem]

            // send link clicked event logs
            val eventParams: HashMap<String, Any?> = HashMap()
            eventParams["content_id"] = model.convId
            eventParams["video_id"] = model.convId
            eventParams["event_record_screen"] = eventRecordScreen
            eventParams["event_target_screen"] = "web_view"
            identityModel?.addGenericParamsForEvent(eventParams, model.messageModel)
            GenuInApplication.getInstance()
                    ?.sendEventLogs(
                null,
                "Link Clicked",
                eventParams
            )
        } else {
            Utility.showToast(context, context?.resources?.let {
                LanguageManager.getStringFromKeyResourceId(it,
                    R.string.n_net_st
                )
            })
        }
    }

    fun commentClickManage() {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) return
        lastClickTime = SystemClock.elapsedRealtime()
        val appNavigatorListener = NavigatorRegistry.uiNavigator

        if (appNavigatorListener != null) {
            val model = feedItems[feedViewPager.currentItem]
            val isVideo: Boolean = Utility.isVideoType(model)
            // Comments open only for video cells. Without a UI navigator, the SDK toast check runs
            // instead.
            if (isVideo) {
                appNavigatorListener.openCommentsNewActivity(
                    requireActivity(),
                    model.loopsModel, model.messageModel, canAutoPlay, identityModel
                )
            }
        } else
            Utility.checkUISDKAndDisplayToastIfNeeded(requireActivity())
    }

    fun repostVideoManagement() {
        if (NavigatorRegistry.uiNavigator == null) return
        // The first use shows the repost intro overlay and pauses with NAVIGATION. The overlay
        // then blocks resumes until it is hidden.
        if (!SharedPrefUtils.getBoolPreference(
                context,
                "is_shown_intro_repost"
            )
        ) {
            SharedPrefUtils.setBoolPreference(
                context,
                "is_shown_intro_repost",
                true
            )
            overlayView?.visibility = View.VISIBLE
            pauseCurrentVideo(PlayBackSource.NAVIGATION, false)
        } else {
            // The click guard applies only after the intro has been shown once.
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) return
            lastClickTime = SystemClock.elapsedRealtime()
            val model = feedItems[feedViewPager.currentItem]
            val fa = activity ?: return
            Utility.checkUISDKAndDisplayToastIfNeeded(fa)
            NavigatorRegistry.uiNavigator?.openRepostNewActivity(
                fa,
                model,
                identityModel
            )
        }
    }

    fun expandCollapseDescLayout(isExpand: Boolean) {
        val descLayout: TextView? = this.descLayout
        val singleDescLayout: TextView? = this.singleDescLayout
        val overlayLayout: RelativeLayout? = getOverlayLayout()
        if (descLayout != null && singleDescLayout != null && overlayLayout != null) {
            // Expanding shows the overlay and the full description, scrolled to the top once laid
            // out; in IHR mode the bio allows three lines. Collapsing restores the single line and
            // two lines.
            if (isExpand) {
                overlayLayout.visibility = View.VISIBLE
                descLayout.visibility = View.VISIBLE
                descLayout.post {
                    descLayout.scrollTo(0, 0)
                }
                singleDescLayout.visibility = View.GONE
                if (isIhr()) {
                    getTvCustomBio()?.maxLines = 3
                }
            } else {
                overlayLayout.visibility = View.GONE
                descLayout.visibility = View.GONE
                singleDescLayout.visibility = View.VISIBLE
                if (isIhr()) {
                    getTvCustomBio()?.maxLines = 2
                }
            }
        }
    }

    var screenSize: IntArray? = null

    private var isAudioManuallyModifiedByUser: Boolean = false

    fun playPauseManagement(byUser: Boolean = false, focusGain: Boolean = false, fullScreenTap: Boolean = false) {
        val extras =  HashMap<String, Any?>()
        addIHEventParams(extras, getFeedViewPager().currentItem)
        // The buffering loader is updated before the toggle.
        feedAdapter?.manageBufferLoader(getFeedViewPager())

        // A focus gain always takes the play branch, even when canAutoPlay is already true.
        if (canAutoPlay && !focusGain) {
            canAutoPlay = false
            pauseCurrentVideo(PlayBackSource.USER, false)
            if (byUser) {
                val properties = Properties().apply { put("position_of_action", Utility.getReactionPosition(fullScreenTap)) }
                sendDataDogLogs("Video Paused By User", properties, getFeedViewPager().currentItem)
                // A user pause reports its location to the IHR events; a play reports no location.
                extras["location"] = ContextualParamsHelper.getIHEventLocation(identityModel?.viewModel?.contextualParams, true)
                ihrEventHandler.logPause(extras)
            }
        } else {
            // Resuming also cancels the pending link-out countdown.
            if (countDownTimer != null) {
                countDownTimer?.cancel()
                countDownTimer = null
            }
            canAutoPlay = true
            playCurrentVideo(PlayBackSource.USER)
            if (byUser) {
                val properties = Properties().apply { put("position_of_action", Utility.getReactionPosition(fullScreenTap)) }
                sendDataDogLogs("Video Played By User", properties, getFeedViewPager().currentItem)
                ihrEventHandler.logPlay(extras)
            }
        }
        // Icons and the animated overlay are refreshed after either branch.
        setVideoPlayPauseUI()
        updateAnimationVisibility()
    }

    fun playPauseManagementForClickablePost(byUser: Boolean = false) {
        // Clickable-post version of playPauseManagement: no focus-gain path, no link-out cancel,
        // and icons go through setPlayPauseForClickablePost.
        val extras =  HashMap<String, Any?>()
        addIHEventParams(extras, getFeedViewPager().currentItem)
        if (canAutoPlay) {
            canAutoPlay = false
            pauseCurrentVideo(PlayBackSource.USER, false)
            if (byUser) {
                val properties = Properties().apply { put("position_of_action", Utility.getReactionPosition(false)) }
                sendDataDogLogs("Video Paused By User", properties, getFeedViewPager().currentItem)
                extras["location"] = ContextualParamsHelper.getIHEventLocation(identityModel?.viewModel?.contextualParams, true)
                ihrEventHandler.logPause(extras)
            }
        } else {
            canAutoPlay = true
            playCurrentVideo(PlayBackSource.USER)
            if (byUser) {
                val properties = Properties().apply { put("position_of_action", Utility.getReactionPosition(false)) }
                sendDataDogLogs("Video Played By User", properties, getFeedViewPager().currentItem)
                ihrEventHandler.logPlay(extras)
            }
        }
        setPlayPauseForClickablePost()
    }

    fun muteUnMuteManagement(isShowToast: Boolean) {

        if(isShowToast) {
            // The toast shows the status already set by muteAudio or unMuteAudio.
            // MUTED_BY_AUDIO_FOCUS shows no toast.
            if (GenuinAudioManager.getCurrentAudioStatus() == FeedAudioStatus.MUTED) {
                Utility.showTapIconToast(ivTapIcon, R.drawable.ic_gen_mute)
            } else if (GenuinAudioManager.getCurrentAudioStatus() == FeedAudioStatus.UNMUTED) {
                Utility.showTapIconToast(ivTapIcon, R.drawable.ic_gen_unmute)
            }
        }
        val currentPosition = getFeedViewPager().currentItem
        val exoPlayer: Player? = getTextureVideoView(currentPosition)?.player
        // Use audio manager volume level
        exoPlayer?.volume = GenuinAudioManager.getPlayerVolume()
        // The audio controls of the other cells are updated on the next loop turn.
        getFeedViewPager().post { updateAudioControlCells() }

        if(isShowToast) {
            sendDataDogLogs(if (GenuinAudioManager.getCurrentAudioStatus() == FeedAudioStatus.MUTED || GenuinAudioManager.getCurrentAudioStatus() == FeedAudioStatus.MUTED_BY_AUDIO_FOCUS) "Muted" else "Unmuted", Properties(), getFeedViewPager().currentItem)
        }
        when (SDKSettings.tapBehaviorType()) {
            // Under play/pause behaviours, only the volume and cells change here.
            TapBehaviorType.PLAY_PAUSE, TapBehaviorType.PAUSE_PLAY -> {
                return
            }

            TapBehaviorType.MUTE_UNMUTE -> {
                var ivMute = getMuteIconIv(currentPosition)
                // true when the feed is muted for either reason.
                val isHidden = GenuinAudioManager.getCurrentAudioStatus() == FeedAudioStatus.MUTED || GenuinAudioManager.getCurrentAudioStatus() == FeedAudioStatus.MUTED_BY_AUDIO_FOCUS

                if (!isHidden) {
                    ivMute?.visibility = View.GONE
                } else {
                    if (isAdVisible()) {
                        // Ad is visible, hide the mute icon immediately
                        ivMute?.visibility = View.GONE
                    } else {
                    // Show the mute icon after a short delay
                    val currentMuteIcon = ivMute
                    // The delayed check reads the audio status again, so a status that changed
                    // during the 300 ms wins.
                    Handler(Looper.getMainLooper()).postDelayed(
                    {
                        setAudioIconVisibility(currentMuteIcon)
                    },
                        300
                    )
                }
                }

                // Sync the mute icons of the neighbouring loop/ad cells with the current audio state
                try {
                    // At the ends of the list the neighbour lookup returns null, so the list is
                    // never indexed with -1 or size.
                    var neighbourPosition = currentPosition - 1;
                    ivMute = getMuteIconIv(neighbourPosition)
                    if(ivMute != null){
                        if (feedItems[neighbourPosition].type == ExploreVideoType.LOOP || feedItems[neighbourPosition].type == ExploreVideoType.ADS) {
                            ivMute?.visibility =
                                    if (GenuinAudioManager.getCurrentAudioStatus() == FeedAudioStatus.MUTED || GenuinAudioManager.getCurrentAudioStatus() == FeedAudioStatus.MUTED_BY_AUDIO_FOCUS) View.VISIBLE else View.GONE
                        }
                    }
                    neighbourPosition = currentPosition + 1
                    ivMute = getMuteIconIv(neighbourPosition)
                    if(ivMute != null){
                        if (feedItems[neighbourPosition].type == ExploreVideoType.LOOP || feedItems[neighbourPosition].type == ExploreVideoType.ADS) {
                            ivMute?.visibility =
                                if (GenuinAudioManager.getCurrentAudioStatus() == FeedAudioStatus.MUTED || GenuinAudioManager.getCurrentAudioStatus() == FeedAudioStatus.MUTED_BY_AUDIO_FOCUS) View.VISIBLE else View.GONE
                        }
                    }
                }catch (ex:Exception){
                    ex.printStackTrace()
                }

                // Update feed adapter audio state
                feedAdapter?.isMuted = isHidden
                return
            }
        }
    }

    fun muteUnMuteManagementForClickablePost(isShowToast: Boolean = false) {
        // Applies the shared volume to the current player and passes the mute state to the
        // adapter.
        val exoPlayer: Player? =
            getTextureVideoView(getFeedViewPager().currentItem)?.getPlayer()
        exoPlayer?.setVolume(GenuinAudioManager.getPlayerVolume())

        // Update feed adapter audio state
        feedAdapter?.isMuted =
            GenuinAudioManager.getCurrentAudioStatus() == FeedAudioStatus.MUTED || GenuinAudioManager.getCurrentAudioStatus() == FeedAudioStatus.MUTED_BY_AUDIO_FOCUS
        if(isShowToast){
            if (GenuinAudioManager.getCurrentAudioStatus() === FeedAudioStatus.MUTED) {
                Utility.showTapIconToast(ivTapIcon, R.drawable.ic_gen_mute)
            } else if (GenuinAudioManager.getCurrentAudioStatus() === FeedAudioStatus.UNMUTED) {
                Utility.showTapIconToast(ivTapIcon, R.drawable.ic_gen_unmute)
            }
        }

        setMuteUnMuteForClickablePost()
        feedAdapter?.updateCellAudioControl()
    }

    fun setMuteUnMuteForClickablePost() {
        // Only mute/unmute behaviour changes the muteIcon field's image.
        when (SDKSettings.tapBehaviorType()) {
            TapBehaviorType.PLAY_PAUSE, TapBehaviorType.PAUSE_PLAY -> {
                return
            }

            TapBehaviorType.MUTE_UNMUTE -> {
                if (GenuinAudioManager.getCurrentAudioStatus() == FeedAudioStatus.UNMUTED) {
                    muteIcon?.setImageResource(R.drawable.ic_gen_unmute)
                } else {
                    muteIcon?.setImageResource(R.drawable.ic_gen_mute)
                }
            }
        }
    }

    fun setPlayPauseForClickablePost() {
        if (canAutoPlay) {
            muteIcon?.setImageResource(R.drawable.ic_gen_pause)
        } else {
            muteIcon?.setImageResource(R.drawable.ic_gen_play)
        }
    }

    fun unMuteAudio(isUnmuteViaFocusGain: Boolean = true) {
        // Prevent end-of-feed items from changing audio status
        if(isCurrentCellEndOfFeed()) return

        // The last argument is true for user unmutes and false for focus-gain unmutes.
        GenuinAudioManager.setCurrentAudioStatus(
            FeedAudioStatus.UNMUTED,
            canAutoPlay,
            true,
            !isUnmuteViaFocusGain
        )
        val currentPosition = getFeedViewPager().currentItem
        // feedItems must not be empty here, since the current item is indexed directly.
        val type: ExploreVideoType = feedItems.get(currentPosition).type
        when (type) {
            ExploreVideoType.LOOP -> {
                muteUnMuteManagement(!isUnmuteViaFocusGain)
            }

            ExploreVideoType.ADS -> {
                muteUnMuteManagement(!isUnmuteViaFocusGain)
            }

            ExploreVideoType.CLICKABLE_POST -> {
                muteUnMuteManagementForClickablePost(!isUnmuteViaFocusGain)
            }

            else -> {}
        }
        // Mark audio as manually modified by user
        markAudioStateModifiedByUser()
    }

    fun muteAudio(isMuteViaFocusLoss: Boolean = true) {
        // Prevent end-of-feed items from changing audio status
        if(isCurrentCellEndOfFeed()) return
        // A focus-loss mute leaves the audio status as set elsewhere; only other mutes record
        // MUTED.
        if (!isMuteViaFocusLoss) {
            GenuinAudioManager.setCurrentAudioStatus(FeedAudioStatus.MUTED, canAutoPlay, true)
        }
        val currentPosition = getFeedViewPager().currentItem
        val type: ExploreVideoType = feedItems.get(currentPosition).type
        when (type) {
            ExploreVideoType.LOOP -> {
                muteUnMuteManagement(!isMuteViaFocusLoss)
            }

            ExploreVideoType.ADS -> {
                muteUnMuteManagement(!isMuteViaFocusLoss)
            }

            ExploreVideoType.CLICKABLE_POST -> {
                muteUnMuteManagementForClickablePost(!isMuteViaFocusLoss)
            }

            else -> {}
        }
        // Mark audio as manually modified by user
        markAudioStateModifiedByUser()
    }

    fun restoreTapIconIfNeeded() {
        try {
            // Under mute/unmute, any status other than UNMUTED shows a dimmed mute icon at 0.4
            // alpha. Otherwise a paused non-clickable page shows a play icon. Neither branch hides
            // the icon.
            if (SDKSettings.tapBehaviorType() == TapBehaviorType.MUTE_UNMUTE) {
                // Show tap icon only if we're in mute state
                if (GenuinAudioManager.getCurrentAudioStatus() != FeedAudioStatus.UNMUTED) {
                    muteIconIv?.let { icon ->
                        icon.alpha = 0.4f
                        icon.setImageDrawable(
                            ResourcesCompat.getDrawable(resources, R.drawable.ic_gen_mute, null)
                        )
                        icon.visibility = View.VISIBLE
                    }
                }
            } else {
                // In PAUSE_PLAY mode, show play when paused
                if (!canAutoPlay && feedItems.get(getFeedViewPager().currentItem).type != ExploreVideoType.CLICKABLE_POST) {
                    muteIconIv?.let { icon ->
                        icon.alpha = 1f
                        icon.setImageDrawable(
                            ResourcesCompat.getDrawable(resources, R.drawable.ic_gen_play, null)
                        )
                        icon.visibility = View.VISIBLE
                    }
                }
            }
        }catch (ex: Exception) { ex.printStackTrace() }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setAdapter(position: Int = 0, insertCount: Int = 0) {
        // The first call builds and wires the adapter. Later calls only notify it: a nonzero
        // position inserts insertCount rows there (20 items plus 10 appended is setAdapter(20,
        // 10)), and 0 refreshes everything.
        if (feedAdapter == null) {
            feedAdapter = FeedRTAdapter(
                activity, this, feedItems, false, true,
                "profile",
                "", identityModel, null, null, eventRecordScreen, isIhr()
            )
            feedAdapter?.setEmbedId(identityModel?.embedId)
            feedAdapter?.adapterListener = FeedAbstractFragmentAdapterListener(this)

            feedAdapter?.interfaceListener = object : FeedRTAdapter.FeedAdapterListener {
                // Any interaction reported by the adapter pauses the current clip as a user pause
                // and refreshes the icons.
                override fun onUserInteraction() {

                    getTextureVideoView(getFeedViewPager().currentItem)?.player?.let { player ->
                        player.playWhenReady = false
                        getTextureVideoView(getFeedViewPager().currentItem)?.let {
                            pauseCurrentVideo(PlayBackSource.USER, false)
                        }
                    }
                    setVideoPlayPauseUI()
                }
            }

            setFeedTouchListener()
            getFeedViewPager().adapter = feedAdapter
            getFeedViewPager().setHasFixedSize(true)
            // Removing before adding keeps one registration of each listener.
            getFeedViewPager().removeScrollStateChangeListener(scrollStateChangeListener)
            getFeedViewPager().addScrollStateChangeListener(scrollStateChangeListener)
            getFeedViewPager().removeItemChangedListener(onItemChangedListener)
            getFeedViewPager().addOnItemChangedListener(onItemChangedListener)
            // One page on each side stays laid out, so the neighbours' players can be found by
            // tag.
            getFeedViewPager().setOffscreenItems(1)
            getFeedViewPager().setItemTransitionTimeMillis(150)
            getFeedViewPager().isNestedScrollingEnabled = false
        } else {
            if (position != 0) {
                feedAdapter?.notifyItemRangeInserted(position, insertCount)
            } else {
                feedAdapter?.notifyDataSetChanged()
            }
        }
    }

    fun insertEndOfFeedIhItem() {
        try {
            // The ALL_CAUGHT_UP cell is added only once, with the last item's feed position. On an
            // empty list last() throws and is caught.
            var endOfFeedScreenCount = 0
            for (feedItem in feedItems) {
                if (feedItem.type == ExploreVideoType.ALL_CAUGHT_UP) {
                    endOfFeedScreenCount++
                }
            }
            if (endOfFeedScreenCount == 0) {
                val exploreViewModel = ExploreViewModel()
                exploreViewModel.type = ExploreVideoType.ALL_CAUGHT_UP
                exploreViewModel.feedPosition = feedItems.last().feedPosition
                feedItems.add(exploreViewModel)
                setAdapter()
            }
        }catch (ignored: Exception){
            ignored.printStackTrace()
        }
    }

    fun insertNoInternetItem() {
        // Only one no-internet cell is allowed; if it already exists, its try-again loader is
        // stopped instead.
        var noInternetCellCount = 0
        for (feedItem in feedItems) {
            if (feedItem.type == ExploreVideoType.NO_INTERNET) {
                noInternetCellCount++
            }
        }
        if (noInternetCellCount == 0) {
            activity?.runOnUiThread {
                replaceLazyLoadingWithNoInternet()
            }
        } else {
            feedAdapter?.manageTryAgainLoader(getFeedViewPager(), false)
        }
    }

    fun insertShimmerItem() {
        var shimmerCount = 0
        for (feedItem in feedItems) {
            if (feedItem.type == ExploreVideoType.LAZY_LOADING) {
                shimmerCount++
            }
        }
        // Only one lazy-loading cell is allowed, and it is appended through the pager's queue.
        if (shimmerCount == 0) {
            activity?.runOnUiThread {
                postAddLazyLoadingCell()
            }
        }
    }

    fun removeCell(type: ExploreVideoType) {
        val items = feedItems
        var index = -1
        // Only the first cell of that type is removed; if none exists, nothing happens.
        for (i in items.indices) {
            if (items[i].type === type) {
                index = i
                break
            }
        }
        val finalIndexToRemove = index
        if (finalIndexToRemove == -1) {
            return
        }
        // A no-internet cell stops its try-again loader before removal.
        if (type == ExploreVideoType.NO_INTERNET) {
            feedAdapter?.manageTryAgainLoader(getFeedViewPager(), false)
        }
        getFeedViewPager().post {
            removeCellAt(items, finalIndexToRemove)
        }
    }



    private var clickedPosition = -1


    private var deleteRongServerLoopPosition: Int? = null

    private var defaultScreenOrientationSettings = 0

    private var screenViewRect: Rect? = null

    private var isShareReceiverRegistered: Boolean? = false

    private var isDeleteReceiverRegistered: Boolean? = false

    private var repostReceiver: BroadcastReceiver? = null




    private var currentScreenHeight = 0


    private var rlLoopEnded: RelativeLayout? = null

    private var repostReceiverForShare: BroadcastReceiver? = null






    fun collapseDescLayout(pos: Int) {
        val descLayout = getDescLayout(pos)
        val singleDescLayout = getSingleDescLayout(pos)
        val overlayLayout = getOverlayLayout(pos)
        // Nothing changes unless all three views are laid out.
        if (descLayout != null && singleDescLayout != null && overlayLayout != null) {
            overlayLayout.visibility = View.GONE
            descLayout.visibility = View.GONE
            singleDescLayout.visibility = View.VISIBLE
        }
    }

    fun openBottomSheetDialog() {
        try {

            bottomSheetView = layoutInflater.inflate(R.layout.alert_more_options, null)
            val txtReport = bottomSheetView?.findViewById<TextView>(R.id.txtReport)
            val txtRTDetails = bottomSheetView?.findViewById<TextView>(R.id.tvRTDetails)
            val viewDivider = bottomSheetView?.findViewById<View>(R.id.viewDivider)
            val tvDownloadVideo = bottomSheetView?.findViewById<TextView>(R.id.tvDownloadVideo)
            val viewDividerDownload = bottomSheetView?.findViewById<View>(R.id.viewDividerDownload)
            val txtDelete = bottomSheetView?.findViewById<TextView>(R.id.txtDelete)
            val viewDividerDelete = bottomSheetView?.findViewById<View>(R.id.viewDividerDelete)
            val tvEditPost = bottomSheetView?.findViewById<CustomTextView>(R.id.tvEditPost)
            val viewDividerEditPost = bottomSheetView?.findViewById<View>(R.id.viewDividerEditPost)
            val btnCancel = bottomSheetView?.findViewById<CardView>(R.id.cardCancel)
            val txtNotInterested = bottomSheetView?.findViewById<TextView>(R.id.txtNotInterested)
            val viewDividerNotInterested = bottomSheetView?.findViewById<View>(R.id.viewDividerNotInterested)
            // Reads the current item directly; an empty feed throws and the sheet does not open.
            val exploreViewModel = feedItems[feedViewPager.currentItem]
            var isNotInterested = false
            if(Utility.isVideoType(exploreViewModel)) {
                val currentLoopModel = exploreViewModel.loopsModel
                val messageModel = exploreViewModel.messageModel
                if (txtRTDetails != null) {
                    txtRTDetails.visibility = View.VISIBLE
                } 
                // Reporting needs login, unless the subclass allows it without. Owners get
                // download and edit (edit only for posts that are not reposts); others get report.
                if (showReportOptionWithoutLogin || SDKSettings.canPerformLockedAction(requireContext())) { 
                    viewDivider?.visibility = View.VISIBLE
                    val isOwnerOfLoop = currentLoopModel?.ownerId?.equals(loggedInUserId, ignoreCase = true) ?: false
                    if(isOwnerOfLoop){ 
                        tvDownloadVideo?.visibility = View.VISIBLE
                        viewDividerDownload?.visibility = View.VISIBLE 
                        txtReport?.visibility = View.GONE
                        
                        
                        if(messageModel?.repostModel == null){
                            tvEditPost?.visibility = View.VISIBLE
                            viewDividerEditPost?.visibility = View.VISIBLE
                        }else{
                            tvEditPost?.visibility = View.GONE
                            viewDividerEditPost?.visibility = View.GONE
                        } 
                    }else{ 
                        txtReport?.visibility = View.VISIBLE
                        tvDownloadVideo?.visibility = View.GONE
                        viewDividerDownload?.visibility = View.GONE 
                        tvEditPost?.visibility = View.GONE
                        viewDividerEditPost?.visibility = View.GONE
                    } 
                } else {
                    txtReport?.visibility = View.GONE
                }
            }
            // Delete option when the adapter allows it, otherwise the not-interested option
            val canPerformLockedAction = SDKSettings.canPerformLockedAction(requireContext())
            // Delete replaces "not interested" when the adapter allows deletion.
            if (canPerformLockedAction) {
                if (feedAdapter?.isDeleteVideoEnable(exploreViewModel) == true) {
                    txtDelete?.visibility = View.VISIBLE
                    if(txtReport?.visibility == View.VISIBLE){
                        viewDividerDelete?.visibility = View.VISIBLE
                    }
                }else if(showNotInterestedOption){
                    txtNotInterested?.visibility = View.VISIBLE
                    viewDividerNotInterested?.visibility = View.VISIBLE
                }
            }

            tvEditPost?.setOnClickListener { onEditPostClicked(exploreViewModel) }
            txtRTDetails?.setOnClickListener { onLoopClicked(exploreViewModel) }
            btnCancel?.setOnClickListener { onMoreOptionCancelClicked() }
            txtReport?.setOnClickListener { onReportVideoClicked() }
            tvDownloadVideo?.setOnClickListener { onDownloadVideoClicked(this, exploreViewModel, it) }
            txtDelete?.setOnClickListener { onDeleteVideoClicked(this, exploreViewModel, it) }
            val feedItem = feedItems[feedViewPager.currentItem]
            val contentId: String
            val contentType: Int
            if (Utility.isVideoType(feedItem)) {
                contentId = feedItem.messageModel?.messageId ?: ""
                contentType = SparkContentType.CONVERSATION_VIDEO.value
            }else{
                contentId = ""
                contentType = 0
            }
            // When the content id is already stored in "not_interested_list", the row switches to
            // its undo text and the click undoes it.
            isNotInterested = (SharedPrefUtils.getArrayPrefs(context, "not_interested_list").any { it == contentId })
            if(isNotInterested)
                txtNotInterested?.text = context?.resources?.let { LanguageManager.getStringFromKeyResourceId(it, R.string.uno_n_int) }
            // The content type is passed as the handler's position argument.
            txtNotInterested?.setOnClickListener { onNotInterestedClicked(this, isNotInterested, contentId, contentType, it) }

            moreOptionsDialog = BottomSheetDialog(activity as Context, R.style.BottomSheetDialogStyle)
            moreOptionsDialog?.setContentView(bottomSheetView as View)
            moreOptionsDialog?.setCancelable(true)
            moreOptionsDialog?.setOnCancelListener { onMoreOptionCancelled(this, it) }
            moreOptionsDialog?.show()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun openBottomSheetDialogForReport() {

        // bottomSheetView is replaced here, and submitReport finds the chosen button through it.
        bottomSheetView = layoutInflater.inflate(R.layout.bottom_sheet_report_video, null)
        val rgComments = bottomSheetView?.findViewById<RadioGroup>(R.id.radioGroup)
        val btnContinue = bottomSheetView?.findViewById<CustomMaterialButton>(R.id.btnContinue)
        // Continue is disabled until a reason is chosen.
        btnContinue?.setEnableDisable(false)
        rgComments?.setOnCheckedChangeListener { group, checkedId -> onReportOptionChecked(btnContinue, group, checkedId) }
        btnContinue?.setOnClickListener { submitReport(this, rgComments, it) }

        reportDialog = BottomSheetDialog(activity as Context, R.style.AppBottomSheetDialogTheme)
        reportDialog?.setContentView(bottomSheetView as View)
        reportDialog?.setCancelable(true)
        reportDialog?.setOnCancelListener { onReportDialogClosed(this, it) }
        reportDialog?.show()
    }

    fun deleteVideoFromScreen(messageId: String, isFromSocket: Boolean) {
        try {
            val currentScrollIndex = feedViewPager.currentItem
            // Matched by conversation id; only the first match is removed.
            val deletedItem = feedItems.firstOrNull { it.convId == messageId }
            if (deletedItem != null) {
                val deletedIndex = feedItems.indexOf(deletedItem)
                // Scroll away from the removed item unless the removal came from a socket event
                if (!isFromSocket) {
                    // A user-initiated removal moves away first: back from the last item, forward
                    // otherwise, or to 0 when the current item is 0.
                    if (currentScrollIndex > 0) {
                        if (currentScrollIndex == feedItems.size - 1) {
                            feedViewPager.scrollToPosition(currentScrollIndex - 1)
                        } else {
                            feedViewPager.scrollToPosition(currentScrollIndex + 1)
                        }
                    } else {
                        feedViewPager.scrollToPosition(0)
                    }
                }
                feedItems.remove(deletedItem)
                feedAdapter?.notifyItemRemoved(deletedIndex)
                // Rebinds every row from the removed index to the end so their positions match the
                // shortened list; e.g. removing index 2 of 6 leaves 5 items and rebinds indices 2
                // through 4, a count of feedItems.size - 2 = 3.
                feedAdapter?.notifyItemRangeChanged(deletedIndex, feedItems.size - deletedIndex)
                // When the last item is gone, the host goes back with a slide animation.
                if (feedItems.isEmpty()) {
                    activity?.onBackPressed()
                    activity?.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun sendDataDogLogs(key: String, properties: Properties, pos: Int) {
        try {
            var position = pos
            // Positions past the end return. Negative ones throw and are caught.
            if (feedItems.size <= position) {
                return
            }
            val feedItem = feedItems[position]
            // These keys send the conversation id as content_id; every other key sends the feed
            // id.
            if (key == "Swipe Next"
                || key == "Midpoint"
                || key == "Video First Quartile"
                || key == "Video Delete Clicked"
                || key == "Video Watched"
                || key == "Video Deleted"
                || key == "Video Paused By User"
                || key == "Video Third Quartile"
                || key == "Swipe Previous"
                || key == "Video Started"
                || key == "Video Played By User"
                || key == "Video Impression"
            ) {
                properties.put("content_id", feedItem?.convId)
            } else {
                properties.put("content_id", feedItem.feedId)
            }
            properties.put("content_category", "loop")
            properties.put("event_record_screen", eventRecordScreen)
            properties.put("event_target_screen", "none")
            identityModel?.addGenericParamsForEvent(properties, feedItem?.messageModel)
            // "Video Saved" is sent with LogType.EVENT.
            if (key.equals("Video Saved", ignoreCase = true)) {
                GenuInApplication.instance?.sendEventLogs(null, key, properties, LogType.EVENT)
            } else {
                GenuInApplication.instance?.sendEventLogs(null, key, properties)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun sendCTAClickLogs(messageModel: MessageModel, linkOutModel: LinkOutModel?) {
        val properties = HashMap<String, Any?>()
        properties["content_id"] = messageModel.messageId ?: ""
        properties["content_category"] = "loop"
        properties["linkout_id"] = messageModel.linkOutsId?:0
        properties["no_of_links"] = linkOutModel?.links?.size ?: 0
        properties["link"] = linkOutModel?.ctaLink ?: ""
        properties["cta_url"] = linkOutModel?.ctaLink ?: ""
        properties["cta_name"] = linkOutModel?.ctaText ?: ""
        properties["cta_button"] = "Yes"

        val size = linkOutModel?.links?.size ?: 0
        // With a single link, the event records whether it has a thumbnail and a title.
        if(size == 1){
            val linkModel = linkOutModel?.links?.get(0)
            if (!TextUtils.isEmpty(linkModel?.image))
                properties["thumbnail"] = "Yes"
            else
                properties["thumbnail"] = "No"

            if (!TextUtils.isEmpty(linkModel?.title))
                properties["text"] = "Yes"
            else
                properties["text"] = "No"
        }

        properties["event_record_screen"] = eventRecordScreen
        properties["event_target_screen"] = "web"
        identityModel?.addGenericParamsForEvent(properties, messageModel)
        GenuInApplication.instance?.sendEventLogs(null, "Link CTA Button Clicked", properties)
    }

    var currentPos = 0

    /**
     * The setter is renamed because isPaused already produces a JVM setter named setPaused.
     */
    @set:JvmName("setPausedByHost")
    var paused = false


    var dragging = false



    fun sendCTAEventLogs(event: String, eventMap: HashMap<String, Any?>? = null) {
        var eventMap = eventMap
        if (eventMap == null) eventMap = HashMap<String, Any?>()
        var category = ""
        try {
            val rtModel = feedItems[feedViewPager.currentItem]
            // The category is "loop" for video cells and empty otherwise, and
            // Utility.getContentType maps it.
            if (Utility.isVideoType(rtModel)) category = "loop"
            eventMap["event_record_screen"] = eventRecordScreen
            eventMap["content_id"] = feedItems[feedViewPager.currentItem].messageModel?.messageId
            eventMap["content_category"] = Utility.getContentType(category)
            eventMap["event_target_screen"] = "none"
            identityModel?.addGenericParamsForEvent(eventMap, rtModel.messageModel)
            GenuInApplication.instance?.sendEventLogs(context, event, eventMap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun sendLinkViewLogs(messageModel: MessageModel, linkOutModel: LinkOutModel?) {
        val eventParam = HashMap<String, Any?>()
        eventParam["content_id"] = messageModel.messageId ?: ""
        eventParam["content_category"] = "loop"
        eventParam["linkout_id"] = messageModel.linkOutsId ?: 0
        eventParam["no_of_links"] = linkOutModel?.links?.size ?: 0

        if (linkOutModel != null && linkOutModel.isCTAEnabled) eventParam["cta_button"] =
            "Yes" else eventParam["cta_button"] = "No"

        // With a single link, the event records whether it has an image and a title.
        if (linkOutModel?.links?.size == 1) {
            val modelLink = if (linkOutModel != null && linkOutModel.links != null) linkOutModel.links!![0] else null

            if (modelLink?.image.isNullOrEmpty()) eventParam["thumbnail"] =
                "No" else eventParam["thumbnail"] = "Yes"

            if (modelLink?.title.isNullOrEmpty()) eventParam["text"] = "No"
            else eventParam["text"] = "Yes"
        }

        eventParam["event_record_screen"] = eventRecordScreen
        eventParam["event_target_screen"] = "web"
        identityModel?.addGenericParamsForEvent(eventParam, messageModel)
        GenuInApplication.instance?.sendEventLogs(null, "Link Viewed", eventParam)
    }

    fun sendLinkClickEvent(messageModel: MessageModel, linkModel: LinksModel, linkOutModel: LinkOutModel?) {
        val eventParam = HashMap<String, Any?>()
        eventParam["content_id"] = messageModel.messageId ?: ""
        eventParam["video_id"] = messageModel.messageId ?: ""
        eventParam["content_category"] = "loop"
        eventParam["linkout_id"] = messageModel.linkOutsId ?: 0
        eventParam["position"] = linkModel.position ?: 0
        eventParam["no_of_links"] = linkOutModel?.links?.size ?: 0
        eventParam["link"] = linkModel.link

        if (linkOutModel != null && linkOutModel.isCTAEnabled) eventParam["cta_button"] =
            "Yes" else eventParam["cta_button"] = "No"

        if (linkModel.image.isNullOrEmpty()) eventParam["thumbnail"] =
            "No" else eventParam["thumbnail"] = "Yes"

        if (linkModel.title.isNullOrEmpty()) eventParam["text"] =
            "No" else eventParam["text"] = "Yes"

        eventParam["event_record_screen"] = eventRecordScreen
        eventParam["event_target_screen"] = "web"
        identityModel?.addGenericParamsForEvent(eventParam, messageModel)
        GenuInApplication.instance?.sendEventLogs(null, "Link Clicked", eventParam)
    }

    fun isAdVisible(): Boolean {
        // true only when the current page's ad container is laid out and visible.
        return getRlAdContainer() != null && getRlAdContainer()?.visibility == View.VISIBLE
    }

    fun isAdVisible(pos: Int): Boolean {
        return getRLAdContainer(pos) != null && getRLAdContainer(pos)?.visibility == View.VISIBLE
    }

    fun getTextureVideoView(position: Int): PlayerView? {
        // findViewWithTag searches the pager's subtree, so only laid-out pages (the current one
        // plus one on each side) are found.
        return feedViewPager.findViewWithTag("video$position")
    }

    /**
     * Each of these current-page getters reads currentItem on every access, so two reads made
     * across a scroll can return different pages' views.
     */
    val repostLayout: ImageView?
        get() = feedViewPager.findViewWithTag("ll_repost${feedViewPager.currentItem}")

    val muteIconIv: ImageView?
        get() = feedViewPager.findViewWithTag<ImageView>("iv_mute${feedViewPager.currentItem}")

    fun getMuteIconIv(pos: Int): ImageView? {
        return feedViewPager.findViewWithTag("iv_mute$pos")
    }

    fun getIHPlayIconIv(pos: Int): ImageView? {
        return feedViewPager.findViewWithTag("iv_ih_play$pos")
    }

    fun getLLIHPlayIconIv(pos: Int): LinearLayout? {
        return feedViewPager.findViewWithTag("ll_ih_play$pos")
    }

    val descLayout : TextView?
        get() = feedViewPager.findViewWithTag("tv_desc${feedViewPager.currentItem}")

    fun getDescLayout(pos: Int): TextView? {
        return feedViewPager.findViewWithTag("tv_desc$pos")
    }

    val singleDescLayout : TextView?
        get() = feedViewPager.findViewWithTag("tv_desc_single${feedViewPager.currentItem}")

    fun getSingleDescLayout(pos: Int): TextView? {
        return feedViewPager.findViewWithTag("tv_desc_single$pos")
    }

    fun getOverlayLayout(): RelativeLayout? {
        return feedViewPager.findViewWithTag("overlay${feedViewPager.currentItem}")
    }

    fun getOverlayLayout(pos: Int): RelativeLayout? {
        return feedViewPager.findViewWithTag("overlay$pos")
    }

    val cardPreviewLayout: CardView? get() {
        return feedViewPager.findViewWithTag("card_link_out_preview${feedViewPager.currentItem}")
    }

    val rvPreviewLayout: RecyclerView? get() {
        return feedViewPager.findViewWithTag("rv_link_out_preview${feedViewPager.currentItem}")
    }

    val cardCTALayout: CardView? get() {
        return feedViewPager.findViewWithTag("card_cta${feedViewPager.currentItem}")
    }

    val tvCTALayout: TextView? get() {
        return feedViewPager.findViewWithTag("tv_cta_text${feedViewPager.currentItem}")
    }

    val cardIHCTALayout: CardView? get() {
        return feedViewPager.findViewWithTag("card_ih_cta${feedViewPager.currentItem}")
    }

    fun getRlAdContainer(): RelativeLayout? {
        return feedViewPager.findViewWithTag("rl_ad_container${feedViewPager.currentItem}")
    }

    val rlLinkOutLayout: RelativeLayout? get() {
        return feedViewPager.findViewWithTag("rl_link_out${feedViewPager.currentItem}")
    }

    val previewImage: ImageView? get() {
        return feedViewPager.findViewWithTag("iv_preview_image${feedViewPager.currentItem}")
    }

    val previewDuration: TextView?
        get() = feedViewPager.findViewWithTag("tv_preview_duration${feedViewPager.currentItem}")

    val sprakParentView: LinearLayout? get() {
        return feedViewPager.findViewWithTag("ll_parent_spark${feedViewPager.currentItem}")
    }

    val llRTAnimLayout: View? get() {
        return feedViewPager.findViewWithTag("ll_rt_bottom${feedViewPager.currentItem}")
    }

    val llRTBottomInnerLayout: LinearLayout? get() {
        return feedViewPager.findViewWithTag("ll_rt_bottom_inner${feedViewPager.currentItem}")
    }

    val llRTOptions: LinearLayout? get() {
        return feedViewPager.findViewWithTag("ll_rt_options${feedViewPager.currentItem}")
    }

    fun getTvCustomBio(): CustomTextView? {
        return feedViewPager.findViewWithTag("tv_ih_custom_bio${feedViewPager.currentItem}")
    }

    fun getLlTypeCustomProfileInfo(): LinearLayout? {
        return feedViewPager.findViewWithTag("ll_type_custom_profile_info${feedViewPager.currentItem}")
    }

    val tvRTDescSingle: CustomDescriptionTextView? get() {
        return feedViewPager.findViewWithTag("tv_desc_single${feedViewPager.currentItem}")
    }

    fun getTvRTDesc(): CustomDescriptionTextView? {
        return feedViewPager.findViewWithTag("tv_desc${feedViewPager.currentItem}")
    }

    fun getLLRTAnimLayout(pos: Int): View? {
        return feedViewPager.findViewWithTag("ll_rt_bottom$pos")
    }

    fun getCardPreviewLayout(pos: Int): CardView? {
        return feedViewPager.findViewWithTag("card_link_out_preview$pos")
    }

    fun getRLLinkOutLayout(pos: Int): RelativeLayout? {
        return feedViewPager.findViewWithTag("rl_link_out$pos")
    }

    fun getRLAdContainer(pos: Int): RelativeLayout? {
        return feedViewPager.findViewWithTag("rl_ad_container$pos")
    }

    fun getTvCustomBio(pos: Int): CustomTextView? {
        return feedViewPager.findViewWithTag("tv_ih_custom_bio$pos")
    }

    fun getLLCustomTypeProfile(pos: Int): LinearLayout? {
        return feedViewPager.findViewWithTag("ll_type_custom_profile_info$pos")
    }

    protected fun pauseCurrentVideo(playBackSource: PlayBackSource) {
        // Treats the pause as a fragment switch, which sets isPaused until playCurrentVideo is
        // called with isFragmentSwitch.
        pauseCurrentVideo(playBackSource, true)
    }

    /**
     * Shows the repost tooltip over the given view and schedules its dismissal after two seconds.
     */
    fun showTooltip(view: ImageView?) {
        // The tooltip shows only when no ad covers the page, playback is allowed and the anchor is
        // laid out.
        if (!isAdVisible() && shouldPlayVideo() && view != null && view.visibility != View.GONE) {
            if (homeMenuTooltip != null && homeMenuTooltip!!.isShowing) homeMenuTooltip!!.dismiss()
            mainHandler?.removeCallbacks { dismissHomeTooltipIfVisible() }
            val tooltipBuilder = SimpleTooltip.Builder(context).anchorView(view)
                .text(activity?.resources?.let { LanguageManager.getStringFromKeyResourceId(it, R.string.rpst_pst) }).gravity(Gravity.START)
                .animated(false).dismissOnOutsideTouch(true).dismissOnInsideTouch(true)
                .arrowHeight(Utility.dpToPx(8.0f, context)).arrowWidth(Utility.dpToPx(10.0f, context))
                .margin(0f).isCustomTextAppearance(true).ignoreOverlay(true)
            repostTooltip = tooltipBuilder.build()
            repostTooltip?.show()
            mainHandler = Handler(Looper.getMainLooper())
            // The delayed task dismisses homeMenuTooltip. The repost tooltip closes on touch or
            // through dismissRepostTooltipIfVisible.
            mainHandler?.postDelayed({ dismissHomeTooltipIfVisible() }, 2000)
        }
    }

    companion object {
        @JvmStatic
        fun handleCommunityBroadcast(event: CommunityBroadcastToFeedEvent, fragment: FeedAbstractFragment) {
            if (event.isJoining) {
                val modelList = ArrayList<ExploreViewModel>()
                for (model in fragment.allVideoList) {
                    if (model.community?.communityId == event.communityModel?.communityId) modelList.add(model)
                }
                modelList.forEach { it.community?.isJoining = true }
            } else if (event.isJoiningAnimComplete) {
                val modelList = ArrayList<ExploreViewModel>()
                for (model in fragment.allVideoList) {
                    if (model.community?.communityId == event.communityModel?.communityId && model.community?.isJoining == true) modelList.add(model)
                }
                modelList.forEach { it.community?.isJoining = false }
                return
            } else if (event.isFailure) {
                if (!fragment.isPaused) {
                    Utility.showSimpleSnackBar(fragment.requireActivity(), LanguageManager.getStringFromKeyResourceId(fragment.resources, R.string.t_com_jnd_err), false)
                }
                val modelList = ArrayList<ExploreViewModel>()
                for (model in fragment.allVideoList) {
                    if (model.community?.communityId == event.communityModel?.communityId) modelList.add(model)
                }
                modelList.forEach { it.community?.isJoining = false }
            } else if (event.isRequested) {
                if (!fragment.isPaused) {
                    Utility.showSimpleSnackBar(fragment.requireActivity(), LanguageManager.getStringFromKeyResourceId(fragment.resources, R.string.t_com_pr_err), false)
                }
                val modelList = ArrayList<ExploreViewModel>()
                for (model in fragment.allVideoList) {
                    if (model.community?.communityId == event.communityModel?.communityId) modelList.add(model)
                }
                modelList.forEach { it.community?.isCommunityJoinRequested = true }
            } else if (event.isGuidelineFailure) {
                val modelList = ArrayList<ExploreViewModel>()
                for (model in fragment.allVideoList) {
                    if (model.community?.communityId == event.communityModel?.communityId) modelList.add(model)
                }
                modelList.forEach { it.community?.isJoining = false }
            } else if (event.isJoined) {
                if (!fragment.isPaused) {
                    Utility.showSimpleSnackBar(fragment.requireActivity(), LanguageManager.getStringFromKeyResourceId(fragment.resources, R.string.t_com_jnd), false)
                }
                val modelList = ArrayList<ExploreViewModel>()
                for (model in fragment.allVideoList) {
                    if (model.community?.communityId == event.communityModel?.communityId) modelList.add(model)
                }
                modelList.forEach { it.community?.loggedInUserRole = CommunityMemberRole.MEMBER.value }
            } else {
                // A leave resets the role, the join and request flags, the subscription and the
                // member info on every matching item.
                val modelList = ArrayList<ExploreViewModel>()
                for (model in fragment.allVideoList) {
                    if (model.community?.communityId == event.communityModel?.communityId) modelList.add(model)
                }
                for (model in modelList) {
                    model.community?.loggedInUserRole = CommunityMemberRole.NONE.value
                    model.community?.isJoining = false
                    model.community?.isCommunityJoinRequested = false
                    model.loopsModel?.isSubscriber = false
                    model.loopsModel?.memberInfo = null
                }
            }
            fragment.feedAdapter?.updateCTAPills()
        }
        @JvmStatic
        fun updateCommentCount(fragment: FeedAbstractFragment, event: FeedCommentCountEvent) {
            try {
                var matchingItem: ExploreViewModel? = null
                for (item in fragment.feedItems) {
                    if (item.messageModel?.messageId == event.messageId) { matchingItem = item; break }
                }
                // Only the first item with this messageId is updated. If no item matches,
                // matchingItem stays null and nothing is assigned.
                matchingItem?.loopsModel?.setCommentsCount(event.count.toString())
                // With no match, indexOf(null) gives -1 and the tag lookup finds nothing.
                val position = fragment.feedItems.indexOf(matchingItem)
                val tvCommentCount = fragment.feedViewPager.findViewWithTag<TextView>("tv_comment_count$position")
                tvCommentCount?.text = Utility.formatNumber(event.count)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        @JvmStatic
        fun handleEditPost(event: EditPostEvent, fragment: FeedAbstractFragment) {
            val messageJsonObj = event.messageJsonObj
            val editedMessageId = messageJsonObj?.optString("message_id", "")
            val totalMessages = fragment.feedItems.size
            // The first video item whose last message matches is updated, and the loop returns.
            for (pos in 0 until totalMessages) {
                val viewModel = fragment.feedItems[pos]
                if (Utility.isVideoType(viewModel)) {
                    val loopMsgModel = viewModel.loopsModel
                    // The last message of the loop is the one that can be edited
                    val updated = loopMsgModel?.messages?.get(loopMsgModel.messages?.size!! - 1)
                    if (updated?.messageId == editedMessageId) {
                        Utility.updateMessageModelAfterEditPost(messageJsonObj, updated)
                        if (messageJsonObj != null && messageJsonObj.has("description_text")) {
                            // The group info is redrawn only when the description changed and that
                            // row is bound.
                            val vHolder = fragment.feedViewPager.findViewHolderForAdapterPosition(pos) as FeedRTAdapter.ViewHolder?
                            val adapter = fragment.feedAdapter
                            if (vHolder != null && adapter != null) adapter.showLoopGroupInfo(vHolder, loopMsgModel)
                        }
                        // A link-out change on the current page resets the link-out and shows it
                        // again: immediately if the preview was visible, otherwise through the
                        // countdown.
                        if (messageJsonObj != null && messageJsonObj.has("linkouts")
                            && editedMessageId == fragment.feedItems[fragment.feedViewPager.currentItem].convId
                            && fragment.cardPreviewLayout != null
                        ) {
                            val isPreviewLayoutVisible = fragment.cardPreviewLayout?.let { it.visibility == View.VISIBLE } ?: false
                            fragment.resetLinkOut(fragment.feedViewPager.currentItem)
                            updated?.isLinkoutTimerInitiated = false
                            if (updated != null && updated.containsLinkOuts()) {
                                if (isPreviewLayoutVisible) fragment.showLinkOutPreview(updated) else fragment.showLinkOuts(updated)
                                return
                            }
                        }
                        return
                    }
                }
            }
        }
        @JvmStatic
        fun forwardWalletRewardsUpdate(fragment: FeedAbstractFragment, event: WalletPointsEvent) {
            fragment.manageWalletRewardsUpdated(event)
        }
        @JvmStatic
        fun resumeAfterFocusGain(fragment: FeedAbstractFragment) {
            // Resumes only a pause made by handleApplyPause. While the fragment is paused, only
            // the play state and icon are restored; otherwise playPauseManagement is forced into
            // its play branch.
            fragment.ihrPlaying = false
            if (fragment.isDownloadPending) {
                fragment.isDownloadPending = false
                if (fragment.isPaused) {
                    fragment.canAutoPlay = true
                    fragment.setInitialTapIconIfNeeded()
                } else { fragment.playPauseManagement(false, true) }
            }
        }
        @JvmStatic
        fun handleApplyPause(event: ApplyPauseEvent, fragment: FeedAbstractFragment) {
            val fromTransientLoss = event.isTransientFocusLoss

            // For example, a transient loss while playing pauses the clip and marks it for
            // resuming. A clip the user had paused keeps canAutoPlay false and is not marked.
            if (!fromTransientLoss) fragment.ihrPlaying = true
            // Only pause if auto play is allowed and playback is not already paused
            if (fragment.canAutoPlay && !fragment.isPaused) {
                fragment.playPauseManagement(false)
                fragment.isDownloadPending = true
            }
        }
        @JvmStatic
        fun lowerCurrentVideoVolume(fragment: FeedAbstractFragment) {
            try {
                // The current clip drops to 0.15 volume. A later muteUnMuteManagement sets it back
                // from GenuinAudioManager.
                if (fragment.feedItems.count { Utility.isVideoType(it) } == 0) return
                val currentItem = fragment.feedViewPager.currentItem
                val viewModel = fragment.feedItems[currentItem]
                if (Utility.isVideoType(viewModel)) {
                    val currentPlayerView = fragment.getTextureVideoView(currentItem)
                    currentPlayerView?.let {
                        if (it.player != null) { it.player?.volume = 0.15f }
                    }
                }
            } catch (e: Exception) { e.printStackTrace() }
        }
        // Mute/unmute (fragment methods)
        @JvmStatic
        fun muteOnFocusLoss(fragment: FeedAbstractFragment) { fragment.muteAudio(true) }
        @JvmStatic
        fun unmuteOnFocusGain(fragment: FeedAbstractFragment) { fragment.unMuteAudio(true) }
        @JvmStatic
        fun handleMessageDeleted(messageUpdateEvent: MessageUpdateEvent, fragment: FeedAbstractFragment) {
            // Only deletions with a non-empty id are handled.
            if (!TextUtils.isEmpty(messageUpdateEvent.messageId) && messageUpdateEvent.isDeleted) {
                val messageId: String = messageUpdateEvent.messageId ?: ""
                fragment.deleteVideoFromScreen(messageId, true)
            }
        }
        @JvmStatic
        fun forwardCommunityJoinUnJoin(fragment: FeedAbstractFragment, communityJoinUnJoinEvent: CommunityJoinUnJoinEvent) {
            fragment.manageCommunityJoinUnJoin(communityJoinUnJoinEvent)
        }
        @JvmStatic
        fun forwardCommunityCreated(fragment: FeedAbstractFragment, event: CommunityCreateEvent) {
            fragment.manageCommunityCreated(event)
        }
        @JvmStatic
        fun forwardCommunityDeleted(fragment: FeedAbstractFragment, event: CommunityDeleteEvent) {
            fragment.manageCommunityDeleted(event)
        }
        @JvmStatic
        fun forwardProfileUpdate(fragment: FeedAbstractFragment, event: ProfileUpdateEvent) {
            fragment.manageProfileUpdate(event)
        }
        @JvmStatic
        fun forwardLogout(fragment: FeedAbstractFragment, event: KSLogoutEvent) {
            fragment.manageLogout(event)
        }
        @JvmStatic
        fun doNothing() {
        }
        @JvmStatic
        fun onDownloadVideoClicked(
            fragment: FeedAbstractFragment,
            exploreViewModel: ExploreViewModel,
            view: View
        ) {
            if (Utility.isMultipleTimeClicked()) {
                return
            }
            fragment.moreOptionsDialog?.dismiss()
            fragment.currentContentId = ""
            if (Utility.isVideoType(exploreViewModel)) {
                // For video cells the content id holds the mp4 URL. Without permission, the
                // launcher asks first and onStoragePermissionResult saves the video after a grant.
                fragment.currentContentId = exploreViewModel.loopsModel?.mp4Url.toString()
            }
            fragment.downloadVideo = DownloadVideo(fragment.activity, fragment.identityModel)
            fragment.downloadVideo?.setDownloadListener(DownloadVideoListener(fragment))
            if (!TextUtils.isEmpty(fragment.currentContentId)) {
                if (fragment.downloadVideo != null && !fragment.downloadVideo!!.isPermissionGranted) {
                    fragment.permissionLauncher?.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                } else {
                    fragment.downloadVideo?.saveDownloadedLoopVideoToGallery(fragment.currentContentId)
                }
            }
        }
        @JvmStatic
        fun onDeleteVideoClicked(
            fragment: FeedAbstractFragment,
            exploreViewModel: ExploreViewModel,
            view: View
        ) {
            if (Utility.isMultipleTimeClicked()) {
                return
            }
            fragment.moreOptionsDialog?.dismiss()
            fragment.sendDataDogLogs("Video Delete Clicked", Properties(), fragment.feedViewPager.currentItem)
            val isSponsoredPost = exploreViewModel.messageModel?.isSponsored == true
            val isHouseAd = exploreViewModel.messageModel?.isHouseAd == true
            // Sponsored posts and house ads are not deleted; an explanation dialog is shown
            // instead.
            if(!isSponsoredPost && !isHouseAd) {
                fragment.showDeletePostDialog()
            } else {
                // Sponsored posts and house ads are not deleted; an explanation is shown instead
                val title = LanguageManager.getStringFromKeyResourceId(fragment.resources, R.string.sp_d_p_pp_t1)
                val message= if(isSponsoredPost)
                    LanguageManager.getStringFromKeyResourceId(fragment.resources, R.string.sp_d_p_pp_st)
                else
                    LanguageManager.getStringFromKeyResourceId(fragment.resources, R.string.ha_d_p_pp_st)
                val cancel = LanguageManager.getStringFromKeyResourceId(fragment.resources, R.string.cta_cancel)
                Utility.showDialog(fragment.requireContext(), title, message, cancel)
            }
        }
        @JvmStatic
        fun onNotInterestedClicked(
            fragment: FeedAbstractFragment,
            isNotInterested: Boolean,
            contentId: String,
            position: Int,
            view: View
        ) {
            fragment.moreOptionsDialog?.dismiss()
            // The position parameter carries the content type. Undoing resumes playback, sends the
            // reversal and drops the id from local storage; marking opens the reasons sheet.
            if (isNotInterested) {
                fragment.playCurrentVideo(PlayBackSource.INTERRUPTION)
                fragment.sendNotInterested(contentId, position, false, 0, "", "")
                val notInterestedLoopList = SharedPrefUtils.getArrayPrefs(fragment.context, "not_interested_list")
                notInterestedLoopList.remove(contentId)
                SharedPrefUtils.setArrayPrefs(fragment.context, "not_interested_list", notInterestedLoopList)
            } else {
                fragment.showNotInterestedSheet()
            }
        }
        @JvmStatic
        fun onMoreOptionCancelled(fragment: FeedAbstractFragment, dialogInterface: DialogInterface) {
            fragment.playCurrentVideo(PlayBackSource.INTERRUPTION)
            val map: HashMap<String, String> = HashMap()
            fragment.identityModel?.addGenericParamsForEvent(map)
            Utility.sendSegmentMoreOptionCancelClicked(null, fragment.eventRecordScreen, map)
        }
        @JvmStatic
        fun onNotInterestedUserClicked(
            bottomSheetDialogNotInterested: BottomSheetDialog,
            fragment: FeedAbstractFragment,
            contentId: String,
            position: Int,
            tvReason: TextView,
            userId: String,
            model: ExploreViewModel,
            view: View
        ) {
            bottomSheetDialogNotInterested.dismiss()
            fragment.playCurrentVideo(PlayBackSource.INTERRUPTION)
            // Feedback type 1 with the user's id. The snackbar's undo sends the reversal.
            fragment.sendNotInterested(contentId, position, true, 1, tvReason.text.toString(), userId)
            Utility.showNotInterestedSnackBar(
                fragment.requireActivity(),
                model.feedThumbnail
            ) { undoNotInterested(fragment, contentId, position, it) }
        }
        @JvmStatic
        fun undoNotInterested(fragment: FeedAbstractFragment, contentId: String, position: Int, it: View?) {
            // The reversal sends false with feedback type 0 and removes the id from the local
            // list.
            fragment.sendNotInterested(contentId, position, false, 0, "", "")
            val notInterestedLoopList = SharedPrefUtils.getArrayPrefs(fragment.context, "not_interested_list")
            notInterestedLoopList.remove(contentId)
            SharedPrefUtils.setArrayPrefs(fragment.context, "not_interested_list", notInterestedLoopList)
        }
        @JvmStatic
        fun onNotInterestedCommunityClicked(
            bottomSheetDialogNotInterested: BottomSheetDialog,
            fragment: FeedAbstractFragment,
            contentId: String,
            position: Int,
            tvReason: TextView,
            communityId: String,
            model: ExploreViewModel,
            view: View
        ) {
            bottomSheetDialogNotInterested.dismiss()
            fragment.playCurrentVideo(PlayBackSource.INTERRUPTION)
            // Feedback type 2 with the community id.
            fragment.sendNotInterested(contentId, position, true, 2, tvReason.text.toString(), communityId)
            Utility.showNotInterestedSnackBar(
                fragment.requireActivity(),
                model.feedThumbnail
            ) { undoNotInterested(fragment, contentId, position, it) }
        }
        @JvmStatic
        fun onNotInterestedContentClicked(
            bottomSheetDialogNotInterested: BottomSheetDialog,
            fragment: FeedAbstractFragment,
            contentId: String,
            position: Int,
            tvReason: TextView,
            model: ExploreViewModel,
            view: View
        ) {
            bottomSheetDialogNotInterested.dismiss()
            fragment.playCurrentVideo(PlayBackSource.INTERRUPTION)
            // Feedback type 3 with no id.
            fragment.sendNotInterested(contentId, position, true, 3, tvReason.text.toString(), "")
            Utility.showNotInterestedSnackBar(
                fragment.requireActivity(),
                model.feedThumbnail
            ) { undoNotInterested(fragment, contentId, position, it) }
        }
        @JvmStatic
        fun onNotInterestedOtherClicked(
            bottomSheetDialogNotInterested: BottomSheetDialog,
            fragment: FeedAbstractFragment,
            contentId: String,
            position: Int,
            tvReason: TextView,
            model: ExploreViewModel,
            view: View
        ) {
            bottomSheetDialogNotInterested.dismiss()
            fragment.playCurrentVideo(PlayBackSource.INTERRUPTION)
            // Feedback type 4 with no id.
            fragment.sendNotInterested(contentId, position, true, 4, tvReason.text.toString(), "")
            Utility.showNotInterestedSnackBar(
                fragment.requireActivity(),
                model.feedThumbnail
            ) { undoNotInterested(fragment, contentId, position, it) }
        }
        @JvmStatic
        fun onDismissSheetClicked(
            bottomSheetDialogNotInterested: BottomSheetDialog,
            fragment: FeedAbstractFragment,
            view: View
        ) {
            bottomSheetDialogNotInterested.dismiss()
            fragment.playCurrentVideo(PlayBackSource.INTERRUPTION)
        }
        @JvmStatic
        fun onDialogDismissed(fragment: FeedAbstractFragment, dialogInterface: DialogInterface) {
            fragment.playCurrentVideo(PlayBackSource.INTERRUPTION)
        }
        @JvmStatic
        fun startLoginForReport(fragment: FeedAbstractFragment) {
            // The pending report action is stored for the current conversation before the login
            // flow starts.
            val action = VideoActionModel(
                VideoActionType.REPORT, fragment.feedItems[fragment.feedViewPager.currentItem].convId,
                fragment.identityModel?.embedId ?: "", fragment.identityModel?.uniqueId?: ""
            )
            // The report is carried out once the login flow completes
            SDKSettings.pendingVideoAction = action
            KSLoginFlow(
                fragment.context as Activity,
                LoginToReportResultListener(fragment),
                "feed",
                "",
                "",
                fragment.identityModel
            )
        }
        @JvmStatic
        fun onDismissResume(fragment: FeedAbstractFragment, dialogInterface: DialogInterface) {
            fragment.playCurrentVideo(PlayBackSource.INTERRUPTION)
        }
        @JvmStatic
        fun onReportOptionChecked(mbtnSubmit: CustomMaterialButton?,
                                  radioGroup: RadioGroup?,
                                  checkId: Int) {
            // Choosing any reason enables Continue.
            mbtnSubmit?.setEnableDisable(true)
        }
        @JvmStatic
        fun submitReport(
            fragment: FeedAbstractFragment,
            group: RadioGroup?,
            view: View?
        ) {
            try {
                fragment.reportDialog?.dismiss()
                if (fragment.feedItems.isEmpty()) {
                    return
                }
                val radioButtonID = group?.checkedRadioButtonId
                val radioButton = radioButtonID?.let { fragment.bottomSheetView?.findViewById<RadioButton>(it) }
                val radioText = radioButton?.text.toString()
                // The chosen button's tag must hold an integer; it becomes the feedback type. A
                // non-integer tag throws and is caught, and no report is sent.
                val radioTag = radioButton?.tag.toString().toInt()
                val exploreViewModel = fragment.feedItems[fragment.feedViewPager.currentItem]
                val contentId = exploreViewModel.convId
                val properties =  Properties()
                properties.put("reason", radioText)
                fragment.sendDataDogLogs("Video Reported", properties, fragment.feedViewPager.currentItem)
                // Only video cells are sent to the server; for other cells the options sheet is
                // just closed.
                if (Utility.isVideoType(exploreViewModel)) {
                    fragment.reportContent(radioTag, contentId, radioText)
                } else {
                    fragment.moreOptionsDialog?.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        @JvmStatic
        fun onReportDialogClosed(fragment: FeedAbstractFragment, dialogInterface: DialogInterface) {
            fragment.playCurrentVideo(PlayBackSource.INTERRUPTION)
            fragment.sendDataDogLogs("Report Video Closed", Properties(), fragment.feedViewPager.currentItem)
        }
        @JvmStatic
        fun onReportDialogDismissed(fragment: FeedAbstractFragment,
                                    dialogInterface: DialogInterface) {
            fragment.playCurrentVideo(PlayBackSource.INTERRUPTION)
        }
        @JvmStatic
        fun onDeleteDialogCancelled(fragment: FeedAbstractFragment, view: View?) {
            // Also used as the OK handler of the report success dialog.
            fragment.commonDialog?.dismiss()
            fragment.playCurrentVideo(PlayBackSource.INTERRUPTION)
        }
        @JvmStatic
        fun onDeleteDialogDismissClicked(
            videoDeleteDialog: Dialog,
            fragment: FeedAbstractFragment,
            view: View?
        ) {
            videoDeleteDialog.dismiss()
            fragment.playCurrentVideo(PlayBackSource.INTERRUPTION)
        }
        @JvmStatic
        fun confirmDeleteVideo(
            videoDeleteDialog: Dialog,
            fragment: FeedAbstractFragment,
            view: View?
        ) {
            videoDeleteDialog.dismiss()
            try {
                val params = HashMap<String, String?>()
                val exploreViewModel = fragment.feedItems[fragment.feedViewPager.currentItem]
                val convId = exploreViewModel.convId
                // The delete request carries the conversation id and chat id as query parameters,
                // and CallDeleteVideoListener handles the outcome.
                params["conversation_id"] = convId
                params["chat_id"] = exploreViewModel.feedId
                BaseAPIService(
                    fragment.context,
                    "conversation/video",
                    true,
                    params,
                    CallDeleteVideoListener(
                        convId,
                        fragment
                    ),
                    "DELETE_WITH_QUERY",
                    true
                )
            } catch (e: Exception) {
                Utility.showLogException(e)
            }
        }
        @JvmStatic
        fun resumeOnDialogCancel(fragment: FeedAbstractFragment, dialog: DialogInterface?) {
            fragment.playCurrentVideo(PlayBackSource.INTERRUPTION)
        }
        @JvmStatic
        fun resumeOnDialogDismiss(fragment: FeedAbstractFragment, dialog: DialogInterface?) {
            fragment.playCurrentVideo(PlayBackSource.INTERRUPTION)
        }
        @JvmStatic
        fun resumeOnDialogShow(fragment: FeedAbstractFragment, dialog: DialogInterface?) {
            fragment.playCurrentVideo(PlayBackSource.INTERRUPTION)
        }
        @JvmStatic
        fun dismissErrorDialogAndPlay(
            errorDialog: Dialog,
            fragment: FeedAbstractFragment,
            v: View?
        ) {
            errorDialog.dismiss()
            fragment.playCurrentVideo(PlayBackSource.INTERRUPTION)
        }
        @JvmStatic
        fun dismissErrorDialogAndResume(
            errorDialog: Dialog,
            fragment: FeedAbstractFragment,
            v: View?
        ) {
            errorDialog.dismiss()
            fragment.playCurrentVideo(PlayBackSource.INTERRUPTION)
        }
        @JvmStatic
        fun deleteChatConversation(dialog: Dialog, fragment: FeedAbstractFragment, v: View?) {
            dialog.dismiss()
            try {
                val feedObj = fragment.feedItems[fragment.feedViewPager.currentItem]
                val feedConversationModel = feedObj

                val params = HashMap<String?, Any?>()
                // Deletes the whole conversation by chat id.
                params["chat_id"] = feedConversationModel.feedId
                BaseAPIService(
                    fragment.context,
                    "conversation",
                    true,
                    params,
                    CallDeleteLoopListener(feedConversationModel, fragment),
                    "DELETE_WITH_QUERY",
                    true
                )
            } catch (e: Exception) {
                Utility.showLogException(e)
            }
        }
    }
}
