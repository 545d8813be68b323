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
    private val activity: Activity = mContext
    private val items: ArrayList<ExploreViewModel> = feedList
    private val interactionListener: EPInteractionInterface = epInteractionInterface
    private val identityModel: EPIdentityModel = epIdentityModel
    private var currentPlayPosition = -1
    private var previousPlayPosition = -1
    private var isMuted = true
    private var adPodInfo: AdPodInfo? = null
    private var isVideoCrop = false
    private var isShowLinks = false
    private var carouselStyle: String? = null
    private var isAdPlaying = false
    private var isAdLoaded = false
    private var adRudderEventType = AdRudderEventType.IN_STREAM
    private var linkOutsCallback: Any? = null
    private var eventRecordScreen: String? = null
    private var placementModel: PlacementModel? = null
    private var hasSection = false
    private var cellSizeCategory = CellSizeCategory.LARGE

    init {
        val largeCellMinWidth = activity.resources.getDimensionPixelSize(R.dimen.dimen_240dp)
        val normalCellMinWidth = activity.resources.getDimensionPixelSize(R.dimen.dimen_184dp)
        val smallCellMinWidth = activity.resources.getDimensionPixelSize(R.dimen.dimen_156dp)
        val smallCellMinHeight = activity.resources.getDimensionPixelSize(R.dimen.dimen_175dp)
        // When epModel is neither an EmbedModel nor a PlacementModel, crop, links, carousel style,
        // record screen and placement all keep their field defaults.
        if (epModel is EmbedModel) {
            val model: EmbedModel? = epModel as EmbedModel
            // When the embed customization or its videoCrop flag is missing, videos are cropped by
            // default.
            isVideoCrop = model?.customization?.videoCrop ?: true
            isShowLinks = model?.customization?.links?.isShowLinks == true
            carouselStyle = model?.customization?.carouselStyle
            eventRecordScreen = "view_embed"
        } else if (epModel is PlacementModel) {
            val model: PlacementModel? = epModel as PlacementModel
            placementModel = model
            // When any step of the placement configuration chain is missing, videos are cropped by
            // default.
            isVideoCrop = model?.environments?.app?.configureView?.videoCrop ?: true
            // The section flag stays false when the cast yields no model.
            hasSection = model != null && model.hasSection
            // Link-outs are only shown when the video details overlay sits at the bottom
            isShowLinks = model?.environments?.app?.configureView?.videoDetails?.position ==
                SVDetailParamPosition.OVERLAY_ON_BOTTOM.value &&
                model?.environments?.app?.configureView?.videoDetails?.showLinkOuts == true
        }
        // A width of zero or less means no estimate was supplied, so the category stays LARGE.
        // When a width is given, the checks run from the smallest threshold up, so the first match
        // wins. A height under the small minimum forces EXTRA_SMALL whatever the width is. For
        // example, a 200dp wide cell is NORMAL, because it is at least 184dp but under 240dp.
        if (estimatedCellSize.width > 0) {
            val width = estimatedCellSize.width
            val height = estimatedCellSize.height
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
            // A missing title is measured as an empty string, which counts as one line at most.
            // That case gives the title 1 line and the subtitle 2 lines.
            val currentLineCount = Utility.getLineCount(binding.tvSectionTitle, model?.section?.title ?: "")
            if (currentLineCount > 1) {
                binding.tvSectionTitle.maxLines = 2
                binding.tvSectionSubtitle.maxLines = 1
            } else {
                binding.tvSectionTitle.maxLines = 1
                binding.tvSectionSubtitle.maxLines = 2
            }
            // Only the title view is asked to relayout and redraw after both limits change.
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
            // A missing title is measured as an empty string, so the small title gets 1 line and
            // the subtitle 2 lines.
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
                // When the model has no tag, the sponsored label falls back to "Sponsored".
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
            // Each control type maps to its own container. FULL_SCREEN has none, so callers must
            // handle null.
            return when (holder.baseVideoItem.cardControlsType) {
                CardControlsType.TOP -> holder.contentBinding.viewTopSVDetails.llTopPlayerControls
                CardControlsType.BOTTOM -> holder.contentBinding.llBottomPlayerControls
                CardControlsType.RIGHT -> holder.contentBinding.llActionControls
                CardControlsType.FULL_SCREEN -> null
            }
        }

        /**
         * Returns the [CustomImageView] that toggles play/pause for the current card's
         * [CardControlsType]. `FULL_SCREEN` returns null.
         */
        fun cardPlayPauseView(holder: GenuinBaseViewHolder): CustomImageView? {
            return when (holder.baseVideoItem.cardControlsType) {
                CardControlsType.TOP -> holder.contentBinding.viewTopSVDetails.ivTopPlayPause
                CardControlsType.BOTTOM -> holder.contentBinding.ivBottomPlayPause
                CardControlsType.RIGHT -> holder.contentBinding.ivPlayAction
                CardControlsType.FULL_SCREEN -> null
            }
        }

        /**
         * Returns the [CustomImageView] that toggles mute/unmute for the current card's
         * [CardControlsType]. `FULL_SCREEN` returns null.
         */
        fun cardMuteView(holder: GenuinBaseViewHolder): CustomImageView? {
            return when (holder.baseVideoItem.cardControlsType) {
                CardControlsType.TOP -> holder.contentBinding.viewTopSVDetails.ivTopMuteUnmute
                CardControlsType.BOTTOM -> holder.contentBinding.ivBottomMuteUnmute
                CardControlsType.RIGHT -> holder.contentBinding.ivMuteAction
                CardControlsType.FULL_SCREEN -> null
            }
        }
    }

    /**
     * Logs a "Link Clicked" event for a link of the given link-out.
     */
    private fun sendLinkClickEvent(model: MessageModel, linksModel: LinksModel, linkOutModel: LinkOutModel) {
        // Any failure while building or sending the event is caught and printed, so logging never
        // breaks the click flow.
        try {
            val params = HashMap<String, Any?>()
            params["content_id"] = model.messageId
            // The message id is sent under both content_id and video_id.
            params["video_id"] = model.messageId
            params["content_category"] = "loop"
            params["linkout_id"] = model.linkOutsId
            params["position"] = linksModel.position
            // This assumes the link-out has a non-null links list. If it is null, an exception is
            // thrown here and swallowed by the catch, so no event is sent.
            params["no_of_links"] = linkOutModel.links!!.size
            params["link"] = linksModel.link
            if (linkOutModel.isCTAEnabled) {
                params["cta_button"] = "Yes"
            } else {
                params["cta_button"] = "No"
            }
            // Thumbnail and text are reported as Yes or No depending on whether the link's image
            // and title are non-empty. Both null and "" count as No.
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
            // This is "view_embed" for embed models and null in every other case.
            params["event_record_screen"] = eventRecordScreen
            params["event_target_screen"] = "web"
            // The identity model adds its shared event parameters before sending. If the
            // application instance is null, nothing is sent.
            identityModel.addGenericParamsForEvent(params, model)
            GenuInApplication.instance?.sendEventLogs(null, "Link Clicked", params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only LARGE and NORMAL count here; SMALL and EXTRA_SMALL do not.
     */
    fun isLargeOrNormal() = when (cellSizeCategory) {
        CellSizeCategory.LARGE -> true
        CellSizeCategory.NORMAL -> true
        else -> false
    }

    fun isExtraSmall() = when (cellSizeCategory) {
        CellSizeCategory.EXTRA_SMALL -> true
        else -> false
    }

    fun updateGradients(
        binding: ViewEmbedVideoBinding, isCarouselMode: Boolean
    ) {
        // In carousel mode, a single shared gradient replaces the per-section backgrounds. Outside
        // carousel mode, the top and bottom detail views get their own gradients and the shared
        // one is hidden.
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
        // The tags carry the adapter position, so they must be reset whenever a holder is rebound
        // to another position. For example, position 3 gives "player_view_auto_play3".
        val model = items[position]
        binding.ivThumb.tag = model
        binding.playerView.tag = "player_view_auto_play$position"
        binding.nativeAdContainer.tag = "native_ad_container_auto_play$position"
    }

    /**
     * Marks the action controls as important for accessibility, sets the focus order
     * and attaches accessibility delegates to the cell parts.
     */
    fun setAccessibility(holder: GenuinBaseViewHolder) {
        val item = holder.contentBinding
        // The three action containers are forced to be important for accessibility, so the
        // delegates set below are reachable by accessibility services.
        item.llMuteAction.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        item.llPlayAction.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        item.llShareAction.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        // Focus order: card -> section thumbnail, section subtitle -> post info, post info -> mute action
        item.cardMain.nextFocusRightId = R.id.ivSectionThumbnailImage
        item.viewTopSVDetails.topViewSectionDetails.tvSectionSubtitle.nextFocusRightId = R.id.tvPostInfo
        item.viewBottomSVDetails.bottomViewVideoDetails.tvPostInfo.nextFocusRightId = R.id.llMuteAction
        item.ivThumb.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
                // Tapping the thumbnail toggles play/pause only for the cell that is currently
                // playing; every other cell, and every other action, falls through to the default
                // handling.
                if (action == AccessibilityNodeInfo.ACTION_CLICK && currentPlayPosition == holder.bindingAdapterPosition) {
                    cardPlayPauseView(holder)?.performClick()
                    return true
                }
                return super.performAccessibilityAction(host, action, args)
            }
        }
        // Accessibility clicks on the mute container are forwarded to the mute view for the
        // current control type. In FULL_SCREEN that view is null, so nothing happens, yet the
        // click is still reported as handled.
        item.llMuteAction.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
                if (action != AccessibilityNodeInfo.ACTION_CLICK) {
                    return super.performAccessibilityAction(host, action, args)
                }
                cardMuteView(holder)?.performClick()
                return true
            }
        }
        // Accessibility clicks on the play container are forwarded to the play/pause view for the
        // current control type, and are reported as handled even when that view is null.
        item.llPlayAction.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
                if (action != AccessibilityNodeInfo.ACTION_CLICK) {
                    return super.performAccessibilityAction(host, action, args)
                }
                cardPlayPauseView(holder)?.performClick()
                return true
            }
        }
        // These views are only announced as clickable. Their actual click handling comes from
        // their ordinary click listeners.
        item.llShareAction.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.isClickable = true
            }
        }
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

}
