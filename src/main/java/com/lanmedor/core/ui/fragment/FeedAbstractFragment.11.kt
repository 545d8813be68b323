/*
 * Base fragment for a pager-driven video feed. It holds feedItems, builds the FeedRTAdapter once
 * in setAdapter, and turns cell taps into play, pause, mute, report, reply and browser actions.
 * Audio status lives in GenuinAudioManager. unMuteAudio and muteAudio write it, then route by the
 * current cell's type to muteUnMuteManagement or its clickable-post variant, which set the player
 * volume and refresh icons. canAutoPlay serves as the playing flag. Nearly every path indexes
 * feedItems with the pager's currentItem, so the list and the adapter must change together,
 * through setAdapter or the insert and remove helpers.
 */
package com.lanmedor.core.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.Player
import androidx.recyclerview.widget.RecyclerView
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.R
import com.lanmedor.core.common.ContextualParamsHelper
import com.lanmedor.core.common.GenuinAudioManager
import com.lanmedor.core.common.Properties
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.core.enums.FeedAudioStatus
import com.lanmedor.core.core.enums.PlayBackSource
import com.lanmedor.core.enums.TapBehaviorType
import com.lanmedor.core.data.model.EPIdentityModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.ui.adapter.FeedRTAdapter
import com.lanmedor.core.ui.customview.CustomLinearLayout

abstract class FeedAbstractFragment : Fragment() {
    /**
     * This list is indexed everywhere by the pager's currentItem, so its entries must line up with
     * adapter positions. It is handed to FeedRTAdapter when the adapter is built.
     */
    var feedItems = ArrayList<ExploreViewModel>()

    var identityModel: EPIdentityModel? = null

    protected var rlTop: RelativeLayout? = null
    /**
     * True while the current video should play. playPauseManagement and its clickable-post variant
     * flip it, the audio methods pass it to GenuinAudioManager, and the icon helpers choose play
     * or pause from it.
     */
    protected var canAutoPlay = true

    /**
     * playPauseManagement cancels and clears this timer whenever it resumes playback.
     */
    var countDownTimer: CountDownTimer? = null
    var overlayView: View? = null
    var ivTapIcon: ImageView? = null
    var muteIcon: ImageView? = null
    protected var customContainer: CustomLinearLayout? = null
    protected var feedAdapter: FeedRTAdapter? = null
    lateinit var identityViewModel: EPIdentityViewModel
    var screenSize: IntArray? = null
    private var isAudioManuallyModifiedByUser: Boolean = false

    private var customStartTimer: CountDownTimer? = null
    private var currentContentId: String? = null

    /**
     * This is kept in a field because setAdapter removes and re-adds this exact instance. Only
     * onScrollStart does any work.
     */
    private val scrollStateChangeListener: DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder> = object : DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder> {
        override fun onScrollStart(currentItemHolder: RecyclerView.ViewHolder, adapterPosition: Int) {
            // The current holder is recorded when a scroll starts, so the adapter tracks the cell
            // being left.
            if(feedAdapter != null){
                feedAdapter?.setCurrentViewHolder(currentItemHolder)
            }
        }

        override fun onScrollEnd(currentItemHolder: RecyclerView.ViewHolder, adapterPosition: Int) {
        }

        override fun onScroll(
            scrollPosition: Float,
            currentIndex: Int,
            newIndex: Int,
            currentHolder: RecyclerView.ViewHolder?,
            newCurrent: RecyclerView.ViewHolder?
        ) {
        }
    }

    /**
     * This is also a field, so removeItemChangedListener can find the instance that was added; its
     * callback is empty.
     */
    private val onItemChangedListener: DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder> = object : DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder> {
        override fun onCurrentItemChanged(viewHolder: RecyclerView.ViewHolder?, adapterPosition: Int) {
        }
    }

