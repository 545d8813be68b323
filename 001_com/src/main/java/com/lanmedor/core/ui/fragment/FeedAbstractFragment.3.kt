package com.lanmedor.core.ui.fragment

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lanmedor.core.R
import com.lanmedor.core.common.LanguageManager
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.CommunityMemberRole
import com.lanmedor.core.data.eventbus.ApplyPauseEvent
import com.lanmedor.core.data.eventbus.CommunityBroadcastToFeedEvent
import com.lanmedor.core.data.eventbus.CommunityCreateEvent
import com.lanmedor.core.data.eventbus.CommunityDeleteEvent
import com.lanmedor.core.data.eventbus.CommunityJoinUnJoinEvent
import com.lanmedor.core.data.eventbus.EditPostEvent
import com.lanmedor.core.data.eventbus.FeedCommentCountEvent
import com.lanmedor.core.data.eventbus.KSLogoutEvent
import com.lanmedor.core.data.eventbus.MessageUpdateEvent
import com.lanmedor.core.data.eventbus.ProfileUpdateEvent
import com.lanmedor.core.data.eventbus.WalletPointsEvent
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.ui.adapter.FeedRTAdapter
import com.lanmedor.core.ui.customview.CustomLinearLayout

/**
 * Base class for feed screens. The companion's static helpers take the fragment as a parameter, so
 * Java event subscribers can call them and change its state.
 */
open abstract class FeedAbstractFragment : Fragment() {
    val feedItems: ArrayList<ExploreViewModel> = ArrayList()
    var muteIconImageView: ImageView? = null
    var tapIconImageView: ImageView? = null
    var customLinearPlayPause: CustomLinearLayout? = null
    var customLinearMuteParent: CustomLinearLayout? = null

    /**
     * Tracks whether video playback can auto-resume.
     */
    var canAutoPlay: Boolean = true

    // Track if user has paused playback
    var isPaused: Boolean = false

    var feedAdapter: FeedRTAdapter? = null

    var ihrPlaying = false

    // Set when playback was paused because of an audio focus loss, cleared when it resumes
    var isDownloadPending: Boolean = false

    companion object {
        @JvmStatic
        fun handleCommunityBroadcast(event: CommunityBroadcastToFeedEvent, fragment: FeedAbstractFragment) {
            // The event flags are checked in this order and only the first true one applies.
            // Matching is by communityId, so every feed item from the same community is updated
            // together.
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
                // Snackbars are skipped while playback is paused. The model updates below still
                // happen.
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
                val modelList = ArrayList<ExploreViewModel>()
                for (model in fragment.allVideoList) {
                    if (model.community?.communityId == event.communityModel?.communityId) modelList.add(model)
                }
                for (model in modelList) {
                    model.community?.loggedInUserRole = CommunityMemberRole.NONE.value
                    model.community?.isJoining = false
                    model.community?.isCommunityJoinRequested = false
                    model.loopsModel?.subscriber = false
                    model.loopsModel?.memberInfo = null
                }
            }
            // Reached by every branch except the animation-complete one, so the pills show the
            // updated models.
            fragment.feedAdapter?.updateCTAPills()
        }

        @JvmStatic
        fun updateCommentCount(fragment: FeedAbstractFragment, event: FeedCommentCountEvent) {
            // Failures are printed and swallowed, so a missing view or item never stops event
            // delivery.
            try {
                var messageModels: ExploreViewModel? = null
                for (messageModel in fragment.feedItems) {
                    if (messageModel.messageModel?.messageId == event.messageId) { messageModels = messageModel; break }
                }
                // Only the first item with this messageId is updated. If no item matches,
                // messageModels stays null and nothing is assigned.
                messageModels?.loopsModel?.commentsCount = event.count.toString()
                val position = fragment.feedItems.indexOf(messageModels)
                // Row views are tagged with their adapter position, so the tag must be built from
                // the same index the adapter used.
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
            for (pos in 0 until totalMessages) {
                val viewModel = fragment.feedItems[pos]
                if (Utility.isVideoType(viewModel)) {
                    val loopMsgModel = viewModel.loopsModel
                    // The last message of the loop is the one that can be edited
                    val updated = loopMsgModel?.messages?.get(loopMsgModel.messages?.size!! - 1)
                    if (updated?.messageId == editedMessageId) {
                        Utility.updateMessageModelAfterEditPost(messageJsonObj, updated)
                        if (messageJsonObj != null && messageJsonObj.has("description_text")) {
                            // The view holder is null when the row is not bound on screen. In that
                            // case only the model is updated.
                            val vHolder = fragment.feedViewPager.findViewHolderForAdapterPosition(pos) as FeedRTAdapter.ViewHolder?
                            val adapter = fragment.feedAdapter
                            if (vHolder != null && adapter != null) adapter.showLoopGroupInfo(vHolder, loopMsgModel)
                        }
                        if (messageJsonObj != null && messageJsonObj.has("linkouts")
                            && editedMessageId == fragment.feedItems[fragment.feedViewPager.currentItem].convId
                            && fragment.cardPreviewLayout != null
                        ) {
                            // Read before resetLinkOut, which may change the preview's visibility.
                            // This keeps the same mode, either preview or list, when the link-outs
                            // are shown again.
                            val isPreviewLayoutVisible = fragment.cardPreviewLayout?.let { it.visibility == View.VISIBLE } ?: false
                            fragment.resetLinkOut(fragment.feedViewPager.currentItem)
                            // Clearing this lets the link-out timer start again for the edited
                            // links.
                            updated?.isLinkoutTimerInitiated = false
                            if (updated != null && updated.containsLinkOuts()) {
                                if (isPreviewLayoutVisible) fragment.showLinkOutPreview(updated) else fragment.showLinkOuts(updated)
                                return
                            }
                        }
                        // Stops at the first matching loop. Later items are never checked.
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
            // Focus has come back, so any earlier non-transient loss no longer applies.
            fragment.ihrPlaying = false
            // Only a pause caused by focus loss is undone here. If the user paused in the
            // meantime, playback stays paused; auto-play is re-enabled and only the tap icon is
            // restored.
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

            // A transient loss, such as a short interruption, leaves ihrPlaying unchanged. Any
            // other loss marks it true until resumeAfterFocusGain clears it.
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
                // Returns early when the feed has no video items at all.
                if (fragment.feedItems.count { Utility.isVideoType(it) } == 0) return
                val currentItem = fragment.feedViewPager.currentItem
                val viewModel = fragment.feedItems[currentItem]
                if (Utility.isVideoType(viewModel)) {
                    val currentPlayerView = fragment.getTextureVideoView(currentItem)
                    currentPlayerView?.let {
                        // Ducks the current player to 15% volume instead of pausing it. Only the
                        // item at the current pager position is affected.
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
            // Both a non-empty id and the deleted flag are needed. Because of the isEmpty check,
            // the "" fallback below is never used.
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

        /**
         * Intentionally empty.
         */
        @JvmStatic
        fun doNothing() {
        }
    }
}
