package com.lanmedor.lanmedor

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.lanmedor.core.R
import com.lanmedor.core.common.DisplayPictureView
import com.lanmedor.core.common.FeedOptionsManager
import com.lanmedor.core.common.GenuinAudioManager
import com.lanmedor.core.common.GlideThumbnailTransformation
import com.lanmedor.core.common.LanguageManager
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.APIStatus
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.core.enums.FeedAudioStatus
import com.lanmedor.core.core.interfaces.AudioMuteUnMuteInterface
import com.lanmedor.core.core.interfaces.BrandListInterface
import com.lanmedor.core.core.interfaces.EndOfFeedSuggestionPagerEventListener
import com.lanmedor.core.core.interfaces.FeedMenuListInterface
import com.lanmedor.core.core.interfaces.FeedViewModelListener
import com.lanmedor.core.core.interfaces.OnVideoDownload
import com.lanmedor.core.customscrollview.DiscreteScrollView
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.SettingsModel
import com.lanmedor.core.data.remote.webservices.BaseAPIService
import com.lanmedor.core.data.viewmodel.FeedViewModel
import com.lanmedor.core.ui.adapter.FeedRTAdapter
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import org.json.JSONObject
import java.io.File

@Deprecated("Please use FeedEmbedFragment instead.")
class FeedFragment : Fragment(), View.OnClickListener, DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder?>, DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder?>, FeedViewModelListener, OnVideoDownload, AudioMuteUnMuteInterface, EndOfFeedSuggestionPagerEventListener, BrandListInterface, FeedMenuListInterface {
    @JvmField var activity: FragmentActivity? = null
    @JvmField var displayPictureView: DisplayPictureView? = null
    @JvmField var loadingAnimation: LottieAnimationView? = null
    @JvmField var actionCard: CardView? = null
    @JvmField var bottomActionsLayout: LinearLayout? = null
    @JvmField var titleView: TextView? = null
    @JvmField var titleTextView: TextView? = null
    @JvmField var overlayView: View? = null
    @JvmField var deviceId = ""
    @JvmField var feedAnimationView: LottieAnimationView? = null
    @JvmField var closeIcon: ImageView? = null
    @JvmField var actionOverlayLayout: RelativeLayout? = null
    @JvmField var feedScrollView: DiscreteScrollView? = null
    @JvmField var exploreItems: MutableList<ExploreViewModel> = mutableListOf()
    @JvmField var primaryText = ""
    @JvmField var secondaryText = ""
    @JvmField var feedAdapter: FeedRTAdapter? = null
    @JvmField var handler: Handler? = null
    @JvmField var idleRunnable: Runnable? = null
    @JvmField var feedOptionsManager: FeedOptionsManager? = null
    @JvmField var isPlaying = true
    @JvmField var isAutoPlay = true
    @JvmField var autoplayTimer: CountDownTimer? = null
    @JvmField var lastActionMillis: Long = 0
    @JvmField var hasPendingLoad = false
    @JvmField var feedCleared = false
    @JvmField val mainLooperHandler = Handler(Looper.getMainLooper())
    @JvmField val autoAdvanceRunnable = Runnable { handleLongPressPlay(this) }
    fun updateAdapter(startIndex: Int) {
        if (feedAdapter == null) {
            Utility.showLog("Adapter", "FeedAdapter")
            val feedViewModel = FeedViewModel.getInstance()
            val menuViewModel = feedViewModel?.getViewModelBaseOnFeedId(
                feedOptionsManager?.feedMenuPosition ?: 0
            )
            feedAdapter = FeedRTAdapter(activity, this, exploreItems, menuViewModel, null, "")
            feedAdapter?.setInterfaceListener(AdapterInterfaceListener())
            feedScrollView?.adapter = feedAdapter
            feedScrollView?.setHasFixedSize(true)
            // Listeners are removed before being added so repeated setup does not register this
            // fragment twice.
            feedScrollView?.removeScrollStateChangeListener(this)
            feedScrollView?.addScrollStateChangeListener(this)
            feedScrollView?.removeItemChangedListener(this)
            feedScrollView?.addOnItemChangedListener(this)
            // Keeps one neighbouring item laid out off screen on each side, so the next video is
            // ready before the swipe ends.
            feedScrollView?.setOffscreenItems(1)
            feedScrollView?.setItemTransitionTimeMillis(150)
            feedScrollView?.isNestedScrollingEnabled = false
            feedScrollView?.setOnTouchListener { touchedView, event ->
                onFeedTouch(
                    this,
                    touchedView,
                    event
                )
            }
            // 1000 is treated as a special menu position that always opens at the first item.
            // Every other menu resumes at its saved lastPos.
            if (feedOptionsManager?.feedMenuPosition ?: 0 != 1000) feedScrollView?.scrollToPosition(
                menuViewModel?.lastPos ?: 0
            )
            else feedScrollView?.scrollToPosition(0)
        } else {
            // Assumes the new items were appended from startIndex to the end of exploreItems. The
            // count passed is size - 1, not the number of new items, so with 10 items and
            // startIndex 8 it reports 9 insertions.
            feedAdapter?.notifyItemRangeInserted(startIndex, exploreItems.size - 1)
            // Posted so playback is restored after the scroll view has processed the insertion,
            // not during the same frame.
            feedScrollView?.post {
                restoreVideoPlayback(this)
            }
        }
    }

