/*
 * A RecyclerView that hands video autoplay to a VideoAutoPlayManager created in initAutoplay;
 * until then the manager is null, so forwarding methods do nothing and getters return null, false
 * or 0. initAutoplay builds the manager, applies the stored enable flag and adds a scroll
 * listener. That listener stops off-screen video during scrolling and picks a cell again once
 * scrolling settles, and a delayed first configure follows. The public pause flags are state that
 * resumeAutoplay passes back to the manager. Scrolling helpers work only with a
 * LinearLayoutManager.
 */
package com.lanmedor.core.ui.customview

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet

import androidx.annotation.OptIn
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.lanmedor.core.common.VideoAutoPlayManager
import com.lanmedor.core.core.enums.PlayBackSource
import com.lanmedor.core.core.enums.ScrollDirection
import com.lanmedor.core.core.interfaces.AutoplayInterface
import com.lanmedor.core.data.model.AutoplayConfig
import com.lanmedor.core.data.model.AutoplayModel
import com.lanmedor.core.data.model.EPIdentityModel
import com.lanmedor.core.data.model.PIPPlayerModel

class AutoplayRecyclerView(
    val mContext: Context,
    attrs: AttributeSet?
) : RecyclerView(mContext, attrs) {

    private var manager: VideoAutoPlayManager? = null
    /**
     * Kept so that a manager created later in initAutoplay starts with the last value given to
     * setEnableDisableAutoplay.
     */
    private var autoplayEnabled = true
    var isVideoPlay: Boolean = true
        set(value) {
            // Setting true clears both pause reasons, so a later resume is not treated as
            // following focus loss; setting false leaves them unchanged.
            if (value) {
                isPausedViaFocusLoss = false
                isPausedViaExternalMedia = false
            }
            field = value
        }
    /**
     * Passed to the manager by resumeAutoplay when an active player exists.
     */
    var isPausedViaFocusLoss = false
    var isPausedViaExternalMedia = false
    var isAutoplayPaused = true
    private var scrollDirection: ScrollDirection? = null
    private var autoplayInterface: AutoplayInterface? = null

    /**
     * Null until initAutoplay has created the manager.
     */
    val autoplayConfig: AutoplayConfig? get() {
        return manager?.autoplayConfig
    }

    fun initAutoplay(
        isVideoAspectCrop: Boolean,
        playlist: ArrayList<*>,
        autoplayConfig: AutoplayConfig,
        epIdentityModel: EPIdentityModel?,
        activityContext: Activity,
        scrollDirection: ScrollDirection? = null,
        autoplayInterface: AutoplayInterface? = null,
        skipFirstCheck: (() -> Boolean)? = null,
        skipSecondCheck: (() -> Boolean)? = null
    ) {
        // Each call creates a new manager, seeded with the flag stored beforehand so an earlier
        // disable is not lost.
        manager = VideoAutoPlayManager(
            mContext,
            isVideoAspectCrop,
            autoplayConfig,
            activityContext,
            playlist,
            epIdentityModel
        ).apply {
            setEnableDisableAutoplay(autoplayEnabled)
        }
        this.autoplayInterface = autoplayInterface
        this.scrollDirection = scrollDirection

        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Runs on every scroll step, so a video whose cell leaves the screen stops while
                // the scroll is still in progress.
                manager?.stopVideoIfOutOfScreen()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Autoplay is reconfigured only when scrolling becomes idle; either skip callback
                // returning true prevents it, while a null callback does not.
                if (newState == SCROLL_STATE_IDLE) {
                    if (skipFirstCheck?.invoke() == true) return
                    if (skipSecondCheck?.invoke() == true) return
                    configure()
                }
            }
        })

        // The first selection is posted to the main thread with a 200 ms delay, so it happens
        // without needing any scroll.
        Handler(Looper.getMainLooper()).postDelayed({
            configure()
        }, 200)
    }

    fun configure() {
        manager?.configureAutoplay(this, scrollDirection, autoplayInterface)
    }

    /**
     * Records whether the user started playback, then configures playback for the given position;
     * passing false for the last flag is forwarded so the manager can skip logging the previous
     * track's end.
     */
    fun configureAfterAutoScroll(playPos: Int, byUser: Boolean, shouldLogTrackEndForPreviousVideo: Boolean = true) {
        manager?.manualPlayTriggered = byUser
        manager?.configureAutoplay(this, scrollDirection, autoplayInterface, playPos, shouldLogTrackEndForPreviousVideo)
    }

    fun insertMessages(playlist: ArrayList<*>) {
        manager?.insertIntoPlaylist(playlist)
    }

    fun pauseAutoplay(source: PlayBackSource, shouldAbandonAudioFocus: Boolean = true, shouldTrackEnd: Boolean = true) {
        manager?.pause(source, shouldAbandonAudioFocus, shouldTrackEnd)
    }

    fun isPlayingAd(): Boolean {
        return manager?.isPlayingAd() ?: false
    }

    fun storeSeekPositions(restartPos: Int? = null) {
        manager?.storeSeekPositions(restartPos)
    }

    fun isVideoPlaying(position: Int): Boolean {
        // With no manager the index falls back to 0, but the result is still false because the
        // second call is skipped as well.
        val index = manager?.getAutoplayIndexForPosition(position) ?: 0
        return manager?.isVideoPlaying(index) ?: false
    }

    fun playManualVideo(position: Int) {
        val index = manager?.getAutoplayIndexForPosition(position) ?: 0
        manager?.playManualVideo(index)
    }

    fun resumeAutoplay(source: PlayBackSource) {
        // Deferred with post, so it runs after work already queued on the view; if there is no
        // active player, a full configure runs instead of a resume.
        post {
            if (manager?.activePlayer == null) {
                manager?.configureAutoplay(this, scrollDirection, autoplayInterface)
            } else {
                manager?.resume(source, isPausedViaFocusLoss)
            }
        }
    }

    fun releaseAutoplay(miniPlay: Boolean = false) {
        manager?.reset(miniPlay)
    }

    fun mute(viaFocusLoss: Boolean = false) {
        manager?.mute(viaFocusLoss)
    }

    fun duckSound() {
        manager?.duckSound()
    }

    fun unmute(viaFocusGain: Boolean = false) {
        manager?.unmute(viaFocusGain)
    }

    val activePIPModelForPlayer: PIPPlayerModel? get() = manager?.activePIPModelForPlayer

    fun getLastActivePlayer(): Player? = manager?.activePlayer?.player

    val lastActiveCell: AutoplayModel? get() = manager?.activePlayer

    fun setEnableDisableAutoplay(enable: Boolean, startVideoIndex: Int = -1, startSeekPosition: Long = 0L) {
        // Stored even before initAutoplay, so the manager created there picks it up.
        autoplayEnabled = enable
        manager?.setEnableDisableAutoplay(
            enable = enable,
            startVideoIndex = startVideoIndex,
            startSeekPosition = startSeekPosition
        )
    }

    fun smoothScrollToPositionWithOffset(position: Int, offset: Int = 0) {
        val smoothScroller: LinearSmoothScroller =
            object : LinearSmoothScroller(context) {

                override fun calculateDtToFit(
                    viewStart: Int,
                    viewEnd: Int,
                    boxStart: Int,
                    boxEnd: Int,
                    snapPreference: Int
                ): Int {
                    // Ignores snapPreference and boxEnd and returns the shift that puts the item's
                    // top offset pixels below the list start; for example boxStart 0, offset 40
                    // and viewStart 300 give -260, which moves the view from 300 to 40.
                    return boxStart + offset - viewStart
                }

                override fun getVerticalSnapPreference(): Int {
                    return SNAP_TO_START
                }
            }

        // Nothing scrolls unless the layout manager is a LinearLayoutManager.
        smoothScroller.targetPosition = position
        (layoutManager as? LinearLayoutManager)?.startSmoothScroll(smoothScroller)
    }

    @OptIn(
        UnstableApi::class
    )
    /**
     * Position of the active player as a Float, which for a media3 Player is in milliseconds, or 0
     * when there is no manager, active cell or player.
     */
    val playerCurrentPosition: Float get() {
        return manager?.activePlayer?.player?.currentPosition?.toFloat() ?: 0F
    }

    val firstFullyVisibleViewPosWithoutDecor: Int? get() {
        val lm = layoutManager
        lm?.let {
            if (lm is LinearLayoutManager) {
                val firstVisibleItemPosition: Int = lm.findFirstVisibleItemPosition()
                val lastVisibleItemPosition: Int = lm.findLastVisibleItemPosition()
                // Returns the first position whose visible rect matches the child's full width and
                // height; when nothing is visible, both bounds are -1, the view lookup yields null
                // and the result is null.
                for (fcPosition in firstVisibleItemPosition..lastVisibleItemPosition) {
                    val childView = lm.findViewByPosition(fcPosition)
                    val rect = Rect()
                    val localVisibleRect = childView?.getLocalVisibleRect(rect) ?: false
                    if (localVisibleRect && childView != null && rect.width() == childView.width && rect.height() == childView.height)
                        return fcPosition
                    if (fcPosition == lastVisibleItemPosition)
                        return null
                }
            }
        }
        return null
    }

    /**
     * Jumps without animation; does nothing unless the layout manager is linear.
     */
    fun scrollToPositionWithOffset(position: Int, offset: Int) {
        (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, offset)
    }

    /**
     * True when the list has moved away from its first item.
     */
    fun shouldScroll(): Boolean = ((layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0) > 0
}