    var feedCellClickListener = object : FeedCellClickListener {
        override fun onHeaderClick(viewModel: LoopViewModel) {
            // An ad header tap clears the forced mute and unmutes as a user action. It logs the
            // unmute twice, once to the ad core only and once with the tap behaviour type, then
            // hides the mute icon and clicks the overlay. Other headers open the poster's profile.
            if (viewModel.getType() == ExploreVideoType.ADS) {
                val timestamp = System.currentTimeMillis()

                // The header tap on an ad unmutes, and the user-driven status write happens in
                // unMuteAudio.
                GenuinAudioManager.setForceMuted(false)
                unMuteAudio(isUnmuteViaFocusGain = false)

                // Send analytics event
                DDLogs.ddInfo(
                    "Ad Header Click (Unmute)",
                    Properties().apply { put("timestamp", timestamp) },
                    logToAdCoreOnly = true)

                DDLogs.ddInfo(
                    "Ad Header Click (Unmute)",
                    Properties().apply {
                        put("timestamp", timestamp)
                        put("tap_behavior_type", SDKSettings.tapBehaviorType().name.uppercase())
                    })
                muteIcon?.visibility = View.GONE
                overlayView?.performClick()
            } else {
                (activity?.let {
                    startActivity(
                        Intent(
                            it, ProfileActivity::class.java
                        ).apply {
                            putExtra("profileid", viewModel.getUserId())
                            putExtra("notificationtype", "profile")
                        }
                    )
                })
            }
        }

        override fun onProgressBarClick(seekTo: Long?) {
            // A null seekTo pauses the progress animator; any value, including 0, moves it to that
            // point.
            if (seekTo == null) pauseAnimator()
            else updateProgressAnimator(seekTo)
        }

        override fun onReportClick(viewModel: LoopViewModel?) {
            // The tapped cell's model wins. Otherwise the identity's model is used, and with
            // neither the report is not opened.
            val currentViewModel = viewModel ?: identityModel?.viewModel ?: return
            // The report opens at the current pager position. Its location always comes from the
            // identity model's contextual params, even when the tapped cell's own model is
            // reported.
            ShareReportHelper.openReport(
                fragment = this@FeedAbstractFragment,
                viewModel = currentViewModel,
                pos = getFeedViewPager().currentItem,
                location = ContextualParamsHelper.getIHEventLocation(
                    identityModel?.viewModel?.contextualParams, true
                )
            ) {
                Utility.vibrateDevice(context)
                pauseCurrentVideo(PlayBackSource.USER)
                // The entry at the current pager position is stopped before its cell is removed,
                // so no player keeps running for a cell that is gone.
                val entry = feedItems[getFeedViewPager().currentItem]
                feedAdapter?.stopExistingPlayer(getFeedViewPager().currentItem, entry, true)
                // removeCell removes the first cell whose type is REPORT_POST. It posts the
                // removal to the pager, so the cell goes away after this block returns, with its
                // player already stopped.
                removeCell(ExploreVideoType.REPORT_POST)
            }
        }

        override fun onCustomClick(viewModel: LoopViewModel?, customClick: String?) {
            val loopViewModel = viewModel ?: return
            // A pending bubble opens the prompt sheet and returns, so the host callback fires only
            // for other statuses.
            if (loopViewModel.getBubbleStatus() == BubbleStatus.PENDING) {
                pauseCurrentVideo(PlayBackSource.USER)
                CustomPromptBeReasonFragment().apply {
                    this.customPromptModel = loopViewModel.getCustomPrompt()
                    this.loopVM = loopViewModel
                    action =
                        if (loopViewModel.getBubbleStatus() == BubbleStatus.PENDING) Constants.ACTION_PENDING_DM
                        else Constants.ACTION_DEFAULT
                    isFromEmbed = true
                    this.pos = getFeedViewPager().currentItem
                    showFragment(childFragmentManager, this@FeedAbstractFragment.tag)
                }
                return
            }
            // Non-pending bubbles go to the host's callback listener; when none is registered, the
            // click is dropped.
            GenuinUIModule.getCallbackListener()?.onCustomClick(loopViewModel, customClick)
        }
    }