    // ================ SEEK PREVIEW THUMBNAIL ================
    fun showSeekPreview(positionMs: Long) {
        val previewImg = getPreviewImage()
        // Calls getPreviewImage again rather than using previewImg. The later null checks on
        // previewImg repeat this guard.
        if (getPreviewImage() == null) return
        val currentPos = feedScrollView?.getCurrentItem() ?: 0
        // Indexes exploreItems directly. The list must contain the current position, or this
        // throws IndexOutOfBoundsException.
        val feedItem: ExploreViewModel? = exploreItems[currentPos]
        if (feedItem == null || TextUtils.isEmpty(feedItem.spriteImagePath)) return
        getPreviewDurationView()?.text =
            Utility.formatMinutesSeconds((positionMs / 1000).toInt())
        val spritePath = feedItem.spriteImagePath
        // The sprite is cached under its URL's last path segment in cacheDir, e.g.
        // ".../sprites/abc.jpg" becomes "<cache>/abc.jpg". Two sprites with the same file name
        // share one cache entry.
        val fileName = spritePath.substring(spritePath.lastIndexOf('/') + 1)
        val localPath = requireContext().cacheDir.absolutePath + File.separator + fileName
        val localFile = File(localPath)
        // Loads the cached copy when present and the remote URL otherwise. Each path uses its own
        // target type, so the two cases can be handled differently.
        if (localFile.exists()) {
            if (previewImg != null) {
                Glide.with(previewImg)
                    .asBitmap()
                    .load(localFile.absolutePath)
                    .transform(GlideThumbnailTransformation(positionMs))
                    .into(SeekPreviewFileTarget(previewImg))
            }
        } else {
            if (previewImg != null) {
                Glide.with(previewImg)
                    .asBitmap()
                    .load(spritePath)
                    .transform(GlideThumbnailTransformation(positionMs))
                    .into(SeekPreviewUrlTarget(previewImg))
            }
        }
    }

    fun updateGroupSettings(conversationId: String, settingsModel: SettingsModel?) {
        try {
            val url = "update_conversation/" + conversationId
            val requestObject = JSONObject()
            // The settings go out as a JSON string inside the "settings" field, not as a nested
            // object. With a null settingsModel, Gson produces "null".
            requestObject.put("settings", Gson().toJson(settingsModel, SettingsModel::class.java))
            // The request is sent by constructing BaseAPIService, and the result arrives in
            // GroupDetailsCallback. Exceptions thrown while building it are logged and otherwise
            // ignored.
            BaseAPIService(
                activity,
                url,
                Utility.getRequestBody(requestObject.toString()),
                true,
                GroupDetailsCallback(),
                "PATCH",
                false
            )
        } catch (e: Exception) {
            Utility.showLogException(e)
        }
    }

