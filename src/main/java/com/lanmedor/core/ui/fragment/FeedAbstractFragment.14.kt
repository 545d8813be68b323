/*
 * Gives feed screens a shared base for analytics and for finding views on a feed page. It builds
 * analytics maps for CTA, link-view and link-click events and sends them through the
 * application-wide sender. It finds a page's widgets inside the pager by string tags made of a
 * fixed prefix plus the adapter position. Most lookups use the pager's current item, and overloads
 * take an explicit position for pages other than the visible one; any lookup returns null when
 * that page is not attached. Pausing is left to subclasses through an open no-op method.
 * showTooltip checks ad visibility and shouldPlayVideo before it shows the repost tooltip and
 * schedules its dismissal on a main-thread handler.
 */
package com.lanmedor.core.ui.fragment

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.lanmedor.lanmedor.GenuInApplication
import com.lanmedor.core.R
import com.lanmedor.core.common.LanguageManager
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.PlayBackSource
import com.lanmedor.core.data.model.EPIdentityModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.LinkOutModel
import com.lanmedor.core.data.model.LinksModel
import com.lanmedor.core.data.model.MessageModel
import com.lanmedor.core.ui.customview.CustomDescriptionTextView
import com.lanmedor.core.ui.customview.CustomTextView
import com.lanmedor.core.ui.customview.tooltip.SimpleTooltip
import com.lanmedor.core.customscrollview.DiscreteScrollView

/**
 * Subclasses supply eventRecordScreen and may override pauseCurrentVideo. Every pager-backed
 * member goes through feedViewPager, which calls requireView, so each one throws
 * IllegalStateException when the fragment has no view.
 */
abstract class FeedAbstractFragment : Fragment() {

    /**
     * currentPos is kept separately from the pager's current item, which the lookups below use
     * instead.
     */
    var currentPos = 0
    var paused = false
    var dragging = false
    /**
     * Indexed by pager position. The event methods read it with feedViewPager.currentItem, so it
     * has to stay in step with what the adapter shows.
     */
    var feedItems = ArrayList<ExploreViewModel>()
    var userVM: UserViewModel? = null

    /**
     * Sent as event_record_screen in every event this class logs.
     */
    abstract val eventRecordScreen: String?

    val toolbarImageView: ImageView?
        get() = toolbar?.findViewById<View>(R.id.img_header) as ImageView?

    val feedViewPager: DiscreteScrollView
        get() = requireView().findViewById(R.id.view_pager)


    /**
     * When null, the safe calls skip addGenericParamsForEvent, and events go out without those
     * generic params.
     */
    var identityModel: EPIdentityModel? = null


    var canAutoPlay = true

    var isPaused = false

    /**
     * Holds the last tooltip built by showTooltip. Each call overwrites it, and this method does
     * not dismiss the earlier one.
     */
    var repostTooltip: SimpleTooltip? = null
    /**
     * Null until the first showTooltip call, so the safe-call removeCallbacks does nothing before
     * then. Each later call replaces it.
     */
    var mainHandler: Handler? = null
    /**
     * Only read here. showTooltip dismisses it when it is showing so that the repost tooltip
     * appears alone.
     */
    var homeMenuTooltip: SimpleTooltip? = null

    /**
     * Adds the record screen, content id, content category and a fixed target screen of none to
     * the map, then sends it with the fragment's context. Example: for a video item at current
     * item 2, content_id is feedItems[2]'s message id and content_category is
     * Utility.getContentType("loop").
     */
    fun sendCTAEventLogs(event: String, eventMap: HashMap<String, Any?>?) {
        // A null map is replaced by a new one so callers may pass null; a map they pass in is
        // filled in place.
        var eventMap = eventMap
        if (eventMap == null) eventMap = HashMap<String, Any?>()
        var category = ""
        try {
            // Reads the page by the pager's current item, not currentPos; an index past feedItems
            // throws and is caught below, so the event is silently dropped.
            val rtModel = feedItems[feedViewPager.currentItem]
            // Category stays empty unless the item is a video, and only then becomes "loop" before
            // mapping by Utility.getContentType.
            if (Utility.isVideoType(rtModel)) category = "loop"
            eventMap["event_record_screen"] = eventRecordScreen
            // Indexes the list a second time with the same current item, so this reads the same
            // element as rtModel.
            eventMap["content_id"] = feedItems[feedViewPager.currentItem].messageModel?.messageId
            eventMap["content_category"] = Utility.getContentType(category)
            eventMap["event_target_screen"] = "none"
            identityModel?.addGenericParamsForEvent(eventMap, rtModel.messageModel)
            // When GenuInApplication.instance is null, the event is dropped without any error.
            GenuInApplication.instance?.sendEventLogs(context, event, eventMap)
        } catch (e: Exception) {
            // Any exception only prints a stack trace and is never rethrown. This includes a
            // missing view from requireView and an out-of-range index.
            e.printStackTrace()
        }
    }

