/*
 * Turns the user actions that the feed adapter reports into calls on the owning
 * FeedAbstractFragment. These actions include taps, the ad lifecycle, seek-bar scrubbing and CTA
 * clicks. The fragment holds all the state read and changed here: the feeds list, the pager's
 * current item, playback flags, the identity model and view references. Many navigation and social
 * handlers first call goToInteractionDeeplinkIfApplicable and stop when it returns true. Handlers
 * that take a position index fragment.feeds directly, while the ad callbacks touch the top
 * overlays only when their position equals the pager's current item.
 */
package com.lanmedor.core.ui.fragment

import android.view.View
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.common.GenuinAudioManager
import com.lanmedor.core.common.GroupSubscriptionManager
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.core.enums.FeedAudioStatus
import com.lanmedor.core.core.enums.GestureType
import com.lanmedor.core.core.enums.PlayBackSource
import com.lanmedor.core.core.interfaces.FeedAdapterListener
import com.lanmedor.core.data.model.AttributesModel
import com.lanmedor.core.data.model.CommunityModel
import com.lanmedor.core.data.model.MessageModel

/**
 * Keeps no state of its own, so every call reads or writes the fragment. Calls that reach
 * requireActivity or requireContext throw IllegalStateException if the fragment is not attached at
 * that moment.
 */