    fun showDirectOptions(currentFeedItem: ExploreViewModel) {
        // Pauses playback before the sheet opens. Cancelling the sheet routes to
        // onVideoDialogCancelled, which is where playback can resume.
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

        // Only LOOP and CLICKABLE_POST items carry loop settings. Every other type leaves the
        // default private wording in place.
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
            onVideoDialogCancelled(
                this,
                dialogInterface
            )
        }
        directOptionsDialog.show()
    }

    // ================ TOUCH HANDLING ================
    @JvmField var scrollOffset: Float = 0f
    @JvmField var canSpeedUpPlayback: Boolean = false
    @JvmField var previousVideoProgress: Float = 0f
    @JvmField var gestureGuidanceShown2: Boolean = false
    @JvmField var autoScrollEnabled: Boolean = false
    @JvmField var elapsedTime: Long = 0

    fun handleFeedTouch(view: View, event: MotionEvent) {
        val screenWidth = view.width
        val threshold = 10
        // The edge zone is measured in pixels from each side and reuses previousVideoProgress as
        // its width. At 0, only a touch exactly at x = 0 or x = width counts as an edge.
        val edgeZoneWidth = previousVideoProgress

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                scrollOffset = event.y
                val touchX = event.x
                val inLeftEdge = touchX <= edgeZoneWidth
                val inRightEdge = touchX >= (screenWidth - edgeZoneWidth)
                gestureGuidanceShown2 = false // reset each new touch
                // Set on every ACTION_DOWN. It is cleared on release, which also calls
                // resetPlayback to undo any speed change made while held.
                canSpeedUpPlayback = inLeftEdge || inRightEdge
                // Starts the long-press timer. If the finger is still down after 500 ms,
                // autoAdvanceRunnable calls handleLongPressPlay. ACTION_UP and ACTION_CANCEL
                // remove it, so a shorter touch never triggers it.
                mainLooperHandler.postDelayed(autoAdvanceRunnable, 500L)
            }

            MotionEvent.ACTION_CANCEL -> {
                gestureGuidanceShown2 = false
                canSpeedUpPlayback = false
                mainLooperHandler.removeCallbacks(autoAdvanceRunnable)
                playCurrentVideo()
            }

            MotionEvent.ACTION_UP -> {
                val deltaY = event.y - scrollOffset
                mainLooperHandler.removeCallbacks(autoAdvanceRunnable)

                // Movement of 10 px or less is treated as a tap. Anything larger is a vertical
                // swipe, and its sign chooses the branch below.
                if (Math.abs(deltaY) > threshold) {
                    if (deltaY > threshold) {
                        // ----- SWIPE DOWN -----

                        // Swipe down on the last item while the end of feed shows reloads the feed
                        if (deltaY > 200 && exploreItems.size > 0) {
                            val scrollView = feedScrollView
                            if (scrollView != null && scrollView.getCurrentItem() == exploreItems.size - 1 && isEndOfFeedShowing()) {
                                // When autoplay is on, the reload does nothing but the method
                                // still returns early, so playback is not resumed here.
                                if (!isAutoPlay) {
                                    autoplayTimer?.cancel()
                                    val feedViewModel = FeedViewModel.getInstance()
                                    val menuModel = feedViewModel?.getViewModelBaseOnFeedId(
                                        feedOptionsManager?.feedMenuPosition ?: 0
                                    )
                                    // Skips the reload while a request for this menu is already
                                    // running, so pages are not fetched twice. The loader is still
                                    // shown and hasPendingLoad is still set.
                                    if (menuModel != null && menuModel.apiStatus != APIStatus.IN_PROGRESS) {
                                        menuModel.feedItems.clear()
                                        // Clearing the items together with the page session makes
                                        // feedForMenuItem start again from the first page.
                                        menuModel.pageSession = ""
                                        feedCleared = false
                                        val fvm = FeedViewModel.getInstance()
                                        fvm?.feedForMenuItem(
                                            activity,
                                            feedOptionsManager?.feedMenuPosition ?: 0,
                                            true
                                        )
                                    }
                                    // Views are found by tag with the adapter position appended,
                                    // e.g. "ll_loader" + 4 for the item at index 4. The adapter
                                    // must tag its views the same way.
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
                                    // Marks that a reload is in flight so later handling can
                                    // replace the end-of-feed content once the new items arrive.
                                    hasPendingLoad = true
                                }
                                return
                            }
                        }

                        if (exploreItems.size > 0) {
                            playCurrentVideo()
                        }
                    } else {
                        gestureGuidanceShown2 = false

                        // While the link-out view is visible, the swipe-up and second-tap paths
                        // return before restoring overlays or resuming playback.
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
                    // elapsedTime is only set by the first-tap branch. After a double tap it keeps
                    // its old value, so a quick third tap is also treated as a double tap.
                    if (currentTime - elapsedTime < 200L) {
                        // Second tap within 200 ms counts as a double tap
                        autoScrollEnabled = false
                        // The double-tap branch cancels the pending single-tap runnable. It uses
                        // !!, so idleRunnable must be set before the first tap posts it on line
                        // 340.
                        handler?.removeCallbacks(idleRunnable!!)
                        if (exploreItems.size > 0) {
                            val currentItem = exploreItems[feedScrollView?.getCurrentItem() ?: 0]
                            val type = currentItem.type
                            if (type === ExploreVideoType.LOOP || type === ExploreVideoType.CLICKABLE_POST) {
                                manageSparkUnSpark(true)
                            }
                        }
                    } else {
                        if (gestureGuidanceShown2) {
                            gestureGuidanceShown2 = false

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
                            // Single-tap handling is deferred 200 ms. A second ACTION_UP inside
                            // that window takes the double-tap branch above and removes this
                            // callback first.
                            handler?.postDelayed(idleRunnable!!, 200L)
                        }
                    }
                }
            }
        }
    }

    fun unmuteCurrentVideo() {
        // Audio state is left unchanged while the end-of-feed view is showing.
        if (isEndOfFeedShowing()) return
        // The global audio status is recorded before the item is updated, so the item reads the
        // new state.
        GenuinAudioManager.setCurrentAudioStatus(
            FeedAudioStatus.UNMUTED,
            isPlaying,
            true
        )
        val currentItem = exploreItems[feedScrollView?.getCurrentItem() ?: 0]
        if (currentItem?.type === ExploreVideoType.LOOP) {
            // LOOP and CLICKABLE_POST use different audio paths. Other item types only change the
            // global status.
            onMuteToggled(true)
        } else if (currentItem?.type === ExploreVideoType.CLICKABLE_POST) {
            applyAudioState(true)
        }
    }

    fun muteCurrentVideo(isFocusLoss: Boolean) {
        if (isEndOfFeedShowing()) return
        // Audio-focus loss is recorded as its own status, separate from a user mute, so the two
        // can be treated differently later.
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
}
