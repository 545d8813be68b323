package com.lanmedor.lanmedor

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.lanmedor.core.common.DisplayPictureView
import com.lanmedor.core.common.FeedOptionsManager
import com.lanmedor.core.common.GenuinAudioManager
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.core.enums.FeedAudioStatus
import com.lanmedor.core.core.enums.GestureType
import com.lanmedor.core.enums.TapBehaviorType
import com.lanmedor.core.core.interfaces.AudioMuteUnMuteInterface
import com.lanmedor.core.core.interfaces.BrandListInterface
import com.lanmedor.core.core.interfaces.EndOfFeedSuggestionPagerEventListener
import com.lanmedor.core.core.interfaces.FeedMenuListInterface
import com.lanmedor.core.core.interfaces.FeedViewModelListener
import com.lanmedor.core.core.interfaces.OnVideoDownload
import com.lanmedor.core.customscrollview.DiscreteScrollView
import com.lanmedor.core.data.eventbus.CommunityJoinUnJoinEvent
import com.lanmedor.core.data.eventbus.EditPostEvent
import com.lanmedor.core.data.eventbus.RTUpdateEvent
import com.lanmedor.core.data.model.EPIdentityModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.LinkOutModel
import com.lanmedor.core.data.model.LinksModel
import com.lanmedor.core.data.model.MessageModel
import com.lanmedor.core.data.viewmodel.FeedViewModel
import com.lanmedor.core.ui.adapter.FeedRTAdapter
import com.lanmedor.core.ui.customview.CustomCardView
import com.lanmedor.core.ui.customview.CustomTextView
import com.lanmedor.core.ui.customview.ProfilePopupManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.greenrobot.eventbus.EventBus

/**
 * Use [FeedEmbedFragment] instead.
 */
@Deprecated("Please use FeedEmbedFragment instead.")
class FeedFragment : Fragment(), View.OnClickListener, DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder>, DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>, FeedViewModelListener, OnVideoDownload, AudioMuteUnMuteInterface, EndOfFeedSuggestionPagerEventListener, BrandListInterface, FeedMenuListInterface {

    internal var hostActivity: FragmentActivity? = null

    internal var rootView: View? = null
    internal var overlayView: View? = null
    internal var deviceId: String = ""
    internal var lastActionMillis: Long = 0
    internal var displayPictureView: DisplayPictureView? = null
    internal var tutorialRepostLayout: LinearLayout? = null
    internal var loadingAnimation: LottieAnimationView? = null
    internal var actionCard: CardView? = null
    private var rootLayout: ConstraintLayout? = null
    private var cardView: CustomCardView? = null
    private var titleView: TextView? = null
    private var captionTextView: CustomTextView? = null
    private var overlayLayout: RelativeLayout? = null
    internal var closeIcon: ImageView? = null

    internal var exploreItems: MutableList<ExploreViewModel>? = ArrayList()
    internal var autoScrollEnabled: Boolean = false
    internal var currentIndex: Int = 0
    internal var itemCount: Int = 0

    internal var feedScrollView: DiscreteScrollView? = null
    internal var feedAdapter: FeedRTAdapter? = null

    private var handler: Handler? = null
    private var idleRunnable: Runnable? = null

    private var bottomSheetDialog3: BottomSheetDialog? = null

    private var currentPosition2 = -1
    private var customStartTime: Long = 0
    private var isFeedVisible = false

    internal var feedOptionsManager: FeedOptionsManager? = null
    internal var profilePopupManager: ProfilePopupManager? = null

    internal var linkOutTimer: LinkOutCountDownTimer? = null

    private var isPlaying = true

    private var customStartTimer: CountDownTimer? = null

    private var joinedCommunityId: String? = null
    private var doubleTapGestureDone = false

