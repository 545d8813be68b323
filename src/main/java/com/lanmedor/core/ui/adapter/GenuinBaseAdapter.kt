/*
 * Binds a RecyclerView feed of cards, choosing per item among a no-internet card, an all-caught-up
 * card and a video card built on BaseVideoItem. The constructor fixes the configuration once:
 * epModel, as an EmbedModel or a PlacementModel, sets the crop, link-out, section and style flags,
 * and the estimated cell size sets a size category that later picks large, medium or small views.
 * A full bind lays out each card from its model and layout ids. The host then changes focus,
 * mini-play, audio, ad and external-media state through notify calls whose string payloads rebind
 * only one part of a card. View holder clicks forward the bound position to
 * EPInteractionInterface, and link-out views and taps are logged as events.
 */
package com.lanmedor.core.ui.adapter

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.LinearLayout
import androidx.annotation.OptIn
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.media3.common.util.UnstableApi
import androidx.recyclerview.widget.RecyclerView
import com.lanmedor.lanmedor.GenuInApplication
import com.lanmedor.core.R
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.AdRudderEventType
import com.lanmedor.core.core.enums.CellSizeCategory
import com.lanmedor.core.core.enums.SVDetailParamPosition
import com.lanmedor.core.core.enums.ScrollDirection
import com.lanmedor.core.data.model.ApproxCellSize
import com.lanmedor.core.data.model.EPIdentityModel
import com.lanmedor.core.data.model.EmbedModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.LinkOutModel
import com.lanmedor.core.data.model.LinksModel
import com.lanmedor.core.data.model.MessageModel
import com.lanmedor.core.data.model.PlacementModel
import com.lanmedor.core.databinding.IncludeSectionDetailsBinding
import com.lanmedor.core.databinding.ViewEmbedVideoBinding
import com.lanmedor.core.ui.customview.CardControlsType
import com.lanmedor.core.ui.customview.CustomImageView
import com.google.ads.interactivemedia.v3.api.AdPodInfo
import android.content.res.ColorStateList
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.lanmedor.core.core.enums.BEColorType
import com.lanmedor.core.core.enums.CustomInteractionType
import com.google.android.material.imageview.ShapeableImageView
import android.view.ViewGroup
import com.lanmedor.core.common.LanguageManager
import com.lanmedor.core.core.enums.PlacementCardLayoutType
import com.lanmedor.core.core.enums.PlacementCardSectionLayoutType
import com.lanmedor.core.databinding.IncludeVideoDetailsBinding
import com.bumptech.glide.Glide
import android.util.TypedValue
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.core.enums.VideoLayoutType
import com.lanmedor.core.common.DynamicReactionManager
import com.lanmedor.core.enums.LinkOutOrientationType as LinkoutOrientationType
import com.lanmedor.core.core.enums.ReactionVariant
import com.google.android.material.card.MaterialCardView
import androidx.media3.ui.AspectRatioFrameLayout
import com.lanmedor.core.common.GenuinAudioManager
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.core.enums.FeedAudioStatus
import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.view.LayoutInflater
import com.lanmedor.core.core.enums.CardLayoutType
import com.lanmedor.core.databinding.ViewAllCaughtUpBinding
import com.lanmedor.core.databinding.ViewNoInternetIhBinding
import com.lanmedor.core.ui.customview.BaseVideoItem
import android.widget.ImageView
import android.widget.TextView
import com.lanmedor.core.enums.CarouselStyleType
import com.lanmedor.core.data.model.AttributesModel
import com.lanmedor.core.databinding.IncludeDisplayLinkoutBinding
import java.util.ArrayList
import android.content.Context


/**
 * tileCornerRadius, cellHeight, scrollDirection and aspectRatio are passed to every BaseVideoItem
 * created in onCreateViewHolder. estimatedCellSize is read only in the init block, where a width
 * of 0 (the default) leaves cellSizeCategory at LARGE. scrollDirection also drives isCarouselMode,
 * so the default HORIZONTAL enables the carousel-only link-out and gradient behaviour.
 */