    var feedCellActionListener = object : FeedCellActionListener {
        // The three view callbacks follow one pattern and differ only in the handler call: delay,
        // impression or view. Non-loop items return at once. Otherwise the model is stamped with
        // position and screen params, and addIHEventParams gets a fresh map that this code does
        // not keep.
        override fun onViewDelay(item: ExploreViewModel, pos: Int, isDbRequired: Boolean) {
            val loopViewModel = item.viewModel as? LoopViewModel ?: return
            loopViewModel.contextualParams =
                ContextualParamsHelper.getIHContextParams(pos, getEventRecordScreen())
            addIHEventParams(HashMap(), pos)
            // Detached fragments still get contextual params set on the model, but write nothing
            // to the DB and log no event.
            if (isAdded && activity != null) {
                // isDbRequired controls only the feed DB write; the handler call below does not
                // depend on it.
                if (isDbRequired) UpdateFeedDB().execute(item)
                // Private item types are never sent to the IH event handler.
                if (!item.type.isPrivate()) getIhrEventHandler().logCardDelay(loopViewModel)
            }
        }

        override fun onViewImpression(item: ExploreViewModel, pos: Int, isDbRequired: Boolean) {
            val loopViewModel = item.viewModel as? LoopViewModel ?: return
            loopViewModel.contextualParams =
                ContextualParamsHelper.getIHContextParams(pos, getEventRecordScreen())
            addIHEventParams(HashMap(), pos)
            if (isAdded && activity != null) {
                if (isDbRequired) UpdateFeedDB().execute(item)
                if (!item.type.isPrivate()) getIhrEventHandler().logCardImpression(loopViewModel)
            }
        }

        override fun onViewViewed(item: ExploreViewModel, pos: Int, isDbRequired: Boolean) {
            val loopViewModel = item.viewModel as? LoopViewModel ?: return
            loopViewModel.contextualParams =
                ContextualParamsHelper.getIHContextParams(pos, getEventRecordScreen())
            addIHEventParams(HashMap(), pos)
            if (isAdded && activity != null) {
                if (isDbRequired) UpdateFeedDB().execute(item)
                if (!item.type.isPrivate()) getIhrEventHandler().logCardView(loopViewModel)
            }

        }

        override fun onAddInboxReaction(text: String, viewModel: LoopViewModel) {
            // A null setting counts as disabled, just like false.
            if (SDKSettings.enableInboxActions != true) return
            pauseCurrentVideo(PlayBackSource.USER)
            // The reply sheet gets the typed text, the model and the current pager position, and
            // opens as a child of this fragment over the paused video.
            InboxContentReplyFragment().apply {
                screenVariant = EnumScreenVariant.REACTION_TEXT_INPUT
                reactionText = text
                loopVM = viewModel
                isFromEmbed = true
                pos = getFeedViewPager().currentItem
                showFragment(childFragmentManager, this@FeedAbstractFragment.tag)
            }
        }

        override fun onTapReaction(viewModel: LoopViewModel) {
            if (SDKSettings.enableInboxActions != true) return
            pauseCurrentVideo(PlayBackSource.USER)
            InboxContentReplyFragment().apply {
                screenVariant = EnumScreenVariant.REACTION
                // A tap reaction opens the same sheet in REACTION mode with empty text.
                reactionText = Constants.EMPTY_STRING
                loopVM = viewModel
                isFromEmbed = true
                pos = getFeedViewPager().currentItem
                showFragment(childFragmentManager, this@FeedAbstractFragment.tag)
            }
        }

        override fun onOpenModeTap(viewModel: LoopViewModel?, type: OpenModeType) {
            // Pausing comes before the null check, so a tap with no model at all still pauses the
            // video but leaves the audio alone.
            pauseCurrentVideo(PlayBackSource.USER)
            val loopViewModel = viewModel ?: identityModel?.viewModel ?: return
            val pos = getFeedViewPager().currentItem
            // entry is null when pos is past feedItems, and then the ad check below cannot block.
            // Only an explicit clickThrough of false on an ad cell blocks; a missing ad, CTA or
            // flag lets the click through. A blocked click is logged in full to the ad core and
            // more briefly to general logging, and the browser never opens.
            val entry = feedItems.getOrNull(pos)
            // Audio is force-muted before leaving the feed, whether or not the click is blocked.
            GenuinAudioManager.setForceMuted(true)
            // muteAudio() keeps its default and takes the focus-loss path, so it does not write
            // MUTED itself and shows no toast.
            muteAudio()

            // Check ad click through policy
            if (entry?.type == ExploreVideoType.ADS &&
                loopViewModel.getAd()?.cta?.clickThrough == false) {
                // Log non-clickable ad CTA clicks to data dog with clickthrough reason
                DDLogs.ddError(
                    "Ad CTA Click - Blocked",
                    Properties().apply {
                        put("advertiser_id", loopViewModel.getAd()?.advertiser?.id)
                        put("Campaign_id", loopViewModel.getAd()?.id)
                        put("redirect_url", loopViewModel.getAd()?.cta?.link)
                        put("ad_cta_type", loopViewModel.getAd()?.cta?.type)
                        put("creative_type", loopViewModel.getAd()?.creative?.type?.value)
                        put("timestamp", System.currentTimeMillis())
                        // positionInFeed is 1-based: the first cell logs 1.
                        put("positionInFeed", pos + 1)
                        put("reason", "clickthrough_disabled")
                        put("message", "Ad click through is not allowed")
                        put("ad_tracking_url", loopViewModel.getAd()?.trackingUrl)
                        put("ad_holdout_group", loopViewModel.getAd()?.holdoutGroup)
                    },
                    logToAdCoreOnly = true)

                DDLogs.ddError(
                    "Ad CTA Click - Blocked",
                    Properties().apply {
                        put("advertiser_id", loopViewModel.getAd()?.advertiser?.id)
                        put("Campaign_id", loopViewModel.getAd()?.id)
                        put("timestamp", System.currentTimeMillis())
                        put("positionInFeed", pos + 1)
                        put("reason", "clickthrough_disabled")
                        put("message", "Ad click through is not allowed")
                        put("tap_behavior_type", SDKSettings.tapBehaviorType().name.uppercase())
                    },
                    logToAdCoreOnly = false)
                return
            }
            // The ad CTA link is preferred over the custom prompt's redirect URL. When the browser
            // closes, the player is disposed, the current cell's player is stopped, and start runs
            // again from identityModel with replaceFragment true and forceRefresh false. A click
            // rebinds the whole adapter and marks audio as user-changed.
            DefaultBrowser(
                requireContext(),
                openModeType = type,
                url = loopViewModel.getAd()?.cta?.link ?: loopViewModel.getCustomPrompt()?.getRedirectUrl().toString(),
                fallbackToWebView = false,
                onBrowserClosed = {
                    disposeExoPlayer()
                    val entry = feedItems[getFeedViewPager().currentItem]
                    feedAdapter?.stopExistingPlayer(getFeedViewPager().currentItem, entry, true)
                    identityModel?.let { model ->
                        start(
                            activity = requireActivity(),
                            isAdded = true,
                            replaceFragment = true,
                            forceRefresh = false,
                            identityModel = model
                        )
                    }
                },
                onClick = {
                    setAdapter(0, 0)
                    // Mark audio as manually modified by user
                    markAudioStateModifiedByUser()
                }
            )
        }

        override fun onHapticTapEnded() {
            // Icons are hidden 400 ms after the haptic tap so the toast stays visible briefly.
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                muteIcon?.visibility = View.GONE
                ivTapIcon?.visibility = View.GONE
            }, 400)
        }

        override fun onLongPress(identifierModel: EPIdentityModel, viewModel: LoopViewModel) {
            // The view model is created lazily and scoped to this fragment, so later long presses
            // reuse the same instance.
            if (::identityViewModel.isInitialized.not()) {
                identityViewModel = ViewModelProvider(this@FeedAbstractFragment)[EPIdentityViewModel::class.java]
            }
            identityViewModel.getShareableLink(identifierModel, viewModel, context)
        }


        override fun onAdHeaderTap(viewModel: LoopViewModel) {
            val timestamp = System.currentTimeMillis()

            // The persistent mute icon is hidden so only the tap toast shows the state.
            muteIcon?.visibility = View.GONE
            // The icon is chosen from the status before toggling. A currently muted feed shows the
            // full-opacity mute glyph, and an unmuted one shows the dimmed unmute glyph.
            val iconRes = if (GenuinAudioManager.getCurrentAudioStatus() == FeedAudioStatus.MUTED) {
                ivTapIcon?.alpha = 1f
                R.drawable.ic_gen_mute
            } else {
                ivTapIcon?.alpha = 0.4f
                R.drawable.ic_gen_unmute
            }
            // The toast goes on ivTapIcon before toggleMuteUnmute changes the status.
            Utility.showTapIconToast(ivTapIcon, iconRes)
            toggleMuteUnmute(viewModel = viewModel, timestamp = timestamp)
            // The overlay click is delayed 300 ms so the toggle and the toast run first.
            Handler(Looper.getMainLooper()).postDelayed({
                overlayView?.performClick()
            },300)
        }
    }

     private fun toggleMuteUnmute(viewModel: LoopViewModel? = null, timestamp: Long) {
        // The toggle reads the current status. MUTED_BY_AUDIO_FOCUS takes the mute branch, not the
        // unmute one.
        if (GenuinAudioManager.getCurrentAudioStatus() == FeedAudioStatus.MUTED) {
            GenuinAudioManager.setForceMuted(false)
            // unMuteAudio() keeps its default isUnmuteViaFocusGain of true, so the user flag it
            // passes is false and it shows no toast.
            unMuteAudio()
            // The tap icons are hidden 300 ms after unmuting, leaving the toast on screen until
            // then.
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    muteIcon?.visibility = View.GONE
                    ivTapIcon?.visibility = View.GONE
                },
                300
            )

            DDLogs.ddInfo(
                "Ad Header Click (Unmute)",
                Properties().apply { put("timestamp", timestamp) },
                logToAdCoreOnly = true)

            DDLogs.ddInfo(
                "Ad Header Click (Unmute)",
                Properties().apply {
                    put("timestamp", timestamp)
                    put("tap_behavior_type", SDKSettings.tapBehaviorType().name.uppercase())
                })
        } else {
            // Every status other than MUTED, including MUTED_BY_AUDIO_FOCUS and UNMUTED, lands
            // here and forces the mute on.
            GenuinAudioManager.setForceMuted(true)
            // With its default argument, muteAudio does not write MUTED to GenuinAudioManager; it
            // only refreshes players and icons and sets the user-modified mark.
            muteAudio()

            // Only AD and DYNAMIC_AD content logs a mute event. Muting is logged once for ad core
            // only and once for general logging.
            if (viewModel?.getType() == ContentType.AD || viewModel?.getType() == ContentType.DYNAMIC_AD) {
                // Log ad mute event with position
                val position: Int = getFeedViewPager().currentItem + 1
                DDLogs.ddInfo(
                    "AdMute",
                    Properties().apply {
                        put("advertiser_id", viewModel.getAd()?.advertiser?.id)
                        put("campaign_id", viewModel.getAd()?.id)
                        put("ad_tracking_url", viewModel.getAd()?.trackingUrl)
                        put("ad_holdout_group", viewModel.getAd()?.holdoutGroup)
                        put("positionInFeed", position)
                        put("content_id", viewModel.getId())
                    },
                    logToAdCoreOnly = true)

                DDLogs.ddInfo(
                    "AdMute",
                    Properties().apply {
                        put("advertiser_id", viewModel.getAd()?.advertiser?.id)
                        put("campaign_id", viewModel.getAd()?.id)
                        put("positionInFeed", position)
                        put("content_id", viewModel.getId())
                    },
                    logToAdCoreOnly = false)
            }
        }
    }



    /**
     * Toggles on canAutoPlay. When it is true and this is not a focus gain, the video pauses and
     * the flag clears; otherwise it plays and the flag sets. Only byUser calls log, through
     * sendDataDogLogs and the IH handler, while the play/pause UI and animation visibility are
     * refreshed every time.
     */
    fun playPauseManagement(byUser: Boolean, focusGain: Boolean, fullScreenTap: Boolean) {
        val extras =  HashMap<String, Any?>()
        addIHEventParams(extras)
        // The buffer loader is refreshed for the pager on every call, before the play or pause
        // decision.
        feedAdapter?.manageBufferLoader(getFeedViewPager())

        // A focus gain always takes the play branch, whatever canAutoPlay was, so regaining focus
        // never pauses.
        if (canAutoPlay && !focusGain) {
            canAutoPlay = false
            pauseCurrentVideo(PlayBackSource.USER, false)
            if (byUser) {
                // Utility.getReactionPosition turns fullScreenTap into position_of_action, so
                // full-screen taps and other taps are told apart in the log.
                val properties = Properties().apply { put("position_of_action", Utility.getReactionPosition(fullScreenTap)) }
                sendDataDogLogs("Video Paused By User", properties, getFeedViewPager().currentItem)
                // Only pauses add a location to extras. Play events send the base IH params.
                extras["location"] = ContextualParamsHelper.getIHEventLocation(identityModel?.viewModel?.contextualParams, true)
                getIhrEventHandler().logPause(extras)
            }
        } else {
            // Any pending countdown is cancelled before resuming, so it cannot fire against a
            // video that is playing again.
            if (countDownTimer != null) {
                countDownTimer?.cancel()
                countDownTimer = null
            }
            canAutoPlay = true
            playCurrentVideo(PlayBackSource.USER)
            if (byUser) {
                val properties = Properties().apply { put("position_of_action", Utility.getReactionPosition(fullScreenTap)) }
                sendDataDogLogs("Video Played By User", properties, getFeedViewPager().currentItem)
                getIhrEventHandler().logPlay(extras)
            }
        }
        setVideoPlayPauseUI()
        updateAnimationVisibility()
    }

    fun playPauseManagementForClickablePost(byUser: Boolean) {
        val extras =  HashMap<String, Any?>()
        addIHEventParams(extras)
        // This matches playPauseManagement but has no focus handling and no buffer loader, and it
        // always logs a non-fullscreen tap position.
        if (canAutoPlay) {
            canAutoPlay = false
            pauseCurrentVideo(PlayBackSource.USER, false)
            if (byUser) {
                val properties = Properties().apply { put("position_of_action", Utility.getReactionPosition(false)) }
                sendDataDogLogs("Video Paused By User", properties, getFeedViewPager().currentItem)
                extras["location"] = ContextualParamsHelper.getIHEventLocation(identityModel?.viewModel?.contextualParams, true)
                getIhrEventHandler().logPause(extras)
            }
        } else {
            canAutoPlay = true
            playCurrentVideo(PlayBackSource.USER)
            if (byUser) {
                val properties = Properties().apply { put("position_of_action", Utility.getReactionPosition(false)) }
                sendDataDogLogs("Video Played By User", properties, getFeedViewPager().currentItem)
                getIhrEventHandler().logPlay(extras)
            }
        }
        // Only the clickable-post icon is refreshed here; setVideoPlayPauseUI and the animation
        // visibility are left alone.
        setPlayPauseForClickablePost()
    }

    fun muteUnMuteManagement(isShowToast: Boolean) {

        // Only the plain MUTED and UNMUTED statuses get a toast; MUTED_BY_AUDIO_FOCUS shows none.
        if(isShowToast) {
            if (GenuinAudioManager.getCurrentAudioStatus() == FeedAudioStatus.MUTED) {
                Utility.showTapIconToast(ivTapIcon, R.drawable.ic_gen_mute)
            } else if (GenuinAudioManager.getCurrentAudioStatus() == FeedAudioStatus.UNMUTED) {
                Utility.showTapIconToast(ivTapIcon, R.drawable.ic_gen_unmute)
            }
        }
        val currentPosition = getFeedViewPager().currentItem
        // When no texture view or player exists at the current position, the volume change is
        // skipped but the rest still runs.
        val exoPlayer: Player? = getTextureVideoView(currentPosition)?.player
        // Use audio manager volume level
        exoPlayer?.volume = GenuinAudioManager.getPlayerVolume()
        // Posting runs the cell refresh after the current pass on the pager's queue, once the new
        // volume has been applied.
        getFeedViewPager().post { updateAudioControlCells() }

        if(isShowToast) {
            // Unlike the toast, the log counts a focus-loss mute as Muted.
            sendDataDogLogs(if (GenuinAudioManager.getCurrentAudioStatus() == FeedAudioStatus.MUTED || GenuinAudioManager.getCurrentAudioStatus() == FeedAudioStatus.MUTED_BY_AUDIO_FOCUS) "Muted" else "Unmuted", Properties(), getFeedViewPager().currentItem)
        }

        // PAUSE_PLAY returns here after volume, cell refresh and logging are done, because it has
        // no mute icon to manage.
        when (SDKSettings.tapBehaviorType()) {
            TapBehaviorType.PAUSE_PLAY -> {
                return
            }

            TapBehaviorType.MUTE_UNMUTE -> {
                // ivMute first holds the current cell's icon and is reused for each neighbour
                // below. feedAdapter.isMuted is set from isHidden at the end of this branch only,
                // because PAUSE_PLAY has already returned.
                var ivMute = getMuteIconIv(currentPosition)
                // isHidden is true whenever audio is muted, for either reason, and in that case
                // the icon is shown, not hidden.
                val isHidden = GenuinAudioManager.getCurrentAudioStatus() == FeedAudioStatus.MUTED || GenuinAudioManager.getCurrentAudioStatus() == FeedAudioStatus.MUTED_BY_AUDIO_FOCUS

                if (!isHidden) {
                    ivMute?.visibility = View.GONE
                } else {
                    // While an ad is visible the mute icon stays hidden even when muted.
                    if (isAdVisible()) {
                        // Ad is visible, hide the mute icon immediately
                        ivMute?.visibility = View.GONE
                    } else {
                    // Show the mute icon after a short delay
                    val currentMuteIcon = ivMute
                    // The icon is copied into a val first because ivMute is reassigned to the
                    // neighbouring cells below, before this delayed block runs 300 ms later.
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
                    // currentPosition - 1 is -1 on the first cell and currentPosition + 1 can pass
                    // the end. An out-of-range feedItems index there is caught below, so the rest
                    // of the method still runs.
                    var neighbourPosition = currentPosition - 1;
                    ivMute = getMuteIconIv(neighbourPosition)
                    if(ivMute != null){
                        // Only LOOP and ADS neighbours are synced. They change at once, without
                        // the 300 ms delay or the ad check the current cell gets.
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



    /**
     * Unlike muteUnMuteManagement, this sets the adapter's mute flag in both tap modes and counts
     * a focus-loss mute as muted. It also refreshes cell audio controls at once instead of in a
     * posted block.
     */
    fun muteUnMuteManagementForClickablePost(isShowToast: Boolean) {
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

    /**
     * The unmute glyph appears only for UNMUTED, and both muted statuses get the mute glyph.
     * PAUSE_PLAY leaves the icon as it is.
     */
    fun setMuteUnMuteForClickablePost() {
        when (SDKSettings.tapBehaviorType()) {
            TapBehaviorType.PAUSE_PLAY -> {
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
        // canAutoPlay true means playing, so the icon offers pause.
        if (canAutoPlay) {
            muteIcon?.setImageResource(R.drawable.ic_gen_pause)
        } else {
            muteIcon?.setImageResource(R.drawable.ic_gen_play)
        }
    }

    /**
     * Unmuting always writes UNMUTED. The last argument is true only when the user asked for it,
     * not when focus came back.
     */
    fun unMuteAudio(isUnmuteViaFocusGain: Boolean = true) {
        // Prevent end-of-feed items from changing audio status
        if(isCurrentCellEndOfFeed()) return

        // This is reached only when the current cell is not end of feed. On such a cell the
        // status, the player and the user-modified mark all stay as they were.
        GenuinAudioManager.setCurrentAudioStatus(
            FeedAudioStatus.UNMUTED,
            canAutoPlay,
            true,
            !isUnmuteViaFocusGain
        )
        // As in muteAudio, feedItems.get throws when the pager's current item is outside the list,
        // after the status has already been written.
        val currentPosition = getFeedViewPager().currentItem
        // Only LOOP, ADS and CLICKABLE_POST cells refresh the player. Other types still get the
        // new status and the user-modified mark.
        val type: ExploreVideoType = feedItems.get(currentPosition).type
        when (type) {
            ExploreVideoType.LOOP -> {
                // The toast flag is the inverse of isUnmuteViaFocusGain, so a focus-gain unmute
                // refreshes the player without a toast.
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

    /**
     * When the mute comes from audio focus loss, the stored audio status is left untouched here
     * and only players and icons are refreshed; the toast is shown only for a non-focus mute.
     */
    fun muteAudio(isMuteViaFocusLoss: Boolean = true) {
        // Prevent end-of-feed items from changing audio status
        if(isCurrentCellEndOfFeed()) return
        if (!isMuteViaFocusLoss) {
            // Only a non-focus mute writes MUTED to GenuinAudioManager, passing canAutoPlay with
            // it.
            GenuinAudioManager.setCurrentAudioStatus(FeedAudioStatus.MUTED, canAutoPlay, true)
        }
        val currentPosition = getFeedViewPager().currentItem
        // This throws if the pager's current item is outside feedItems, so the list and the pager
        // must stay in step.
        val type: ExploreVideoType = feedItems.get(currentPosition).type
        // Routing matches unMuteAudio, and the user-modified mark below is set even when the mute
        // came from focus loss.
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
        // Any exception, such as a current item past feedItems, is printed and leaves the icon
        // unchanged.
        try {
            // This only ever shows an icon, never hides one. In MUTE_UNMUTE mode any status but
            // UNMUTED gets a dimmed mute glyph. In PAUSE_PLAY mode a paused cell that is not a
            // clickable post gets a full-opacity play glyph.
            if (SDKSettings.tapBehaviorType() == TapBehaviorType.MUTE_UNMUTE) {
                // Show tap icon only if we're in mute state
                if (GenuinAudioManager.getCurrentAudioStatus() != FeedAudioStatus.UNMUTED) {
                    getMuteIconIv()?.let { icon ->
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
                    getMuteIconIv()?.let { icon ->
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
        // The adapter and pager setup run only once. Later calls only notify the adapter about
        // changes to feedItems, which it shares.
        if (feedAdapter == null) {
            // The adapter is built once, with the identity model, both listener objects, the
            // screen name from getEventRecordScreen and the isIhr flag as they are at this moment.
            feedAdapter = FeedRTAdapter(
                activity, this, feedItems, false, true,
                "profile",
                "", identityModel, feedCellClickListener, feedCellActionListener,getEventRecordScreen(), isIhr()
            )
            // The embed id comes from identityModel and is null when there is none.
            feedAdapter?.setEmbedId(identityModel?.embedId)

            feedAdapter?.interfaceListener = object : FeedRTAdapter.FeedAdapterListener {
                // If the activity is a LanmeDorExoPlayerView with a player, that player stops
                // playing when ready. The current video is paused only if a texture view exists at
                // the current item, and the play/pause UI is refreshed either way.
                override fun onUserInteraction() {

                    (activity as? LanmeDorExoPlayerView)?.playerInstance?.let { player ->
                        player.playWhenReady = false
                        getTextureVideoView(getFeedViewPager().currentItem)?.let {
                            pauseCurrentVideo(PlayBackSource.USER)
                        }
                    }
                    setVideoPlayPauseUI()
                }
            }

            prepareFeedViewPager()
            getFeedViewPager().adapter = feedAdapter
            // setHasFixedSize tells the pager that adapter changes do not alter its own size.
            getFeedViewPager().setHasFixedSize(true)
            // Listeners are removed before being added so a repeat setup never registers them
            // twice.
            getFeedViewPager().removeScrollStateChangeListener(scrollStateChangeListener)
            getFeedViewPager().addScrollStateChangeListener(scrollStateChangeListener)
            getFeedViewPager().removeItemChangedListener(onItemChangedListener)
            getFeedViewPager().addOnItemChangedListener(onItemChangedListener)
            // One offscreen item on each side keeps the neighbours bound. The neighbour mute-icon
            // sync relies on those views existing.
            getFeedViewPager().setOffscreenItems(1)
            getFeedViewPager().setItemTransitionTimeMillis(150)
            // Nested scrolling is turned off, so the pager's drags are not shared with a scrolling
            // parent.
            getFeedViewPager().isNestedScrollingEnabled = false
        } else {
            // A position of 0 means a full rebind, and insertCount is ignored. Any other position
            // is treated as a range insert of insertCount items.
            if (position != 0) {
                // For example, appending 10 items to a 20-item list calls setAdapter(20, 10). An
                // insert at the front has to use position 0, which triggers a full rebind.
                feedAdapter?.notifyItemRangeInserted(position, insertCount)
            } else {
                feedAdapter?.notifyDataSetChanged()
            }
        }
    }

    fun insertEndOfFeedIhItem() {
        try {
            var endOfFeedScreenCount = 0
            for (feedItem in feedItems) {
                // Only one ALL_CAUGHT_UP cell is ever added, even if this is called repeatedly.
                if (feedItem.type == ExploreVideoType.ALL_CAUGHT_UP) {
                    endOfFeedScreenCount++
                }
            }
            if (endOfFeedScreenCount == 0) {
                val exploreViewModel = ExploreViewModel()
                exploreViewModel.type = ExploreVideoType.ALL_CAUGHT_UP
                // last() throws on an empty feed, and the catch below then skips the insert. The
                // new cell copies the feedPosition of the item before it.
                exploreViewModel.feedPosition = feedItems.last().feedPosition
                feedItems.add(exploreViewModel)
                // setAdapter with its defaults rebinds the whole list with notifyDataSetChanged.
                setAdapter()
            }
        }catch (ignored: Exception){
            ignored.printStackTrace()
        }
    }

    fun insertNoInternetItem() {
        var noInternetCellCount = 0
        for (feedItem in feedItems) {
            if (feedItem.type == ExploreVideoType.NO_INTERNET) {
                noInternetCellCount++
            }
        }
        // With no NO_INTERNET cell yet, the lazy-loading cell is swapped for one on the UI thread.
        // Otherwise only the try-again loader is turned off.
        if (noInternetCellCount == 0) {
            // With no activity attached, nothing is scheduled and no cell is swapped.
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
        // A shimmer cell is added only when none exists, so repeated load-more calls do not stack
        // them.
        if (shimmerCount == 0) {
            // With no activity attached, no shimmer cell is added.
            activity?.runOnUiThread {
                postAddLazyLoadingCell()
            }
        }
    }

    fun removeCell(type: ExploreVideoType) {
        lateinit var items: ArrayList<ExploreViewModel>
        // items refers to the list feedItems holds now. If feedItems is later given a new list,
        // the posted block still removes from this one.
        items = feedItems
        var index = -1
        for (i in items.indices) {
            // Only the first cell of the given type is removed.
            if (items[i].type === type) {
                index = i
                break
            }
        }
        // The index is captured now but used in a posted block. If feedItems changes before it
        // runs, the index may point at a different cell.
        val finalIndexToRemove = index
        // An index of -1 means no cell of the type exists, and the method returns before touching
        // the try-again loader.
        if (finalIndexToRemove == -1) {
            return
        }
        if (type == ExploreVideoType.NO_INTERNET) {
            // Removing the no-internet cell turns its try-again loader off first.
            feedAdapter?.manageTryAgainLoader(getFeedViewPager(), false)
        }
        getFeedViewPager().post {
            removeCellAt(items, finalIndexToRemove)
        }
    }
}