    fun onCommunityJoinStatusChanged(event: CommunityJoinUnJoinEvent) {
        if (!event.isJoin) {
            // A null selectedCommunityId is treated as an empty string, so an event whose
            // communityId is empty also counts as a match.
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

    fun onEditPostEvent2(event: EditPostEvent) {
        val messageJsonObj = event.messageJsonObj
        val messageId = messageJsonObj?.optString("message_id", "")
        // exploreItems is forced non-null here, so this method throws if the list was set to null.
        for (i in 0 until exploreItems!!.size) {
            val model = exploreItems!![i]
            if (model.type == ExploreVideoType.LOOP || model.type == ExploreVideoType.CLICKABLE_POST) {
                val loopsModel = model.loopsModel
                val messageModel = model.messageModel
                if (messageModel?.messageId == messageId) {
                    Utility.updateMessageModelAfterEditPost(messageJsonObj, messageModel)
                    if (messageJsonObj != null && messageJsonObj.has("description_text")) {
                        // The holder is null when position i is not laid out, and then the caption
                        // is not refreshed on screen.
                        val holder = feedScrollView?.findViewHolderForAdapterPosition(i) as FeedRTAdapter.ViewHolder?
                        val adapter = feedAdapter
                        if (holder != null && adapter != null) {
                            adapter.showLoopGroupInfo(holder, loopsModel)
                        }
                    }
                    if (messageJsonObj != null && messageJsonObj.has("linkouts")) {
                        // The edited message id is matched against the current item's convId; the
                        // link-out UI is reset only when that item is on screen, and the method
                        // returns before the break because the match is handled.
                        if (messageId == exploreItems!![feedScrollView?.currentItem ?: 0].convId && getLinkOutCard() != null) {
                            // Visibility is read before hideLinkOuts, so a card that was showing
                            // is re-shown at once with the new links instead of waiting for the
                            // timer again.
                            val isVisible = getLinkOutCard()?.visibility == View.VISIBLE
                            hideLinkOuts(feedScrollView?.currentItem ?: 0)
                            // Clearing the flag lets the link-out timer run again for the edited
                            // links; LinkOutCountDownTimer sets it back to true when it finishes.
                            messageModel?.linkoutTimerInitiated = false
                            if ((messageModel?.linkOuts?.size ?: 0) > 0) {
                                if (isVisible) {
                                    showLinkOutPreview(messageModel!!)
                                } else {
                                    if (linkOutTimer != null) {
                                        linkOutTimer?.cancel()
                                    }
                                    if (getLinkOutCard() != null && getLinkOutCard()?.visibility != View.VISIBLE) {
                                        // Both the duration and the tick interval are
                                        // linkoutDelay, so onTick does nothing useful and only
                                        // onFinish matters.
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

    fun muteOnAudioFocusLoss() {
        muteAudio(true)
    }

    fun onProfileClicked(view: View) {
        if (SDKSettings.isLoggedIn(requireContext())) {
            profilePopupManager?.show()
        }
    }

    fun onActionViewClicked(view: View) {
        handleClickAction(true)
    }

    fun onLinkCtaClicked(messageModel: MessageModel, linkOutModel: LinkOutModel?, isExternalLink: Boolean, view: View) {
        val map = HashMap<String, Any>()
        map["content_id"] = messageModel.messageId ?: ""
        map["content_category"] = "loop"
        map["linkout_id"] = messageModel.linkOutsId ?: 0
        map["no_of_links"] = linkOutModel?.links?.size ?: 0
        map["link"] = linkOutModel?.ctaLink ?: ""
        map["cta_button"] = "Yes"
        // Thumbnail and text flags are logged only for a single link; with several links those
        // keys are left out of the event.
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
        // linkOutModel is forced non-null here, so a null value still records the event above but
        // then throws.
        Utility.handleDeepLinkNavigation(requireActivity(), linkOutModel!!.ctaLink ?: "", isExternalLink, EPIdentityModel("", ""))
    }

    fun relayoutFeed() {
        showRepostTooltip()
    }

    fun postReactionPosition() {
        closeIcon?.post { updateReactionPosition() }
    }

    fun updateReactionPosition() {
        val sourceIntArray = IntArray(2)
        getSparkParentLayout()?.getLocationOnScreen(sourceIntArray)
        val sourceX = sourceIntArray[0]
        val sourceY = sourceIntArray[1]
        val destIntArray = IntArray(2)
        (closeIcon?.parent as View).getLocationOnScreen(destIntArray)
        val destX = destIntArray[0]
        val destY = destIntArray[1]
        // The spark layout's screen position minus the parent's screen position gives the icon's
        // offset in the parent; for example a source at (300, 800) and a parent at (0, 200) place
        // the icon at (300, 600).
        closeIcon?.x = (sourceX - destX).toFloat()
        closeIcon?.y = (sourceY - destY).toFloat()
    }

    fun removeFeedItem(position: Int) {
        // Scrolls to the next item before removing, so the removed item is not the one on screen;
        // when the removed item is last, no scroll happens.
        if (exploreItems?.size ?: 0 > position + 1 && feedScrollView != null) {
            feedScrollView?.scrollToPosition(position + 1)
        }
        exploreItems?.removeAt(position)
        feedAdapter?.notifyItemRemoved(position)
        // Every remaining position shifts after a removal, so the whole range is rebound to keep
        // adapter positions in sync with exploreItems.
        feedAdapter?.notifyItemRangeChanged(
            0,
            exploreItems?.size ?: 0
        )
    }

    fun updateReactionBitmap() {
        // Once the double-tap gesture is done, the reaction image is no longer refreshed from the
        // spark layout.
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
        // Taps do nothing until autoScrollEnabled is set or while the list is empty; the item
        // falls back to index 0 when there is no scroll view.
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
                        // A pending custom start timer is cancelled before resuming, so it cannot
                        // act on playback after the user has resumed by tap.
                        if (customStartTimer != null) {
                            customStartTimer?.cancel()
                            customStartTimer = null
                        }
                        isPlaying = true
                        playCurrentVideo()
                    }
                    updatePlayPauseUi()
                } else {
                    showGestureHint(GestureType.MUTE_UN_MUTE_GESTURE)
                    // Both MUTED and MUTED_BY_AUDIO_FOCUS count as muted, so a tap after an
                    // audio-focus mute unmutes instead of muting again.
                    if (GenuinAudioManager.getCurrentAudioStatus() != FeedAudioStatus.MUTED && GenuinAudioManager.getCurrentAudioStatus() != FeedAudioStatus.MUTED_BY_AUDIO_FOCUS) {
                        muteAudio(false)
                    } else {
                        unmuteAudio()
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
        handleTouchEvent(view, event)
        // A new Handler and Runnable are made on every touch event, replacing the previous ones.
        handler = Handler(Looper.getMainLooper())
        idleRunnable = Runnable { handleSingleTap() }
        // Returning false leaves the touch unconsumed, so the scroll view still receives it.
        return false
    }

    fun restoreVideoPlayback() {
        if (isFeedVisible) {
            // Resumes only if the feed was marked visible, seeking to the saved customStartTime;
            // both values are reset so this runs once per marking.
            val videoView = getTextureVideoView(currentPosition2)
            if (videoView != null && videoView.player != null) {
                videoView.player?.playWhenReady = true
                videoView.player?.seekTo(customStartTime)
            }
            customStartTime = 0
            isFeedVisible = false
        }
    }

    fun makeDiscoverable(exploreViewModel: ExploreViewModel, view: View) {
        // Dismissing the dialog resumes playback first, then the layout is hidden and the
        // discoverable change is posted.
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
                // When settings is null, the event is posted without a settings model and only the
                // chat id is sent.
                loopsModel.settings?.discoverable = true
                event.settingsModel = loopsModel.settings
            }
            event.isDelete = false
            EventBus.getDefault().post(event)
            updateSettings(loopsModel?.chatId, loopsModel?.settings)
        }
    }

    fun onDismissOptionsClicked(view: View) {
        // bottomSheetDialog3 is forced non-null, so this throws if the options sheet was never
        // created.
        bottomSheetDialog3!!.dismiss()
        playCurrentVideo()
    }

    fun onOptionsDialogDismiss(dialog: DialogInterface) {
        playCurrentVideo()
    }

    fun onMenuDialogDismiss(dialog: DialogInterface) {
        playCurrentVideo()
    }

    internal class LinkOutCountDownTimer(private val messageModel: MessageModel, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            // The flag only records that the delay has passed; nothing is shown from here.
            messageModel.linkoutTimerInitiated = true
        }
    }

    companion object
}
