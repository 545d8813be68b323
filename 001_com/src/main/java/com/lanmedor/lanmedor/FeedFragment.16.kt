package com.lanmedor.lanmedor

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.lanmedor.core.R
import com.lanmedor.core.common.DisplayPictureView
import com.lanmedor.core.common.GenuinAudioManager
import com.lanmedor.core.common.Properties
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.core.enums.FeedAudioStatus
import com.lanmedor.core.enums.FeedAutoplayType
import com.lanmedor.core.enums.TapBehaviorType
import com.lanmedor.core.core.interfaces.AudioMuteUnMuteInterface
import com.lanmedor.core.core.interfaces.BrandListInterface
import com.lanmedor.core.core.interfaces.EndOfFeedSuggestionPagerEventListener
import com.lanmedor.core.core.interfaces.FeedMenuListInterface
import com.lanmedor.core.core.interfaces.FeedViewModelListener
import com.lanmedor.core.core.interfaces.OnVideoDownload
import com.lanmedor.core.customscrollview.DiscreteScrollView
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.remote.webservices.BaseAPIService
import com.lanmedor.core.ui.adapter.FeedRTAdapter
import com.lanmedor.core.ui.customview.CustomCardView
import com.lanmedor.core.ui.customview.CustomImageView
import com.lanmedor.core.ui.customview.CustomTextView
import com.lanmedor.core.ui.customview.SparkView
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.json.JSONException
import org.json.JSONObject