    /**
     * Builds a Link Viewed event that describes a message's whole link-out block. The category is
     * fixed to loop, and the target screen is always web.
     */
    fun sendLinkViewLogs(messageModel: MessageModel, linkOutModel: LinkOutModel?) {
        val eventParam = HashMap<String, Any?>()
        // Missing ids fall back to "" and 0 so the keys are always present.
        eventParam["content_id"] = messageModel.messageId ?: ""
        eventParam["content_category"] = "loop"
        eventParam["linkout_id"] = messageModel.linkOutsId ?: 0
        eventParam["no_of_links"] = linkOutModel?.links?.size ?: 0

        // CTA is "No" when the model is null as well as when CTA is disabled.
        if (linkOutModel != null && linkOutModel.isCTAEnabled) eventParam["cta_button"] =
            "Yes" else eventParam["cta_button"] = "No"

        // Thumbnail and text flags are added only for a single link; with zero or several links
        // the event carries no such keys.
        if (linkOutModel?.links?.size == 1) {
            // With size already equal to one, index 0 is the only entry.
            val modelLink = if (linkOutModel != null && linkOutModel.links != null) linkOutModel.links!![0] else null

            // Example: a single link with an image and an empty title gives thumbnail Yes and text
            // No.
            if (modelLink?.image.isNullOrEmpty()) eventParam["thumbnail"] =
                "No" else eventParam["thumbnail"] = "Yes"

            if (modelLink?.title.isNullOrEmpty()) eventParam["text"] = "No"
            else eventParam["text"] = "Yes"
        }


        eventParam["event_record_screen"] = eventRecordScreen
        eventParam["event_target_screen"] = "web"
        identityModel?.addGenericParamsForEvent(eventParam, messageModel)
        // Logged with a null context, unlike sendCTAEventLogs which passes the fragment's context.
        GenuInApplication.instance?.sendEventLogs(null, "Link Viewed", eventParam)
    }

    /**
     * Unlike sendLinkViewLogs, the thumbnail and text flags come from the clicked link itself.
     * They are present whatever the number of links.
     */
    fun sendLinkClickEvent(messageModel: MessageModel, linkModel: LinksModel, linkOutModel: LinkOutModel?) {
        val eventParam = HashMap<String, Any?>()
        eventParam["content_id"] = messageModel.messageId ?: ""
        // The same message id is sent under both content_id and video_id.
        eventParam["video_id"] = messageModel.messageId ?: ""
        eventParam["content_category"] = "loop"
        eventParam["linkout_id"] = messageModel.linkOutsId ?: 0
        // A null position is logged as 0.
        eventParam["position"] = linkModel.position ?: 0
        eventParam["no_of_links"] = linkOutModel?.links?.size ?: 0
        eventParam["link"] = linkModel.link

        if (linkOutModel != null && linkOutModel.isCTAEnabled) eventParam["cta_button"] =
            "Yes" else eventParam["cta_button"] = "No"

        if (linkModel.image.isNullOrEmpty()) eventParam["thumbnail"] =
            "No" else eventParam["thumbnail"] = "Yes"

        if (linkModel.title.isNullOrEmpty()) eventParam["text"] =
            "No" else eventParam["text"] = "Yes"

        eventParam["event_record_screen"] = eventRecordScreen
        eventParam["event_target_screen"] = "web"
        identityModel?.addGenericParamsForEvent(eventParam, messageModel)
        GenuInApplication.instance?.sendEventLogs(null, "Link Clicked", eventParam)
    }

    fun isAdVisible(): Boolean {
        // The view is looked up twice; the null check alone is redundant with the safe call but
        // keeps the result false when the page is not laid out.
        return getRlAdContainer() != null && getRlAdContainer()?.visibility == View.VISIBLE
    }

    /**
     * Does the same check for any page, so an ad on a page other than the current one can be
     * tested.
     */
    fun isAdVisible(pos: Int): Boolean {
        return getRLAdContainer(pos) != null && getRLAdContainer(pos)?.visibility == View.VISIBLE
    }

    fun getTextureVideoView(position: Int): PlayerView? {
        // Page views are found by tag, built as a fixed prefix plus the adapter position, e.g.
        // "video3" for position 3; a page not currently attached yields null.
        return feedViewPager.findViewWithTag("video$position")
    }