@OptIn(markerClass = [UnstableApi::class])
class GenuinBaseAdapter(
    mContext: Activity,
    feedList: ArrayList<ExploreViewModel>,
    epInteractionInterface: EPInteractionInterface,
    epIdentityModel: EPIdentityModel,
    private val tileCornerRadius: Int,
    private val epModel: Any?,
    private val cellHeight: Float = 0F,
    private val scrollDirection: ScrollDirection = ScrollDirection.HORIZONTAL,
    private val aspectRatio: String = "9:16",
    estimatedCellSize: ApproxCellSize = ApproxCellSize(0, 0)
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val activity: Activity = mContext
    /**
     * The adapter keeps the caller's list reference, so insertNoInternetItem and
     * replaceNoInternetWithShimmer change the same list the caller holds, and every position
     * passed to this adapter indexes into it directly.
     */
    private val items: ArrayList<ExploreViewModel> = feedList
    val interactionListener: EPInteractionInterface = epInteractionInterface
    val identityModel: EPIdentityModel = epIdentityModel
    /**
     * Position of the item showing the mini-play view, or -1 when none does. setMiniPlayVideoPos
     * and resetMiniPlayVideoPos write it; the "carousel_pip" payload, the thumbnail accessibility
     * delegate and onCarouselItemClick compare the bound position against it.
     */
    private var currentPlayPosition = -1
    private var previousPlayPosition = -1
    private var isMuted = true
    /**
     * Ad pod details from the last updateAdStartedState call; updateAdVisibility reads them to
     * show the "x of y" counter and to decide whether the ad duration may be shown.
     */
    private var adPodInfo: AdPodInfo? = null
    /**
     * Set in init from the embed customization or the placement configureView, defaulting to true
     * when that value is missing. The full bind turns it into CENTER_CROP plus RESIZE_MODE_ZOOM,
     * or FIT_CENTER plus RESIZE_MODE_FIT.
     */
    private var isVideoCrop = false
    /**
     * Read only through isLinkOutHidden; when false, showLinkOutPreview hides the whole link-out
     * row and returns before any link-out is bound.
     */
    private var isShowLinks = false
    /**
     * Only an EmbedModel sets this; the focus overlay is shown only when it equals
     * CarouselStyleType.FOCUS.value, so null or any other style hides ivFocusOverlay.
     */
    private var carouselStyle: String? = null
    /**
     * When true, updateCardState hides the play/pause and expand views of a focused card, and
     * isPlaybackBlocked makes prepareLinkOuts start no timer.
     */
    private var isAdPlaying = false
    /**
     * Holds the isBannerAd flag passed to updateAdStartedState; updateAdVisibility uses it
     * together with isNativeAdLoaded to pick between the ad card and the native ad container.
     */
    private var isAdLoaded = false
    private var adRudderEventType = AdRudderEventType.IN_STREAM
    private var linkOutsCallback: Any? = null
    /**
     * "view_embed" for an EmbedModel and null for a placement; sent as event_record_screen by
     * sendLinkClickEvent and sendCTAClickLogs, while trackLinkViewed uses currentScreenName
     * instead.
     */
    private var eventRecordScreen: String? = null
    /**
     * Set only when epModel is a PlacementModel. For embeds it stays null, so every
     * placement?.environments chain in this adapter yields null and the checks that compare it
     * take their non-matching branch.
     */
    private var placementModel: PlacementModel? = null
    /**
     * Copied from PlacementModel.hasSection in init and never changed afterwards, so
     * sectionLayoutEnabled and isSectionMode give the same answer for the life of the adapter.
     */
    private var hasSection = false
    /**
     * Starts at LARGE and is replaced in init only when the estimated width is positive. It picks
     * the thumbnail size in bindDetails, whether ll240Threshold toggles in updateCardState, and,
     * through isExtraSmall, the compact layout choice.
     */
    private var cellSizeCategory = CellSizeCategory.LARGE

    /**
     * Logs a "Link Clicked" event for a link of the given link-out.
     */
    fun sendLinkClickEvent(model: MessageModel, linksModel: LinksModel, linkOutModel: LinkOutModel) {
        // content_id and video_id both carry messageId. links!! throws when the link-out has no
        // list; the catch below only prints it, so no event is sent in that case. no_of_links is
        // the size of the whole list, not the clicked link's index.
        try {
            val params = HashMap<String, Any?>()
            params["content_id"] = model.messageId
            params["video_id"] = model.messageId
            params["content_category"] = "loop"
            params["linkout_id"] = model.linkOutsId
            params["position"] = linksModel.position
            params["no_of_links"] = linkOutModel.links!!.size
            params["link"] = linksModel.link
            // Each flag is sent as the string "Yes" or "No". TextUtils.isEmpty treats null as
            // empty, so a missing image or title counts as "No".
            if (linkOutModel.isCTAEnabled) {
                params["cta_button"] = "Yes"
            } else {
                params["cta_button"] = "No"
            }
            if (!TextUtils.isEmpty(linksModel.image)) {
                params["thumbnail"] = "Yes"
            } else {
                params["thumbnail"] = "No"
            }
            if (!TextUtils.isEmpty(linksModel.title)) {
                params["text"] = "Yes"
            } else {
                params["text"] = "No"
            }
            params["event_record_screen"] = eventRecordScreen
            params["event_target_screen"] = "web"
            identityModel.addGenericParamsForEvent(params, model)
            // With no application instance the safe call skips sending and nothing is reported.
            GenuInApplication.instance?.sendEventLogs(null, "Link Clicked", params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * SMALL and EXTRA_SMALL both return false here.
     */
    fun isLargeOrNormal() = when (cellSizeCategory) {
        CellSizeCategory.LARGE -> true
        CellSizeCategory.NORMAL -> true
        else -> false
    }

    /**
     * Backs isCompactLayout; only EXTRA_SMALL returns true, so SMALL cells still use the
     * non-compact views.
     */
    fun isExtraSmall() = when (cellSizeCategory) {
        CellSizeCategory.EXTRA_SMALL -> true
        else -> false
    }

    /**
     * In carousel mode a single gradient layout, llIHGradient, is shown and the top and bottom
     * detail areas lose their own backgrounds. Otherwise llIHGradient is hidden and each area gets
     * its feed gradient drawable. Both branches set every one of the three views, so a recycled
     * holder never keeps the other mode's look.
     */
    fun updateGradients(
        binding: ViewEmbedVideoBinding, isCarouselMode: Boolean
    ) {
        if (isCarouselMode) {
            binding.llIHGradient.isVisible = true
            binding.viewTopSVDetails.root.background = null
            binding.viewBottomSVDetails.root.background = null
        } else {
            binding.llIHGradient.isVisible = false
            binding.viewTopSVDetails.root.background = ResourcesCompat.getDrawable(
                activity.resources, R.drawable.feed_gradient_top, null
            )
            binding.viewBottomSVDetails.root.background = ResourcesCompat.getDrawable(
                activity.resources, R.drawable.feed_gradient_bottom, null
            )
        }
    }

    /**
     * Tags the thumbnail with its item and the player and native ad views with their
     * auto-play position tags.
     */
    fun setAutoPlayTags(binding: ViewEmbedVideoBinding, position: Int) {
        // The thumbnail tag holds the item itself and is cast back to ExploreViewModel in
        // onCarouselItemClick, so a click on a thumbnail that was never tagged would fail that
        // cast.
        val model = items[position]
        binding.ivThumb.tag = model
        // The tags end with the adapter position, for example "player_view_auto_play3" for
        // position 3. They go stale when items move, which is why the "update_tags" payload reruns
        // this method alone.
        binding.playerView.tag = "player_view_auto_play$position"
        binding.nativeAdContainer.tag = "native_ad_container_auto_play$position"
    }

    /**
     * Marks the action controls as important for accessibility, sets the focus order
     * and attaches accessibility delegates to the cell parts.
     */
    fun setAccessibility(holder: GenuinBaseViewHolder) {
        // Runs on every full bind through prepareHolder, so each delegate is replaced and captures
        // the holder being bound; click handling itself stays in the listeners set in the view
        // holder's init.
        val item = holder.contentBinding
        item.llMuteAction.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        item.llPlayAction.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        item.llShareAction.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        // Focus order: card -> section thumbnail, section subtitle -> post info, post info -> mute action
        item.cardMain.nextFocusRightId = R.id.ivSectionThumbnailImage
        item.viewTopSVDetails.topViewSectionDetails.tvSectionSubtitle.nextFocusRightId = R.id.tvPostInfo
        item.viewBottomSVDetails.bottomViewVideoDetails.tvPostInfo.nextFocusRightId = R.id.llMuteAction
        // An accessibility click on the thumbnail of the mini-play item goes to the play/pause
        // view of the current control type. Any other action or position falls back to default
        // handling, which for ACTION_CLICK runs the thumbnail's own click listener,
        // onCarouselItemClick.
        item.ivThumb.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
                if (action == AccessibilityNodeInfo.ACTION_CLICK && currentPlayPosition == holder.bindingAdapterPosition) {
                    cardPlayPauseView(holder)?.performClick()
                    return true
                }
                return super.performAccessibilityAction(host, action, args)
            }
        }
        // Accessibility clicks on the mute container are forwarded to the mute view for the
        // current control type. When that view is missing or does not handle the click, the
        // container's own click handling runs.
        item.llMuteAction.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
                if (action != AccessibilityNodeInfo.ACTION_CLICK) {
                    return super.performAccessibilityAction(host, action, args)
                }
                if (cardMuteView(holder)?.performClick() == true) return true
                return super.performAccessibilityAction(host, action, args)
            }
        }
        // Accessibility clicks on the play container are forwarded to the play/pause view for the
        // current control type; when that view is missing or does not handle the click, the
        // container's own click handling runs.
        item.llPlayAction.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
                if (action != AccessibilityNodeInfo.ACTION_CLICK) {
                    return super.performAccessibilityAction(host, action, args)
                }
                if (cardPlayPauseView(holder)?.performClick() == true) return true
                return super.performAccessibilityAction(host, action, args)
            }
        }
        // Only marks the node as clickable so screen readers announce the share action as
        // actionable; the actual click still goes to onShareClick.
        item.llShareAction.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.isClickable = true
            }
        }
        // The section thumbnail, title and subtitle are likewise announced as clickable; their
        // click listeners, set in the view holder, call onExpand.
        item.viewTopSVDetails.topViewSectionDetails.ivSectionThumbnailImage.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.isClickable = true
            }
        }
        item.viewTopSVDetails.topViewSectionDetails.tvSectionTitle.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.isClickable = true
            }
        }
        item.viewTopSVDetails.topViewSectionDetails.tvSectionSubtitle.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.isClickable = true
            }
        }
    }
    /**
     * Null for embeds, so every placement-based check below behaves as if that configuration were
     * absent.
     */
    val placement: PlacementModel? get() = placementModel

    /**
     * Lays out the IH placement card. It sets the control type to IH first, so the bindControls
     * call that follows in onBindViewHolder picks the IH views. Only an explicit enableAutoplay of
     * false switches the type to NONE; a missing value keeps IH.
     */
    fun bindPodcastDetails(holder: GenuinBaseViewHolder, model: MessageModel?) {
        // Remove the card stroke
        (holder.contentBinding.cardMain  as com.google.android.material.card.MaterialCardView).setStrokeWidth(
            activity.resources.getDimensionPixelSize(
                R.dimen.dimen_0dp
            )
        )
        // --- Using IH constraints for reusing the player ---
        holder.baseVideoItem.cardControlsType = CardControlsType.IH
        if (placement?.environments?.app?.configureView?.mediaPlay?.enableAutoplay == false) {
            cardControlsLayout(holder)?.visibility = View.GONE
            holder.baseVideoItem.cardControlsType = CardControlsType.NONE
        }
        val contentBinding = holder.contentBinding
        // Runs first so the watched overlay and the accessibility flags match the model before the
        // detail views are filled.
        updateWatchedClipsAccessibility(holder, model)
        val topViewSectionDetails =
            contentBinding.viewTopSVDetails.topViewSectionDetails
        val bottomViewVideoDetails =
            contentBinding.viewBottomSVDetails.bottomViewVideoDetails
        // The link-out row is always hidden on this card; the CTA buttons bound below take its
        // place.
        contentBinding.viewBottomSVDetails.rlLinkout.visibility = View.GONE
        topViewSectionDetails.root.visibility = View.VISIBLE
        bottomViewVideoDetails.root.visibility = View.VISIBLE
        contentBinding.llActions.visibility = View.VISIBLE

        // Apply margins explicitly in code
        val paramsTopIHDetails =
            topViewSectionDetails.llSectionDetails.layoutParams as ConstraintLayout.LayoutParams
        // Margins are set in code on every bind: 12dp at the start, top and end of the section
        // block, and 12dp at the sides with 8dp at the bottom for the post info.
        paramsTopIHDetails.setMargins(
            activity.resources.getDimensionPixelSize(R.dimen.dimen_12dp), activity.resources.getDimensionPixelSize(
                R.dimen.dimen_12dp
            ), activity.resources.getDimensionPixelSize(R.dimen.dimen_12dp), 0
        )
        topViewSectionDetails.llSectionDetails.layoutParams = paramsTopIHDetails
        val paramsBottomIHDetails =
            bottomViewVideoDetails.tvPostInfo.layoutParams as LinearLayout.LayoutParams
        paramsBottomIHDetails.setMargins(
            activity.resources.getDimensionPixelSize(R.dimen.dimen_12dp), activity.resources.getDimensionPixelSize(
                R.dimen.dimen_0dp
            ), activity.resources.getDimensionPixelSize(R.dimen.dimen_12dp), activity.resources.getDimensionPixelSize(
                R.dimen.dimen_8dp
            )
        )
        bottomViewVideoDetails.tvPostInfo.layoutParams = paramsBottomIHDetails

        //get episode/station attributes from model
        val title = model?.attributes?.title
        val description = model?.attributes?.description
        val imageUrl = model?.attributes?.imageURL
        // Thumbnail, title and subtitle are each shown only when their text is non-empty and are
        // otherwise GONE. The thumbnail description uses the podcast string when attributes.type
        // is "podcast" and the station string for every other type.
        if (!TextUtils.isEmpty(imageUrl)) {
            topViewSectionDetails.ivSectionThumbnailImage.visibility = View.VISIBLE
            Utility.displayShapableImage(
                activity, imageUrl,
                topViewSectionDetails.ivSectionThumbnailImage
            )
            if (model?.attributes?.type == "podcast") {
                (topViewSectionDetails.ivSectionThumbnailImage as ShapeableImageView).contentDescription =
                    activity.resources.getString(R.string.podcast_thumbnail_accessibility, title)
            } else {
                (topViewSectionDetails.ivSectionThumbnailImage as ShapeableImageView).contentDescription =
                    activity.resources.getString(R.string.station_thumbnail_accessibility, title)
            }
        } else topViewSectionDetails.ivSectionThumbnailImage.visibility = View.GONE
        if (!TextUtils.isEmpty(title)) {
            topViewSectionDetails.tvSectionTitle.visibility = View.VISIBLE
            topViewSectionDetails.tvSectionTitle.text = title
            topViewSectionDetails.tvSectionTitle.contentDescription =
                activity.resources.getString(R.string.podcast_title_accessibility, title)
        } else topViewSectionDetails.tvSectionTitle.visibility = View.GONE
        if (!TextUtils.isEmpty(description)) {
            topViewSectionDetails.tvSectionSubtitle.visibility = View.VISIBLE
            topViewSectionDetails.tvSectionSubtitle.text = description
            topViewSectionDetails.tvSectionSubtitle.contentDescription =
                activity.resources.getString(R.string.podcast_subtitle_accessibility, description)
        } else topViewSectionDetails.tvSectionSubtitle.visibility = View.GONE
        // messageAt is parsed as a Long and divided by 1000 before formatting, and null becomes 0.
        // A non-numeric value throws, which the try in onBindViewHolder catches, leaving the rest
        // of this bind undone.
        val episodeRelesedTime = model?.messageAt?.toLong()?: 0L
        val formattedDate: String = Utility.formatPodcastDate(episodeRelesedTime / 1000)
        val duration = model?.metaData?.duration?.toLong()?: 0L
        val formattedDuration: String = Utility.formatPodcastDuration(duration)
        val postDescription = model?.descriptionText

        // Joins only the non-empty parts with " • ": date "A" and duration "B" give "A • B", and
        // an empty duration leaves just "A".
        val topCardPostInfo = listOfNotNull(formattedDate.takeIf { it.isNotEmpty() }, formattedDuration.takeIf { it.isNotEmpty() }).joinToString(" • ")

        // With a description, tvPostInfo shows the styled date, duration and description.
        // Otherwise it shows the date and duration alone.
        if (!TextUtils.isEmpty(postDescription)) {
            // The date and duration span is white and the description after one space is white at
            // 70% opacity. The content description is a separate string built from the three raw
            // values rather than from the styled text.
            val ssb = SpannableStringBuilder()
            ssb.append(topCardPostInfo, ForegroundColorSpan(BEColorType.parsedColor(BEColorType.WHITE.value)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssb.append(" ")
            ssb.append(postDescription, ForegroundColorSpan(ContextCompat.getColor(activity, R.color.white_opacity70)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            bottomViewVideoDetails.tvPostInfo.text = ssb
            bottomViewVideoDetails.tvPostInfo.contentDescription =
                activity.resources.getString(
                    R.string.podcast_description_accessibility,
                    formattedDate,
                    formattedDuration,
                    postDescription
                )
        } else {
            bottomViewVideoDetails.tvPostInfo.text = topCardPostInfo
            bottomViewVideoDetails.tvPostInfo.contentDescription = topCardPostInfo
        }

        // Set rounded corner radius programmatically on older versions
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            (contentBinding.cvEpisodeBtn as com.google.android.material.card.MaterialCardView).radius =
                activity.resources.getDimensionPixelSize(R.dimen.dimen_17dp).toFloat()
            (contentBinding.cvEpisodeBtnWC as com.google.android.material.card.MaterialCardView).radius =
                activity.resources.getDimensionPixelSize(R.dimen.dimen_22dp).toFloat()
        }
        // Both buttons are also rebound alone by the "external_media_state" payload, so their
        // playing state can change without a full bind.
        bindCtaButton(holder,model) // FEED: Bind CTA button
        bindEpisodeButton(holder, model)
        try {
            // get(0) throws on an empty list; the catch only prints it. The CTA flag is written
            // into the model object itself, so later reads of this link-out, such as in
            // trackLinkViewed, see it as enabled.
            val linkOut =  model?.linkOuts?.get(0)
            linkOut?.isCTAEnabled = true
            // Track LinkOut Call To Action viewed
            if (model != null && linkOut != null) trackLinkViewed(model, linkOut)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /*
    * FEED: Bind CTA button
    * */
    fun bindCtaButton(holder: GenuinBaseViewHolder, model: MessageModel?) {
        // The CTA card is visible only when the first link-out has non-empty ctaText. The styling
        // that follows depends on the interaction type from Utility.getIHInteractionType, not on
        // the link-out.
        val contentBinding = holder.contentBinding
        val linkOut =  model?.linkOuts?.firstOrNull()
        if (linkOut != null && !TextUtils.isEmpty(linkOut.ctaText)) {
            contentBinding.cvEpisodeBtn.visibility = View.VISIBLE
            contentBinding.tvEpisodeBtnText.text = linkOut.ctaText
            contentBinding.cvEpisodeBtn.contentDescription =
                activity.resources.getString(R.string.clip_card_cta_acc, linkOut.ctaText)
        } else {
            contentBinding.cvEpisodeBtn.visibility = View.GONE
        }
        when (Utility.getIHInteractionType(model?.attributes)){
            CustomInteractionType.VOD -> {
                // Episode: show the playing or not-playing state of the button
                contentBinding.ivEpisodePlayAction.visibility = View.VISIBLE
                // "Playing" means the external media reported by identityModel has the same
                // episode id as this clip. The playing style is a white card with the static CTA
                // colour and a pause icon; otherwise the card is transparent with white text and a
                // play icon.
                if(identityModel.getExternalMedia()?.episodeId == model?.attributes?.episodeId){ // isPlaying
                    val title = activity.resources.getString(R.string.full_episode)
                    contentBinding.cvEpisodeBtn.contentDescription =
                        activity.resources.getString(R.string.clip_card_cta_p_acc, title)
                    contentBinding.cvEpisodeBtn.setCardBackgroundColor(activity.getColor(R.color.colorWhite))
                    contentBinding.tvEpisodeBtnText.setTextColor(activity.getColor(R.color.ih_cta_static))
                    contentBinding.ivEpisodePlayAction.setImageDrawable(ResourcesCompat.getDrawable(activity.resources, R.drawable.ic_iheart_pause, null))
                    contentBinding.ivEpisodePlayAction.setImageTintList(ColorStateList.valueOf(activity.resources.getColor(R.color.ih_cta_static, null)))
                } else { // not playing
                    val title = activity.resources.getString(R.string.full_episode)
                    contentBinding.cvEpisodeBtn.contentDescription =
                        activity.resources.getString(R.string.clip_card_cta_np_acc, title)
                    contentBinding.cvEpisodeBtn.setCardBackgroundColor(activity.getColor(R.color.transparent))
                    contentBinding.tvEpisodeBtnText.setTextColor(activity.getColor(R.color.colorWhite))
                    contentBinding.ivEpisodePlayAction.setImageDrawable(ResourcesCompat.getDrawable(activity.resources, R.drawable.ic_iheart_play_small, null))
                    contentBinding.ivEpisodePlayAction.setImageTintList(ColorStateList.valueOf(activity.resources.getColor(R.color.colorWhite, null)))
                }
            }
            // LINK hides the play icon and always uses the transparent style, because no playback
            // state applies.
            CustomInteractionType.LINK -> {
                // Link to the episode: no play icon
                contentBinding.ivEpisodePlayAction.visibility = View.GONE
                contentBinding.cvEpisodeBtn.setCardBackgroundColor(activity.getColor(R.color.transparent))
                contentBinding.tvEpisodeBtnText.setTextColor(activity.getColor(R.color.colorWhite))
                contentBinding.cvEpisodeBtn.contentDescription = activity.resources.getString(R.string.clip_card_goto_episode_acc)
            }
            CustomInteractionType.STATION_PLAY -> {
                // Live station: show the playing or not-playing state of the button
                contentBinding.ivEpisodePlayAction.visibility = View.VISIBLE
                // Live stations compare station ids, and the playing state shows a stop icon
                // instead of a pause icon.
                if(identityModel.getExternalMedia()?.stationId == model?.attributes?.stationId){ // isPlaying
                    val title = activity.resources.getString(R.string.listen_live)
                    contentBinding.cvEpisodeBtn.contentDescription =
                        activity.resources.getString(R.string.clip_card_cta_p_acc, title)
                    contentBinding.cvEpisodeBtn.setCardBackgroundColor(activity.getColor(R.color.colorWhite))
                    contentBinding.tvEpisodeBtnText.setTextColor(activity.getColor(R.color.ih_cta_static))
                    contentBinding.ivEpisodePlayAction.setImageDrawable(ResourcesCompat.getDrawable(activity.resources, R.drawable.ic_iheart_stop, null))
                    contentBinding.ivEpisodePlayAction.setImageTintList(ColorStateList.valueOf(activity.resources.getColor(R.color.ih_cta_static, null)))
                } else { // not playing
                    val title = activity.resources.getString(R.string.listen_live)
                    contentBinding.cvEpisodeBtn.contentDescription =
                        activity.resources.getString(R.string.clip_card_cta_np_acc, title)
                    contentBinding.cvEpisodeBtn.setCardBackgroundColor(activity.getColor(R.color.transparent))
                    contentBinding.tvEpisodeBtnText.setTextColor(activity.getColor(R.color.colorWhite))
                    contentBinding.ivEpisodePlayAction.setImageDrawable(ResourcesCompat.getDrawable(activity.resources, R.drawable.ic_iheart_play_small, null))
                    contentBinding.ivEpisodePlayAction.setImageTintList(ColorStateList.valueOf(activity.resources.getColor(R.color.colorWhite, null)))
                }

            }
            else -> {
                // No Action from Here
                contentBinding.ivEpisodePlayAction.visibility = View.GONE
            }
        }
    }

    /**
     * "podcast" items get a "go to episode" button with no icon. Every other type gets "listen
     * live" with a stop or play icon, depending on whether the external media's station id equals
     * this clip's station id. Both icons use the static CTA tint.
     */
    fun bindEpisodeButton(holder: GenuinBaseViewHolder, messageModel: MessageModel?) {
        val viewBinding = holder.contentBinding
        if (messageModel?.attributes?.type == "podcast") {
            viewBinding.cvEpisodeBtnWC.visibility = View.VISIBLE
            viewBinding.tvEpisodeBtnTextWC.text =
                LanguageManager.getStringFromKeyResourceId(
                    activity.resources,
                    R.string.go_to_episode
                )
            viewBinding.cvEpisodeBtnWC.contentDescription = activity.resources.getString(
                R.string.clip_card_goto_episode_acc
            )
            viewBinding.ivEpisodePlayActionWC.visibility = View.GONE
        } else {
            viewBinding.tvEpisodeBtnTextWC.text =
                LanguageManager.getStringFromKeyResourceId(
                    activity.resources,
                    R.string.listen_live
                )
            viewBinding.ivEpisodePlayActionWC.visibility = View.VISIBLE
            if (identityModel.getExternalMedia()?.stationId == messageModel?.attributes?.stationId) {
                // Live button is playing — Stop
                viewBinding.cvEpisodeBtnWC.contentDescription = activity.resources.getString(
                    R.string.clip_card_cta_p_acc,
                    activity.resources.getString(R.string.listen_live)
                )
                viewBinding.ivEpisodePlayActionWC.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        activity.resources,
                        R.drawable.ic_iheart_stop,
                        null
                    )
                )
                viewBinding.ivEpisodePlayActionWC.setImageTintList(
                    ColorStateList.valueOf(
                        activity.resources.getColor(
                            R.color.ih_cta_static,
                            null
                        )
                    )
                )
            } else {
                // Live button not playing — Play (arrow)
                viewBinding.cvEpisodeBtnWC.contentDescription = activity.resources.getString(
                    R.string.clip_card_cta_np_acc,
                    activity.resources.getString(R.string.listen_live)
                )
                viewBinding.ivEpisodePlayActionWC.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        activity.resources,
                        R.drawable.ic_iheart_play_small,
                        null
                    )
                )
                viewBinding.ivEpisodePlayActionWC.setImageTintList(
                    ColorStateList.valueOf(
                        activity.resources.getColor(
                            R.color.ih_cta_static,
                            null
                        )
                    )
                )
            }
        }
    }


    /**
     * The all-caught-up card has no message of its own, so it reads the clip type and parent id
     * from identityModel. Its icons use the ih_cta_txt tint instead of the static tint used on
     * video cards.
     */
    fun bindAllCaughtUpHolder(holder: AllCaughtUpViewHolder) {
        val viewBinding = holder.binding
        if (identityModel.getIHClipType() == "podcast") {
            viewBinding.cvEpisodeBtn.contentDescription = activity.resources.getString(
                R.string.clip_card_goto_episode_acc
            )
            viewBinding.tvEpisodeBtnText.text =
                LanguageManager.getStringFromKeyResourceId(
                    activity.resources,
                    R.string.go_to_episode
                )
            viewBinding.ivEpisodePlayAction.visibility = View.GONE
        } else {
            viewBinding.tvEpisodeBtnText.text =
                LanguageManager.getStringFromKeyResourceId(
                    activity.resources,
                    R.string.listen_live
                )
            viewBinding.ivEpisodePlayAction.visibility = View.VISIBLE
            if (identityModel.getExternalMedia()?.stationId == identityModel.getIHClipParentID()) {
                // Live button is playing — Stop
                viewBinding.cvEpisodeBtn.contentDescription = activity.resources.getString(
                    R.string.clip_card_cta_p_acc,
                    activity.resources.getString(R.string.listen_live)
                )
                viewBinding.ivEpisodePlayAction.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        activity.resources,
                        R.drawable.ic_iheart_stop,
                        null
                    )
                )
                viewBinding.ivEpisodePlayAction.setImageTintList(
                    ColorStateList.valueOf(
                        activity.resources.getColor(R.color.ih_cta_txt, null)
                    )
                )
            } else {
                // Live button not playing — Play (arrow)
                viewBinding.cvEpisodeBtn.contentDescription = activity.resources.getString(
                    R.string.clip_card_cta_np_acc,
                    activity.resources.getString(R.string.listen_live)
                )
                viewBinding.ivEpisodePlayAction.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        activity.resources,
                        R.drawable.ic_iheart_play_small,
                        null
                    )
                )
                viewBinding.ivEpisodePlayAction.setImageTintList(
                    ColorStateList.valueOf(
                        activity.resources.getColor(R.color.ih_cta_txt, null)
                    )
                )
            }
        }
    }

    /**
     * For iHeart section cards, shows the watched-clips overlay when the clip was watched and
     * hides the card's subviews from accessibility while it is shown.
     */
    fun updateWatchedClipsAccessibility(holder: GenuinBaseViewHolder, messageModel: MessageModel?) {
        // The method acts only when the placement card layout id is IHEART and the section layout
        // id is IH; any null or other value returns before touching a view.
        if (placement?.environments?.app?.configureView?.placementCardLayoutId == null ||
            placement?.environments?.app?.configureView?.placementCardLayoutId != PlacementCardLayoutType.IHEART.value ||
            placement?.environments?.app?.configureView == null ||
            placement?.environments?.app?.configureView?.placementCardSectionLayoutId == null ||
            placement?.environments?.app?.configureView?.placementCardSectionLayoutId != PlacementCardSectionLayoutType.IH.value
        ) return

        val bind = holder.contentBinding
        // A watched clip shows the overlay and hides the details and action controls from
        // accessibility, together with their descendants, so focus moves into the overlay. An
        // unwatched clip hides the overlay and makes those views important again.
        if (messageModel != null && messageModel.isVideoWatched) {
            bind.llWatchedClips.visibility = View.VISIBLE
            bind.viewTopSVDetails.topViewSectionDetails.ivSectionThumbnailImage.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
            bind.viewTopSVDetails.topViewSectionDetails.tvSectionTitle.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
            bind.viewTopSVDetails.topViewSectionDetails.tvSectionSubtitle.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
            bind.viewBottomSVDetails.bottomViewVideoDetails.tvPostInfo.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
            bind.llWatchedClips.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            bind.llMuteAction.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
            bind.llPlayAction.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
            bind.llShareAction.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        } else {
            bind.llWatchedClips.visibility = View.GONE
            bind.viewTopSVDetails.topViewSectionDetails.ivSectionThumbnailImage.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_YES
            bind.viewTopSVDetails.topViewSectionDetails.tvSectionTitle.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_YES
            bind.viewTopSVDetails.topViewSectionDetails.tvSectionSubtitle.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_YES
            bind.viewBottomSVDetails.bottomViewVideoDetails.tvPostInfo.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_YES
            bind.llMuteAction.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_YES
            bind.llPlayAction.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_YES
            bind.llShareAction.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_YES
        }
    }
    /**
     * Fixed at construction from PlacementModel.hasSection.
     */
    val sectionLayoutEnabled get() = hasSection

    /**
     * Places the section details and the video details at the top or bottom overlay according to
     * the placement's position values, then fills whichever binding was chosen. When both ask for
     * the same slot, the section wins it. The bottom container is hidden once both of its children
     * are gone.
     */
    public fun bindDetails(holder: GenuinBaseViewHolder, model: MessageModel?) {
        val binding = holder.contentBinding

        val configureView = placement?.environments?.app?.configureView
        val sectionDetails = configureView?.sectionDetails
        val videoDetails = configureView?.videoDetails

        // Both positions are strings compared with SVDetailParamPosition values, so null or an
        // unknown value falls into the hidden branches.
        val topPosition = sectionDetails?.getPosition()
        val bottomPosition = videoDetails?.position

        val TOP = SVDetailParamPosition.OVERLAY_ON_TOP
        val BOTTOM = SVDetailParamPosition.OVERLAY_ON_BOTTOM

        val sectionBinding: IncludeSectionDetailsBinding?
        if (topPosition == TOP.value) {
            // Sponsored items get no section binding at the top, so no section content is filled
            // for them.
            if (model?.sponsoredModel != null) {
                sectionBinding = null
            } else {

                //If video detail is as overlay on top hide it's view
                if (bottomPosition == TOP.value)
                    // With both details at the top, the top video details view is hidden here, and
                    // the video branch below then takes its else path and hides both video views.
                    binding.viewTopSVDetails.topViewVideoDetails.root.visibility = View.GONE

                binding.viewTopSVDetails.topViewSectionDetails.root.visibility = View.VISIBLE
                binding.viewBottomSVDetails.bottomViewSectionDetails.root.visibility = View.GONE
                sectionBinding = binding.viewTopSVDetails.topViewSectionDetails
            }
        } else if (topPosition == BOTTOM.value) {

            //If video detail is as overlay on bottom hide it's view
            if (bottomPosition == BOTTOM.value)
                binding.viewBottomSVDetails.bottomViewVideoDetails.root.visibility = View.GONE

            binding.viewBottomSVDetails.bottomViewSectionDetails.root.visibility = View.VISIBLE
            binding.viewTopSVDetails.topViewSectionDetails.root.visibility = View.GONE
            sectionBinding = binding.viewBottomSVDetails.bottomViewSectionDetails
        } else {
            binding.viewTopSVDetails.topViewSectionDetails.root.visibility = View.GONE
            binding.viewBottomSVDetails.bottomViewSectionDetails.root.visibility = View.GONE
            sectionBinding = null
        }

        //Show or hide the video details view unless the section details already take that position
        val videoBinding: IncludeVideoDetailsBinding?
        if (bottomPosition == TOP.value && topPosition != TOP.value) {
            if (model?.sponsoredModel != null) {
                videoBinding = null
            } else {
                binding.viewTopSVDetails.topViewVideoDetails.root.visibility = View.VISIBLE
                binding.viewBottomSVDetails.bottomViewVideoDetails.root.visibility = View.GONE

                val topVideoBinding = binding.viewTopSVDetails.topViewVideoDetails
                // In the compact layout the larger tvPostInfo gets 8dp margins on the start, top
                // and end; otherwise tvPostInfoSmall gets them.
                if (isCompactLayout) {
                    topVideoBinding.tvPostInfo.let { view ->
                        (view.layoutParams as LinearLayout.LayoutParams).apply {
                            setMargins(
                                activity.resources.getDimensionPixelSize(R.dimen.dimen_8dp),
                                activity.resources.getDimensionPixelSize(R.dimen.dimen_8dp),
                                activity.resources.getDimensionPixelSize(R.dimen.dimen_8dp),
                                activity.resources.getDimensionPixelSize(R.dimen.dimen_0dp)
                            )
                            view.layoutParams = this
                        }
                    }
                } else {
                    topVideoBinding.tvPostInfoSmall.let { view ->
                        (view.layoutParams as LinearLayout.LayoutParams).apply {
                            setMargins(
                                activity.resources.getDimensionPixelSize(R.dimen.dimen_8dp),
                                activity.resources.getDimensionPixelSize(R.dimen.dimen_8dp),
                                activity.resources.getDimensionPixelSize(R.dimen.dimen_8dp),
                                activity.resources.getDimensionPixelSize(R.dimen.dimen_0dp)
                            )
                            view.layoutParams = this
                        }
                    }
                }
                videoBinding = topVideoBinding
            }
        } else if (bottomPosition == BOTTOM.value && topPosition != BOTTOM.value) {
            binding.viewBottomSVDetails.bottomViewVideoDetails.root.visibility = View.VISIBLE
            binding.viewTopSVDetails.topViewVideoDetails.root.visibility = View.GONE
            // Bottom video details also hide llEngagement; updateEngagementCounts may show it
            // again when counts overlay the bottom.
            binding.llEngagement.visibility = View.GONE
            videoBinding = binding.viewBottomSVDetails.bottomViewVideoDetails
        } else {
            binding.viewTopSVDetails.topViewVideoDetails.root.visibility = View.GONE
            binding.viewBottomSVDetails.bottomViewVideoDetails.root.visibility = View.GONE
            videoBinding = null
        }

        //Now hide main parent container if both are gone...
        val bottomDetails = holder.contentBinding.viewBottomSVDetails
        if (bottomDetails.bottomViewVideoDetails.root.visibility == View.GONE && bottomDetails.bottomViewSectionDetails.root.visibility == View.GONE)
            bottomDetails.root.visibility = View.GONE
        else
            bottomDetails.root.visibility = View.VISIBLE

        if (sectionLayoutEnabled && sectionBinding != null) {
            // Every section flag defaults to false when the config is missing, so an empty
            // configuration shows no section content.
            val showTitle = sectionDetails?.getTitle() ?: false;
            val showSubtitle = sectionDetails?.getSubtitle() ?: false;
            val showThumbnail = sectionDetails?.getThumbnail() ?: false
            val showCover = sectionDetails?.getCover() ?: false
            val showNoOfClips = sectionDetails?.getNoOfClips() ?: false

            // The cover replaces the card thumbnail. An invalid URL clears any pending Glide load
            // and shows the no-preview drawable, so an image from a previous item does not remain.
            if (showCover && !TextUtils.isEmpty(model?.section?.coverUrl)) {
                if (!TextUtils.isEmpty(model?.section?.coverUrl)) {
                    if (Utility.isValidImageUrl(model?.section?.coverUrl))
                        Glide.with(activity).asDrawable().load(model?.section?.coverUrl)
                            .placeholder(R.color.tertiary200).error(R.drawable.ic_no_preivew)
                            .into(binding.ivThumb)
                    else {
                        Glide.with(activity).clear(binding.ivThumb)
                        binding.ivThumb.setImageResource(R.drawable.ic_no_preivew)
                    }
                } else if (!TextUtils.isEmpty(model?.section?.thumbnailUrl)) {
                    if (Utility.isValidImageUrl(model?.section?.thumbnailUrl))
                        Glide.with(activity).asDrawable().load(model?.section?.thumbnailUrl)
                            .placeholder(R.color.tertiary200).error(R.drawable.ic_no_preivew)
                            .into(binding.ivThumb)
                    else {
                        Glide.with(activity).clear(binding.ivThumb)
                        binding.ivThumb.setImageResource(R.drawable.ic_no_preivew)
                    }
                }
            }

            if (showThumbnail && !TextUtils.isEmpty(model?.section?.thumbnailUrl)) {
                // Sections whose title starts with "@" show no thumbnail
                val visibility = if (model?.section?.title?.startsWith("@") == true) View.GONE else View.VISIBLE
                if (cellSizeCategory == CellSizeCategory.LARGE) {
                    sectionBinding.ivSectionThumbnailImage.visibility = visibility
                    sectionBinding.ivSectionThumbnailImageMedium.visibility = View.GONE
                    sectionBinding.ivSectionThumbnailImageSmall.visibility = View.GONE
                    if (Utility.isValidImageUrl(model?.section?.thumbnailUrl)) {
                        Utility.displayLinkImage(
                            activity, model?.section?.thumbnailUrl,
                            sectionBinding.ivSectionThumbnailImage
                        )
                    } else sectionBinding.ivSectionThumbnailImage.visibility = View.GONE
                } else if (cellSizeCategory == CellSizeCategory.NORMAL) {
                    sectionBinding.ivSectionThumbnailImage.visibility = View.GONE
                    sectionBinding.ivSectionThumbnailImageMedium.visibility = visibility
                    sectionBinding.ivSectionThumbnailImageSmall.visibility = View.GONE
                    if (Utility.isValidImageUrl(model?.section?.thumbnailUrl)) {
                        Utility.displayLinkImage(
                            activity, model?.section?.thumbnailUrl,
                            sectionBinding.ivSectionThumbnailImageMedium
                        )
                    } else sectionBinding.ivSectionThumbnailImageMedium.visibility = View.GONE
                } else {
                    sectionBinding.ivSectionThumbnailImage.visibility = View.GONE
                    sectionBinding.ivSectionThumbnailImageMedium.visibility = View.GONE
                    sectionBinding.ivSectionThumbnailImageSmall.visibility = visibility

                    if (Utility.isValidImageUrl(model?.section?.thumbnailUrl)) {
                        Utility.displayLinkImage(
                            activity, model?.section?.thumbnailUrl,
                            sectionBinding.ivSectionThumbnailImageSmall
                        )
                    } else sectionBinding.ivSectionThumbnailImageSmall.visibility = View.GONE
                }
            } else {
                sectionBinding.ivSectionThumbnailImage.visibility = View.GONE
                sectionBinding.ivSectionThumbnailImageMedium.visibility = View.GONE
                sectionBinding.ivSectionThumbnailImageSmall.visibility = View.GONE
            }

            // Titles starting with "@" stay hidden. The line-limit update is posted so it runs
            // after the title has been laid out at its real width; the small variant uses its own
            // helper for the same split.
            if (showTitle && !TextUtils.isEmpty(model?.section?.title)) {
                if (isCompactLayout) {
                    sectionBinding.tvSectionTitle.visibility = if (model?.section?.title?.startsWith("@") == true) View.GONE else View.VISIBLE
                    sectionBinding.tvSectionTitleSmall.visibility = View.GONE

                    sectionBinding.tvSectionTitle.text = model?.section?.title
                    sectionBinding.tvSectionTitle.contentDescription =
                        activity.resources.getString(R.string.acc_section_name, model?.section?.title)
                    sectionBinding.tvSectionTitle.post {
                        setSectionTitleLines(sectionBinding, model)
                    }
                } else {
                    sectionBinding.tvSectionTitle.visibility = View.GONE
                    sectionBinding.tvSectionTitleSmall.visibility = if (model?.section?.title?.startsWith("@") == true) View.GONE else View.VISIBLE

                    sectionBinding.tvSectionTitleSmall.text = model?.section?.title
                    sectionBinding.tvSectionTitleSmall.contentDescription =
                        activity.resources.getString(
                            R.string.acc_section_name, model?.section?.title
                        )
                    sectionBinding.tvSectionTitleSmall.post {
                        setSmallSectionTitleLines(sectionBinding, model)
                    }
                }
            } else {
                sectionBinding.tvSectionTitle.visibility = View.GONE
                sectionBinding.tvSectionTitleSmall.visibility = View.GONE
            }

            if (showSubtitle && !TextUtils.isEmpty(model?.section?.subTitle)) {
                if (isCompactLayout) {
                    sectionBinding.tvSectionSubtitle.visibility = if (model?.section?.subTitle?.startsWith("@") == true) View.GONE else View.VISIBLE
                    sectionBinding.tvSectionSubtitleSmall.visibility = View.GONE
                    sectionBinding.tvSectionSubtitle.text = model?.section?.subTitle
                } else {
                    sectionBinding.tvSectionSubtitle.visibility = View.GONE
                    sectionBinding.tvSectionSubtitleSmall.visibility = if (model?.section?.subTitle?.startsWith("@") == true) View.GONE else View.VISIBLE
                    sectionBinding.tvSectionSubtitleSmall.text = model?.section?.subTitle
                }
            } else {
                sectionBinding.tvSectionSubtitle.visibility = View.GONE
                sectionBinding.tvSectionSubtitleSmall.visibility = View.GONE
            }
            // Exactly 1 clip uses the singular string; any other count, including 0, uses the
            // plural string with the number, so 5 gives the plural text with 5.
            if (showNoOfClips && model != null && model.section?.noOfClips != null) {
                if (isCompactLayout) {
                    sectionBinding.tvNoOfClips.visibility = View.VISIBLE
                    sectionBinding.tvNoOfClipsSmall.visibility = View.GONE
                    sectionBinding.tvNoOfClips.text = if (model.section?.noOfClips == 1) LanguageManager.getStringFromKeyResourceId(activity.resources, R.string.o_cl)
                    else LanguageManager.getStringFromKeyResourceId(activity.resources, R.string.n_o_cl, model.section?.noOfClips ?: 0)
                } else {
                    sectionBinding.tvNoOfClips.visibility = View.GONE
                    sectionBinding.tvNoOfClipsSmall.visibility = View.VISIBLE
                    sectionBinding.tvNoOfClipsSmall.text = if (model.section?.noOfClips == 1) LanguageManager.getStringFromKeyResourceId(activity.resources, R.string.o_cl)
                    else LanguageManager.getStringFromKeyResourceId(activity.resources, R.string.n_o_cl, model.section?.noOfClips ?: 0)
                }
            } else {
                sectionBinding.tvNoOfClips.visibility = View.GONE
                sectionBinding.tvNoOfClipsSmall.visibility = View.GONE
            }
        } else {
            // With section layout disabled, the chosen section view is hidden; when no view was
            // chosen, nothing happens.
            sectionBinding?.root?.visibility = View.GONE
        }

        // Each part is shown only when its flag is on and its text is non-empty. The date uses
        // messageAt divided by 1000, and a missing duration formats 0.
        if (videoBinding != null) {
            val showPostDate = videoDetails?.postDate ?: false
            val showVideoDuration = videoDetails?.videoDuration ?: false
            val showPostDescription = videoDetails?.postDescription ?: false

            val postDate = Utility.formatPodcastDate((model?.messageAt?.toLong() ?: 0L) / 1000)
            val postDescription = model?.descriptionText
            val postDuration =
                Utility.formatPodcastDuration(model?.metaData?.duration?.toLong() ?: 0L)

            if (isCompactLayout) {
                videoBinding.tvPostInfo.visibility = View.VISIBLE
                videoBinding.tvPostInfoSmall.visibility = View.GONE
                // With date and description on and duration off, the text is "A • C". With every
                // part off the text is empty, and the content description wraps that empty text.
                videoBinding.tvPostInfo.text =
                    listOfNotNull(
                        if (showPostDate && !TextUtils.isEmpty(postDate)) postDate else null,
                        if (showVideoDuration && !TextUtils.isEmpty(postDuration)) postDuration else null,
                        if (showPostDescription && !TextUtils.isEmpty(postDescription)) postDescription else null
                    ).joinTo(StringBuilder(), " • ").toString()

                videoBinding.tvPostInfo.contentDescription = activity.resources.getString(
                    R.string.acc_video_details,
                    videoBinding.tvPostInfo.text
                )
            } else {
                videoBinding.tvPostInfo.visibility = View.GONE
                videoBinding.tvPostInfoSmall.visibility = View.VISIBLE
                videoBinding.tvPostInfoSmall.text =
                    listOfNotNull(
                        if (showPostDate && !TextUtils.isEmpty(postDate)) postDate else null,
                        if (showVideoDuration && !TextUtils.isEmpty(postDuration)) postDuration else null,
                        if (showPostDescription && !TextUtils.isEmpty(postDescription)) postDescription else null
                    ).joinTo(StringBuilder(), " • ").toString()


                videoBinding.tvPostInfoSmall.contentDescription = activity.resources.getString(
                    R.string.acc_video_details,
                    videoBinding.tvPostInfoSmall.text
                )
            }
        }
    }
    /**
     * Returns the raw epModel passed to the constructor, without narrowing it to a type.
     */
    val embedSource: Any? get() = epModel
    /**
     * True for the default HORIZONTAL direction. It gates link-out timers, the "show_linkout"
     * payload and the single-gradient style.
     */
    val isCarouselMode get() = scrollDirection == ScrollDirection.HORIZONTAL

    /**
     * Handles the UI logic for the social engagement bar (Views, Comments, Reactions).
     * Covers both the outside-on-bottom and the overlay-on-bottom positions.
     */
    fun updateEngagementCounts(binding: ViewEmbedVideoBinding, model: MessageModel?) {
        // Only counts placed outside or overlaid at the bottom are handled. The card gets a 1dp
        // tertiary stroke when counts sit outside, and 0dp otherwise.
        val counts = placement?.environments?.app?.configureView?.socialInteractionCounts
        val position = counts?.getPosition()
        // 1. Outer Card Border Styling
        val isOutside = position == SVDetailParamPosition.OUTSIDE_ON_BOTTOM.value
        (binding.cardMain as MaterialCardView).strokeWidth = if (isOutside) {
            activity.resources.getDimensionPixelSize(R.dimen.dimen_1dp)
        } else {
            activity.resources.getDimensionPixelSize(R.dimen.dimen_0dp)
        }
        if (isOutside) {
            (binding.cardMain as MaterialCardView).strokeColor = activity.resources.getColor(R.color.tertiary300, null)
        }

        // 2. Visibility Check
        val isInApp = position == SVDetailParamPosition.OUTSIDE_ON_BOTTOM.value
        val isOutsideLayout = position == SVDetailParamPosition.OVERLAY_ON_BOTTOM.value
        if (!isInApp && !isOutsideLayout) return

        // Cache config values
        val showViews = counts!!.getViews()
        val showComments = counts.getComments()
        val showReactions = counts.getReactions()

        // 3. Container Visibility
        if (showViews || showComments || showReactions) {
            if (isInApp) binding.llEngagementOutside.visibility = View.VISIBLE else binding.llEngagement.visibility = View.VISIBLE
        }

        // 4. Spark Icon Loading
        Glide.with(activity)
            .load(DynamicReactionManager.getFile(activity, ReactionVariant.SOCIAL_COUNT_WHITE))
            .into(binding.sparkView)
        Glide.with(activity)
            .load(DynamicReactionManager.getFile(activity, ReactionVariant.SOCIAL_COUNT_BLACK))
            .into(binding.sparkViewOutside)

        // 5. Views Logic
        if (showViews) {
            // An empty count or "0" shows "0". Any other value is parsed as a Long and formatted,
            // and a non-numeric string throws out of this method. Both rows always get the same
            // text.
            if (TextUtils.isEmpty(model?.noOfViews) || model?.noOfViews.equals("0", true)) {
                binding.tvViews.text = "0"; binding.tvViewsOutside.text = "0"
                binding.llViews.contentDescription = activity.resources.getString(R.string.acc_views, binding.tvViews.text)
                binding.llViewsOutside.contentDescription = activity.resources.getString(R.string.acc_views, binding.tvViewsOutside.text)
            } else {
                binding.tvViews.text = Utility.formatNumber(model?.noOfViews?.toLong() ?: 0L)
                binding.tvViewsOutside.text = Utility.formatNumber(model?.noOfViews?.toLong() ?: 0L)
                binding.llViews.contentDescription = activity.resources.getString(R.string.acc_views, binding.tvViews.text)
                binding.llViewsOutside.contentDescription = activity.resources.getString(R.string.acc_views, binding.tvViewsOutside.text)
            }
        } else {
            // With views hidden, the spark item moves to the start; with comments hidden, it moves
            // to the end. Only the row for the active position changes.
            if (isInApp) {
                binding.llViewsOutside.visibility = View.GONE; binding.llRTSparkOutside.gravity = Gravity.START
            } else {
                binding.llViews.visibility = View.GONE; binding.llRTSpark.gravity = Gravity.START
            }
        }

        // 6. Comments Logic
        if (showComments) {
            if (TextUtils.isEmpty(model?.noOfComments) || model?.noOfComments.equals("0", true)) {
                binding.tvComments.text = "0"; binding.tvCommentsOutside.text = "0"
                binding.llComments.contentDescription = activity.resources.getString(R.string.acc_comments, binding.tvComments.text)
                binding.llCommentsOutside.contentDescription = activity.resources.getString(R.string.acc_comments, binding.tvCommentsOutside.text)
            } else {
                binding.tvComments.text = Utility.formatNumber(model?.noOfComments?.toLong() ?: 0L)
                binding.tvCommentsOutside.text = Utility.formatNumber(model?.noOfComments?.toLong() ?: 0L)
                binding.llComments.contentDescription = activity.resources.getString(R.string.acc_comments, binding.tvComments.text)
                binding.llCommentsOutside.contentDescription = activity.resources.getString(R.string.acc_comments, binding.tvCommentsOutside.text)
            }
        } else {
            if (isInApp) {
                binding.llCommentsOutside.visibility = View.GONE; binding.llRTSparkOutside.gravity = Gravity.END
            } else {
                binding.llComments.visibility = View.GONE; binding.llRTSpark.gravity = Gravity.END
            }
        }

        // 7. Reactions (Sparks) Logic
        if (showReactions) {
            // An empty spark count shows "0"; otherwise the parsed count is formatted for both
            // rows.
            if (!TextUtils.isEmpty(model?.sparkCount)) {
                binding.tvRTSparks.text = Utility.formatNumber(model?.sparkCount?.toLong() ?: 0L)
                binding.tvRTSparksOutside.text = Utility.formatNumber(model?.sparkCount?.toLong() ?: 0L)
                binding.llRTSpark.contentDescription = activity.resources.getString(R.string.acc_reactions, binding.tvRTSparks.text)
                binding.llRTSparkOutside.contentDescription = activity.resources.getString(R.string.acc_reactions, binding.tvRTSparksOutside.text)
            } else {
                binding.tvRTSparks.text = "0"; binding.tvRTSparksOutside.text = "0"
                binding.llRTSpark.contentDescription = activity.resources.getString(R.string.acc_reactions, binding.tvRTSparks.text)
                binding.llRTSparkOutside.contentDescription = activity.resources.getString(R.string.acc_reactions, binding.tvRTSparksOutside.text)
            }
        } else {
            if (isInApp) binding.llRTSparkOutside.visibility = View.GONE else binding.llRTSpark.visibility = View.GONE
        }

        // 8. Edge Case Alignment Fixes
        // A remaining item without views beside it is aligned to the start
        if (!showViews && !showComments) {
            if (isInApp) binding.llRTSparkOutside.gravity = Gravity.START else binding.llRTSpark.gravity = Gravity.START
        }
        if (!showViews && !showReactions) {
            if (isInApp) binding.llCommentsOutside.gravity = Gravity.START else binding.llComments.gravity = Gravity.START
        }
    }

    /**
     * Shows the first link-out of the message under the card. The link list is built as a
     * horizontal RecyclerView, and the CTA buttons are styled from the brand configuration. When
     * link-outs are not shown on screen from the start, the preview fades in over 500 ms. The
     * compact layout keeps the list; other sizes hand off to setCompactLinkOut.
     */
    fun showLinkOutPreview(holder: GenuinBaseViewHolder?, model: MessageModel?) {
        val contentBinding = holder?.contentBinding ?: return

        val linkoutPreviewBinding = contentBinding.viewBottomSVDetails?.viewLinkoutPreview ?: return

        // Hidden link-outs hide both the row and the preview card and return before anything is
        // bound.
        if (isLinkOutHidden) {
            contentBinding.viewBottomSVDetails.rlLinkout.visibility = View.GONE
            linkoutPreviewBinding.cardLinkOutPreview.visibility = View.GONE
            return
        }

        // When link-outs are not kept on screen, the preview starts fully transparent and is
        // animated to opaque near the end of this method.
        if (!SDKSettings.isLinkoutOnScreen()) {
            linkoutPreviewBinding.root.alpha = 0f
        }
        linkoutPreviewBinding.root.visibility = View.VISIBLE

        // A message without link-outs hides the row and the card.
        if (model?.containsLinkOuts() != true) {
            contentBinding.viewBottomSVDetails.rlLinkout.visibility = View.GONE
            linkoutPreviewBinding.cardLinkOutPreview.visibility = View.GONE
            return
        }

        contentBinding.viewBottomSVDetails.rlLinkout.visibility = View.VISIBLE
        val linkOut = model.linkOuts!![0]
        val opensInsideApp = model.isLinkOutsInAppBrowser
        // The CTA is enabled only when both the CTA text and the link are non-empty. This only
        // ever sets true, so a flag already set on the model stays on.
        if (!TextUtils.isEmpty(linkOut.ctaText) && !TextUtils.isEmpty(linkOut.ctaLink)) {
            linkOut.isCTAEnabled = true
        }

        linkoutPreviewBinding.cardLinkOutPreview.visibility = View.VISIBLE

        // A new layout manager and a new adapter are created on every call, so repeated binds
        // replace the list state.
        linkoutPreviewBinding.rvLinkOutPreview.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        val orientation = placement?.environments?.app?.configureView?.videoDetails?.orientation
        // Every CTA tap goes to onLinkOutClick with this adapter, and the message's in-app-browser
        // flag is passed as isVideoPauseRequired.
        val clickListener = View.OnClickListener {
            onLinkOutClick(this, linkOut, opensInsideApp, model, it)
        }


        val adapter = LinksPreviewAdapter(
            activity,
            linkOut.links,
            linkOut.isCTAEnabled,
            true,
            orientation,
            linkOut.ctaText,
            clickListener,
            LinkClickAction(this, opensInsideApp, model, linkOut)
        )

        linkoutPreviewBinding.rvLinkOutPreview.adapter = adapter

        if (linkOut.isCTAEnabled) {

            val cta = SDKSettings.brandConfigs?.ctaConfig

            // A landscape link-out with exactly one link styles only the outside CTA and hides the
            // inline cardCTA. Every other case styles both and shows the inline one with the click
            // listener.
            if (orientation == LinkoutOrientationType.LANDSCAPE.value &&
                linkOut.links?.size == 1
            ) {

                cta?.buttonColor?.let {
                    linkoutPreviewBinding.cardCTAOutside.setCardBackgroundHexColor(it)
                }
                cta?.buttonRadius?.let {
                    (linkoutPreviewBinding.cardCTAOutside as MaterialCardView).radius = Utility.dpToPx(it.toFloat(), activity)
                }
                cta?.textColor?.let {
                    linkoutPreviewBinding.tvCTATextSmall.setTextHexColor(it)
                    linkoutPreviewBinding.ivCTAArrowSmall.setImageTint(it)
                }
                cta?.showArrowIcon?.let {
                    if (it) {
                        linkoutPreviewBinding.tvCTATextSmall.gravity = Gravity.START
                        linkoutPreviewBinding.ivCTAArrowSmall.visibility = View.VISIBLE
                    } else {
                        linkoutPreviewBinding.tvCTATextSmall.gravity = Gravity.CENTER
                        linkoutPreviewBinding.ivCTAArrowSmall.visibility = View.GONE
                    }
                }

                linkoutPreviewBinding.cardCTA.visibility = View.GONE

                if (!TextUtils.isEmpty(linkOut.ctaText)) {
                    linkoutPreviewBinding.tvCTATextSmall.text = linkOut.ctaText
                } else {
                    linkoutPreviewBinding.tvCTATextSmall.text = ""
                }
                // A link view is logged only when the CTA is enabled, once per call to this
                // method.
                trackLinkViewed(model, linkOut)
            } else {
                cta?.buttonColor?.let {
                    linkoutPreviewBinding.cardCTA.setCardBackgroundHexColor(it)
                    linkoutPreviewBinding.cardCTAOutside.setCardBackgroundHexColor(it)
                }
                cta?.buttonRadius?.let {
                    (linkoutPreviewBinding.cardCTA as MaterialCardView).radius = Utility.dpToPx(it.toFloat(), activity)
                    (linkoutPreviewBinding.cardCTAOutside as MaterialCardView).radius = Utility.dpToPx(it.toFloat(), activity)
                }
                cta?.textColor?.let {
                    linkoutPreviewBinding.tvCTAText.setTextHexColor(it)
                    linkoutPreviewBinding.tvCTATextSmall.setTextHexColor(it)
                    linkoutPreviewBinding.ivCTAArrow.setImageTint(it)
                    linkoutPreviewBinding.ivCTAArrowSmall.setImageTint(it)
                }
                cta?.showArrowIcon?.let {
                    if (it) {
                        linkoutPreviewBinding.tvCTAText.gravity = Gravity.START
                        linkoutPreviewBinding.tvCTATextSmall.gravity = Gravity.START
                        linkoutPreviewBinding.ivCTAArrow.visibility = View.VISIBLE
                        linkoutPreviewBinding.ivCTAArrowSmall.visibility = View.VISIBLE
                    } else {
                        linkoutPreviewBinding.tvCTAText.gravity = Gravity.CENTER
                        linkoutPreviewBinding.tvCTATextSmall.gravity = Gravity.CENTER
                        linkoutPreviewBinding.ivCTAArrow.visibility = View.GONE
                        linkoutPreviewBinding.ivCTAArrowSmall.visibility = View.GONE
                    }
                }

                linkoutPreviewBinding.cardCTA.visibility = View.VISIBLE
                linkoutPreviewBinding.cardCTA.setOnClickListener(clickListener)

                // Landscape CTA text is set to 12sp in pixels plus the SDK font size correction,
                // overriding the layout size.
                if (orientation == LinkoutOrientationType.LANDSCAPE.value) {
                    linkoutPreviewBinding.tvCTAText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        activity.resources.getDimensionPixelSize(R.dimen.text_size_12sp)
                            .toFloat() + SDKSettings.fontSizeCorrection(activity))
                    linkoutPreviewBinding.tvCTATextSmall.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        activity.resources.getDimensionPixelSize(R.dimen.text_size_12sp)
                            .toFloat() + SDKSettings.fontSizeCorrection(activity))
                }

                if (!TextUtils.isEmpty(linkOut.ctaText)) {
                    linkoutPreviewBinding.tvCTAText.text = linkOut.ctaText
                    linkoutPreviewBinding.tvCTATextSmall.text = linkOut.ctaText
                } else {
                    linkoutPreviewBinding.tvCTAText.text = ""
                    linkoutPreviewBinding.tvCTATextSmall.text = ""
                }

                trackLinkViewed(model, linkOut)
            }
        } else {
            // Without a CTA both CTA cards are hidden and no link view is logged.
            linkoutPreviewBinding.cardCTA.visibility = View.GONE
            linkoutPreviewBinding.cardCTAOutside.visibility = View.GONE
        }

        if (!SDKSettings.isLinkoutOnScreen()) {
            linkoutPreviewBinding.root.animate()
                ?.alpha(1f)
                ?.setDuration(500)
                ?.setListener(LinkOutPreviewAnimatorListener(linkoutPreviewBinding))
        }

        // The compact layout turns off every responsive flag, shows the list and hides the outside
        // CTA, even when the landscape branch above styled it. Other sizes pass the flags as true
        // and choose between the CTA and the list in setCompactLinkOut.
        if (isCompactLayout) {
            adapter.updateResponsiveUi(
                LinksPreviewAdapter.ResponsiveUiState(false, false, false)
            )
            linkoutPreviewBinding.cardLinkOutPreview.visibility = View.VISIBLE
            linkoutPreviewBinding.cardCTAOutside.visibility = View.GONE
            linkoutPreviewBinding.rvLinkOutPreview.visibility = View.VISIBLE
        } else {
            setCompactLinkOut(holder, adapter, linkOut, clickListener)
        }
    }

    /**
     * Alias of focusPosition, which only updatePlayerControls changes.
     */
    val focusedPosition get() = focusPosition  // Item currently in focus
    /**
     * Set by the host. updateCardState uses it to choose play/pause icons for the focused card,
     * and prepareLinkOuts starts no timer while it is true.
     */
    var isPaused: Boolean = false
    /**
     * Set by updateAdStartedState; when true, updateAdVisibility shows the native ad container
     * instead of the in-stream ad card.
     */
    var isNativeAdLoaded: Boolean = false
    /**
     * IN_FEED selects the in-feed duration setting in updateAdVisibility; any other value, null
     * included, selects the in-stream setting.
     */
    var instreamAdEventType: AdRudderEventType? = null
    /**
     * Set by the host and sent as event_record_screen in trackLinkViewed.
     */
    var currentScreenName: String = ""
    var isZoomMode: Boolean = false  // unfocused cards use the zoom resize mode when set

    /**
     * Logs "Link Viewed". The thumbnail and text flags are added only when the link-out has
     * exactly one link. A null link list throws at links!!, and the catch only prints it, so no
     * event is sent.
     */
    fun trackLinkViewed(message: MessageModel, linkOut: LinkOutModel) {
        try {
            val linkoutParams = HashMap<String, Any?>()
            linkoutParams["content_id"] = message.messageId
            linkoutParams["content_category"] = "loop"
            linkoutParams["linkout_id"] = message.linkOutsId
            linkoutParams["no_of_links"] = linkOut.links!!.size

            if (linkOut.isCTAEnabled) linkoutParams["cta_button"] = "Yes" else linkoutParams["cta_button"] = "No"
            if (linkOut.links?.size == 1) {
                val link = linkOut.links!![0]
                if (!TextUtils.isEmpty(link.image)) linkoutParams["thumbnail"] = "Yes" else linkoutParams["thumbnail"] = "No"
                if (!TextUtils.isEmpty(link.title)) linkoutParams["text"] = "Yes" else linkoutParams["text"] = "No"
            }
            linkoutParams["event_record_screen"] = currentScreenName //screen on which interaction happening
            linkoutParams["event_target_screen"] = "web"
            identityModel.addGenericParamsForEvent(linkoutParams, message)

            // A missing application instance skips sending without error.
            val application: GenuInApplication? = GenuInApplication.getInstance()
            if (application != null) {
                application.sendEventLogs(null, "Link Viewed", linkoutParams)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills the clip attributes block and the metadata line under an IH card. The attributes block
     * is hidden when the title, description and image URL are all empty. Its heading prefers the
     * owner's name, then the nickname, and hides otherwise.
     */
    fun bindClipInfo(includeEmbedVideoBinding: ViewEmbedVideoBinding, message: MessageModel) {
        val includePodcastBinding = includeEmbedVideoBinding.clipAttributes
        if (TextUtils.isEmpty(message.attributes?.title) &&
            TextUtils.isEmpty(message.attributes?.description) &&
            TextUtils.isEmpty(message.attributes?.imageURL)
        ) {
            includeEmbedVideoBinding.llAttributes.visibility = View.GONE
        } else {
            includeEmbedVideoBinding.llAttributes.visibility = View.VISIBLE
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

            // An image URL shows the image through Glide and hides the placeholder view; no URL
            // reverses the two.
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
        clipMetadataInfoBinding.tvShortClip.visibility = View.GONE
        if (attributes != null) {
            // attributes.timestamp is passed to the formatter as is, while messageAt is divided by
            // 1000 first. The timestamp wins when both exist.
            if (!TextUtils.isEmpty(attributes.timestamp)) {
                createdDate = Utility.formatPodcastDate(attributes.timestamp!!.toLong())
            } else if (!TextUtils.isEmpty(message.messageAt)) {
                createdDate = Utility.formatPodcastDate((message.messageAt?.toLong() ?: 0L) / 1000)
            }
            // clipType overrides the default shorts label whenever it is non-empty.
            if (!TextUtils.isEmpty(attributes.clipType)) {
                clipMetadataInfoBinding.tvShortClip.text = attributes.clipType
            } else clipMetadataInfoBinding.tvShortClip.text = LanguageManager.getStringFromKeyResourceId(activity.resources, R.string.shorts_clip)
        } else {
            if (!TextUtils.isEmpty(message.messageAt)) createdDate =
                Utility.formatPodcastDate((message.messageAt?.toLong() ?: 0L) / 1000)
            clipMetadataInfoBinding.tvShortClip.text = LanguageManager.getStringFromKeyResourceId(activity.resources, R.string.shorts_clip)
        }

        if (!TextUtils.isEmpty(metaDataModel?.duration)) {
            // A duration that fails to parse leaves clipVideoDuration at its initial empty value,
            // so the metadata line falls back to the date alone.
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

        // Both present use the combined resource string; otherwise whichever one exists is shown,
        // and with neither the text is cleared.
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
     * The focused card gets a clear focus overlay, visible controls and play/pause icons that
     * reflect ads or pause state. Every other card is dimmed at 0.4, hides its controls unless
     * they are IH, hides its ads and shows the parent overlay. Both paths then refresh the mute
     * icons and the play/pause descriptions from the player.
     */
    fun updateCardState(holder: GenuinBaseViewHolder, position: Int) {
        val binding = holder.contentBinding

        if (focusedPosition == position) {
            binding.ivFocusOverlay.alpha = 0f
            cardControlsLayout(holder)?.visibility = View.VISIBLE

            // While an ad plays, or the item is sponsored, the play/pause and expand views of the
            // current control type are hidden; NONE and unknown types have no view to hide.
            if (isAdPlaying || (items[position].messageModel?.sponsoredModel != null)) {
                val baseVideoItem = holder.baseVideoItem
                when(baseVideoItem.cardControlsType) {
                    CardControlsType.EP -> holder.contentBinding.viewTopSVDetails.llTopPlayPauseAction
                    CardControlsType.SV -> holder.contentBinding.llBottomPlayPauseAction
                    CardControlsType.IH -> holder.contentBinding.llPlayAction
                    CardControlsType.NONE -> null
                    else -> null
                }?.visibility = View.GONE
                val topExpandActionView = when(baseVideoItem.cardControlsType) {
                    CardControlsType.EP -> holder.contentBinding.viewTopSVDetails.llTopExpandAction
                    CardControlsType.SV -> holder.contentBinding.llBottomExpandAction
                    CardControlsType.IH -> holder.contentBinding.llShareAction
                    CardControlsType.NONE -> null
                    else -> null
                }
                topExpandActionView?.visibility = View.GONE
            } else if (isPaused) {
                cardPlayPauseView(holder)?.setImageResource(R.drawable.ic_gen_pause)
                holder.contentBinding.ivPlayAction.setImageResource(R.drawable.ic_iheart_pause)
            } else {
                cardPlayPauseView(holder)?.setImageResource(R.drawable.ic_gen_play)
                holder.contentBinding.ivPlayAction.setImageResource(R.drawable.ic_iheart_play)
            }

            // The ll240Threshold view toggles only on non-LARGE cells: invisible while focused and
            // visible otherwise.
            if (cellSizeCategory != CellSizeCategory.LARGE) {
                binding.viewTopSVDetails.ll240Threshold.visibility = View.INVISIBLE
            }
        } else {
            binding.ivFocusOverlay.alpha = 0.4f
            if (holder.baseVideoItem.cardControlsType == CardControlsType.IH) {
                cardControlsLayout(holder)?.visibility = View.VISIBLE
            } else {
                // IH controls stay visible on unfocused cards; all other control layouts are
                // hidden.
                cardControlsLayout(holder)?.visibility = View.GONE
            }

            // Unfocused cards take zoom or fit depending on isZoomMode, which can differ from the
            // crop setting applied in the full bind.
            if (isZoomMode) binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            else binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT

            holder.contentBinding.ivPlayAction.setImageResource(R.drawable.ic_iheart_play)
            binding.playerView.alpha = 0f

            // Hide link out if disabled
            if (!SDKSettings.isLinkoutOnScreen()) {
                binding.viewBottomSVDetails.viewLinkoutPreview.root.visibility = View.GONE
            }

            // Hide ad UI when deselected
            binding.rlAds.visibility = View.GONE
            binding.parentOverlay.visibility = View.VISIBLE

            if (cellSizeCategory != CellSizeCategory.LARGE) {
                binding.viewTopSVDetails.ll240Threshold.visibility = View.VISIBLE
            }
        }
        updateMuteState(holder)

        // The descriptions follow the player's playWhenReady; a card with no player attached gets
        // the other pair of strings.
        val player = binding.playerView.player
        if (player != null && player.playWhenReady) {
            holder.contentBinding.llPlayAction.contentDescription =
                activity.resources.getString(R.string.clip_paused_np)
            cardPlayPauseView(holder)?.contentDescription =
                activity.resources.getString(R.string.acc_paused_np)
        } else {
            holder.contentBinding.llPlayAction.contentDescription =
                activity.resources.getString(R.string.clip_paused_p)
            cardPlayPauseView(holder)?.contentDescription =
                activity.resources.getString(R.string.acc_paused_p)
        }
    }

    /**
     * Mute icons and descriptions follow the shared GenuinAudioManager status, so every card and
     * the ad mute button agree. IH cards put the description on the llMuteAction container; other
     * types put it on the mute view itself.
     */
    fun updateMuteState(holder: GenuinBaseViewHolder) {
        val binding = holder.contentBinding

        if (GenuinAudioManager.currentAudioStatus == FeedAudioStatus.UNMUTED) {
            if (holder.baseVideoItem.cardControlsType == CardControlsType.IH) {
                cardMuteView(holder)?.setImageResource(R.drawable.ic_iheart_unmute)
                holder.contentBinding.llMuteAction.contentDescription =
                    activity.resources.getString(R.string.clip_mute_np)
            } else {
                cardMuteView(holder)?.setImageResource(R.drawable.ic_gen_unmute)
                cardMuteView(holder)?.contentDescription =
                    activity.resources.getString(R.string.acc_mute_np)
            }
            binding.ivAdMuteUnmute.setImageResource(R.drawable.ic_gen_unmute)
            binding.ivAdMuteUnmute.contentDescription =
                activity.resources.getString(R.string.acc_mute_np)
        } else {
            if (holder.baseVideoItem.cardControlsType == CardControlsType.IH) {
                cardMuteView(holder)?.setImageResource(R.drawable.ic_iheart_mute)
                holder.contentBinding.llMuteAction.contentDescription =
                    activity.resources.getString(R.string.clip_mute_p)
            } else {
                cardMuteView(holder)?.setImageResource(R.drawable.ic_gen_mute)
                cardMuteView(holder)?.contentDescription =
                    activity.resources.getString(R.string.acc_mute_p)
            }
            binding.ivAdMuteUnmute.setImageResource(R.drawable.ic_gen_mute)
            binding.ivAdMuteUnmute.contentDescription =
                activity.resources.getString(R.string.acc_mute_p)
        }
    }

    /**
     * Only the focused card shows ad UI. Without a native or banner ad it shows the in-stream ad
     * card, with the pod counter and duration. With one, it shows the native container, and also
     * the ad card with the in-feed duration only for a banner ad.
     */
    fun updateAdVisibility(holder: GenuinBaseViewHolder, position: Int) {
        val binding = holder.contentBinding

        if (focusedPosition == position) {
            binding.rlAds.visibility = View.VISIBLE
            if (!isNativeAdLoaded && !isAdLoaded) {
                binding.adCardView.visibility = View.VISIBLE
                binding.nativeAdContainer.visibility = View.GONE

                // NONE cards have no player controls, so the ad mute button is hidden on them too.
                binding.llAdMuteUnmute.visibility =
                    if (holder.baseVideoItem.cardControlsType == CardControlsType.NONE)
                        View.GONE else View.VISIBLE

                if (adPodInfo != null) {
                    // A pod of 3 ads with adPosition 2 shows " 2 of 3"; a single ad, or an unknown
                    // total counted as 0, hides the counter.
                    if ((adPodInfo?.totalAds ?: 0) <= 1) {
                        binding.noOfAds.visibility = View.GONE
                    } else {
                        binding.noOfAds.visibility = View.VISIBLE
                        binding.noOfAds.text = " ${adPodInfo?.adPosition} of ${adPodInfo?.totalAds}"
                    }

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
                if (isAdLoaded) {
                    binding.adCardView.visibility = View.VISIBLE
                    if(SDKSettings.shouldDisplayInfeedAdDuration(identityModel))  binding.adDuration.visibility = View.VISIBLE
                    else binding.adDuration.visibility = View.GONE
                } else {
                    binding.adCardView.visibility = View.GONE
                }
            }

            // The parent overlay is hidden on the focused card so the ad UI shows, and shown again
            // on every other card.
            binding.parentOverlay.visibility = View.GONE
        } else {
            binding.parentOverlay.visibility = View.VISIBLE
            binding.rlAds.visibility = View.GONE
        }
    }

    /**
     * Returns the first index of that type, or -1 when the list has none.
     */
    fun getIndexOfVideoType(type: ExploreVideoType) = items.indexOfFirst { it.type == type }

    /**
     * Only EXTRA_SMALL cells count as compact. Compact layouts use the larger non-"Small" views in
     * bindDetails and keep the link list instead of the outside CTA.
     */
    private val isCompactLayout get() = isExtraSmall()
    private val isLinkOutHidden get() = !isShowLinks
    /**
     * True when the placement's video layout id is IH. The full bind then skips link-outs,
     * details, engagement counts and the sponsored tag.
     */
    private val isHomeIH get() = placementModel?.environments?.app?.configureView?.videoLayoutId == VideoLayoutType.IH.value

    /**
     * Either flag stops prepareLinkOuts from starting a link-out timer.
     */
    private fun isPlaybackBlocked() = isAdPlaying || isPaused

    /**
     * Resets the parts of a recycled cell that every card type shares.
     */
    private fun prepareHolder(holder: GenuinBaseViewHolder) {
        setAccessibility(holder)
        updateGradients(holder.contentBinding, isCarouselMode)
    }

    /**
     * updateCardState and updateMuteState choose views by cardControlsType, so the type must be
     * assigned before this runs; every caller in onBindViewHolder does so.
     */
    private fun bindControls(holder: GenuinBaseViewHolder, position: Int) {
        updateCardState(holder, position)
        updateMuteState(holder)
    }

    /**
     * Only toggles the right-side action controls column; other control layouts are handled by the
     * caller.
     */
    private fun setIHMode(binding: ViewEmbedVideoBinding, isIH: Boolean) {
        binding.llActionControls.visibility = if (isIH) View.VISIBLE else View.GONE
    }

    /**
     * At most one no-internet item exists: it is appended at the end only when none is present,
     * and only that slot is notified.
     */
    fun insertNoInternetItem() {
        if (items.count { it.type == ExploreVideoType.NO_INTERNET } == 0) {
            val exploreViewModel = ExploreViewModel().apply {
                type = ExploreVideoType.NO_INTERNET
            }

            items.add(exploreViewModel)
            notifyItemInserted(items.size - 1)
        }
    }
    /**
     * Defaults to 0 and changes only through updatePlayerControls, so card focus follows whatever
     * position the host reports last.
     */
    var focusPosition = 0
        private set
    private var autoPlay = false
    private var currentAdPodInfo: AdPodInfo? = null
    private var isNativeAd = false
    private var isAdCardShown = false

    /**
     * Public so the host can see or cancel it. It is cancelled and cleared only in
     * updatePlayerControls; onFinish does not clear it, so prepareLinkOuts starts no new timer
     * until that call.
     */
    public var linkOutTimer: CountDownTimer? = null

    /**
     * Reads items.size once, when the holder is created: the no-network image shows only if this
     * item is the only one at that moment.
     */
    inner class NoInternetViewHolder(val binding: ViewNoInternetIhBinding) : RecyclerView.ViewHolder(
        binding.root
    ) {
        init {
            if (items.size == 1)
                binding.ivNoNetwork.visibility = View.VISIBLE
            else
                binding.ivNoNetwork.visibility = View.GONE

            binding.cvTryAgain.setOnClickListener { view: View? -> interactionListener.tryAgain() }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setMiniPlayVideoPos(pos: Int) {
        // Out-of-range positions are ignored. Only the new position is notified, so a card that
        // showed the mini view earlier keeps it until it is rebound or resetMiniPlayVideoPos
        // refreshes every item.
        try {
            if (pos >= 0 && pos < items.size) {
                currentPlayPosition = pos
                notifyItemChanged(pos, "carousel_pip")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun resetMiniPlayVideoPos() {
        try {
            currentPlayPosition = -1
            notifyItemRangeChanged(0, items.size, "carousel_pip")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updatePlayerControls(focusPosition: Int, isVideoPlay: Boolean) {
        try {
            this.focusPosition = focusPosition
            if(linkOutTimer != null){
                this.linkOutTimer?.cancel()
                this.linkOutTimer = null
            }
            this.autoPlay = isVideoPlay
            notifyItemRangeChanged(0, items.size, "carousel_controls")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateExternalMediaState() {
        notifyItemRangeChanged(0, items.size, "external_media_state")
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateAudioState() {
        notifyItemRangeChanged(0, items.size, "carousel_audio_state")
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateAdStartedState(adPodInfo: AdPodInfo?, isNativeAd: Boolean, isBannerAd: Boolean, adType: AdRudderEventType) {
        try {
            this.adPodInfo = adPodInfo
            this.isNativeAdLoaded = isNativeAd
            this.isAdLoaded = isBannerAd
            this.instreamAdEventType = adType
            notifyItemRangeChanged(0, items.size, "carousel_ad_started")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateAdCompletedState() {
        notifyItemRangeChanged(0, items.size, "carousel_ad_completed")
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateWatchedClips(focusPosition: Int) {
        notifyItemChanged(focusPosition, "watched_clips")
    }

    fun replaceNoInternetWithShimmer() {
        // Turns the no-internet item into a loading item in place. Its view type changes from 1001
        // to the default, so the RecyclerView rebinds that slot with a video holder that shows the
        // shimmer.
        val model = items.firstOrNull { it.type == ExploreVideoType.NO_INTERNET }
        if (model != null) {
            model.type = ExploreVideoType.LAZY_LOADING
            notifyItemChanged(items.indexOf(model))
        }
    }

    fun prepareLinkOuts(position: Int) {
        // Starts a one-shot timer that later shows the link-out on the focused card. Nothing
        // starts while playback is blocked, while a timer is already set, outside carousel mode,
        // when link-outs are always on screen, or for IH card layouts in an embed. An out-of-range
        // position throws inside the try and is only printed.
        try {
            if(isPlaybackBlocked()){
                return
            }
            val exploreViewModel = items[position]
            val messageModel = exploreViewModel.messageModel
            if (linkOutTimer != null) {
                return
            }
            if(!isCarouselMode){
                return
            }
            if (SDKSettings.isLinkoutOnScreen()) {
                return
            }
            if (epModel is EmbedModel && messageModel != null && messageModel.cardLayoutId == CardLayoutType.IH.value) {
                return
            }
            // The timer ticks every 1000 ms but acts only when it finishes, after the configured
            // delay.
            val linkoutDelay = SDKSettings.linkoutDelay()
            linkOutTimer = object : CountDownTimer(linkoutDelay, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    // Uses focusPosition at finish time, not the position passed in, so the
                    // link-out appears on whichever card has focus then.
                    notifyItemChanged(focusPosition, "show_linkout")
                }
            }
            linkOutTimer?.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 1001 and 1002 select the no-internet and all-caught-up holders; every other type, loading
     * items included, uses the default view type and a video holder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position].type) {
            ExploreVideoType.NO_INTERNET -> 1001
            ExploreVideoType.ALL_CAUGHT_UP -> 1002
            else -> super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1001 -> {
                val binding =
                    ViewNoInternetIhBinding.inflate(LayoutInflater.from(activity), parent, false)
                NoInternetViewHolder(binding)
            }

            1002 -> {
                val binding =
                    ViewAllCaughtUpBinding.inflate(LayoutInflater.from(activity), parent, false)
                AllCaughtUpViewHolder(binding)
            }

            else -> {
                // Each video cell is a new BaseVideoItem sized from the constructor's cell height,
                // aspect ratio, corner radius and scroll direction.
                val view = BaseVideoItem(activity, scrollDirection, aspectRatio, tileCornerRadius, cellHeight)
                GenuinBaseViewHolder(view)
            }
        }
    }

    /**
     * Partial rebinds dispatch on the first payload only. Any other payloads merged into the same
     * call are ignored, and an unmatched payload or holder falls through to the full bind.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (holder is GenuinBaseViewHolder && payloads.isNotEmpty() && payloads[0] === "update_tags") {
            setAutoPlayTags(holder.contentBinding, position)
        } else if (holder is GenuinBaseViewHolder && payloads.isNotEmpty()
            && payloads[0] === "carousel_controls"
        ){
            updateCardState(holder, position)
        } else if (holder is GenuinBaseViewHolder && payloads.isNotEmpty() && payloads[0] == "watched_clips"){
            val exploreViewModel = items[position]
            val messageModel = exploreViewModel.messageModel
            updateWatchedClipsAccessibility(holder, messageModel)
        } else if (holder is GenuinBaseViewHolder && payloads.isNotEmpty() && payloads[0] === "carousel_pip") {
            val binding = holder.contentBinding
            if (position == currentPlayPosition) {
                binding.parentOverlay.visibility = View.GONE
                binding.rlMiniView.visibility = View.VISIBLE
            } else {
                binding.parentOverlay.visibility = View.VISIBLE
                binding.rlMiniView.visibility = View.GONE
            }
        } else if (holder is GenuinBaseViewHolder && payloads.isNotEmpty() && payloads[0] === "carousel_audio_state") {
            updateMuteState(holder)
        } else if (holder is GenuinBaseViewHolder && payloads.isNotEmpty() && payloads[0] === "carousel_ad_started") {
            updateAdVisibility(holder, position)
        } else if (holder is GenuinBaseViewHolder && payloads.isNotEmpty() && payloads[0] === "carousel_ad_completed") {
            val binding = holder.contentBinding
            binding.rlAds.visibility = View.GONE
            binding.parentOverlay.visibility = View.VISIBLE
        } else if (holder is GenuinBaseViewHolder && payloads.isNotEmpty() && payloads[0] === "show_linkout") {
            val exploreViewModel = items[position]
            val messageModel = exploreViewModel.messageModel
            if (!SDKSettings.isLinkoutOnScreen()
                && isCarouselMode
            ) showLinkOutPreview(holder, messageModel)
        } else if (holder is GenuinBaseViewHolder && payloads.isNotEmpty() && payloads[0] == "external_media_state") {
            val exploreViewModel = items[position]
            val messageModel = exploreViewModel.messageModel
            bindCtaButton(holder, messageModel)
            bindEpisodeButton(holder, messageModel)
        }else if (holder is AllCaughtUpViewHolder && payloads.isNotEmpty() && payloads[0] == "external_media_state") {
            bindAllCaughtUpHolder(holder)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }
    @OptIn(UnstableApi::class)
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            when (holder) {
                is GenuinBaseViewHolder -> {

                    // A LAZY_LOADING item shows only the shimmer and skips all layout work below.
                    if (items[position].type == ExploreVideoType.LAZY_LOADING) {
                        holder.contentBinding.rlMain.visibility = View.GONE
                        holder.contentBinding.bottomCv.visibility = View.GONE
                        holder.contentBinding.shimmer.visibility = View.VISIBLE
                    } else {
                        prepareHolder(holder)
                        holder.contentBinding.rlMain.visibility = View.VISIBLE
                        holder.contentBinding.bottomCv.visibility = View.VISIBLE
                        holder.contentBinding.shimmer.visibility = View.GONE
                        val contentBinding = holder.contentBinding

                        // Only the FOCUS carousel style shows the dim focus overlay;
                        // updateCardState then sets its alpha per card.
                        if (TextUtils.isEmpty(carouselStyle) || carouselStyle != CarouselStyleType.FOCUS.value) {
                            contentBinding.ivFocusOverlay.visibility = View.GONE
                        } else {
                            contentBinding.ivFocusOverlay.visibility = View.VISIBLE
                        }

                        if (isVideoCrop) {
                            contentBinding.ivThumb.scaleType = ImageView.ScaleType.CENTER_CROP
                            contentBinding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                        } else {
                            contentBinding.ivThumb.scaleType = ImageView.ScaleType.FIT_CENTER
                            contentBinding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                        }

                        val exploreViewModel = items[position]
                        val messageModel = exploreViewModel.messageModel
                        // VIDEO THUMBNAIL
                        val placeholderImage = R.drawable.ic_no_preivew
                        val ivThumb = holder.contentBinding.ivThumb
                        // Glide shows a tertiary colour while loading and the no-preview drawable
                        // on error, replacing any image from the holder's previous item.
                        Glide.with(activity).asDrawable().load(exploreViewModel.feedThumbnail)
                            .placeholder(com.lanmedor.core.R.color.tertiary200)
                            .error(placeholderImage)
                            .into(ivThumb)

                        // IH home layouts never show link-outs. Embeds show them only in carousel
                        // mode and for non-IH card layouts. Placements show them in carousel mode
                        // when link-outs are always on screen; otherwise they wait for the
                        // "show_linkout" payload.
                        if (!isHomeIH) {
                            // LINKOUT
                            if (epModel is EmbedModel && isCarouselMode) {
                                val cardLayoutId: Int? = messageModel?.cardLayoutId
                                val value: Int = CardLayoutType.IH.value
                                if (cardLayoutId == null || cardLayoutId != value) {
                                    if (SDKSettings.isLinkoutOnScreen()) {
                                        contentBinding.viewBottomSVDetails.rlLinkout.visibility = View.VISIBLE
                                        showLinkOutPreview(holder, messageModel)
                                    } else {
                                        contentBinding.viewBottomSVDetails.rlLinkout.visibility = View.GONE
                                    }
                                }
                            }
                            if (epModel is PlacementModel && isCarouselMode) {
                                if (SDKSettings.isLinkoutOnScreen()) {
                                    showLinkOutPreview(holder, messageModel)
                                } else {
                                    contentBinding.viewBottomSVDetails.rlLinkout.visibility = View.GONE
                                }
                            }
                        } else {
                            contentBinding.viewBottomSVDetails.rlLinkout.visibility = View.GONE
                        }
                        contentBinding.parentOverlay.visibility = View.VISIBLE

                        // PLACEMENTS
                        if (epModel is PlacementModel) {
                            // With sections enabled, the message's section layout id decides: IH
                            // uses the podcast-style card with IH controls. DEFAULT and any other
                            // value use TOP controls with the detail views reset, then bind
                            // details and counts unless this is an IH home layout.
                            if (sectionLayoutEnabled) {
                                val placementCardSectionLayoutId = messageModel?.placementCardSectionLayoutId
                                if (placementCardSectionLayoutId == PlacementCardSectionLayoutType.IH.value) {
                                    bindPodcastDetails(holder, messageModel)
                                    bindControls(holder, position)
                                    setIHMode(holder.contentBinding, true)
                                    contentBinding.rlBottomControlOverlay.visibility = View.GONE
                                } else if (PlacementCardSectionLayoutType.DEFAULT.value == placementCardSectionLayoutId) {
                                    contentBinding.viewTopSVDetails.topViewSectionDetails.root.visibility = View.GONE
                                    contentBinding.viewBottomSVDetails.bottomViewVideoDetails.root.visibility = View.GONE
                                    holder.baseVideoItem.cardControlsType = CardControlsType.TOP
                                    contentBinding.llActionControls.visibility = View.GONE
                                    contentBinding.viewTopSVDetails.rlTopControlOverlay.visibility = View.VISIBLE
                                    contentBinding.rlBottomControlOverlay.visibility = View.GONE
                                    contentBinding.cvOffers.visibility = View.GONE
                                    if (!isHomeIH) {
                                        bindDetails(holder, messageModel)
                                        updateEngagementCounts(contentBinding, messageModel)
                                    }
                                    setIHMode(holder.contentBinding, false)
                                    bindControls(holder, position)
                                } else {    // Any other section layout value
                                    contentBinding.viewTopSVDetails.topViewSectionDetails.root.visibility = View.GONE
                                    contentBinding.viewBottomSVDetails.bottomViewVideoDetails.root.visibility = View.GONE
                                    holder.baseVideoItem.cardControlsType = CardControlsType.TOP
                                    contentBinding.viewTopSVDetails.rlTopControlOverlay.visibility = View.VISIBLE
                                    contentBinding.rlBottomControlOverlay.visibility = View.GONE
                                    contentBinding.cvOffers.visibility = View.GONE
                                    if (!isHomeIH) {
                                        bindDetails(holder, messageModel)
                                        updateEngagementCounts(contentBinding, messageModel)
                                    }
                                    setIHMode(holder.contentBinding, false)
                                    bindControls(holder, position)
                                }
                            } else {
                                // Without sections, the placement card layout id decides in the
                                // same way: IHEART uses the podcast-style card, and every other
                                // value uses TOP controls with the watched overlay and action
                                // column hidden.
                                val placementCardLayoutId = messageModel?.placementCardLayoutId
                                if (placementCardLayoutId == PlacementCardLayoutType.IHEART.value) {
                                    bindPodcastDetails(holder, messageModel)
                                    bindControls(holder, position)
                                    setIHMode(holder.contentBinding, true)
                                    contentBinding.rlBottomControlOverlay.visibility = View.GONE
                                } else if (PlacementCardLayoutType.DEFAULT.value == placementCardLayoutId) {
                                    holder.baseVideoItem.cardControlsType = CardControlsType.TOP
                                    contentBinding.viewTopSVDetails.rlTopControlOverlay.visibility = View.VISIBLE
                                    contentBinding.rlBottomControlOverlay.visibility = View.GONE
                                    contentBinding.cvOffers.visibility = View.GONE
                                    contentBinding.llWatchedClips.visibility = View.GONE
                                    contentBinding.llActionControls.visibility = View.GONE
                                    setIHMode(holder.contentBinding, false)
                                    if (!isHomeIH) {
                                        bindDetails(holder, messageModel)
                                        updateEngagementCounts(contentBinding, messageModel)
                                    }
                                    bindControls(holder, position)
                                } else {
                                    holder.baseVideoItem.cardControlsType = CardControlsType.TOP
                                    contentBinding.viewTopSVDetails.rlTopControlOverlay.visibility = View.VISIBLE
                                    contentBinding.rlBottomControlOverlay.visibility = View.GONE
                                    contentBinding.cvOffers.visibility = View.GONE
                                    contentBinding.llWatchedClips.visibility = View.GONE
                                    contentBinding.llActionControls.visibility = View.GONE
                                    setIHMode(holder.contentBinding, false)
                                    if (!isHomeIH) {
                                        bindDetails(holder, messageModel)
                                        updateEngagementCounts(contentBinding, messageModel)
                                    }
                                    bindControls(holder, position)
                                }
                            }
                        } //PLACEMENTS END   // CARD LAYOUTS
                        else if (epModel is EmbedModel && messageModel?.cardLayoutId != null) {
                            contentBinding.llActionControls.visibility = View.GONE
                            contentBinding.llWatchedClips.visibility = View.GONE
                            setIHMode(holder.contentBinding, false)

                            // GH
                            val value: Int = CardLayoutType.GH.value
                            if (messageModel.cardLayoutId == value) {

                                // No card controls; the offers card shows only when offers text is present
                                holder.baseVideoItem.cardControlsType = CardControlsType.NONE

                                contentBinding.viewTopSVDetails.rlTopControlOverlay.visibility = View.GONE

                                contentBinding.rlBottomControlOverlay.visibility = View.GONE

                                val attributes: AttributesModel? = messageModel.attributes
                                val newOffersText = attributes?.newOffersText
                                // The offers card appears only when newOffersText is non-empty.
                                if (!TextUtils.isEmpty(newOffersText)) {
                                    contentBinding.cvOffers.visibility = View.VISIBLE
                                    val tvOffers: TextView = contentBinding.tvOffers
                                    tvOffers.text = messageModel.attributes?.newOffersText
                                } else {
                                    contentBinding.cvOffers.visibility = View.GONE
                                }

                                // AD VIEW
                            } else if (CardLayoutType.AD_VIEW.value == messageModel.cardLayoutId) {
                                holder.baseVideoItem.cardControlsType = CardControlsType.NONE
                                contentBinding.viewTopSVDetails.rlTopControlOverlay.visibility = View.GONE
                                contentBinding.rlBottomControlOverlay.visibility = View.GONE
                                contentBinding.cvOffers.visibility = View.GONE

                                // IH
                            } else if (CardLayoutType.IH.value == messageModel.cardLayoutId) {
                                holder.baseVideoItem.cardControlsType = CardControlsType.BOTTOM
                                contentBinding.viewTopSVDetails.rlTopControlOverlay.visibility = View.GONE
                                contentBinding.rlBottomControlOverlay.visibility = View.VISIBLE
                                contentBinding.cvOffers.visibility = View.GONE
                                bindControls(holder, position)
                                bindClipInfo(contentBinding, messageModel)

                                // WM
                            } else if (CardLayoutType.WM.value == messageModel.cardLayoutId) {
                                holder.baseVideoItem.cardControlsType = CardControlsType.TOP
                                contentBinding.viewTopSVDetails.rlTopControlOverlay.visibility = View.VISIBLE
                                contentBinding.rlBottomControlOverlay.visibility = View.GONE
                                contentBinding.cvOffers.visibility = View.GONE
                                bindControls(holder, position)

                                // TD
                            } else if (CardLayoutType.TD.value == messageModel.cardLayoutId) {
                                holder.baseVideoItem.cardControlsType = CardControlsType.NONE
                                contentBinding.viewTopSVDetails.rlTopControlOverlay.visibility = View.GONE
                                contentBinding.rlBottomControlOverlay.visibility = View.GONE
                                contentBinding.cvOffers.visibility = View.GONE

                                // DEFAULT
                            } else if (CardLayoutType.DEFAULT.value == messageModel.cardLayoutId) {
                                holder.baseVideoItem.cardControlsType = CardControlsType.NONE
                                contentBinding.viewTopSVDetails.rlTopControlOverlay.visibility = View.GONE
                                contentBinding.rlBottomControlOverlay.visibility = View.GONE
                                contentBinding.cvOffers.visibility = View.GONE
                            } else {
                                holder.baseVideoItem.cardControlsType = CardControlsType.NONE
                                contentBinding.viewTopSVDetails.rlTopControlOverlay.visibility = View.GONE
                                contentBinding.rlBottomControlOverlay.visibility = View.GONE
                                contentBinding.cvOffers.visibility = View.GONE
                            }
                        } else {
                            holder.baseVideoItem.cardControlsType = CardControlsType.NONE
                            setIHMode(holder.contentBinding, false)
                            contentBinding.rlBottomControlOverlay.visibility = View.GONE
                            contentBinding.viewTopSVDetails.rlTopControlOverlay.visibility = View.GONE
                            contentBinding.cvOffers.visibility = View.GONE
                            contentBinding.llWatchedClips.visibility = View.GONE
                            contentBinding.llActionControls.visibility = View.GONE
                        }
                        // The ad mute button follows the final control type: hidden for NONE and
                        // shown for every other type.
                        if (holder.baseVideoItem.cardControlsType == CardControlsType.NONE) {
                            contentBinding.llAdMuteUnmute.visibility = View.GONE
                        } else {
                            contentBinding.llAdMuteUnmute.visibility = View.VISIBLE
                        }
                        // Tags are reapplied on every full bind so the thumbnail tag matches the
                        // item now bound to this holder.
                        setAutoPlayTags(contentBinding, position)
                        if (!isHomeIH) {
                            bindSponsoredTag(contentBinding, messageModel)
                        } else {
                            contentBinding.viewTopSVDetails.sponsoredPost.root.visibility = View.GONE
                        }
                    }
                }
                is AllCaughtUpViewHolder -> {
                    // On versions below P the corner radius is set in code to 22dp.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        val viewCardView: MaterialCardView = holder.binding.cvEpisodeBtn
                        viewCardView.radius = activity.resources.getDimensionPixelSize(R.dimen.dimen_22dp).toFloat()
                    }
                    bindAllCaughtUpHolder(holder)
                }
                is NoInternetViewHolder -> {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        val viewCardView: MaterialCardView = holder.binding.cvTryAgain
                        viewCardView.radius = activity.resources.getDimensionPixelSize(R.dimen.dimen_22dp).toFloat()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Non-compact cells hand the list adapter the flags set to true. An enabled CTA then replaces
     * the whole preview with the outside CTA button, which gets the same click listener; without a
     * CTA the list preview is shown instead.
     */
    fun setCompactLinkOut(
        holder: GenuinBaseViewHolder,
        adapter: LinksPreviewAdapter,
        linkOutModel: LinkOutModel,
        linkCtaListener: View.OnClickListener
    ) {
        val viewLinkoutPreview: IncludeDisplayLinkoutBinding = holder.contentBinding.viewBottomSVDetails.viewLinkoutPreview
        adapter.updateResponsiveUi(LinksPreviewAdapter.ResponsiveUiState(true, true, true))
        if (linkOutModel.isCTAEnabled) {
            viewLinkoutPreview.cardLinkOutPreview.visibility = View.GONE
            viewLinkoutPreview.cardCTAOutside.visibility = View.VISIBLE
            viewLinkoutPreview.rvLinkOutPreview.visibility = View.GONE
            viewLinkoutPreview.cardCTAOutside.setOnClickListener(linkCtaListener)
        } else {
            viewLinkoutPreview.cardLinkOutPreview.visibility = View.VISIBLE
            viewLinkoutPreview.rvLinkOutPreview.visibility = View.VISIBLE
            viewLinkoutPreview.cardCTAOutside.visibility = View.GONE
        }
    }

    interface EPInteractionInterface {
        fun onCardClick(position: Int)
        fun onShare(position: Int)
        /**
         * cvEpisodeBtnWC passes true for isWatchAgainCTA; cvEpisodeBtn and the all-caught-up
         * button use the default false.
         */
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
            // The listener is set once at creation and reads bindingAdapterPosition at click time,
            // so it reports the current position after moves.
            binding.cvEpisodeBtn.setOnClickListener(
                ::onWatchEpisodeClick
            )
        }

        private fun onWatchEpisodeClick(view: View) {
            interactionListener.onClipCardCustomCTAClick(bindingAdapterPosition)
        }
    }

    /**
     * Read once per view holder in its init, so the listener set chosen there is fixed for that
     * holder.
     */
    private fun isSectionMode(): Boolean =
        hasSection

    /**
     * Logs "Link CTA Button Clicked" with cta_button always "Yes" and the CTA link sent as both
     * link and cta_url. Thumbnail and text flags are added only for a single link, and a null link
     * list throws at links!! before the event is sent.
     */
    fun sendCTAClickLogs(messageModel: MessageModel, linkOutModel: LinkOutModel) {
        try {
            val map = HashMap<String, Any?>()
            map["content_id"] = messageModel.messageId
            map["content_category"] = "loop"
            map["linkout_id"] = messageModel.linkOutsId
            map["no_of_links"] = linkOutModel.links!!.size
            map["link"] = linkOutModel.ctaLink
            map["cta_button"] = "Yes"
            map["cta_name"] = linkOutModel.ctaText
            map["cta_url"] = linkOutModel.ctaLink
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
            map["event_record_screen"] = eventRecordScreen
            map["event_target_screen"] = "web"
            identityModel.addGenericParamsForEvent(map, messageModel)
            GenuInApplication.instance?.sendEventLogs(null, "Link CTA Button Clicked", map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Recycled video holders with a valid position drop their ad UI, so a reused cell does not
     * show an old ad.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is GenuinBaseViewHolder) {
            if (holder.absoluteAdapterPosition != RecyclerView.NO_POSITION) {
                holder.contentBinding.rlAds.visibility = View.GONE
            }
        }
        super.onViewRecycled(holder)
    }

    override fun getItemCount() = items.size

    /**
     * Base view holder holding the widgets common to the basic video UI.
     * */
    inner class GenuinBaseViewHolder(val baseVideoItem: BaseVideoItem) :
        RecyclerView.ViewHolder(baseVideoItem) {
        /**
         * The generated binding is attached to the BaseVideoItem view itself, so the holder and
         * the binding share one view tree.
         */
        val contentBinding: ViewEmbedVideoBinding = ViewEmbedVideoBinding.bind(baseVideoItem)

        /**
         * Listeners are set once per holder and read bindingAdapterPosition when clicked, so they
         * stay correct across rebinds. The no-op listeners make their views clickable, so taps on
         * them are consumed there instead of reaching the views below.
         */
        init {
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
            // Section mode wires the regular section views, and other layouts wire the "Small"
            // variants; all of them call onExpand.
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
            contentBinding.llMuteAction.setOnClickListener(
                ::onMuteClick
            )
            contentBinding.llWatchedClips.setOnClickListener(
                ::onExpandClick
            )
            contentBinding.llPlayAction.setOnClickListener(
                ::onPlayPauseClick
            )
            contentBinding.llShareAction.setOnClickListener(
                ::onShareClick
            )
            contentBinding.cvEpisodeBtn.setOnClickListener(
                ::onClipCardCtaClickDefault
            )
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
            // The cast relies on the tag set by setAutoPlayTags. Tapping the mini-play item
            // reopens the mini player; any other card reports a feed click with its item.
            val exploreViewModel = view.tag as ExploreViewModel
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

            // The announcement is chosen from playWhenReady before the listener toggles playback,
            // so it reflects the state at the moment of the tap.
            if (contentBinding.playerView.player != null && contentBinding.playerView.player!!
                    .getPlayWhenReady()
            ) {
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
            // The announcement is chosen from the mute state before the listener toggles audio.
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

        /**
         * The section parts, the expand buttons and the watched overlay all open the same expanded
         * view for this position.
         */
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

        private fun onMuteClick(binding: ViewEmbedVideoBinding, adapter: GenuinBaseAdapter, genuinBaseViewHolder: GenuinBaseViewHolder, view: View) {
            if (GenuinAudioManager.isMuted()) {
                binding.llMuteAction.announceForAccessibility(LanguageManager.getStringFromKeyResourceId((adapter.activity as Context).resources, R.string.clip_mute_np))
            } else {
                binding.llMuteAction.announceForAccessibility(LanguageManager.getStringFromKeyResourceId((adapter.activity as Context).resources, R.string.clip_mute_p))
            }
            adapter.interactionListener.onMuteUnmute((genuinBaseViewHolder.bindingAdapterPosition))
        }

        private fun onExpandClick(adapter: GenuinBaseAdapter, genuinBaseViewHolder: GenuinBaseViewHolder, view: View) {
            adapter.interactionListener.onExpand((genuinBaseViewHolder.bindingAdapterPosition))
        }

        private fun onPlayPauseClick(binding: ViewEmbedVideoBinding, adapter: GenuinBaseAdapter, genuinBaseViewHolder: GenuinBaseViewHolder, view: View) {
            if (binding.playerView.player?.playWhenReady == true) {
                binding.llPlayAction.announceForAccessibility(adapter.activity.resources.getString(R.string.clip_paused_p))
            } else {
                binding.llPlayAction.announceForAccessibility(adapter.activity.resources.getString(R.string.clip_paused_np))
            }
            adapter.interactionListener.onPlayPause((genuinBaseViewHolder.bindingAdapterPosition))
        }

        private fun onShareClick(adapter: GenuinBaseAdapter, genuinBaseViewHolder: GenuinBaseViewHolder, view: View) {
            adapter.interactionListener.onShare((genuinBaseViewHolder.bindingAdapterPosition))
        }

        private fun onClipCardCtaClickDefault(adapter: GenuinBaseAdapter, genuinBaseViewHolder: GenuinBaseViewHolder, view: View) {
            adapter.interactionListener.onClipCardCustomCTAClick((genuinBaseViewHolder.bindingAdapterPosition))
        }

        private fun onClipCardCtaClick(adapter: GenuinBaseAdapter, genuinBaseViewHolder: GenuinBaseViewHolder, view: View) {
            adapter.interactionListener.onClipCardCustomCTAClick((genuinBaseViewHolder.bindingAdapterPosition), true)
        }

        private fun onPlayAgainClick2(adapter: GenuinBaseAdapter, genuinBaseViewHolder: GenuinBaseViewHolder, view: View) {
            adapter.interactionListener.onPlayAgainClick((genuinBaseViewHolder.bindingAdapterPosition))
        }

        /** Updates the remaining ad duration shown on the ad card or native ad view **/
        fun updateAdProgress(remainingMillis: Int) {
            // remainingMillis is divided by 1000 with integer division, so 65999 ms formats as 65
            // seconds, prefixed with " • ". The ad card's duration view is used when that card is
            // visible; otherwise the duration view inside the native ad layout is looked up, and a
            // missing view is skipped.
            val remainingTimeText = " \u2022 ${Utility.formatMinutesSeconds(remainingMillis / 1000)}"
            if (contentBinding.adCardView.visibility == View.VISIBLE) {
                contentBinding.adDuration.text = remainingTimeText
            } else {
                try {
                    val adDuration: TextView? = contentBinding.nativeAdContainer.findViewById(R.id.adDuration)
                    adDuration?.text = remainingTimeText
                }catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Converts the dp thresholds to pixels for the current density, then reads the crop, link and
     * style flags from whichever model type epModel holds.
     */
    init {
        val largeCellMinWidth = activity.resources.getDimensionPixelSize(R.dimen.dimen_240dp)
        val normalCellMinWidth = activity.resources.getDimensionPixelSize(R.dimen.dimen_184dp)
        val smallCellMinWidth = activity.resources.getDimensionPixelSize(R.dimen.dimen_156dp)
        val smallCellMinHeight = activity.resources.getDimensionPixelSize(R.dimen.dimen_175dp)
        if (epModel is EmbedModel) {
            val model: EmbedModel? = epModel
            // Embeds default to cropping when unset, show links only when explicitly enabled, and
            // record events against "view_embed".
            isVideoCrop = model?.customization?.videoCrop ?: true
            isShowLinks = model?.customization?.links?.isShowLinks == true
            carouselStyle = model?.customization?.carouselStyle
            eventRecordScreen = "view_embed"
        } else if (epModel is PlacementModel) {
            val model: PlacementModel? = epModel
            placementModel = model
            isVideoCrop = model?.environments?.app?.configureView?.videoCrop ?: true
            // Placement link-outs require both the video details overlay at the bottom and
            // showLinkOuts set to true.
            hasSection = model != null && model.hasSection
            // Link-outs are only shown when the video details overlay sits at the bottom
            isShowLinks = model?.environments?.app?.configureView?.videoDetails?.position ==
                SVDetailParamPosition.OVERLAY_ON_BOTTOM.value &&
                model?.environments?.app?.configureView?.videoDetails?.showLinkOuts == true
        }
        if (estimatedCellSize.width > 0) {
            val width = estimatedCellSize.width
            val height = estimatedCellSize.height
            // Checked in order: a width below 156dp or a height below 175dp is EXTRA_SMALL, then
            // below 184dp SMALL, then below 240dp NORMAL, otherwise LARGE. At density 1, 200x300
            // px gives NORMAL, and 300x150 px gives EXTRA_SMALL because of its height.
            cellSizeCategory = when {
                width < smallCellMinWidth || height < smallCellMinHeight -> CellSizeCategory.EXTRA_SMALL
                width < normalCellMinWidth -> CellSizeCategory.SMALL
                width < largeCellMinWidth -> CellSizeCategory.NORMAL
                else -> CellSizeCategory.LARGE
            }
        }
    }

    companion object {
        /**
         * Updates the line limits of the section title and subtitle.
         * <p>
         * If the title needs more than one line, the Title gets 2 lines and the Subtitle 1 line.
         * Otherwise, the Title is kept on a single line and the Subtitle gets 2 lines.
         *
         * @param binding The Binding class.
         * @param model The data model associated with the message.
         */
        private fun setSectionTitleLines(binding: IncludeSectionDetailsBinding, model: MessageModel?) {
            val currentLineCount = Utility.getLineCount(binding.tvSectionTitle, model?.section?.title ?: "")
            if (currentLineCount > 1) {
                binding.tvSectionTitle.maxLines = 2
                binding.tvSectionSubtitle.maxLines = 1
            } else {
                binding.tvSectionTitle.maxLines = 1
                binding.tvSectionSubtitle.maxLines = 2
            }
            // The layout request makes the new maxLines values take effect right away, since this
            // runs in a post after the first layout.
            binding.tvSectionTitle.requestLayout()
            binding.tvSectionTitle.invalidate()
        }

        /**
         * Updates the line limits of the small section title and subtitle.
         *
         * If the title needs more than one line, the title gets 2 lines and the subtitle 1 line.
         * Otherwise the title gets 1 line and the subtitle 2 lines.
         *
         * @param binding The section details binding.
         * @param model The MessageModel whose section title is measured.
         */
        private fun setSmallSectionTitleLines(binding: IncludeSectionDetailsBinding, model: MessageModel?) {
            val lineCount = Utility.getLineCount(binding.tvSectionTitleSmall, model?.section?.title ?: "")
            if (lineCount > 1) {
                binding.tvSectionTitleSmall.maxLines = 2
                binding.tvSectionSubtitleSmall.maxLines = 1
            } else {
                binding.tvSectionTitleSmall.maxLines = 1
                binding.tvSectionSubtitleSmall.maxLines = 2
            }
            binding.tvSectionTitleSmall.requestLayout()
            binding.tvSectionTitleSmall.invalidate()
        }

        /**
         * Handles the CTA link click for a Linkout model.
         * Handles deep link navigation and logs the CTA click.
         *
         * @param adapter The adapter instance.
         * @param linkOutModel The CTA link model.
         * @param isVideoPauseRequired Whether video should be paused before navigation.
         * @param model The message model to log CTA click analytics.
         * @param clickedView The clicked view.
         */
        private fun onLinkOutClick(
            adapter: GenuinBaseAdapter, linkOutModel: LinkOutModel, isVideoPauseRequired: Boolean, model: MessageModel, clickedView: View
        ) {
            // Handle deep link navigation
            Utility.handleDeepLinkNavigation(
                adapter.activity, linkOutModel.ctaLink ?: "", isVideoPauseRequired, adapter.identityModel
            )
            // Navigation runs before the click is logged, and the CTA link is navigated to
            // regardless of which link in the list was bound.
            adapter.sendCTAClickLogs(model, linkOutModel)
        }

        /**
         * Binds sponsored post information to the UI based on the provided `MessageModel`.
         *
         * If the model has a `sponsoredModel`, the sponsored tag is shown along with the tag text.
         * Otherwise, the sponsored UI is hidden.
         *
         * @param binding The `ViewEmbedVideoBinding` instance used to update UI elements.
         * @param model The `MessageModel` containing the sponsored post data.
         */
        private fun bindSponsoredTag(binding: ViewEmbedVideoBinding, model: MessageModel?) {
            if (model?.sponsoredModel != null) {
                binding.viewTopSVDetails.sponsoredPost.root.isVisible = true
                // A sponsored item without a tag shows the text "Sponsored".
                binding.viewTopSVDetails.sponsoredPost.tvSponsoredPost.text = model.tag ?: "Sponsored"
            } else {
                binding.viewTopSVDetails.sponsoredPost.root.isVisible = false
            }
        }

        /**
         * Returns the [LinearLayout] that hosts the player controls (play/pause, mute, etc.)
         * matching the current card's [CardControlsType]. `FULL_SCREEN` returns null here.
         */
        fun cardControlsLayout(holder: GenuinBaseViewHolder): LinearLayout? {
            // Only TOP, BOTTOM and RIGHT map to a controls container; IH, NONE and every other
            // type give null, so callers use safe calls.
            return when (holder.baseVideoItem.cardControlsType) {
                CardControlsType.TOP -> holder.contentBinding.viewTopSVDetails.llTopPlayerControls
                CardControlsType.BOTTOM -> holder.contentBinding.llBottomPlayerControls
                CardControlsType.RIGHT -> holder.contentBinding.llActionControls
                CardControlsType.FULL_SCREEN -> null
                else -> null
            }
        }

        /**
         * Returns the [CustomImageView] that toggles play/pause for the current card's
         * [CardControlsType]. `FULL_SCREEN` returns null.
         */
        fun cardPlayPauseView(holder: GenuinBaseViewHolder): CustomImageView? {
            // IH is not among the mapped types, so it gets null here like NONE; callers use safe
            // calls and update IH's ivPlayAction directly where needed.
            return when (holder.baseVideoItem.cardControlsType) {
                CardControlsType.TOP -> holder.contentBinding.viewTopSVDetails.ivTopPlayPause
                CardControlsType.BOTTOM -> holder.contentBinding.ivBottomPlayPause
                CardControlsType.RIGHT -> holder.contentBinding.ivPlayAction
                CardControlsType.FULL_SCREEN -> null
                else -> null
            }
        }

        /**
         * Returns the [CustomImageView] that toggles mute/unmute for the current card's
         * [CardControlsType]. `FULL_SCREEN` returns null.
         */
        fun cardMuteView(holder: GenuinBaseViewHolder): CustomImageView? {
            // RIGHT and IH share ivMuteAction, so mute updates reach IH cards even though they
            // have no play/pause view from cardPlayPauseView.
            return when (holder.baseVideoItem.cardControlsType) {
                CardControlsType.TOP -> holder.contentBinding.viewTopSVDetails.ivTopMuteUnmute
                CardControlsType.BOTTOM -> holder.contentBinding.ivBottomMuteUnmute
                CardControlsType.RIGHT -> holder.contentBinding.ivMuteAction
                CardControlsType.IH -> holder.contentBinding.ivMuteAction
                CardControlsType.FULL_SCREEN -> null
                else -> null
            }
        }
    }
}