@Deprecated("Please use FeedEmbedFragment instead.")
class FeedFragment : Fragment(), View.OnClickListener,
    DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder>,
    DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder?>,
    FeedViewModelListener, OnVideoDownload, AudioMuteUnMuteInterface,
    EndOfFeedSuggestionPagerEventListener, BrandListInterface, FeedMenuListInterface {
    var rootView: View? = null
    var deviceId: String = ""
    var lastActionMillis = 0L
    var feedScrollView: DiscreteScrollView? = null
    var feedAdapter: FeedRTAdapter? = null
    var displayPictureView: DisplayPictureView? = null
    var tutorialRepostLayout: LinearLayout? = null
    var iconView: ImageView? = null
    var loadingAnimation: LottieAnimationView? = null

    var actionCard: CardView? = null
    var rootLayout: ConstraintLayout? = null
    var cardView: CustomCardView? = null
    var bottomActionsLayout: LinearLayout? = null
    var titleView: TextView? = null
    var avatarView: DisplayPictureView? = null
    var emptyStateCard: CustomCardView? = null
    var titleTextView: TextView? = null
    var counterText: TextView? = null
    var captionTextView: CustomTextView? = null
    var bottomBarLayout: LinearLayout? = null
    var overlayLayout: RelativeLayout? = null
    var closeIcon: ImageView? = null
    var overlayView: View? = null

    var bottomSheetDialog: BottomSheetDialog? = null
    var bottomSheetDialog2: BottomSheetDialog? = null
    var exploreItems: MutableList<ExploreViewModel?>? = mutableListOf()
    var lastFeedId: String = ""
    var contentId: String = ""
    var exploreVideoType: ExploreVideoType? = null
    var currentIndex: Int = 0
    var tapIconView: CustomImageView? = null
    var lastReportTime: Long = 0L

    var isPlaying: Boolean = true

    /**
     * Applies the global audio status to the current item and its neighbours after a mute toggle.
     * The isMuted flag marks a user-initiated toggle: only then are the tap toast and the
     * analytics event produced.
     */
    fun onMuteToggled(isMuted: Boolean) {
        if (isMuted) {
            // The toast appears only for the plain MUTED and UNMUTED states, so a mute caused by
            // audio focus shows no toast.
            if (GenuinAudioManager.currentAudioStatus == FeedAudioStatus.MUTED) {
                tapIconView?.let { Utility.showTapIconToast(it, R.drawable.ic_gen_mute) }
            } else if(GenuinAudioManager.currentAudioStatus == FeedAudioStatus.UNMUTED){
                tapIconView?.let { Utility.showTapIconToast(it, R.drawable.ic_gen_unmute) }
            }
        }
        // With no scroll view this falls back to position 0, so lookups still run and simply find
        // no views.
        val pos = feedScrollView?.getCurrentItem() ?: 0

        getTextureVideoView(pos)?.let { playerView ->
            val player = playerView.player
            if (player != null) {
                // Both MUTED and MUTED_BY_AUDIO_FOCUS silence the player, so losing audio focus
                // sounds the same as a user mute.
                player.volume = if (GenuinAudioManager.currentAudioStatus == FeedAudioStatus.MUTED || GenuinAudioManager.currentAudioStatus == FeedAudioStatus.MUTED_BY_AUDIO_FOCUS) 0f else 1f
            }
        }
        // The mute icon overlay is only managed when a tap toggles mute. With any other tap
        // behaviour, the icon and adapter updates below are skipped.
        if (SDKSettings.tapBehaviorType() != TapBehaviorType.MUTE_UNMUTE)
            return
        val muteIconView = getMuteIconAt(pos)

        if (GenuinAudioManager.currentAudioStatus == FeedAudioStatus.MUTED || GenuinAudioManager.currentAudioStatus == FeedAudioStatus.MUTED_BY_AUDIO_FOCUS) {
            // The mute icon is kept hidden while the link-out preview is showing, so the two never
            // overlap.
            if (!isLinkOutVisible()) {
                // Showing the icon is delayed by 300 ms, but hiding it is immediate. A quick mute
                // then unmute can therefore still show the icon after it was hidden.
                Handler(Looper.getMainLooper()).postDelayed({
                    muteIconView?.visibility = View.VISIBLE
                }, 300)
            } else {
                muteIconView?.visibility = View.GONE
            }
        } else {
            muteIconView?.visibility = View.GONE
        }

        // The neighbours at pos - 1 and pos + 1 are updated too, so a looping item scrolled into
        // view already shows the right icon. At the first or last item, the list lookup is out of
        // range and throws, and the catch swallows it.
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

        // The adapter receives the same muted rule, so items bound later start with a matching
        // volume state.
        feedAdapter?.setMuted(GenuinAudioManager.currentAudioStatus == FeedAudioStatus.MUTED || GenuinAudioManager.currentAudioStatus == FeedAudioStatus.MUTED_BY_AUDIO_FOCUS)

        // The event name is derived from the status after the toggle. For example,
        // MUTED_BY_AUDIO_FOCUS is reported as "Muted".
        if (isMuted) {
            val status = if (GenuinAudioManager.currentAudioStatus == FeedAudioStatus.MUTED || GenuinAudioManager.currentAudioStatus == FeedAudioStatus.MUTED_BY_AUDIO_FOCUS) "Muted" else "Unmuted"
            sendFeedEvent(status, Properties(), feedScrollView?.getCurrentItem() ?: 0)
        }
    }

    /**
     * Shows the play icon on the current item while playback is paused, reusing the same view as
     * the mute icon.
     */
    fun updatePlayIcons() {

        val pos = feedScrollView?.getCurrentItem() ?: 0
        val muteIconView = getMuteIconAt(pos)

        if (!isPlaying) {
            // As in onMuteToggled, a visible link-out preview suppresses the icon.
            if (!isLinkOutVisible()) {
                muteIconView?.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_gen_play,
                        null
                    )
                )
                // Alpha is reset because the same view may have been faded elsewhere.
                muteIconView?.alpha = 1.0f
                muteIconView?.visibility = View.VISIBLE
            } else {
                muteIconView?.visibility = View.GONE
            }
        } else {
            muteIconView?.visibility = View.GONE
        }
        // When autoplay is ALWAYS and playback is paused, the neighbours are left untouched. In
        // every other case they mirror the current play state.
        if (!isPlaying && SDKSettings.feedAutoplayConfig() == FeedAutoplayType.ALWAYS ) {
            return
        }
        // The catch again covers pos - 1 or pos + 1 falling outside exploreItems at either end of
        // the feed.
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
     * Syncs player volume, adapter state and iconView with the global audio status. Unlike
     * onMuteToggled, it does not change the per-item mute icon visibility and sends no event.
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

        // Every status other than UNMUTED, including a focus mute, shows the mute image.
        if(GenuinAudioManager.currentAudioStatus == FeedAudioStatus.UNMUTED)
            iconView?.setImageResource(R.drawable.ic_gen_unmute)
        else
            iconView?.setImageResource(R.drawable.ic_gen_mute)
    }

    /**
     * Reports the current content with the given reason code. The "Video Reported" event is
     * tracked for every item type.
     */
    fun sendVideoReport(reportType: Int) {
        try {
            if(bottomSheetDialog2 != null){
                bottomSheetDialog!!.dismiss()
            }

            trackEvent("Video Reported")

            // Only LOOP and CLICKABLE_POST items send a report request to the server.
            if(exploreVideoType == ExploreVideoType.LOOP || exploreVideoType == ExploreVideoType.CLICKABLE_POST){
                // The report time is stamped before the request is sent, whether or not the
                // request later succeeds.
                lastReportTime = System.currentTimeMillis()

                val requestObject = JSONObject()
                try {
                    requestObject.put("content_id", contentId)
                    requestObject.put("type", 2)

                    val feedback = JSONObject()
                    feedback.put("type", reportType)
                    // The feedback text carries lastFeedId rather than any user-entered text.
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
                    CallSendReport(this),
                    "POST",
                    true
                )
            }

        } catch (e: Exception) {
            Utility.showLogException(e)
        }
    }

    /**
     * Restores normal playback speed for the current item and hides the bottom bar.
     */
    fun resetPlayback() {
        val pos = feedScrollView?.getCurrentItem() ?: 0

        getTextureVideoView(pos)?.player?.let { player ->
            player.setPlaybackSpeed(1.0f)
        }
        bottomBarLayout?.visibility = View.GONE
    }

    /**
     * Stops the player at the given position and collapses that item's description back to the
     * single-line view.
     */
    fun pausePlayerAt(pos: Int) {
        val playerView = getTextureVideoView(pos)
        if (playerView != null && playerView.player != null) {
            val adContainer = getAdContainerAt(pos)
            val player = playerView.player
            // Keep the position while an ad is shown over this item
            if (!(adContainer != null && adContainer.visibility == View.VISIBLE) && player != null) {
                // Rewinding to the start means the item replays from the beginning when it becomes
                // current again.
                playerView.player?.seekTo(0)
            }
            playerView.player?.playWhenReady = false
            // Alpha 0 hides the player's last frame while the item is not current.
            playerView.alpha = 0f

            val descLayout = getDescViewAt(pos)
            val singleDescLayout = getSingleDescViewAt(pos)
            val overlayView = getOverlayAt(pos)
            // The description is collapsed only when all three views are found. If any is missing,
            // such as when the item is not bound, all three are left as they are.
            if (descLayout != null && singleDescLayout != null && overlayView != null) {
                overlayView.visibility = View.GONE
                descLayout.visibility = View.GONE
                singleDescLayout.visibility = View.VISIBLE
            }
        }
    }

    fun toggleDescription(show: Boolean) {
        val descLayout = getDescView()
        val singleDescLayout = getSingleDescLayout()
        val overlayView = getOverlay()

        if (descLayout != null && singleDescLayout != null && overlayView != null) {
            if (show) {
                overlayView.visibility = View.VISIBLE
                descLayout.visibility = View.VISIBLE
                // The scroll reset is posted so it runs after the newly visible text has been laid
                // out.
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

    /**
     * Each lookup returns null when the item at that position is not currently attached to the
     * pager. Every caller must handle null.
     */
    fun getSparkView(): SparkView? = feedScrollView?.findViewWithTag("ll_spark${feedScrollView?.getCurrentItem()}")

    fun getSparkCountView(): TextView? = feedScrollView?.findViewWithTag("tv_spark${feedScrollView?.getCurrentItem()}")

    fun getRepostIcon(): ImageView? = feedScrollView?.findViewWithTag("ll_repost${feedScrollView?.getCurrentItem()}")

    fun getDescView(): TextView? = feedScrollView?.findViewWithTag("tv_desc${feedScrollView?.getCurrentItem()}")

    fun getLinkOutCard(): CardView? = feedScrollView?.findViewWithTag("card_link_out_preview${feedScrollView?.getCurrentItem()}")

    fun getLinkOutRecycler(): RecyclerView? = feedScrollView?.findViewWithTag("rv_link_out_preview${feedScrollView?.getCurrentItem()}")
    fun getCtaCard(): CardView? = feedScrollView?.findViewWithTag("card_cta${feedScrollView?.getCurrentItem()}")

    fun getCtaTextView(): TextView? = feedScrollView?.findViewWithTag("tv_cta_text${feedScrollView?.getCurrentItem()}")

    fun getAdContainer(): RelativeLayout? = feedScrollView?.findViewWithTag("rl_ad_container${feedScrollView?.getCurrentItem()}")

    fun getPreviewImage(): ImageView? = feedScrollView?.findViewWithTag("iv_preview_image${feedScrollView?.getCurrentItem()}")

    fun getPreviewDurationView(): TextView? = feedScrollView?.findViewWithTag("tv_preview_duration${feedScrollView?.getCurrentItem()}")

    fun getSparkParentLayout(): LinearLayout? = feedScrollView?.findViewWithTag("ll_parent_spark${feedScrollView?.getCurrentItem()}")

    fun getBottomLayout(): RelativeLayout? = feedScrollView?.findViewWithTag("ll_rt_bottom${feedScrollView?.getCurrentItem()}")

    /**
     * The ...At variants take an explicit position, so items next to the current one can be
     * reached.
     */
    fun getBottomLayoutAt(position: Int): RelativeLayout? =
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
}
