package com.lanmedor.core.ui.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.View
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.lanmedor.lanmedor.GenuInApplication
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.R
import com.lanmedor.core.common.GenuinAudioManager
import com.lanmedor.core.common.LanguageManager
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.AdRudderEventType
import com.lanmedor.core.core.enums.CellSizeCategory
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.core.enums.FeedAudioStatus
import com.lanmedor.core.data.model.EPIdentityModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.LinkOutModel
import com.lanmedor.core.data.model.MessageModel
import com.lanmedor.core.databinding.ViewEmbedVideoBinding
import com.lanmedor.core.ui.customview.CardControlsType
import com.bumptech.glide.Glide
import com.google.ads.interactivemedia.v3.api.AdPodInfo

/**
 * Adapter for the explore feed; focus, pause, ad and zoom state are kept here and applied to
 * holders on bind, so changing a flag does not redraw cards until they are rebound.
 */
@OptIn(markerClass = [UnstableApi::class])
class GenuinBaseAdapter(
    val activity: Activity,
    val exploreList: ArrayList<ExploreViewModel>,
    val interactionInterface: EPInteractionInterface,
    val identityModel: EPIdentityModel,
    val viewMode: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var focusedPosition: Int = 0  // Item currently in focus
    var isPaused: Boolean = false

    var adPodInfo: AdPodInfo? = null
    var isNativeAdLoaded: Boolean = false
    var isAdLoaded: Boolean = false
    var instreamAdEventType: AdRudderEventType? = null
    var currentScreenName: String = ""
    var cellSizeCategory: CellSizeCategory = CellSizeCategory.LARGE
    var isZoomMode: Boolean = false  // unfocused cards use the zoom resize mode when set

    /**
     * Errors while building or sending the event are caught and printed, so logging never breaks
     * the caller. A null links list throws here and is caught, so no event is sent.
     */
    fun trackLinkViewed(message: MessageModel, linkOut: LinkOutModel) {
        try {
            val linkoutParams = HashMap<String, Any?>()
            linkoutParams["content_id"] = message.messageId
            linkoutParams["content_category"] = "loop"
            linkoutParams["linkout_id"] = message.linkOutsId
            linkoutParams["no_of_links"] = linkOut.links!!.size

            if (linkOut.isCTAEnabled) linkoutParams["cta_button"] = "Yes" else linkoutParams["cta_button"] = "No"
            // Thumbnail and text flags are recorded only for a single link.
            if (linkOut.links?.size == 1) {
                val link = linkOut.links!![0]
                if (!TextUtils.isEmpty(link.image)) linkoutParams["thumbnail"] = "Yes" else linkoutParams["thumbnail"] = "No"
                if (!TextUtils.isEmpty(link.title)) linkoutParams["text"] = "Yes" else linkoutParams["text"] = "No"
            }
            linkoutParams["event_record_screen"] = currentScreenName //screen on which interaction happening
            linkoutParams["event_target_screen"] = "web"
            identityModel.addGenericParamsForEvent(linkoutParams, message)

            // The event is dropped silently when no application instance is available.
            val application: GenuInApplication? = GenuInApplication.getInstance()
            if (application != null) {
                application.sendEventLogs(null, "Link Viewed", linkoutParams)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun bindClipInfo(includeEmbedVideoBinding: ViewEmbedVideoBinding, message: MessageModel) {
        val includePodcastBinding = includeEmbedVideoBinding.clipAttributes
        // The attribute block is hidden only when title, description and image are all empty; the
        // owner name alone never makes it visible.
        if (TextUtils.isEmpty(message.attributes?.title) &&
            TextUtils.isEmpty(message.attributes?.description) &&
            TextUtils.isEmpty(message.attributes?.imageURL)
        ) {
            includeEmbedVideoBinding.llAttributes.visibility = View.GONE
        } else {
            includeEmbedVideoBinding.llAttributes.visibility = View.VISIBLE
            // The owner's name is preferred over the nickname; the title row is hidden when both
            // are empty.
            if (!TextUtils.isEmpty(message.owner?.name)) {
                includePodcastBinding.tvAttributeTitle.visibility = View.VISIBLE
                includePodcastBinding.tvAttributeTitle.text = message.owner?.name
            } else if (!TextUtils.isEmpty(message.owner?.nickname)) {
                includePodcastBinding.tvAttributeTitle.visibility = View.VISIBLE
                includePodcastBinding.tvAttributeTitle.text = message.owner?.nickname
            } else {
                includePodcastBinding.tvAttributeTitle.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(message.attributes?.title)) {
                includePodcastBinding.tvAttributeSubTitle.visibility = View.VISIBLE
                includePodcastBinding.tvAttributeSubTitle.text = message.attributes?.title
            } else {
                includePodcastBinding.tvAttributeSubTitle.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(message.attributes?.imageURL)) {
                includePodcastBinding.ivAttributeImage.visibility = View.VISIBLE
                includePodcastBinding.ivPlaceholder.visibility = View.GONE
                Glide.with(activity).asDrawable().load(message.attributes?.imageURL).placeholder(R.color.tertiary200)
                    .error(R.drawable.ic_upload_banner).into(includePodcastBinding.ivAttributeImage)
            } else {
                includePodcastBinding.ivAttributeImage.visibility = View.GONE
                includePodcastBinding.ivPlaceholder.visibility = View.VISIBLE
            }
        }

        //clip metadata
        val clipMetadataInfoBinding = includeEmbedVideoBinding.clipMetaData
        val metaDataModel = message.metaData
        val attributes = message.attributes
        var createdDate = ""
        var clipVideoDuration: String? = ""
        // Reset before the branches below set its text; nothing in this method makes it visible
        // again.
        clipMetadataInfoBinding.tvShortClip.visibility = View.GONE
        if (attributes != null) {
            if (!TextUtils.isEmpty(attributes.timestamp)) {
                // Only attributes.timestamp is preferred; messageAt is used just when timestamp is
                // empty.
                createdDate = Utility.formatPodcastDate(attributes.timestamp!!.toLong())
            } else if (!TextUtils.isEmpty(message.messageAt)) {
                // messageAt is divided by 1000 while attributes.timestamp is passed as is, so
                // messageAt is taken as milliseconds and timestamp as seconds. A messageAt of
                // 1700000000000 becomes 1700000000. A non-numeric string throws here.
                createdDate = Utility.formatPodcastDate((message.messageAt?.toLong() ?: 0L) / 1000)
            }
            if (!TextUtils.isEmpty(attributes.clipType)) {
                clipMetadataInfoBinding.tvShortClip.text = attributes.clipType
            } else clipMetadataInfoBinding.tvShortClip.text = LanguageManager.getStringFromKeyResourceId(activity.resources, R.string.shorts_clip)
        } else {
            if (!TextUtils.isEmpty(message.messageAt)) createdDate =
                Utility.formatPodcastDate((message.messageAt?.toLong() ?: 0L) / 1000)
            clipMetadataInfoBinding.tvShortClip.text = LanguageManager.getStringFromKeyResourceId(activity.resources, R.string.shorts_clip)
        }

        // The parse is wrapped because duration may not be numeric; on failure clipVideoDuration
        // keeps its empty default and the metadata line falls back to the date alone.
        if (!TextUtils.isEmpty(metaDataModel?.duration)) {
            try {
                clipVideoDuration =
                    if (metaDataModel != null) metaDataModel.duration?.let { Utility.formatPodcastDuration(it.toLong()) } else null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        if (!TextUtils.isEmpty(message.descriptionText)) {
            clipMetadataInfoBinding.tvClipDescription.visibility = View.VISIBLE
            clipMetadataInfoBinding.tvClipDescription.text = message.descriptionText
        } else {
            clipMetadataInfoBinding.tvClipDescription.visibility = View.GONE
        }

        // Date and duration are joined only when both exist; otherwise whichever is present is
        // shown, and the text is cleared when neither is, so a recycled view never keeps a
        // previous clip's metadata.
        if (!TextUtils.isEmpty(createdDate) && !TextUtils.isEmpty(clipVideoDuration)) {
            clipMetadataInfoBinding.tvClipMetaDataInfo.text =
                activity.resources.getString(R.string.clip_metadata_info, createdDate, clipVideoDuration)
        } else if (!TextUtils.isEmpty(createdDate)) {
            clipMetadataInfoBinding.tvClipMetaDataInfo.text = createdDate
        } else if (!TextUtils.isEmpty(clipVideoDuration)) {
            clipMetadataInfoBinding.tvClipMetaDataInfo.text = clipVideoDuration
        } else clipMetadataInfoBinding.tvClipMetaDataInfo.text = ""
    }

    /**
     * Every branch sets visibility, alpha and icons explicitly because holders are recycled and
     * would otherwise carry the previous card's state.
     */
    fun updateCardState(holder: GenuinBaseViewHolder, position: Int) {
        val binding = holder.contentBinding

        if (focusedPosition == position) {
            binding.ivFocusOverlay.alpha = 0f
            getPlayOverlay(holder)?.visibility = View.VISIBLE

            // Ads and sponsored messages hide the play/pause and expand controls for the focused
            // card; which view that is depends on the card's controls type, and NONE has no such
            // view.
            if (isAdPlaying() || (exploreList[position].messageModel?.sponsoredModel != null)) {
                val baseVideoItem = holder.baseVideoItem
                when(baseVideoItem.cardControlsType) {
                    CardControlsType.EP -> holder.contentBinding.viewTopSVDetails.llTopPlayPauseAction
                    CardControlsType.SV -> holder.contentBinding.llBottomPlayPauseAction
                    CardControlsType.IH -> holder.contentBinding.llPlayAction
                    CardControlsType.NONE -> null
                }?.visibility = View.GONE
                val topExpandActionView = when(baseVideoItem.cardControlsType) {
                    CardControlsType.EP -> holder.contentBinding.viewTopSVDetails.llTopExpandAction
                    CardControlsType.SV -> holder.contentBinding.llBottomExpandAction
                    CardControlsType.IH -> holder.contentBinding.llShareAction
                    CardControlsType.NONE -> null
                }
                topExpandActionView?.visibility = View.GONE
            } else if (isPaused) {
                getPlayIcon(holder)?.setImageResource(R.drawable.ic_gen_pause)
                holder.contentBinding.ivPlayAction.setImageResource(R.drawable.ic_iheart_pause)
            } else {
                getPlayIcon(holder)?.setImageResource(R.drawable.ic_gen_play)
                holder.contentBinding.ivPlayAction.setImageResource(R.drawable.ic_iheart_play)
            }

            // The threshold row is shown only on unfocused cards and hidden on the focused one,
            // and only when cells are not LARGE.
            if (cellSizeCategory != CellSizeCategory.LARGE) {
                binding.viewTopSVDetails.ll240Threshold.visibility = View.INVISIBLE
            }
        } else {
            binding.ivFocusOverlay.alpha = 0.4f
            // IH cards keep their play overlay on unfocused cards; other control types hide it.
            if (holder.baseVideoItem.cardControlsType == CardControlsType.IH) {
                getPlayOverlay(holder)?.visibility = View.VISIBLE
            } else {
                getPlayOverlay(holder)?.visibility = View.GONE
            }

            if (isZoomMode) binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            else binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT

            holder.contentBinding.ivPlayAction.setImageResource(R.drawable.ic_iheart_play)
            // The player view is made transparent on unfocused cards so only the focused card
            // shows video.
            binding.playerView.alpha = 0f

            // Hide link out if disabled
            if (!SDKSettings.isLinkoutOnScreen()) {
                binding.viewBottomSVDetails.viewLinkoutPreview.root.visibility = View.GONE
            }

            // Hide ad UI when deselected
            binding.rlAds.visibility = View.GONE
            // The parent overlay is shown on unfocused cards and hidden by updateAdVisibility on
            // the focused one.
            binding.parentOverlay.visibility = View.VISIBLE

            if (cellSizeCategory != CellSizeCategory.LARGE) {
                binding.viewTopSVDetails.ll240Threshold.visibility = View.VISIBLE
            }
        }
        // Mute state is refreshed for every card, focused or not, since the audio status is shared
        // through GenuinAudioManager.
        updateMuteState(holder)

        // Accessibility text follows the player's playWhenReady, not isPaused, so it can differ
        // from the drawn icon while the two are out of step.
        val player = binding.playerView.player
        if (player != null && player.playWhenReady) {
            holder.contentBinding.llPlayAction.contentDescription =
                activity.resources.getString(R.string.clip_paused_np)
            getPlayIcon(holder)?.contentDescription =
                activity.resources.getString(R.string.acc_paused_np)
        } else {
            holder.contentBinding.llPlayAction.contentDescription =
                activity.resources.getString(R.string.clip_paused_p)
            getPlayIcon(holder)?.contentDescription =
                activity.resources.getString(R.string.acc_paused_p)
        }
    }

    fun updateMuteState(holder: GenuinBaseViewHolder) {
        val binding = holder.contentBinding

        // IH cards put the description on llMuteAction; other types put it on the icon itself. The
        // ad mute button is always updated alongside.
        if (GenuinAudioManager.currentAudioStatus == FeedAudioStatus.UNMUTED) {
            if (holder.baseVideoItem.cardControlsType == CardControlsType.IH) {
                getMuteIcon(holder)?.setImageResource(R.drawable.ic_iheart_unmute)
                holder.contentBinding.llMuteAction.contentDescription =
                    activity.resources.getString(R.string.clip_mute_np)
            } else {
                getMuteIcon(holder)?.setImageResource(R.drawable.ic_gen_unmute)
                getMuteIcon(holder)?.contentDescription =
                    activity.resources.getString(R.string.acc_mute_np)
            }
            binding.ivAdMuteUnmute.setImageResource(R.drawable.ic_gen_unmute)
            binding.ivAdMuteUnmute.contentDescription =
                activity.resources.getString(R.string.acc_mute_np)
        } else {
            if (holder.baseVideoItem.cardControlsType == CardControlsType.IH) {
                getMuteIcon(holder)?.setImageResource(R.drawable.ic_iheart_mute)
                holder.contentBinding.llMuteAction.contentDescription =
                    activity.resources.getString(R.string.clip_mute_p)
            } else {
                getMuteIcon(holder)?.setImageResource(R.drawable.ic_gen_mute)
                getMuteIcon(holder)?.contentDescription =
                    activity.resources.getString(R.string.acc_mute_p)
            }
            binding.ivAdMuteUnmute.setImageResource(R.drawable.ic_gen_mute)
            binding.ivAdMuteUnmute.contentDescription =
                activity.resources.getString(R.string.acc_mute_p)
        }
    }

    fun updateAdVisibility(holder: GenuinBaseViewHolder, position: Int) {
        val binding = holder.contentBinding

        if (focusedPosition == position) {
            binding.rlAds.visibility = View.VISIBLE
            // With neither a native nor a regular ad loaded, the in-stream ad card and its mute
            // control are shown; mute is hidden for cards with no controls.
            if (!isNativeAdLoaded && !isAdLoaded) {
                binding.adCardView.visibility = View.VISIBLE
                binding.nativeAdContainer.visibility = View.GONE

                binding.llAdMuteUnmute.visibility =
                    if (holder.baseVideoItem.cardControlsType == CardControlsType.NONE)
                        View.GONE else View.VISIBLE

                if (adPodInfo != null) {
                    // The "x of y" counter appears only for pods with more than one ad; a missing
                    // pod hides both the counter and the duration.
                    if ((adPodInfo?.totalAds ?: 0) <= 1) {
                        binding.noOfAds.visibility = View.GONE
                    } else {
                        binding.noOfAds.visibility = View.VISIBLE
                        binding.noOfAds.text = " ${adPodInfo?.adPosition} of ${adPodInfo?.totalAds}"
                    }

                    // In-feed and in-stream ads are gated by separate settings for showing
                    // duration.
                    if (instreamAdEventType == AdRudderEventType.IN_FEED) {
                        if(SDKSettings.shouldDisplayInfeedAdDuration(identityModel))  binding.adDuration.visibility = View.VISIBLE
                        else binding.adDuration.visibility = View.GONE
                    }
                    else {
                        if(SDKSettings.shouldDisplayInstreamAdDuration(identityModel))  binding.adDuration.visibility = View.VISIBLE
                        else binding.adDuration.visibility = View.GONE
                    }
                } else {
                    binding.noOfAds.visibility = View.GONE
                    binding.adDuration.visibility = View.GONE
                }
            } else {
                binding.nativeAdContainer.visibility = View.VISIBLE
                binding.llAdMuteUnmute.visibility = View.GONE
                binding.noOfAds.visibility = View.GONE
                // With a native or regular ad loaded, the native container is shown; the ad card
                // itself stays visible only when isAdLoaded is set.
                if (isAdLoaded) {
                    binding.adCardView.visibility = View.VISIBLE
                    if(SDKSettings.shouldDisplayInfeedAdDuration(identityModel))  binding.adDuration.visibility = View.VISIBLE
                    else binding.adDuration.visibility = View.GONE
                } else {
                    binding.adCardView.visibility = View.GONE
                }
            }

            binding.parentOverlay.visibility = View.GONE
        } else {
            binding.parentOverlay.visibility = View.VISIBLE
            binding.rlAds.visibility = View.GONE
        }
    }

    /**
     * At most one no-internet item is kept; it is appended at the end only when none is already in
     * the list.
     */
    fun insertNoInternetItem() {
        if (exploreList.count { it.type == ExploreVideoType.NO_INTERNET } == 0) {
            val exploreViewModel = ExploreViewModel().apply {
                type = ExploreVideoType.NO_INTERNET
            }

            exploreList.add(exploreViewModel)
            notifyItemInserted(exploreList.size - 1)
        }
    }
}
