package com.lanmedor.core.ui.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.View
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.recyclerview.widget.RecyclerView
import com.lanmedor.lanmedor.GenuInApplication
import com.lanmedor.core.R
import com.lanmedor.core.common.GenuinAudioManager
import com.lanmedor.core.common.LanguageManager
import com.lanmedor.core.core.enums.AdRudderEventType
import com.lanmedor.core.core.enums.ScrollDirection
import com.lanmedor.core.data.model.EPIdentityModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.LinkOutModel
import com.lanmedor.core.data.model.LinksModel
import com.lanmedor.core.data.model.MessageModel
import com.lanmedor.core.databinding.ViewAllCaughtUpBinding
import com.lanmedor.core.databinding.ViewEmbedVideoBinding
import com.lanmedor.core.ui.customview.BaseVideoItem
import com.google.ads.interactivemedia.v3.api.AdPodInfo
import java.util.ArrayList

@OptIn(UnstableApi::class)
class GenuinBaseAdapter(
    private val activity: Activity,
    private val items: ArrayList<MessageModel>,
    private val interactionListener: EPInteractionInterface,
    private val identityModel: EPIdentityModel,
    private val layoutMode: Int,
    private val embedSource: Any,
    private val aspectRatio: Float,
    private val scrollDirection: ScrollDirection,
    private val screenName: String,
    private var currentPlayPosition: Int = RecyclerView.NO_POSITION,
    private var focusPosition: Int = RecyclerView.NO_POSITION,
    private var autoPlay: Boolean,
    private var currentAdPodInfo: AdPodInfo?,
    private var centerCrop: Boolean = false,
    private var isCarouselMode: Boolean = false,
    private var adRudderEventType: AdRudderEventType? = null,
    private var recordScreenName: String? = null
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callbacks take the adapter position of the clicked holder; the host maps it back into items.
     */
    interface EPInteractionInterface {
        fun onCardClick(position: Int)
        fun onShare(position: Int)
        fun onClipCardCustomCTAClick(position: Int, isWatchAgainCTA: Boolean = false)
        fun onCarouselFeedClicked(position: Int, exploreViewModel: ExploreViewModel)
        fun tryAgain()
        fun onMiniPlayVideoClicked()
        fun onAccessibilityFocus(position: Int)
        fun onPlayAgainClick(position: Int)
        fun onPlayPause(position: Int)
        fun onMuteUnmute(position: Int)
        fun onExpand(position: Int)
    }

    inner class AllCaughtUpViewHolder(val binding: ViewAllCaughtUpBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.cvEpisodeBtn.setOnClickListener(
                ::onWatchEpisodeClick
            )
        }

        private fun onWatchEpisodeClick(view: View) {
            // bindingAdapterPosition can be NO_POSITION if the item was removed before the click
            // is delivered; the listener receives it unchanged.
            interactionListener.onClipCardCustomCTAClick(bindingAdapterPosition)
        }
    }

    /**
     * Section mode covers both the vertical and horizontal section layouts.
     */
    private fun isSectionMode(): Boolean =
        layoutMode == LoopListFragment.LAYOUT_MODE_SECTION || layoutMode == LoopListFragment.LAYOUT_MODE_SECTION_HORIZONTAL

    companion object

    fun sendCTAClickLogs(messageModel: MessageModel, linkOutModel: LinkOutModel) {
        try {
            val map = HashMap<String, Any?>()
            map["content_id"] = messageModel.messageId
            map["content_category"] = "loop"
            map["linkout_id"] = messageModel.linkOutsId
            // The !! throws when links is null, so the later null check never fails here; the
            // catch below swallows that throw and no event is sent.
            map["no_of_links"] = linkOutModel.links!!.size
            map["link"] = linkOutModel.ctaLink
            map["cta_button"] = "Yes"
            map["cta_name"] = linkOutModel.ctaText
            map["cta_url"] = linkOutModel.ctaLink
            // Thumbnail and text flags are reported only for a single-link CTA; with zero or
            // several links both keys are left out of the event.
            if (linkOutModel.links != null && linkOutModel.links!!.size == 1) {
                val linksModel: LinksModel = linkOutModel.links!![0]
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
            }
            // May be null when the adapter was built without a record screen name; the map accepts
            // null values.
            map["event_record_screen"] = recordScreenName
            map["event_target_screen"] = "web"
            identityModel.addGenericParamsForEvent(map, messageModel)
            GenuInApplication.instance?.sendEventLogs(null, "Link CTA Button Clicked", map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Only video holders carry the ad layer; other holder types are passed straight to the
        // superclass.
        if (holder is GenuinBaseViewHolder) {
            // A holder recycled after its item was removed has NO_POSITION; hiding the ad layer is
            // skipped for it.
            if (holder.absoluteAdapterPosition != RecyclerView.NO_POSITION) {
                // Hides any ad overlay so a reused holder does not show the previous item's ad
                // before it is rebound.
                holder.contentBinding.rlAds.visibility = View.GONE
            }
        }
        super.onViewRecycled(holder)
    }

    /**
     * Base view holder holding the widgets common to the basic video UI.
     * */
    inner class GenuinBaseViewHolder(val baseVideoItem: BaseVideoItem) :
        RecyclerView.ViewHolder(baseVideoItem) {
        val contentBinding: ViewEmbedVideoBinding = ViewEmbedVideoBinding.bind(baseVideoItem)

        init {
            // Consumes taps on the native ad container so they do not reach the video card
            // underneath.
            contentBinding.nativeAdContainer.setOnClickListener(
                ::ignoreNativeAdClick
            )
            contentBinding.ivThumb.setOnClickListener(
                ::onCarouselItemClick
            )
            contentBinding.llBottomPlayPauseAction.setOnClickListener(
                ::onBottomPlayPauseClick
            )
            contentBinding.viewTopSVDetails.llTopPlayPauseAction.setOnClickListener(
                ::onTopPlayPauseClick
            )
            contentBinding.llBottomMuteUnMuteAction.setOnClickListener(
                ::onBottomMuteClick
            )
            contentBinding.llAdMuteUnmute.setOnClickListener(
                ::onAdMuteClick
            )
            contentBinding.viewTopSVDetails.llTopMuteUnMuteAction.setOnClickListener(
                ::onTopMuteClick
            )
            // Only one set of detail views gets listeners, chosen by layout mode once at holder
            // creation; a holder must not be reused across layout modes.
            if (isSectionMode()) {
                // Section layout: section details views
                contentBinding.viewTopSVDetails.topViewSectionDetails.ivSectionThumbnailImage.setOnClickListener(
                    ::onSectionThumbnailClick
                )
                contentBinding.viewTopSVDetails.topViewSectionDetails.tvSectionTitle.setOnClickListener(
                    ::onSectionTitleClick
                )
                contentBinding.viewTopSVDetails.topViewSectionDetails.tvSectionSubtitle.setOnClickListener(
                    ::onSectionSubtitleClick
                )
                contentBinding.viewBottomSVDetails.bottomViewVideoDetails.tvPostInfo.setOnClickListener(
                    ::onPostInfoClick
                )
            } else {
                // Non-section layout: simple views (small thumbnail/title/subtitle/post info)
                contentBinding.viewTopSVDetails.topViewSectionDetails.ivSectionThumbnailImageSmall.setOnClickListener(
                    ::onSmallThumbnailClick
                )
                contentBinding.viewTopSVDetails.topViewSectionDetails.tvSectionTitleSmall.setOnClickListener(
                    ::onSmallTitleClick
                )
                contentBinding.viewTopSVDetails.topViewSectionDetails.tvSectionSubtitleSmall.setOnClickListener(
                    ::onSmallSubtitleClick
                )
                contentBinding.viewBottomSVDetails.bottomViewVideoDetails.tvPostInfoSmall.setOnClickListener(
                    ::onSmallPostInfoClick
                )
            }
            // Clicks on behind the text views on bottom side of the video should be ignored
            contentBinding.llViews.setOnClickListener(
                ::ignoreViewsClick
            )
            contentBinding.llRTSpark.setOnClickListener(
                ::ignoreRTSparkClick
            )
            contentBinding.llComments.setOnClickListener(
                ::ignoreCommentsClick
            )
            contentBinding.llBottomExpandAction.setOnClickListener(
                ::onBottomExpandClick
            )
            // Top expand action should also trigger expand
            contentBinding.viewTopSVDetails.llTopExpandAction.setOnClickListener(
                ::onTopExpandClick
            )
            // The same mute toggle is reachable from several buttons, each announcing on its own
            // view.
            contentBinding.llMuteAction.setOnClickListener(
                ::onMuteClick
            )
            // Tapping the watched-clips row behaves like the expand action.
            contentBinding.llWatchedClips.setOnClickListener(
                ::onExpandClick
            )
            contentBinding.llPlayAction.setOnClickListener(
                ::onPlayPauseClick
            )
            contentBinding.llShareAction.setOnClickListener(
                ::onShareClick
            )
            // The default CTA passes isWatchAgainCTA as false; the watched-clips variant below
            // passes true.
            contentBinding.cvEpisodeBtn.setOnClickListener(
                ::onClipCardCtaClickDefault
            )
            // Same callback as the default CTA, flagged as the watch-again variant.
            contentBinding.cvEpisodeBtnWC.setOnClickListener(
                ::onClipCardCtaClick
            )
            contentBinding.cvPlayAgain.setOnClickListener(
                ::onPlayAgainClick2
            )
        }

        private fun ignoreNativeAdClick(view: View) {
            //Do Nothing
        }

        private fun onCarouselItemClick(view: View) {
            // The thumbnail's tag must be set to an ExploreViewModel when binding, otherwise this
            // cast throws.
            val exploreViewModel = view.tag as ExploreViewModel
            // Tapping the item that is already playing opens the mini player instead of switching
            // the carousel to a new item.
            if (bindingAdapterPosition == currentPlayPosition) {
                interactionListener.onMiniPlayVideoClicked()
            } else {
                interactionListener.onCarouselFeedClicked(
                    bindingAdapterPosition,
                    exploreViewModel
                )
            }
        }

        private fun onBottomPlayPauseClick(view: View) {

            // The announcement describes the state before the toggle: if playback was going, the
            // listener is about to pause it.
            if (contentBinding.playerView.player != null && contentBinding.playerView.player!!
                    .getPlayWhenReady()
            ) {
                // Announced before onPlayPause so the spoken text matches the state the user is
                // changing from.
                contentBinding.llBottomPlayPauseAction.announceForAccessibility(
                    activity.resources.getString(R.string.clip_paused_p)
                )
            } else {
                contentBinding.llBottomPlayPauseAction.announceForAccessibility(
                    activity.resources.getString(R.string.clip_paused_np)
                )
            }
            interactionListener.onPlayPause(bindingAdapterPosition)
        }

        private fun onTopPlayPauseClick(view: View) {
            if (contentBinding.playerView.player != null && contentBinding.playerView.player!!
                    .getPlayWhenReady()
            ) {
                contentBinding.viewTopSVDetails.llTopPlayPauseAction.announceForAccessibility(
                    activity.resources.getString(R.string.clip_paused_p)
                )
            } else {
                contentBinding.viewTopSVDetails.llTopPlayPauseAction.announceForAccessibility(
                    activity.resources.getString(R.string.clip_paused_np)
                )
            }

            interactionListener.onPlayPause(bindingAdapterPosition)
        }

        private fun onBottomMuteClick(view: View) {
            // The message is chosen from the mute state before onMuteUnmute runs, since the
            // listener flips it afterwards.
            if (GenuinAudioManager.isMuted()) {
                contentBinding.llBottomMuteUnMuteAction.announceForAccessibility(
                    LanguageManager.getStringFromKeyResourceId(
                        activity.resources,
                        R.string.clip_mute_np
                    )
                )
            } else {
                contentBinding.llBottomMuteUnMuteAction.announceForAccessibility(
                    LanguageManager.getStringFromKeyResourceId(
                        activity.resources,
                        R.string.clip_mute_p
                    )
                )
            }
            interactionListener.onMuteUnmute(bindingAdapterPosition)
        }

        private fun onAdMuteClick(view: View) {
            if (GenuinAudioManager.isMuted()) {
                contentBinding.llAdMuteUnmute.announceForAccessibility(
                    LanguageManager.getStringFromKeyResourceId(
                        activity.resources,
                        R.string.clip_mute_np
                    )
                )
            } else {
                contentBinding.llAdMuteUnmute.announceForAccessibility(
                    LanguageManager.getStringFromKeyResourceId(
                        activity.resources,
                        R.string.clip_mute_p
                    )
                )
            }
            interactionListener.onMuteUnmute(bindingAdapterPosition)
        }

        private fun onTopMuteClick(view: View) {
            if (GenuinAudioManager.isMuted()) {
                contentBinding.viewTopSVDetails.llTopMuteUnMuteAction.announceForAccessibility(
                    LanguageManager.getStringFromKeyResourceId(
                        activity.resources,
                        R.string.clip_mute_np
                    )
                )
            } else {
                contentBinding.viewTopSVDetails.llTopMuteUnMuteAction.announceForAccessibility(
                    LanguageManager.getStringFromKeyResourceId(
                        activity.resources,
                        R.string.clip_mute_p
                    )
                )
            }
            interactionListener.onMuteUnmute(bindingAdapterPosition)
        }

        private fun onSectionThumbnailClick(view: View) {
            interactionListener.onExpand(bindingAdapterPosition)
        }

        private fun onSectionTitleClick(view: View) {
            interactionListener.onExpand(bindingAdapterPosition)
        }

        private fun onSectionSubtitleClick(view: View) {
            interactionListener.onExpand(bindingAdapterPosition)
        }

        private fun onPostInfoClick(view: View) {
            interactionListener.onExpand(bindingAdapterPosition)
        }

        private fun onSmallThumbnailClick(view: View) {
            interactionListener.onExpand(bindingAdapterPosition)
        }

        private fun onSmallTitleClick(view: View) {
            interactionListener.onExpand(bindingAdapterPosition)
        }

        private fun onSmallSubtitleClick(view: View) {
            interactionListener.onExpand(bindingAdapterPosition)
        }

        private fun onSmallPostInfoClick(view: View) {
            interactionListener.onExpand(bindingAdapterPosition)
        }

        private fun ignoreViewsClick(view: View) {
            //Do Nothing
        }

        private fun ignoreRTSparkClick(view: View) {
            //Do Nothing
        }

        private fun ignoreCommentsClick(view: View) {
            //Do Nothing
        }

        private fun onBottomExpandClick(view: View) {
            interactionListener.onExpand(bindingAdapterPosition)
        }

        private fun onTopExpandClick(view: View) {
            interactionListener.onExpand(bindingAdapterPosition)
        }

        private fun onMuteClick(view: View) {
            if (GenuinAudioManager.isMuted()) {
                contentBinding.llMuteAction.announceForAccessibility(
                    LanguageManager.getStringFromKeyResourceId(
                        activity.resources,
                        R.string.clip_mute_np
                    )
                )
            } else {
                contentBinding.llMuteAction.announceForAccessibility(
                    LanguageManager.getStringFromKeyResourceId(
                        activity.resources,
                        R.string.clip_mute_p
                    )
                )
            }
            interactionListener.onMuteUnmute(bindingAdapterPosition)
        }

        private fun onExpandClick(view: View) {
            interactionListener.onExpand(bindingAdapterPosition)
        }

        /**
         * Same announce-then-toggle order as the top and bottom play/pause buttons.
         */
        private fun onPlayPauseClick(view: View) {
            if (contentBinding.playerView.player != null && contentBinding.playerView.player!!
                    .getPlayWhenReady()
            ) {
                contentBinding.llPlayAction.announceForAccessibility(
                    activity.resources.getString(R.string.clip_paused_p)
                )
            } else {
                contentBinding.llPlayAction.announceForAccessibility(
                    activity.resources.getString(R.string.clip_paused_np)
                )
            }
            interactionListener.onPlayPause(bindingAdapterPosition)
        }

        private fun onShareClick(view: View) {
            interactionListener.onShare(bindingAdapterPosition)
        }

        private fun onClipCardCtaClickDefault(view: View) {
            interactionListener.onClipCardCustomCTAClick(bindingAdapterPosition)
        }

        private fun onClipCardCtaClick(view: View) {
            interactionListener.onClipCardCustomCTAClick(bindingAdapterPosition, true)
        }

        private fun onPlayAgainClick2(view: View) {
            interactionListener.onPlayAgainClick(bindingAdapterPosition)
        }
    }
}