    /**
     * Property lookups like this one run again on every read, so they follow the pager as it
     * changes page rather than caching a view.
     */
    val repostLayout: ImageView?
        get() = feedViewPager.findViewWithTag("ll_repost${feedViewPager.currentItem}")

    /**
     * Uses the same tag as getMuteIconIv, with the current item as the position.
     */
    val muteIconIv: ImageView?
        get() = feedViewPager.findViewWithTag<ImageView>("iv_mute${feedViewPager.currentItem}")

    fun getMuteIconIv(pos: Int): ImageView? {
        return feedViewPager.findViewWithTag("iv_mute$pos")
    }

    /**
     * Position-taking lookups such as this one reach any attached page. A page scrolled out and
     * detached returns null.
     */
    fun getIHPlayIconIv(pos: Int): ImageView? {
        return feedViewPager.findViewWithTag("iv_ih_play$pos")
    }

    fun getLLIHPlayIconIv(pos: Int): LinearLayout? {
        return feedViewPager.findViewWithTag("ll_ih_play$pos")
    }

    val descLayout : TextView?
        get() = feedViewPager.findViewWithTag("tv_desc${feedViewPager.currentItem}")

    fun getDescLayout(pos: Int): TextView? {
        return feedViewPager.findViewWithTag("tv_desc$pos")
    }

    /**
     * Looks up the same tag as getTvRTDescSingle, typed as a plain TextView.
     */
    val singleDescLayout : TextView?
        get() = feedViewPager.findViewWithTag("tv_desc_single${feedViewPager.currentItem}")

    fun getSingleDescLayout(pos: Int): TextView? {
        return feedViewPager.findViewWithTag("tv_desc_single$pos")
    }

    /**
     * Overlay of the current page. The overload below takes an explicit position.
     */
    fun getOverlayLayout(): RelativeLayout? {
        return feedViewPager.findViewWithTag("overlay${feedViewPager.currentItem}")
    }

    fun getOverlayLayout(pos: Int): RelativeLayout? {
        return feedViewPager.findViewWithTag("overlay$pos")
    }

    fun getCardPreviewLayout(): CardView? {
        return feedViewPager.findViewWithTag("card_link_out_preview${feedViewPager.currentItem}")
    }

    fun getRvPreviewLayout(): RecyclerView? {
        return feedViewPager.findViewWithTag("rv_link_out_preview${feedViewPager.currentItem}")
    }

    fun getCardCTALayout(): CardView? {
        return feedViewPager.findViewWithTag("card_cta${feedViewPager.currentItem}")
    }

    fun getTvCTALayout(): TextView? {
        return feedViewPager.findViewWithTag("tv_cta_text${feedViewPager.currentItem}")
    }

    fun getCardIHCTALayout(): CardView? {
        return feedViewPager.findViewWithTag("card_ih_cta${feedViewPager.currentItem}")
    }

    /**
     * This is the container that isAdVisible() checks. A page without it returns null, and
     * isAdVisible() then reports no ad.
     */
    fun getRlAdContainer(): RelativeLayout? {
        return feedViewPager.findViewWithTag("rl_ad_container${feedViewPager.currentItem}")
    }

    fun getRlLinkOutLayout(): RelativeLayout? {
        return feedViewPager.findViewWithTag("rl_link_out${feedViewPager.currentItem}")
    }

    fun getPreviewImage(): ImageView? {
        return feedViewPager.findViewWithTag("iv_preview_image${feedViewPager.currentItem}")
    }

    val previewDuration: TextView?
        get() = feedViewPager.findViewWithTag("tv_preview_duration${feedViewPager.currentItem}")

    fun getSprakParentView(): LinearLayout? {
        return feedViewPager.findViewWithTag("ll_parent_spark${feedViewPager.currentItem}")
    }

    fun getLlRTAnimLayout(): RelativeLayout? {
        return feedViewPager.findViewWithTag("ll_rt_bottom${feedViewPager.currentItem}")
    }

    fun getLlRTBottomInnerLayout(): LinearLayout? {
        return feedViewPager.findViewWithTag("ll_rt_bottom_inner${feedViewPager.currentItem}")
    }

    fun getLlRTOptions(): LinearLayout? {
        return feedViewPager.findViewWithTag("ll_rt_options${feedViewPager.currentItem}")
    }

    fun getTvCustomBio(): CustomTextView? {
        return feedViewPager.findViewWithTag("tv_ih_custom_bio${feedViewPager.currentItem}")
    }