class FeedAbstractFragmentAdapterListener(
    private val fragment: FeedAbstractFragment
) : FeedAdapterListener {
    /**
     * Does nothing unless SDKSettings has a custom interaction callback. The payload always
     * carries the view name and a "tap" action, plus one id taken from the item under the pager.
     */
    override fun onCustomInfoClick(view: String) {
        if (SDKSettings.customInteractionCallback != null) {
            // Uses the pager's current item rather than a passed position, so an index beyond
            // feeds throws here.
            val messageModel = fragment.feeds[fragment.feedViewPager.currentItem].messageModel
            val storeModel = messageModel?.attributes
            val interactionId = java.util.HashMap<String, Any>()
            interactionId["view"] = view
            interactionId["action"] = "tap"
            // A "podcast" type sends podcast_id. Any other type, including missing attributes,
            // sends station_id. A missing id becomes an empty string in either case.
            if (storeModel?.type == "podcast")
                interactionId["podcast_id"] = storeModel.podcastId ?: ""
            else
                interactionId["station_id"] = storeModel?.stationId ?: ""
            SDKSettings.customInteractionCallback?.onInteraction(interactionId, fragment.activity)
            // After the host receives the interaction, the feed screen is left by dispatching a
            // back press.
            fragment.activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }
    override fun onPlayPauseIH() {
        // The play/pause gesture is marked completed before playback is toggled.
        fragment.markGestureCompleted(GestureType.PLAY_PAUSE_GESTURE)
        fragment.playPauseManagement()
    }

    override fun onCellMuteUnmute() {
        // Both MUTED and MUTED_BY_AUDIO_FOCUS count as muted and lead to unmuting. Every other
        // status is treated as audible and is muted.
        if (GenuinAudioManager.currentAudioStatus != FeedAudioStatus.MUTED && GenuinAudioManager.currentAudioStatus != FeedAudioStatus.MUTED_BY_AUDIO_FOCUS) {
            fragment.muteAudio(false)
        } else {
            fragment.unMuteAudio()
        }
    }

    override fun onLinkOutClick(link: String, openInApp: Boolean) {
        // Debounce: a tap less than 1000 ms after the stored click time is dropped. For example, a
        // last click at 5000 ms and a tap at 5800 ms gives 800 and returns early.
        if (android.os.SystemClock.elapsedRealtime() - fragment.mLastClickTime < 1000) {
            return
        }
        if (fragment.goToInteractionDeeplinkIfApplicable()) return
        // The click time is stored only after the deeplink check, so a tap diverted there does not
        // start a new 1000 ms window.
        fragment.mLastClickTime = android.os.SystemClock.elapsedRealtime()

        val currentActivity = fragment.requireActivity()
        com.lanmedor.core.common.Utility.handleDeepLinkNavigation(currentActivity, link, openInApp, fragment.epIdentityModel)
    }

    override fun getCurrentPosition(): Int = fragment.feedViewPager.currentItem

    /**
     * Joining happens only when the item has a community and the user's role equals
     * CommunityMemberRole.NONE's value. Existing members fall through with no effect.
     */
    override fun onCommunityJoin(pos: Int) {
        if (fragment.goToInteractionDeeplinkIfApplicable()) return

        val item = fragment.feeds[pos]
        if (item.community != null && item.community?.loggedInUserRole == com.lanmedor.core.core.enums.CommunityMemberRole.NONE.value) {
            com.lanmedor.core.common.CommunityMembershipManager.joinCommunity(
                fragment.requireActivity(),
                item.community ?: CommunityModel(),
                "feed_profile",
                fragment.epIdentityModel,
                fragment.isVideoPlay,
                false,
                false
            )
        }
    }

    override fun onGroupSubscribe(pos: Int) {
        if (fragment.goToInteractionDeeplinkIfApplicable()) return

        val item = fragment.feeds[pos]
        val loopsModel = item.loopsModel
        if (loopsModel != null) {
            // Every loaded video whose loop chatId matches is flagged as subscribing before the
            // API call, so each card of that group sees the pending state. If chatId is null,
            // items with no loopsModel also match (null == null), which is why the loop skips
            // them.
            val list = fragment.allVideoList.filter { it.loopsModel?.chatId == loopsModel.chatId }

            for (videoModel in list) {
                if (videoModel.loopsModel == null) continue
                videoModel.loopsModel?.isSubscribing = true
            }

            // A null chatId is sent to the subscribe call as an empty string.
            GroupSubscriptionManager.callApiForSubscribe(
                fragment.requireActivity(),
                loopsModel.chatId ?: "",
                true,
                false,
                fragment.epIdentityModel
            )
        }
    }

    override fun tryAgain() {
        // The retry runs first. The analytics event after it is best effort: any exception while
        // building or sending it is only printed.
        fragment.manageTryAgain()
        try {
            val appEvent = java.util.HashMap<String, Any>()
            appEvent["event_record_screen"] = fragment.eventRecordScreen
            if (fragment.epIdentityModel != null) {
                fragment.epIdentityModel?.addGenericParamsForEvent(appEvent)
            }
            com.lanmedor.lanmedor.GenuInApplication.getInstance()?.sendEventLogs(fragment.context, "Try Again CTA Clicked", appEvent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onFullScreenAdShown(pos: Int) {
        fragment.lastPlayedPos = pos
    }

    override fun isMovingPastAdCard(pos: Int): Boolean {
        // True only when the position being left equals the fragment's last recorded swipe
        // position.
        return fragment.lastSwipePos == pos
    }

    override fun shouldAutoSwipe(onSwipeAttempt: (Boolean) -> Unit) {
        // Scrolls only if a next item exists. With 5 feeds and current item 4, next is 5, which is
        // not below 5, so the callback receives false and nothing scrolls.
        val next = fragment.feedViewPager.currentItem + 1
        if (next < fragment.feeds.size) {
            // The flag is set before the smooth scroll starts, so it is already true when the
            // scroll's callbacks reach the fragment.
            fragment.isAutoScrolling = true
            fragment.feedViewPager.smoothScrollToPosition(next)
            onSwipeAttempt(true)
        } else {
            onSwipeAttempt(false)
        }
    }

    override fun shouldPauseVideo() {
        // The link-out timer is cancelled even when nothing is playing.
        fragment.linkOutTimer?.cancel()
        if (fragment.isVideoPlay) {
            val currentPos = fragment.feedViewPager.currentItem
            val model = fragment.feeds[currentPos]
            // Clickable posts use their own play/pause path and other types use the general one,
            // both called with false.
            if (model.type == ExploreVideoType.CLICKABLE_POST) {
                fragment.playPauseManagementForClickablePost(false)
            } else {
                fragment.playPauseManagement(false)
            }
        }
    }

    override fun onCloseCaptionClicked() {
        fragment.goToTranscriptionShare()
    }

    override fun onCommunityClicked() {
        fragment.goToCommunity()
    }

    override fun onLoopClicked() {
        fragment.goToLoop()
    }

    override fun onPostClicked() {
        fragment.postClickManage()
    }

    override fun onVideoCompleted() {
        // Completion gestures run first, then any pending link-out timer is cancelled.
        fragment.gesturesOnVideoCompletion()
        fragment.linkOutTimer?.cancel()
    }

    override fun onMentionsClicked(mentionId: Any?) {
        if (fragment.goToInteractionDeeplinkIfApplicable()) return

        com.lanmedor.core.common.Utility.handleMentionsClick(fragment.requireActivity(), mentionId, fragment.epIdentityModel)
    }

    override fun onAdStarted(messageModel: MessageModel?, pos: Int) {
        try {
            // Acts only when the ad belongs to the visible card. It hides the top bars and gesture
            // hints and drops the pending gesture timeout. If an edge long-press was active, it
            // also clears the flag, resets the speed overlay and removes the queued long-press
            // runnable. Finally it closes tooltips and feed options.
            if (pos == fragment.feedViewPager.currentItem) {
                fragment.rlTop?.visibility = View.GONE
                fragment.rlTopAdditional?.visibility = View.GONE
                fragment.llTopShadow?.visibility = View.GONE
                fragment.changeGestureVisibilityToGone()
                fragment.delayHandler.removeCallbacks(fragment.gestureTimeoutRunnable)
                if (fragment.isEdgeTouch) {
                    fragment.isEdgeTouch = false
                    fragment.resetPlaybackSpeedAndHideOverlay()
                    fragment.longPressRunnable?.let { r -> fragment.longPressHandler?.removeCallbacks(r) }
                }
                fragment.dismissRepostTooltipIfVisible()
                fragment.dismissHomeTooltipIfVisible()
                fragment.dismissFeedOptions()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAdCompleted(pos: Int) {
        try {
            // Top bars are restored only for the visible card.
            if (pos == fragment.feedViewPager.currentItem) {
                fragment.rlTop?.visibility = View.VISIBLE
                fragment.rlTopAdditional?.visibility = View.VISIBLE
                fragment.llTopShadow?.visibility = View.VISIBLE
            }
            // The playing-state check is independent of position. When the feed is not in the
            // playing state, pauseVideoAfterAd runs for any completed ad.
            if (!fragment.isVideoPlay) {
                fragment.pauseVideoAfterAd()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAdClicked(pos: Int) {
        try {
            // Taps on an ad that is not under the pager are ignored. The redirect uses that card's
            // messageModel, which may be null.
            if (pos == fragment.feedViewPager.currentItem) {
                val exploreModel = fragment.feeds[pos]
                fragment.redirectThroughAdTapped(exploreModel.messageModel)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAdResumed(pos: Int) {
        try {
            // A resumed ad hides again the top bars that onAdCompleted restored. Only the repost
            // tooltip is dismissed, unlike in onAdStarted.
            if (pos == fragment.feedViewPager.currentItem) {
                fragment.rlTop?.visibility = View.GONE
                fragment.rlTopAdditional?.visibility = View.GONE
                fragment.llTopShadow?.visibility = View.GONE
                fragment.dismissRepostTooltipIfVisible()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAdPaused(pos: Int) {
        // Acts only for the visible card, and only when the fragment's isVideoPlay flag is false.
        if (pos == fragment.feedViewPager.currentItem && !fragment.isVideoPlay) {
            fragment.checkAdPlayback()
        }
    }

    override fun onProfileClick(pos: Int) {
        if (fragment.goToInteractionDeeplinkIfApplicable()) return

        val postModelWrapper = fragment.feeds[pos]
        // Opens the owner's profile only for items that have a loops model. Playback is paused
        // first, with NAVIGATION as the source.
        if (postModelWrapper.loopsModel != null) {
            fragment.pauseCurrentVideo(PlayBackSource.NAVIGATION, false)
            com.lanmedor.core.common.Utility.openProfile(fragment.requireActivity(), postModelWrapper.loopsModel?.messageOwner, fragment.epIdentityModel)
        }
    }

    override fun onLinkClick() {
        fragment.linkClickManage()
    }

    override fun onShareClick() {
        if (fragment.goToInteractionDeeplinkIfApplicable()) return

        fragment.shareClickManage()
    }

    override fun onMoreOptionsClicked() {
        // Two guards run in order: the shared repeated-click check, then the interaction deeplink.
        // The video is paused as an INTERRUPTION before the bottom sheet opens.
        if (com.lanmedor.core.common.Utility.isMultipleTimeClicked()) {
            return
        }
        if (fragment.goToInteractionDeeplinkIfApplicable()) return

        fragment.pauseCurrentVideo(PlayBackSource.INTERRUPTION, false)
        fragment.openBottomSheetDialog()
    }

    override fun onCommentsClicked() {
        if (fragment.goToInteractionDeeplinkIfApplicable()) return

        fragment.commentClickManage()
    }

    override fun onSparkClicked() {
        if (fragment.goToInteractionDeeplinkIfApplicable()) return

        fragment.manageSparkUnSpark(false)
    }

    override fun onScrubStart() {
        // Controls are hidden first. The event then gets the current player's duration, which is
        // null when no texture view or player exists at the current item.
        fragment.hideControlsForPlayback()
        
        com.lanmedor.core.common.Utility.sendSeekBarScrubStarted(
            fragment.requireContext(),
            fragment.eventRecordScreen,
            fragment.getTextureVideoView(fragment.feedViewPager.currentItem)?.player?.duration,
            fragment.epIdentityModel,
            fragment.feeds[fragment.feedViewPager.currentItem].messageModel
        )
    }
    override fun onScrubEnd() {
        com.lanmedor.core.common.Utility.showLog("AdEvent", "Scrub Ended")
        // Ending a scrub refreshes the feed and resumes playback with LONG_PRESS as the source,
        // then logs an end event with the same fields as the start event.
        fragment.refreshFeedOnUiThread()
        fragment.playCurrentVideo(PlayBackSource.LONG_PRESS)
        
        com.lanmedor.core.common.Utility.sendSeekBarScrubEnded(
            fragment.requireContext(),
            fragment.eventRecordScreen,
            fragment.getTextureVideoView(fragment.feedViewPager.currentItem)?.player?.duration,
            fragment.epIdentityModel,
            fragment.feeds[fragment.feedViewPager.currentItem].messageModel
        )
    }

    override fun onLoadPreview(currentPosition: Long, max: Long) {
        fragment.showSeekPreview(currentPosition, max)
    }
    
    override fun onDescriptionClicked() {
        // With an empty feed list there is nothing to expand, so the tap is a no-op.
        if (fragment.feeds.isEmpty()) return
        val am = fragment.context?.getSystemService(android.content.Context.ACCESSIBILITY_SERVICE) as android.view.accessibility.AccessibilityManager
        // When isIhr() is true and touch exploration is enabled, description taps are ignored
        // entirely.
        if (fragment.isIhr() && am.isTouchExplorationEnabled) {
            return
        }
        val tvCustomBio = fragment.getTvCustomBio()
        val tvRTDescSingle = fragment.tvRTDescSingle
        // Toggles in every non-isIhr case. In the isIhr case it skips only when the custom bio is
        // not expandable and tvRTDescSingle exists but is not expandable.
        if (!fragment.isIhr() || tvCustomBio?.isExpandable == true || tvRTDescSingle == null || tvRTDescSingle.isViewExpandable) {
            val poMap = java.util.HashMap<String, Any?>()
            // A visible single-line layout means the text is collapsed, so the tap expands it and
            // logs "More". Otherwise it collapses the text and logs "Less".
            if (fragment.singleDescLayout?.visibility == View.VISIBLE) {
                fragment.expandCollapseDescLayout(true)
                poMap["description_action"] = "More"
            } else {
                fragment.expandCollapseDescLayout(false)
                poMap["description_action"] = "Less"
            }
            fragment.sendCTAEventLogs("Description Clicked", poMap)
        }
    }
    
    override fun onOverlayClicked() {
        if (fragment.feeds.isEmpty()) return
        // Any overlay tap collapses the description, unless the feed list is empty.
        fragment.expandCollapseDescLayout(false)
    }

    override fun onRepostClicked() {
        if (fragment.goToInteractionDeeplinkIfApplicable()) return

        fragment.repostVideoManagement()
    }

    override fun onRepostOwnerClicked(pos: Int) {
        if (fragment.goToInteractionDeeplinkIfApplicable()) return

        // Unlike onProfileClick, this opens the repost owner and does not pause playback first.
        val postModelWrapper = fragment.feeds[pos]
        if (postModelWrapper.loopsModel != null) {
            com.lanmedor.core.common.Utility.openProfile(fragment.requireActivity(), postModelWrapper.loopsModel?.repostOwner, fragment.epIdentityModel)
        }
    }
    
    override fun onUnlistedClicked() {
    }

    override fun onFollowCTAClick(position: Int) {
        try {
            // The CTA action runs before its status is read. When the store listener fires, the
            // feed is left with a back press.
            val exploreModel = fragment.feeds[position]
            val messageModel = exploreModel.messageModel
            if (messageModel?.attributes != null) {
                val attributes: AttributesModel = messageModel.attributes ?: return
                attributes.manageCtaClick(fragment.epIdentityModel?.ihrLocalData, com.lanmedor.core.common.ContextualParamsHelper.getIHEventLocation(fragment.epIdentityModel?.viewModel?.contextualParams, true, true), fragment.requireActivity(),
                    object : com.lanmedor.core.common.StoreResponseListener {
                        override fun onStoreResponse() {
                            fragment.activity?.onBackPressedDispatcher?.onBackPressed()
                        }
                    })

                var event = ""
                if (attributes.type == "podcast") {
                    // Status mapping: ALREADY_FOLLOW maps to the follow-clicked event and
                    // ALREADY_SUBSCRIBED to the subscribe-clicked event. Any other status,
                    // including null, maps to the CS follow-clicked event.
                    attributes.ctaStatus(
                        fragment.epIdentityModel?.ihrLocalData,
                        object : com.lanmedor.core.ui.fragment.PodcastCtaStatusCallback {
                            override fun onSuccess(
                                ctaStatus: com.lanmedor.core.core.enums.CtaStatus?,
                                isFollowedOrSubscribed: Boolean,
                                showFollowButton: Boolean
                            ) {
                                event = when (ctaStatus) {
                                    com.lanmedor.core.core.enums.CtaStatus.ALREADY_FOLLOW -> com.lanmedor.core.common.Constants.EVENT_RECORD_FOLLOW_CTA_CLICKED
                                    com.lanmedor.core.core.enums.CtaStatus.ALREADY_SUBSCRIBED -> com.lanmedor.core.common.Constants.EVENT_RECORD_SUBSCRIBE_CTA_CLICKED
                                    else -> com.lanmedor.core.common.Constants.EVENT_RECORD_CS_FOLLOW_CTA_CLICKED
                                }
                            }
                        })
                } else {
                    attributes.ctaStatus(
                        fragment.epIdentityModel?.ihrLocalData,
                        object : com.lanmedor.core.ui.fragment.PodcastCtaStatusCallback {
                            override fun onSuccess(
                                ctaStatus: com.lanmedor.core.core.enums.CtaStatus?,
                                isFollowedOrSubscribed: Boolean,
                                showFollowButton: Boolean
                            ) {
                                event = when (ctaStatus) {
                                    com.lanmedor.core.core.enums.CtaStatus.ALREADY_FOLLOW -> com.lanmedor.core.common.Constants.EVENT_RECORD_FOLLOW_CTA_CLICKED
                                    com.lanmedor.core.core.enums.CtaStatus.ALREADY_SUBSCRIBED -> com.lanmedor.core.common.Constants.EVENT_RECORD_SUBSCRIBE_CTA_CLICKED
                                    else -> com.lanmedor.core.common.Constants.EVENT_RECORD_CS_FOLLOW_CTA_CLICKED
                                }
                            }
                        })
                }
                fragment.sendCTAEventLogs(event)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onCustomCTAClick(position: Int) {
        try {
            val exploreModel = fragment.feeds[position]
            val messageModel = exploreModel.messageModel
            // Only the first link-out is used; an empty list yields a null link-out.
            val linkOut = messageModel?.linkOuts?.firstOrNull()
            if (messageModel != null) {
                // Click logs are sent before the link is handled, whether or not handling later
                // succeeds.
                fragment.sendCTAClickLogs(messageModel, linkOut)
            }

            var status = false
            // ALL_CAUGHT_UP cards go through the identity-model overload. Other cards pass their
            // attributes and the first link-out's ctaLink, or an empty string when there is no
            // link-out.
            if (fragment.feeds[position].type == ExploreVideoType.ALL_CAUGHT_UP) {
                if (com.lanmedor.core.common.IHRInteractionHandler.manageLinkCtaClick(fragment.epIdentityModel, false, true, fragment.activity)) {
                    status = true
                }
            } else {
                val storeModel = exploreModel.messageModel?.attributes
                if (com.lanmedor.core.common.IHRInteractionHandler.manageLinkCtaClick(fragment.requireActivity(), storeModel, false, true, fragment.feeds[position].messageModel?.linkOuts?.firstOrNull()?.ctaLink ?: "", com.lanmedor.core.common.ContextualParamsHelper.getIHEventLocation(fragment.epIdentityModel?.viewModel?.contextualParams, true))) {
                    status = true
                }
            }

            // Only a handled click is logged to ihrEventHandler and leaves the feed with a back
            // press. An unhandled click leaves the screen unchanged.
            if (status) {
                if (fragment.feeds[position].type == ExploreVideoType.ALL_CAUGHT_UP) {
                    fragment.ihrEventHandler.logClick(fragment.epIdentityModel?.viewModel?.contextualParams, true)
                } else {
                    fragment.ihrEventHandler.logClick(fragment.feeds[position].messageModel, true, com.lanmedor.core.common.ContextualParamsHelper.getIHEventLocation(fragment.epIdentityModel?.viewModel?.contextualParams, true))
                }
                fragment.activity?.onBackPressedDispatcher?.onBackPressed()
            }
        } catch (e: Exception) {
            // An out-of-range position or a failure in either handler is printed and swallowed.
            // Any click logs already sent stay sent.
            e.printStackTrace()
        }
    }
}
