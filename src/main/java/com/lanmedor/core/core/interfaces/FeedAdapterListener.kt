/*
 * Gathers every callback a full-screen feed cell sends to its host: taps on profile, community,
 * links and call-to-action buttons, social actions, playback and scrubbing, and the ad lifecycle.
 * Many take the cell's adapter position so the host can find the item. The last three members have
 * default bodies, so a host may leave them out and gets no action, false and -1.
 */
package com.lanmedor.core.core.interfaces

import com.lanmedor.core.data.model.MessageModel

/**
 * Taps and playback events of the full-screen feed cells, handled by the screen that hosts the
 * feed adapter.
 */
interface FeedAdapterListener {
    fun onProfileClick(pos: Int)
    fun onRepostOwnerClicked(pos: Int)
    fun onCommunityClicked()
    fun onLoopClicked()
    fun onPostClicked()
    fun onUnlistedClicked()
    fun onDescriptionClicked()
    fun onMentionsClicked(mentionId: Any?)
    fun onLinkClick()
    fun onLinkOutClick(link: String, openInApp: Boolean)
    fun onCustomCTAClick(position: Int)
    fun onFollowCTAClick(position: Int)
    fun onCustomInfoClick(view: String)
    fun onCommunityJoin(pos: Int)
    fun onGroupSubscribe(pos: Int)
    fun onShareClick()
    fun onSparkClicked()
    fun onCommentsClicked()
    fun onRepostClicked()
    fun onMoreOptionsClicked()
    fun onOverlayClicked()
    fun onCloseCaptionClicked()
    fun onCellMuteUnmute()
    fun onPlayPauseIH()
    fun onScrubStart()
    fun onScrubEnd()
    fun onLoadPreview(currentPosition: Long, max: Long)
    fun onVideoCompleted()
    /**
     * The host replies through onSwipeAttempt instead of a return value, which lets it answer
     * after other work finishes.
     */
    fun shouldAutoSwipe(onSwipeAttempt: (Boolean) -> Unit)
    fun shouldPauseVideo()
    fun tryAgain()
    /**
     * Only the ad start carries the MessageModel; the other ad events pass just the position.
     */
    fun onAdStarted(messageModel: MessageModel?, pos: Int)
    fun onAdPaused(pos: Int)
    fun onAdResumed(pos: Int)
    fun onAdClicked(pos: Int)
    fun onAdCompleted(pos: Int)

    /**
     * A full-screen ad took over the cell at pos.
     */
    fun onFullScreenAdShown(pos: Int) {}

    /**
     * Whether a swipe from pos would leave an ad card that may not be skipped yet.
     */
    fun isMovingPastAdCard(pos: Int): Boolean = false

    /**
     * Position of the cell in view, or -1 where the host does not track it.
     */
    fun getCurrentPosition(): Int = -1
}