    fun getLlTypeCustomProfileInfo(): LinearLayout? {
        return feedViewPager.findViewWithTag("ll_type_custom_profile_info${feedViewPager.currentItem}")
    }

    fun getTvRTDescSingle(): CustomDescriptionTextView? {
        // Same tag as singleDescLayout; the cast assumes that view is a CustomDescriptionTextView.
        return feedViewPager.findViewWithTag("tv_desc_single${feedViewPager.currentItem}")
    }

    /**
     * Uses the same tag as descLayout and getDescLayout, but typed as CustomDescriptionTextView
     * for callers that need its methods.
     */
    fun getTvRTDesc(): CustomDescriptionTextView? {
        return feedViewPager.findViewWithTag("tv_desc${feedViewPager.currentItem}")
    }

    /**
     * Uses the same ll_rt_bottom tag as getLlRTAnimLayout, for any position instead of the current
     * item.
     */
    fun getLLRTAnimLayout(pos: Int): RelativeLayout? {
        return feedViewPager.findViewWithTag("ll_rt_bottom$pos")
    }

    fun getCardPreviewLayout(pos: Int): CardView? {
        return feedViewPager.findViewWithTag("card_link_out_preview$pos")
    }

    fun getRLLinkOutLayout(pos: Int): RelativeLayout? {
        return feedViewPager.findViewWithTag("rl_link_out$pos")
    }

    /**
     * The position form used by isAdVisible(pos).
     */
    fun getRLAdContainer(pos: Int): RelativeLayout? {
        return feedViewPager.findViewWithTag("rl_ad_container$pos")
    }

    fun getTvCustomBio(pos: Int): CustomTextView? {
        return feedViewPager.findViewWithTag("tv_ih_custom_bio$pos")
    }

    fun getLLCustomTypeProfile(pos: Int): LinearLayout? {
        return feedViewPager.findViewWithTag("ll_type_custom_profile_info$pos")
    }

    /**
     * Shorthand that always resets the playback position.
     */
    protected fun pauseCurrentVideo(playBackSource: PlayBackSource) {
        // Delegates to the open overload with resetPosition true, and userInitiated falls back to
        // its default of false. A subclass override of that overload therefore handles this path
        // as well.
        pauseCurrentVideo(playBackSource, true)
    }

    /**
     * Empty by default; subclasses that own a player supply the behaviour. JvmOverloads gives Java
     * callers the form without userInitiated.
     */
    @JvmOverloads
    open fun pauseCurrentVideo(
        playBackSource: PlayBackSource,
        resetPosition: Boolean,
        userInitiated: Boolean = false
    ) {
    }

    /**
     * Shows the repost tooltip over the given view and schedules its dismissal after two seconds.
     */
    fun showTooltip(view: ImageView?) {
        // The tooltip is shown only when no ad covers the current page, playback is allowed and
        // the anchor view is present and not GONE.
        if (!isAdVisible() && shouldPlayVideo() && view != null && view.visibility != View.GONE) {
            // Dismisses the home menu tooltip first so two tooltips never show together.
            if (homeMenuTooltip != null && homeMenuTooltip!!.isShowing) homeMenuTooltip!!.dismiss()
            // Passes a new lambda each call, so removeCallbacks matches nothing already posted;
            // any earlier finish runnable stays queued.
            mainHandler?.removeCallbacks { finishRunnable() }
            // Anchors the tooltip to view, with text looked up by resource id through
            // LanguageManager. When the fragment has no activity, the text passed is null.
            val tooltipBuilder = SimpleTooltip.Builder(context).anchorView(view)
                .text(activity?.resources?.let { LanguageManager.getStringFromKeyResourceId(it, R.string.rpst_pst) }).gravity(Gravity.START)
                .animated(false).dismissOnOutsideTouch(true).dismissOnInsideTouch(true)
                .arrowHeight(Utility.dpToPx(8.0f, context)).arrowWidth(Utility.dpToPx(10.0f, context))
                .margin(0f).isCustomTextAppearance(true).ignoreOverlay(true)
            // Any tooltip already held in repostTooltip is overwritten here without this method
            // dismissing it.
            repostTooltip = tooltipBuilder.build()
            repostTooltip?.show()
            // A fresh Handler replaces the previous one, so later removeCallbacks calls reach only
            // the dismissal posted here, two seconds (2000 ms) after show.
            mainHandler = Handler(Looper.getMainLooper())
            // Posts dismissTooltip(this) on the new handler. If the tooltip was already closed by
            // a touch, the callback still runs, because nothing here removes it on a touch
            // dismissal.
            mainHandler?.postDelayed({ dismissTooltip(this) }, 2000)
        }
    }

}
