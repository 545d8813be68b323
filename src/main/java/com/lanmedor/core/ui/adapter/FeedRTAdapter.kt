/*
 * Binds each feed page by its item type to one of four holder kinds: content or ad page,
 * end-of-feed loops, end-of-feed communities, or a status page. A content page gets its own
 * ExoPlayer when its item has a feed URL, and resumePlayersMap records it by position so that
 * pages far from the one in view can be paused or freed even after their holder is gone. An ad
 * page walks adQueue through holder.adIndex. Each loader either starts an ad workflow, which runs
 * a countdown or the ad's video, or asks retryAdLoad for the next index. When the queue runs out,
 * onAdsExhausted plays a house ad as content or swipes on. resetUIAfterAds must clear a holder's
 * ad state before the holder is reused. All analytics pass through sendEvent, which adds the
 * screen, the embed id and the identity parameters.
 */
package com.lanmedor.core.ui.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.ima.ImaAdsLoader
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.TimeBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.init.PAGFullScreenAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener
import com.google.android.libraries.ads.mobile.sdk.banner.AdView
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import com.lanmedor.core.R
import com.lanmedor.core.common.adEventParams
import com.lanmedor.core.common.BGAdManager
import com.lanmedor.core.common.BGAdManagerBannerAdCallback
import com.lanmedor.core.common.BGAdManagerNativeAdCallback
import com.lanmedor.core.common.GenuinAudioManager
import com.lanmedor.core.common.GroupSubscriptionManager
import com.lanmedor.core.common.PangleAdManager
import com.lanmedor.core.common.SharedPrefUtils
import com.lanmedor.core.common.Utility
import com.lanmedor.core.common.toRefs
import com.lanmedor.core.core.enums.ADType
import com.lanmedor.core.core.enums.CommunityMemberRole
import com.lanmedor.core.core.enums.AdRudderEventType
import com.lanmedor.core.core.enums.AdRudderQuartileType
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.core.enums.PangleAdFormat
import com.lanmedor.core.core.enums.PangleFullScreenState
import com.lanmedor.core.core.interfaces.EndOfFeedSuggestionPagerEventListener
import com.lanmedor.core.data.model.BGAdsModel
import com.lanmedor.core.data.model.CommunityModel
import com.lanmedor.core.data.model.EPIdentityModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.GMAAdModel
import com.lanmedor.core.data.model.LinkOutModel
import com.lanmedor.core.data.model.LinksModel
import com.lanmedor.core.data.model.LoopsModel
import com.lanmedor.core.data.model.MenuViewModel
import com.lanmedor.core.data.model.MessageModel
import com.lanmedor.core.data.model.PangleAdModel
import com.lanmedor.core.data.model.VideoAdModel
import com.lanmedor.core.data.viewmodel.ContentSuggestionsViewModel
import com.lanmedor.core.databinding.DiscoverVideoItemBinding
import com.lanmedor.core.databinding.EndOfFeedItemBinding
import com.lanmedor.core.databinding.EndOfForYouFeedBinding
import com.lanmedor.core.databinding.FragmentSliderLoopSuggestionBinding
import com.lanmedor.core.databinding.GmaNativeAdsBinding
import com.lanmedor.core.databinding.LayoutNoInternetScreenBinding
import com.lanmedor.core.databinding.PangleNativeAdsBinding
import com.lanmedor.core.databinding.ShimmerLayoutLoopFillerBinding
import com.lanmedor.core.databinding.ViewAllCaughtUpBinding
import com.lanmedor.lanmedor.GenuInApplication
import com.lanmedor.lanmedor.SDKSettings
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import com.lanmedor.core.core.interfaces.FeedAdapterListener as CellListener

/**
 * Adapter of the full-screen feed: one page a feed item. Content pages play their video in their
 * own player; ad pages walk the item's ad order (native, display, video) until one fills; the end
 * of the feed shows loop or community suggestions. Cell taps go to the host's [CellListener].
 */
class FeedRTAdapter(
    val activity: Activity?,
    fragment: Fragment,
    items: MutableList<ExploreViewModel>?,
    val menuViewModel: MenuViewModel?,
    val epIdentityModel: EPIdentityModel?,
    private val eventRecordScreen: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Delegates with a null menuViewModel, so bindEndOfFeedLoops never fetches loop suggestions
     * for an adapter built this way, because that fetch requires a menu.
     */
    constructor(
        activity: Activity?, fragment: Fragment, items: MutableList<ExploreViewModel>?,
        isFromProfile: Boolean, bufferingEnabled: Boolean, from: String, searchText: String,
        epIdentityModel: EPIdentityModel?, cellClickListener: Any?, cellActionListener: Any?,
        eventRecordScreen: String, isIhr: Boolean
    ) : this(activity, fragment, items, null, epIdentityModel, eventRecordScreen) {
        // These assignments run after every property initializer of the primary constructor, so
        // they override the defaults of true and false.
        this.bufferingEnabled = bufferingEnabled
        this.isIhr = isIhr
    }

    /** Told when the user touches a cell, so the host can stop its own playback. */
    interface FeedAdapterListener {
        /**
         * Only the overlay tap calls this, and it does so before the cell listener's
         * onOverlayClicked.
         */
        fun onUserInteraction()
    }

    /**
     * Construction throws IllegalArgumentException when activity is null, so context is always the
     * activity passed in.
     */
    val context: Context = requireNotNull(activity)
    /**
     * A list that is passed in is kept as the same object, so items the adapter appends, such as
     * the end-of-feed communities page, also appear in the caller's list.
     */
    val exploreItems: MutableList<ExploreViewModel> = items ?: ArrayList()
    var adapterListener: CellListener? = null
    var interfaceListener: FeedAdapterListener? = null
    /**
     * Starts as the fragment when the fragment implements the listener, otherwise null.
     * setEndOfFeedCommunitiesData can replace it later.
     */
    var endOfFeedListener: EndOfFeedSuggestionPagerEventListener? = fragment as? EndOfFeedSuggestionPagerEventListener
    var bufferingEnabled = true
    var isIhr = false
    /**
     * When true, the next tap on the description skips onDescriptionClicked, and that tap resets
     * the flag to false.
     */
    var mentionsTapped = false
    var isMutedByAds = false

    /**
     * The property setter would compile to the same JVM signature as the setMuted(Boolean)
     * function below, so it is renamed. Assigning isMuted directly only changes the flag, while
     * setMuted also applies the volume to the bound players.
     */
    @set:JvmName("updateMuted")
    var isMuted = GenuinAudioManager.isMuted()
    /**
     * Added to every event as embed_id when it is non-null. setEmbedId replaces it.
     */
    private var embedId: String? = epIdentityModel?.embedId
    /**
     * Set while the adapter is attached and null after it is detached. While it is null,
     * boundHolders is empty, centredPosition gives NO_POSITION and stopExistingPlayer falls back
     * to resumePlayersMap.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Filled by enqueueAction and drained in FIFO order on the main thread.
     */
    private val pendingActions = ArrayList<() -> Unit>()
    /**
     * Maps the adapter position at prepare time to that page's content player. preparePlayer fills
     * it. releasePlayerOnly, stopExistingPlayer and updateResumePlayers remove entries.
     */
    val resumePlayersMap = HashMap<Int, Player>()
    val adManager: BGAdManager? = activity?.let { BGAdManager(it) }
    private val pangleAdManager: PangleAdManager? = activity?.let { PangleAdManager(it) }

    /** Position of the page in view: the host's answer when it tracks one, else the centred page. */
    val currentPositionProvider: (() -> Int)? = {
        adapterListener?.getCurrentPosition()?.takeIf { it >= 0 } ?: centredPosition()
    }

    /** Whether the feed is on screen and may play. */
    val isPlaybackEnabled: (() -> Boolean)? = { fragment.isResumed && !fragment.isHidden }

    // End of feed
    var loopSuggestions: ArrayList<LoopsModel>? = null
    /**
     * bindEndOfFeedLoops fetches suggestions only while the loop list is empty and this is false.
     * loopPage is the page number that request asks for.
     */
    var isEndOfLoops = false
    var loopPage = 1
    var eofSubscribedLoopCount = 0
    val eofJoinedCommunities = ArrayList<CommunityModel>()
    /**
     * Renamed for the JVM because the setter would clash with the
     * setSuggestedCommunities(ArrayList) function below. A direct assignment redraws no page,
     * whereas that function notifies the community pages.
     */
    @set:JvmName("assignSuggestedCommunities")
    var suggestedCommunities: ArrayList<CommunityModel>? = null

    /**
     * One content or ad page. player is what the video view shows. adPlayer is the IMA-backed
     * player, and it is the same object as player when loadAd runs an in-stream ad at adPosition
     * -1.
     */
    class ViewHolder(val binding: DiscoverVideoItemBinding) : RecyclerView.ViewHolder(binding.root) {
        var player: ExoPlayer? = null
        var adPlayer: ExoPlayer? = null
        var adsLoader: ImaAdsLoader? = null
        var playerListener: Player.Listener? = null
        var isSwappingPlayer = false
        var previewTimeBar: TimeBar? = null
        /**
         * True while the page is showing or loading ads. setCurrentViewHolder acts only on such
         * holders.
         */
        var hasInFeedAd = false
        /**
         * Index into adQueue of the ad currently being tried. A failed load moves it on by one.
         */
        var adIndex = 0
        /**
         * Set when a swipe starts away from an ad page, at the moment its countdown is cancelled.
         */
        var adPauseTimeStamp = 0L
        var adTimer: CountDownTimer? = null
        var nativeAd: NativeAd? = null
        var nativeAdBinding: GmaNativeAdsBinding? = null
        var displayAd: BannerAd? = null
        /**
         * Created on first use and kept for the holder's whole life. showAdContainer detaches it
         * from any earlier parent before adding it.
         */
        val bannerAdView: AdView by lazy { AdView(binding.root.context) }
        var gmaAdModel: GMAAdModel? = null
        var pangleAdModel: PangleAdModel? = null
        var pangleNativeAd: PAGNativeAd? = null
        var pangleBannerAd: PAGBannerAd? = null
        var pangleFullScreenAd: PangleAdManager.LoadedAd? = null
        var pangleFullScreenState = PangleFullScreenState.NONE
        var pangleAdDurationMs = 0L
        /**
         * Bound to the main looper, so the native-ad progress runnable posted here always runs on
         * the UI thread.
         */
        val videoProgressHandler = Handler(Looper.getMainLooper())
        var videoProgressRunnable: Runnable? = null

        /**
         * True while any of the three Pangle formats is held.
         */
        val hasPangleAd: Boolean
            get() = pangleNativeAd != null || pangleBannerAd != null || pangleFullScreenAd != null

        /**
         * Only drops references and resets the full-screen state to NONE. Nothing is destroyed
         * here.
         */
        fun clearPangleAds() {
            pangleNativeAd = null
            pangleBannerAd = null
            pangleFullScreenAd = null
            pangleAdModel = null
            pangleFullScreenState = PangleFullScreenState.NONE
        }
    }

    class EndOfFeedLoopsViewHolder(val binding: EndOfFeedItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val vpLoopSuggestions = binding.vpLoopSuggestions
    }

    class EndOfFeedCommunitiesViewHolder(val binding: EndOfForYouFeedBinding) : RecyclerView.ViewHolder(binding.root) {
        val vpHorizontalCommunitySuggestions = binding.vpHorizontalCommunitySuggestions
    }

    /**
     * Used for the all-caught-up, no-internet and lazy-loading pages. bindStatus wires only the
     * no-internet layout.
     */
    private class StatusViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount() = exploreItems.size

    /**
     * A null type gives view type 0, which onCreateViewHolder maps back to entries[0]. Unless that
     * entry is one of the special page types, the item inflates a regular ViewHolder.
     */
    override fun getItemViewType(position: Int) = exploreItems[position].type?.ordinal ?: 0

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Reverses the ordinal from getItemViewType, so each view type must be a valid index into
        // ExploreVideoType.entries.
        return when (ExploreVideoType.entries[viewType]) {
            // The page callback is registered once when the holder is created, not on each bind,
            // so rebinding does not stack callbacks on the pager.
            ExploreVideoType.END_OF_FEED_LOOPS -> EndOfFeedLoopsViewHolder(EndOfFeedItemBinding.inflate(inflater, parent, false)).also {
                it.vpLoopSuggestions.registerOnPageChangeCallback(FeedRTAdapterPageChangeCallback(this, it))
            }
            ExploreVideoType.END_OF_FEED_COMMUNITIES_HORIZONTAL, ExploreVideoType.END_OF_FEED_COMMUNITIES_VERTICAL ->
                EndOfFeedCommunitiesViewHolder(EndOfForYouFeedBinding.inflate(inflater, parent, false)).also {
                    // The same applies here: one SuggestionPageChangeCallback per created holder.
                    it.vpHorizontalCommunitySuggestions.registerOnPageChangeCallback(SuggestionPageChangeCallback(this))
                }
            ExploreVideoType.ALL_CAUGHT_UP -> StatusViewHolder(ViewAllCaughtUpBinding.inflate(inflater, parent, false).root)
            ExploreVideoType.NO_INTERNET -> StatusViewHolder(LayoutNoInternetScreenBinding.inflate(inflater, parent, false).root)
            ExploreVideoType.LAZY_LOADING -> StatusViewHolder(ShimmerLayoutLoopFillerBinding.inflate(inflater, parent, false).root)
            else -> ViewHolder(DiscoverVideoItemBinding.inflate(inflater, parent, false)).also { holder ->
                holder.binding.root.accessibilityDelegate = HolderAccessibilityDelegate(this, holder)
            }
        }
    }

    /**
     * A non-empty payload, which updateCTAPills sends as CTA_PILLS, triggers a partial rebind of a
     * content page. It refreshes only the tags and pills and leaves the player and click listeners
     * as they are. Other holders, and empty payloads, go through super, which runs the full bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (holder is ViewHolder && payloads.isNotEmpty()) {
            setTags(holder.binding, position)
            bindPills(holder, exploreItems[position])
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * A full bind that routes by holder kind. The holder kind was chosen from the item type in
     * onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = exploreItems[position]
        when (holder) {
            is ViewHolder -> bindCell(holder, model, position)
            is EndOfFeedLoopsViewHolder -> bindEndOfFeedLoops(holder)
            is EndOfFeedCommunitiesViewHolder -> bindEndOfFeedCommunities(holder, model)
            else -> bindStatus(holder, model, position)
        }
    }

    /**
     * The ad UI and timers are cleared before the players are released, so a reused holder shows
     * no stale ad. If the holder's position is already NO_POSITION, resetUIAfterAds skips
     * onAdCompleted.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is ViewHolder) {
            resetUIAfterAds(holder, null, holder.absoluteAdapterPosition)
            releasePlayer(holder)
        }
    }

    // ---- content cells ----

    private fun bindCell(holder: ViewHolder, model: ExploreViewModel, position: Int) {
        val b = holder.binding
        setTags(b, position)
        // The holder may be reused from an ad page, so the flag is cleared and only bindAdHolder
        // sets it again.
        holder.hasInFeedAd = false
        b.llVideoUnavailable.visibility = if (model.type == ExploreVideoType.REPORT_POST || model.type == ExploreVideoType.ERROR) View.VISIBLE else View.GONE
        Utility.setPlayerAlpha(b.videoView, 0f)
        Glide.with(context).load(model.feedThumbnail).into(b.ivThumbnail)
        // Ad pages return here before preparePlayer, so they get no content player. Their player
        // comes from the ad flow or, for a house ad, from onAdsExhausted.
        if (model.type == ExploreVideoType.ADS) {
            bindAdHolder(holder, model, false)
            return
        }
        bindContent(holder, model, position)
        preparePlayer(holder, model, position)
        // An IMA ad URL on a content item is requested only after the content player exists.
        if (!model.adURL.isNullOrEmpty()) AdUrlRequestLambda(this, model, holder).invoke()
    }

    /**
     * Also called from onAdsExhausted to show a house ad as an ordinary content page.
     */
    private fun bindContent(holder: ViewHolder, model: ExploreViewModel, position: Int) {
        val b = holder.binding
        val message = model.messageModel
        b.llRTAnimLayout.visibility = View.VISIBLE
        b.rlAdContainer.visibility = View.GONE
        b.sponsoredPost.root.visibility = if (message?.isSponsored == true) View.VISIBLE else View.GONE
        val owner = message?.owner
        // The label prefers the nickname and the initials prefer the real name. Each falls back to
        // the other, and then to an empty label.
        b.tvRTUserName.text = owner?.nickname ?: owner?.name ?: ""
        b.llUserDp.setDpWithInitials(context, owner?.name ?: owner?.nickname, null, null)
        // The counts are already strings on the message, and "0" is shown when they are missing.
        b.tvRTSparks.text = message?.sparkCount ?: "0"
        b.tvComments.text = message?.noOfComments ?: "0"
        // Only the loop's owner (role "1") may change who sees it, and only an unlisted loop shows the row.
        val loop = model.loopsModel
        // discoverable must be exactly false; a null setting hides the row, as does a null role,
        // which compares false.
        b.llWhoCanSeeRT.visibility = if (loop?.memberInfo?.role.equals("1", true) && loop?.settings?.discoverable == false) View.VISIBLE else View.GONE
        // Descriptions are set only when an activity exists. The full and single-line views get
        // different mention handlers.
        activity?.let { act ->
            b.tvRTDesc.setDescriptionText(act, message?.descriptionData ?: "", message?.descriptionText ?: "", onMentionClick = MentionsClickHandler(this))
            b.tvRTDescSingle.setDescriptionText(act, message?.descriptionData ?: "", message?.descriptionText ?: "", onMentionClick = MentionsTapHandler(this))
        }
        showLoopGroupInfo(holder, model.loopsModel)
        bindPills(holder, model)
        bindLinkOuts(holder, message)
        updateMuteIcon(holder)

        // The click listeners read absoluteAdapterPosition when tapped rather than at bind time,
        // so they report the page's current position even after items shift.
        b.llUserDp.setOnClickListener { adapterListener?.onProfileClick(holder.absoluteAdapterPosition) }
        b.tvRTUserName.setOnClickListener { adapterListener?.onProfileClick(holder.absoluteAdapterPosition) }
        b.cardReposted.setOnClickListener { adapterListener?.onRepostOwnerClicked(holder.absoluteAdapterPosition) }
        b.includeLoop.cvLoop.setOnClickListener { adapterListener?.onLoopClicked() }
        b.includeLoop.cvPost.setOnClickListener { adapterListener?.onPostClicked() }
        b.includeCommLoop.cvCommunity.setOnClickListener { adapterListener?.onCommunityClicked() }
        b.includeCommLoop.cvLoop.setOnClickListener { adapterListener?.onLoopClicked() }
        b.includeCommLoop.pillJoin.root.setOnClickListener { adapterListener?.onCommunityJoin(holder.absoluteAdapterPosition) }
        b.includeCommLoop.pillBell.root.setOnClickListener { adapterListener?.onGroupSubscribe(holder.absoluteAdapterPosition) }
        // A tap on a mention can set mentionsTapped first. The next description click then skips
        // onDescriptionClicked and clears the flag.
        b.tvRTDesc.setOnClickListener { if (!mentionsTapped) adapterListener?.onDescriptionClicked(); mentionsTapped = false }
        b.ivRTShare.setOnClickListener { adapterListener?.onShareClick() }
        b.llIHShare.setOnClickListener { adapterListener?.onShareClick() }
        b.llRTSpark.setOnClickListener { adapterListener?.onSparkClicked() }
        b.llIHSpark.setOnClickListener { adapterListener?.onSparkClicked() }
        b.llComments.setOnClickListener { adapterListener?.onCommentsClicked() }
        b.ivRTRepost.setOnClickListener { adapterListener?.onRepostClicked() }
        b.ivRTMoreOptions.setOnClickListener { adapterListener?.onMoreOptionsClicked() }
        b.llWhoCanSeeRT.setOnClickListener { adapterListener?.onUnlistedClicked() }
        b.ivRTLink.setOnClickListener { adapterListener?.onLinkClick() }
        b.ivCC.setOnClickListener { adapterListener?.onCloseCaptionClicked() }
        b.ivMuteUnMute.setOnClickListener { adapterListener?.onCellMuteUnmute() }
        b.llIHMuteUnmute.setOnClickListener { adapterListener?.onCellMuteUnmute() }
        b.llIHPlayPause.setOnClickListener { adapterListener?.onPlayPauseIH() }
        b.llIHCTA.setOnClickListener { adapterListener?.onCustomCTAClick(holder.absoluteAdapterPosition) }
        b.llFollowCTA.setOnClickListener { adapterListener?.onFollowCTAClick(holder.absoluteAdapterPosition) }
        b.llTypeCustomProfileInfo.setOnClickListener { adapterListener?.onCustomInfoClick("profile") }
        // The interface listener is told about the interaction before the cell listener handles
        // the overlay tap.
        b.rlOverlay.setOnClickListener {
            interfaceListener?.onUserInteraction()
            adapterListener?.onOverlayClicked()
        }
        // The follow CTA is drawn only when isIhr is set and the page has a message.
        if (isIhr && message != null) FollowCtaUpdater(b, message, this).invoke(false)
    }

    /**
     * Each view is tagged with its name and position, for example "overlay3" on page 3. The tags
     * are rewritten on every bind and payload update because a reused holder would otherwise carry
     * its old position.
     */
    private fun setTags(b: DiscoverVideoItemBinding, pos: Int) {
        val link = b.viewLinkoutPreview
        listOf(
            b.videoView to "video", b.rlOverlay to "overlay", b.ivMuteIcon to "iv_mute", b.ivPlayPause to "iv_ih_play",
            b.llIHPlayPause to "ll_ih_play", b.cardIHCTA to "card_ih_cta", b.rlAdContainer to "rl_ad_container",
            b.rlLinkout to "rl_link_out", link.cardCTA to "card_cta", link.cardLinkOutPreview to "card_link_out_preview",
            link.rvLinkOutPreview to "rv_link_out_preview", link.tvCTAText to "tv_cta_text", b.tvRTDesc to "tv_desc",
            b.tvRTDescSingle to "tv_desc_single", b.tvComments to "tv_comment_count", b.tvRTSparks to "tv_spark",
            b.llRTSpark to "ll_parent_spark", b.sparkViewRT to "ll_spark", b.ivRTRepost to "ll_repost",
            b.llRTBottomLayout to "ll_rt_bottom", b.llRTBottomInnerLayout to "ll_rt_bottom_inner",
            b.llRTOptions to "ll_rt_options", b.llTypeCustomProfileInfo to "ll_type_custom_profile_info",
            b.tvCustomBio to "tv_ih_custom_bio", b.llWhoCanSeeRT to "who_can_see_ll"
        ).forEach { (view, tag) -> view.tag = "$tag$pos" }
    }

    /** Loop, community and post pills; the community pill shows only for a loop in a community. */
    private fun bindPills(holder: ViewHolder, model: ExploreViewModel) {
        // The community comes from the item and, failing that, from the item's loop.
        val b = holder.binding
        val loop = model.loopsModel
        val community = model.community ?: loop?.community
        // With a community, the community-and-loop pill shows. Without one, the plain loop pill
        // shows only if a loop exists, so at most one of the two shows.
        b.includeCommLoop.root.visibility = if (community != null) View.VISIBLE else View.GONE
        b.includeLoop.root.visibility = if (community == null && loop != null) View.VISIBLE else View.GONE
        b.includeCommLoop.tvCommunityName.text = community?.name ?: ""
        b.includeCommLoop.tvLoopName.text = loop?.group?.name ?: ""
        b.includeCommLoop.llCommunityDp.setDpWithImage(context, false, community?.dp, community?.dpS, false)
        // The join pill shows only when the viewer's role in the community is NONE.
        b.includeCommLoop.pillJoin.root.visibility = if (community != null && community.loggedInUserRole == CommunityMemberRole.NONE.value) View.VISIBLE else View.GONE
        b.includeCommLoop.pillBell.root.visibility = if (loop != null && !loop.isSubscriber) View.VISIBLE else View.GONE
        // Both bell pills share a visibility: shown only for a loop the viewer is not subscribed
        // to.
        b.includeLoop.pillBell.root.visibility = b.includeCommLoop.pillBell.root.visibility
    }

    private fun bindLinkOuts(holder: ViewHolder, message: MessageModel?) {
        val view = holder.binding.viewLinkoutPreview
        // Only the first link-out entry of the message is ever shown.
        val linkOut: LinkOutModel? = message?.linkOuts?.firstOrNull()
        val links = linkOut?.links
        val act = activity
        // Any missing piece, including an empty links list or a null activity, hides the whole
        // link-out area.
        if (message == null || linkOut == null || links.isNullOrEmpty() || act == null) {
            holder.binding.rlLinkout.visibility = View.GONE
            return
        }
        holder.binding.rlLinkout.visibility = View.VISIBLE
        view.tvCTAText.text = linkOut.ctaText ?: ""
        view.cardCTA.visibility = if (linkOut.isCTAEnabled == true) View.VISIBLE else View.GONE
        view.cardCTA.setOnClickListener {
            // With no CTA link, the tap does nothing and no event is sent.
            val link = linkOut.ctaLink ?: return@setOnClickListener
            adapterListener?.onLinkOutClick(link, message.isLinkOutsInAppBrowser)
            // Wraps the CTA link and its text in a LinksModel, so the event reports them as
            // link_url and link_title.
            sendLinkClickEvent(message, LinksModel().also { it.link = link; it.title = linkOut.ctaText }, linkOut)
        }
        // The layout manager and adapter are built again on each bind, so the preview list always
        // shows this page's links.
        view.rvLinkOutPreview.layoutManager = LinearLayoutManager(act, RecyclerView.HORIZONTAL, false)
        view.rvLinkOutPreview.adapter = LinksPreviewAdapter(act, links, linkOut.isCTAEnabled == true, true, ctaText = linkOut.ctaText,
            onLinkClick = { LinkOutClickHandler(this, message.isLinkOutsInAppBrowser, message, linkOut).invoke(it) })
    }

    fun showLoopGroupInfo(holder: ViewHolder?, loopsModel: LoopsModel?) {
        val b = holder?.binding ?: return
        b.includeLoop.tvLoopName.text = loopsModel?.group?.name ?: ""
        b.includeLoop.tvNoOfPosts.text = loopsModel?.noOfViews ?: ""
        b.includeCommLoop.tvLoopName.text = loopsModel?.group?.name ?: ""
    }

    /**
     * Builds the link-specific parameters. sendEvent then adds the screen, embed and identity
     * parameters.
     */
    fun sendLinkClickEvent(message: MessageModel, link: LinksModel, linkOut: LinkOutModel) {
        val params = HashMap<String, Any?>()
        params["content_id"] = message.messageId
        params["link_url"] = link.link
        params["link_title"] = link.title
        params["cta_text"] = linkOut.ctaText
        sendEvent("Link Clicked", params)
    }

    /**
     * A payload update for every item, so content pages redraw only their tags and pills. Other
     * holder kinds receive a full rebind through super.
     */
    fun updateCTAPills() = notifyItemRangeChanged(0, itemCount, CTA_PILLS)

    /** A login changes roles and subscriptions, so every page's pills are drawn again. */
    fun updateAfterLogin() = updateCTAPills()

    private fun updateMuteIcon(holder: ViewHolder) {
        holder.binding.ivMuteUnMute.setImageResource(if (isMuted) R.drawable.ic_gen_mute else R.drawable.ic_gen_unmute)
    }

    fun setMuted(muted: Boolean) {
        isMuted = muted
        updateCellAudioControl()
    }

    /**
     * Volume is 0 when muted and otherwise the GenuinAudioManager player volume. Only holders
     * attached as RecyclerView children are updated, and any player prepared later reads isMuted
     * in preparePlayer.
     */
    fun updateCellAudioControl() {
        val volume = if (isMuted) 0f else GenuinAudioManager.getPlayerVolume()
        boundHolders().forEach { holder ->
            holder.player?.volume = volume
            updateMuteIcon(holder)
        }
    }

    fun setEmbedId(embedId: String?) {
        this.embedId = embedId
    }

    /**
     * Sets adapterListener, the cell listener, not interfaceListener.
     */
    fun setInterfaceListener(listener: CellListener?) {
        adapterListener = listener
    }

    /** A swipe starts from this page: its ad countdown stops and the pause time is kept. */
    fun setCurrentViewHolder(holder: RecyclerView.ViewHolder?) {
        // Non-ad holders and null return at once. Only an in-feed ad page has a countdown to stop.
        val adHolder = (holder as? ViewHolder)?.takeIf { it.hasInFeedAd } ?: return
        adHolder.adTimer?.cancel()
        adHolder.adPauseTimeStamp = System.currentTimeMillis()
    }

    /**
     * True only when the stored logged-in user id equals the owner id, ignoring case.
     */
    fun isDeleteVideoEnable(model: ExploreViewModel?): Boolean =
        isLoggedInUser(model?.messageModel?.owner?.userId)

    fun isDeleteLoopEnable(model: ExploreViewModel?): Boolean = isLoggedInUser(model?.loopsModel?.ownerId)

    private fun isLoggedInUser(userId: String?): Boolean {
        // An empty stored id means nobody is logged in, so the check returns false.
        val loggedIn = SharedPrefUtils.getStringPreference(context, "genu_user")
        return loggedIn.isNotEmpty() && loggedIn.equals(userId, ignoreCase = true)
    }

    // ---- players ----

    private fun preparePlayer(holder: ViewHolder, model: ExploreViewModel, position: Int) {
        val source = model.viewModel
        val url = source?.feedURL?.takeIf { it.isNotEmpty() }
        // Any earlier player is freed even when the new item has no URL, so a rebound page never
        // keeps a stale video.
        releasePlayer(holder)
        if (url == null) return
        val player = ExoPlayer.Builder(context).build()
        player.setMediaItem(MediaItem.fromUri(url))
        player.volume = if (isMuted) 0f else GenuinAudioManager.getPlayerVolume()
        // A saved seekTime above 0 resumes playback there. The seek is set before prepare, so
        // loading starts at that point.
        model.messageModel?.seekTime?.takeIf { it > 0 }?.let { player.seekTo(it) }
        player.prepare()
        attachPlayer(holder, player, model)
        // Keyed by the bind position. updateResumePlayers later frees this entry once the page is
        // more than one away from the current page.
        resumePlayersMap[position] = player
    }

    private fun attachPlayer(holder: ViewHolder, player: ExoPlayer, model: ExploreViewModel) {
        holder.player = player
        holder.binding.videoView.player = player
        // The listener is kept on the holder so that releasePlayerOnly can remove it from this
        // same player.
        val listener = FeedRTAdapterPlayerListener(holder, this, model)
        holder.playerListener = listener
        player.addListener(listener)
    }

    fun recreatePlayer(holder: ViewHolder, model: ExploreViewModel) {
        preparePlayer(holder, model, holder.absoluteAdapterPosition)
        // Plays only when the feed is resumed and visible and this page is current. For example,
        // if the current page is 4 and this holder is at 5, the player is prepared but stays
        // paused.
        holder.player?.playWhenReady = isPlaybackEnabled?.invoke() == true &&
            currentPositionProvider?.invoke() == holder.absoluteAdapterPosition
    }

    /** Detaches and releases the holder's player without touching its listener or ad state. */
    fun releasePlayerOnly(holder: ViewHolder) {
        val player = holder.player ?: return
        holder.playerListener?.let { player.removeListener(it) }
        // Removes the map entry that points to this player, wherever the entry's key now is.
        resumePlayersMap.values.remove(player)
        // When the content player is the shared ad player, it is left for releaseAdPlayer, so it
        // is released exactly once.
        if (player !== holder.adPlayer) player.release()
        holder.player = null
        holder.binding.videoView.player = null
    }

    fun releasePlayer(holder: ViewHolder) {
        // Content first, then ads. releaseAdPlayer handles the shared-player case itself.
        releasePlayerOnly(holder)
        releaseAdPlayer(holder)
    }

    fun releaseAdPlayer(holder: ViewHolder) {
        holder.adsLoader?.release()
        holder.adsLoader = null
        // For a shared player, releasePlayerOnly detaches the listener and the view but skips
        // release because player === adPlayer. The next line then releases it once.
        if (holder.player === holder.adPlayer) releasePlayerOnly(holder)
        holder.adPlayer?.release()
        holder.adPlayer = null
    }

    /** Pauses the page at pos; with release the player is freed and the page starts over later. */
    fun stopExistingPlayer(pos: Int, entry: ExploreViewModel?, release: Boolean) {
        val holder = recyclerView?.findViewHolderForAdapterPosition(pos) as? ViewHolder
        // The bound holder's player is preferred. A page without a holder is reached through
        // resumePlayersMap.
        val player = holder?.player ?: resumePlayersMap[pos]
        player?.playWhenReady = false
        if (release) {
            // Resetting seekTime makes the next preparePlayer start the video from the beginning.
            entry?.messageModel?.seekTime = 0
            if (holder != null) releasePlayer(holder) else resumePlayersMap.remove(pos)?.release()
        }
    }

    /** Keeps the players of the page in view and its neighbours; releases the others. */
    fun updateResumePlayers() {
        val current = currentPositionProvider?.invoke() ?: return
        // Keeps the current page and its two neighbours. With current 5, pages 4, 5 and 6 stay,
        // while 2 and 8 are freed. filter builds a new list, so removing from the map inside
        // forEach is allowed.
        resumePlayersMap.keys.filter { abs(it - current) > 1 }.forEach { pos ->
            val holder = recyclerView?.findViewHolderForAdapterPosition(pos) as? ViewHolder
            if (holder != null) releasePlayerOnly(holder) else resumePlayersMap.remove(pos)?.release()
        }
    }

    fun updateStopPlayers() {
        // Pauses every tracked content player and cancels the ad countdowns of bound holders
        // without releasing anything.
        resumePlayersMap.values.forEach { it.playWhenReady = false }
        boundHolders().forEach { it.adTimer?.cancel() }
    }

    fun setBuffer(holder: ViewHolder, playbackState: Int) {
        holder.binding.lavBuffer.visibility = if (playbackState == Player.STATE_BUFFERING) View.VISIBLE else View.GONE
    }

    fun manageBufferLoader(pager: RecyclerView) {
        val holder = pager.findViewHolderForAdapterPosition(currentPositionProvider?.invoke() ?: return) as? ViewHolder ?: return
        // With no player the state counts as IDLE, so the buffering loader hides.
        setBuffer(holder, holder.player?.playbackState ?: Player.STATE_IDLE)
    }

    fun handlePlaybackEnded(holder: ViewHolder, model: ExploreViewModel) {
        model.messageModel?.let {
            // A finished play is counted, the video is marked watched, and seekTime is reset
            // before the player rewinds to 0.
            it.videoPlayCount++
            it.isVideoWatched = true
            it.seekTime = 0
        }
        holder.player?.seekTo(0)
        adapterListener?.onVideoCompleted()
    }

    /** Moves on to the next page when the page in view finished; a feed's last page plays again. */
    fun autoSwipe(holder: ViewHolder, model: ExploreViewModel, fromAd: Boolean) {
        // Only the current page may move the feed on, so late callbacks from pages off screen are
        // ignored.
        if (currentPositionProvider?.invoke() != holder.absoluteAdapterPosition) return
        // Ad pages may have no message, so an empty MessageModel is handed on instead.
        val message = model.messageModel ?: MessageModel()
        val onSwipe = PlayerResumeLambda(message, holder)
        val listener = adapterListener
        // Without a cell listener the callback runs at once with false. Otherwise the host decides
        // when to call it.
        if (listener == null) onSwipe(false) else listener.shouldAutoSwipe(onSwipe)
    }

    fun handleVolumeUpSeek(player: Player?, timeBar: TimeBar?) = seekBy(player, timeBar, SEEK_STEP_MS)

    fun handleVolumeDownSeek(player: Player?, timeBar: TimeBar?) = seekBy(player, timeBar, -SEEK_STEP_MS)

    private fun seekBy(player: Player?, timeBar: TimeBar?, delta: Long) {
        val p = player ?: return
        // An unknown (negative) or zero duration makes seeking a no-op.
        val duration = p.duration.takeIf { it > 0 } ?: return
        // Clamped to the video. At 5000 of 60000 ms, a down step gives -5000, which becomes 0. At
        // 55000 ms, an up step gives 65000, which becomes 60000.
        val target = (p.currentPosition + delta).coerceIn(0, duration)
        p.seekTo(target)
        // The preview time bar is moved as well, so it matches before the player reports the new
        // position.
        timeBar?.setPosition(target)
    }

    // ---- ad cells ----

    /** Shows an ad page: the content parts hide and the ad order of the item starts over. */
    fun bindAdHolder(holder: ViewHolder, model: ExploreViewModel, fromRefresh: Boolean) {
        holder.hasInFeedAd = true
        holder.binding.llRTAnimLayout.visibility = View.GONE
        holder.binding.rlLinkout.visibility = View.GONE
        holder.binding.sponsoredPost.root.visibility = View.VISIBLE
        // A fresh bind restarts the queue at the first ad.
        if (!fromRefresh) holder.adIndex = 0
        requestAd(holder, model, fromRefresh)
    }

    fun requestAd(holder: ViewHolder, model: ExploreViewModel, refresh: Boolean) {
        // A refresh always restarts at index 0. Otherwise the attempt resumes at holder.adIndex.
        if (refresh) holder.adIndex = 0
        loadAdAt(model, holder, holder.absoluteAdapterPosition, holder.adIndex)
    }

    /** The item's ads in its order: each entry names one of its ad lists. */
    private fun adQueue(model: ExploreViewModel): List<Any> {
        // Anything that is not a BGAdsModel gives an empty queue, so loadAdAt goes straight to
        // onAdsExhausted.
        val ads = model.viewModel as? BGAdsModel ?: return emptyList()
        return ads.order.orEmpty().flatMap { kind ->
            when (kind) {
                // Native and display ads are both GMAAdModel, so native ones are wrapped in a pair
                // tagged NATIVE to tell them apart. Order [native, display] with natives a and b
                // and display c gives [(native, a), (native, b), c]. Repeated order entries repeat
                // their list, and unknown kinds add nothing.
                ADType.NATIVE_AD.value -> ads.nativeAds.orEmpty().map { NATIVE to it }
                ADType.DISPLAY_AD.value -> ads.displayAds.orEmpty()
                VIDEO_AD -> ads.videoAds.orEmpty()
                else -> emptyList()
            }
        }
    }

    fun loadAdAt(model: ExploreViewModel, holder: ViewHolder, position: Int, nextRetryIndex: Int) {
        // Stored first so that failure callbacks and retries continue from this index.
        holder.adIndex = nextRetryIndex
        val ad = adQueue(model).getOrNull(nextRetryIndex)
        when {
            ad == null -> onAdsExhausted(holder, model)
            // Pairs only come from the native branch of adQueue, so the cast of the second element
            // holds.
            ad is Pair<*, *> -> loadNativeAd(holder, model, ad.second as GMAAdModel, nextRetryIndex, position)
            ad is GMAAdModel -> GmaAdRequestLambda(this, holder, model).invoke(ad, nextRetryIndex, position)
            ad is VideoAdModel && ad.isPangle -> VideoAdLoadLambda(this, holder, model).invoke(ad, nextRetryIndex, position)
            ad is VideoAdModel -> {
                // Uses the ad tag URL, or the plain URL when there is none. The ad autoplays only
                // if this page is current and starts 50 ms in. Because adPosition is the page
                // position and not -1, loadAd does not attach the player to the view here.
                loadAd(holder, model, ad.adsUrl ?: ad.url, position, currentPositionProvider?.invoke() == position, 50L, false, ad)
                sendAdEvent("Ad Requested", AdRudderEventType.IN_FEED, model.messageModel, ad)
            }
        }
    }

    fun retryAdLoad(model: ExploreViewModel, holder: ViewHolder, position: Int, adIndex: Int) {
        // Ignored when the holder has been rebound to another position since the request, so a
        // late failure cannot drive another page's ad queue.
        if (holder.absoluteAdapterPosition == position) loadAdAt(model, holder, position, adIndex)
    }

    /** No ad filled: a house ad plays as content, else the page is skipped when in view. */
    private fun onAdsExhausted(holder: ViewHolder, model: ExploreViewModel) {
        holder.hasInFeedAd = false
        // A house ad with a loop is shown as a content page with a fresh player. Otherwise
        // autoSwipe moves on, but only when this page is the current one.
        if ((model.viewModel as? BGAdsModel)?.houseAdModel?.loopsModel != null) {
            resetUIAfterAds(holder, model, holder.absoluteAdapterPosition)
            bindContent(holder, model, holder.absoluteAdapterPosition)
            recreatePlayer(holder, model)
        } else {
            autoSwipe(holder, model, true)
        }
    }

    private fun loadNativeAd(holder: ViewHolder, model: ExploreViewModel, gma: GMAAdModel, index: Int, position: Int) {
        val tagId = gma.tagId
        // An ad without a tag id is skipped to the next index and no request is made.
        if (tagId == null) {
            retryAdLoad(model, holder, position, index + 1)
            return
        }
        val view = holder.binding.root
        adManager?.loadNativeAd(tagId, view.width, view.height, SDKSettings.getInfeedPreferredAspectRatio(epIdentityModel),
            NativeAdLoadCallback(activity, holder, gma, this, model, System.currentTimeMillis(), index, position))
        // Logged right after the load starts, not when it fills.
        sendAdEvent("Ad Requested", AdRudderEventType.IN_FEED, model.messageModel, gmaAdModel = gma)
    }

    fun loadPangleAd(holder: ViewHolder, model: ExploreViewModel, videoAdModel: VideoAdModel, index: Int, position: Int) {
        val act = activity ?: return
        // Holds the current index so that the waterfall callbacks can move on to the next ad on
        // failure.
        val retry = AdRetryLambda(act, index, this, model, holder, position)
        // Every Pangle format is offered for this one ad model.
        pangleAdManager?.loadAd(videoAdModel, PangleAdFormat.entries, PangleWaterfallCallbacks(holder, this, model, act, videoAdModel, retry))
    }

    fun pangleAdDuration(videoAdModel: VideoAdModel): Long =
        videoAdModel.adDuration?.takeIf { it > 0 }?.let { it * 1000L } ?: SDKSettings.getNativeAdDuration(epIdentityModel)

    /** Plays an IMA ad tag; adPosition -1 is an in-stream ad over the content of the page. */
    @SuppressLint("UnsafeOptInUsageError")
    fun loadAd(
        holder: ViewHolder, model: ExploreViewModel, adUrl: String?, adPosition: Int, autoPlay: Boolean,
        currentAdPosTime: Long, fromStream: Boolean, videoAd: VideoAdModel? = null
    ) {
        // A null or empty URL returns before anything is released, so any running ad player stays.
        val url = adUrl?.takeIf { it.isNotEmpty() } ?: return
        // Only one IMA player per holder. The previous one, and its loader, are freed first.
        releaseAdPlayer(holder)
        // When no model is given, one is made from the URL, so the event handlers always have a
        // model to report.
        val videoAdModel = videoAd ?: VideoAdModel(adsUrl = url)
        val events = FeedAdEventHandler(model.messageModel, this, videoAdModel, holder.binding, holder, model)
        val onEvent = AdEventHandler(adPosition, holder, this, model, events, fromStream)
        val onError = AdErrorHandler(adPosition, this, holder, model, holder.adIndex, videoAd, fromStream)
        val loader = ImaAdsLoader.Builder(context).setAdEventListener { onEvent(it) }.setAdErrorListener { onError(it) }.build()
        // The loader inserts ads locally and draws their UI over the page's video view.
        val factory = DefaultMediaSourceFactory(context).setLocalAdInsertionComponents({ loader }, holder.binding.videoView)
        val player = ExoPlayer.Builder(context).setMediaSourceFactory(factory).build()
        loader.setPlayer(player)
        // Without a content feed URL, the ad URL itself serves as the content URI as well as the
        // ad tag.
        val content = model.viewModel?.feedURL?.takeIf { it.isNotEmpty() } ?: url
        // The item starts at currentAdPosTime milliseconds into the content.
        player.setMediaItem(MediaItem.Builder().setUri(content).setAdsConfiguration(MediaItem.AdsConfiguration.Builder(android.net.Uri.parse(url)).build()).build(), currentAdPosTime)
        player.volume = if (isMuted) 0f else GenuinAudioManager.getPlayerVolume()
        player.prepare()
        holder.adsLoader = loader
        holder.adPlayer = player
        // Only an in-stream ad replaces the page's content player and plays now. Otherwise the
        // player is prepared and held in adPlayer.
        if (adPosition == -1) {
            attachPlayer(holder, player, model)
            player.playWhenReady = autoPlay
        }
    }

    /** The last ad of a pod started or ended: the page goes back to its content when it ended. */
    fun playNextAd(holder: ViewHolder, model: ExploreViewModel, podEnded: Boolean) {
        // Acts only when the pod has ended and no ad is still playing. The ad UI is then cleared
        // and the feed moves on.
        if (podEnded && holder.player?.isPlayingAd != true) {
            resetUIAfterAds(holder, model, holder.absoluteAdapterPosition)
            autoSwipe(holder, model, true)
        }
    }

    fun trackAdPlayback(holder: ViewHolder, adType: AdRudderEventType, messageModel: MessageModel?, videoAdModel: VideoAdModel) {
        holder.player?.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                // Reports pause and resume only while an ad is playing. The content video's own
                // pauses send nothing.
                if (holder.player?.isPlayingAd == true) sendAdEvent(if (isPlaying) "Ad Resumed" else "Ad Paused", adType, messageModel, videoAdModel)
            }
        })
    }

    private fun showAdContainer(holder: ViewHolder, adView: View?) {
        val b = holder.binding
        // Both ad containers are emptied so ads from earlier attempts never stack.
        b.nativeAdContainer.removeAllViews()
        b.llAdView.removeAllViews()
        b.llRTAnimLayout.visibility = View.GONE
        b.rlAdContainer.visibility = View.VISIBLE
        b.adCardView.visibility = View.VISIBLE
        b.ivMuteIcon.visibility = View.GONE
        b.adDuration.visibility = View.VISIBLE
        b.noOfAds.visibility = View.GONE
        (adView?.parent as? ViewGroup)?.removeView(adView)
        if (adView != null) b.llAdView.addView(adView)
        // The content player is paused while the ad covers the page.
        holder.player?.playWhenReady = false
    }

    fun startNativeAdWorkflow(holder: ViewHolder, model: ExploreViewModel, nativeAd: NativeAd) {
        showAdContainer(holder, null)
        // Inflated directly into nativeAdContainer, which showAdContainer has just emptied.
        val ad = GmaNativeAdsBinding.inflate(LayoutInflater.from(context), holder.binding.nativeAdContainer, true)
        holder.nativeAdBinding = ad
        ad.adHeadline.text = nativeAd.headline
        ad.adBody.text = nativeAd.body
        ad.adAdvertiser.text = nativeAd.advertiser
        ad.adCtaText.text = nativeAd.callToAction
        ad.root.headlineView = ad.adHeadline
        ad.root.bodyView = ad.adBody
        ad.root.advertiserView = ad.adAdvertiser
        ad.root.callToActionView = ad.adCallToAction
        ad.root.mediaView = ad.adMedia
        // Impression and click events are routed through callbacks that carry this page's model
        // and holder.
        nativeAd.adEventCallback = BGAdManagerNativeAdCallback(GmaAdImpressionLogger(this, model, holder), GmaAdClickTracker(model, holder, this))
        ad.root.registerNativeAd(nativeAd, ad.adMedia)
        adapterListener?.onAdStarted(model.messageModel, holder.absoluteAdapterPosition)
        val media = nativeAd.mediaContent
        // A video ad drives its own progress and play. A static ad runs a countdown of the
        // configured native-ad duration instead.
        if (media.hasVideoContent) {
            media.videoController.videoLifecycleCallbacks = FeedRTVideoLifecycleCallbacks(this, holder, model)
            media.videoController.mute(isMuted)
            // Any earlier progress runnable is removed first, so each holder has only one progress
            // loop.
            holder.videoProgressRunnable?.let { holder.videoProgressHandler.removeCallbacks(it) }
            holder.videoProgressRunnable = FeedRTAdapterNativeAdRunnable(nativeAd, this, holder).also { holder.videoProgressHandler.post(it) }
            media.videoController.play()
        } else {
            startAdTimer(holder, model, SDKSettings.getNativeAdDuration(epIdentityModel))
        }
    }

    fun startDisplayAdWorkflow(holder: ViewHolder, model: ExploreViewModel) {
        // Returns when no display ad is held on the holder.
        val ad = holder.displayAd ?: return
        showAdContainer(holder, holder.bannerAdView)
        // The configured display duration then decides how long the banner stays on the page.
        ad.adEventCallback = BGAdManagerBannerAdCallback(GmaAdImpressionReporter(this, model, holder), GmaAdClickReporter(this, model, holder))
        adapterListener?.onAdStarted(model.messageModel, holder.absoluteAdapterPosition)
        startAdTimer(holder, model, SDKSettings.getDisplayAdDuration(epIdentityModel))
    }

    fun startPangleNativeAdWorkflow(holder: ViewHolder, model: ExploreViewModel, nativeAd: PAGNativeAd) {
        showAdContainer(holder, null)
        val ad = PangleNativeAdsBinding.inflate(LayoutInflater.from(context), holder.binding.nativeAdContainer, true)
        // The impression is logged, and the host told the ad started, only when the native ad
        // reports it was shown.
        pangleAdManager?.bindNativeAd(ad.toRefs(), nativeAd, object : PAGNativeAdInteractionListener {
            override fun onAdShowed() {
                adapterListener?.onAdStarted(model.messageModel, holder.absoluteAdapterPosition)
                PangleAdImpressionLogger(model, holder, this@FeedRTAdapter).invoke()
            }

            override fun onAdClicked() = PangleAdClickLogger(model, holder, this@FeedRTAdapter).invoke()
        })
        // The countdown starts right away, not in onAdShowed.
        StartAdTimerAction(this, holder, model).invoke()
    }

    fun startPangleBannerAdWorkflow(holder: ViewHolder, model: ExploreViewModel) {
        val banner = holder.pangleBannerAd ?: return
        showAdContainer(holder, banner.bannerView)
        banner.setAdInteractionListener(object : PAGBannerAdInteractionListener {
            override fun onAdShowed() {
                adapterListener?.onAdStarted(model.messageModel, holder.absoluteAdapterPosition)
                // Uses this package's AdImpressionAction, which reports the holder's Pangle model.
                AdImpressionAction(this@FeedRTAdapter, model, holder).invoke()
            }

            override fun onAdClicked() = AdClickedAction(this@FeedRTAdapter, model, holder).invoke()
        })
        StartAdTimerAction(this, holder, model).invoke()
    }

    /** Shows a rewarded or interstitial ad over the feed; the page resumes once it closes. */
    fun startPangleFullScreenAdWorkflow(holder: ViewHolder, model: ExploreViewModel) {
        val ad = holder.pangleFullScreenAd ?: return
        val act = activity ?: return
        // A consumed full-screen ad is never shown a second time.
        if (holder.pangleFullScreenState == PangleFullScreenState.CONSUMED) return
        val lifecycle = (act as? LifecycleOwner)?.lifecycle
        // Before the activity is resumed, an observer runs this method again once it is. An
        // activity that is not a LifecycleOwner shows the ad at once.
        if (lifecycle != null && !lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            lifecycle.addObserver(FeedRTAdapterRunWhenResumed(act) { startPangleFullScreenAdWorkflow(holder, model) })
            return
        }
        // The page's content stays paused while the full-screen ad covers the feed.
        holder.player?.playWhenReady = false
        val screenAd: PAGFullScreenAd = when (ad) {
            is PangleAdManager.LoadedAd.Rewarded -> ad.ad
            is PangleAdManager.LoadedAd.Interstitial -> ad.ad
            else -> return
        }
        // A mutable box lets the listener record the reward, so that AdCompletedAction can read it
        // when the ad is dismissed.
        val rewarded = Ref.BooleanRef()
        screenAd.setAdInteractionListener(object : PAGFullScreenAd.InteractionListener {
            override fun onAdShowed() = PangleAdViewableLogger(this@FeedRTAdapter, model, holder, ad).invoke()

            override fun onAdClicked() = LoadedPangleAdClickLogger(model, ad, this@FeedRTAdapter).invoke()

            override fun onAdDismissed() = AdCompletedAction(holder, ad, rewarded, model, this@FeedRTAdapter).invoke()

            override fun onUserEarnedReward() { rewarded.element = true }
        })
        // The host is told before show, so it can react before the ad takes the screen.
        adapterListener?.onFullScreenAdShown(holder.absoluteAdapterPosition)
        screenAd.show(act)
    }

    /** Runs an action on the main thread after the current frame, in the order they came. */
    fun enqueueAction(action: () -> Unit) {
        // Every call posts a drain. The first post to run executes all queued actions in order,
        // and later posts find the list empty. Actions queued during the drain run in that same
        // loop.
        pendingActions.add(action)
        Handler(Looper.getMainLooper()).post {
            while (pendingActions.isNotEmpty()) pendingActions.removeAt(0).invoke()
        }
    }

    /** Counts the ad down on its page; at the end the feed moves on (FeedRTAdapterAdTimer). */
    fun startAdTimer(holder: ViewHolder, model: ExploreViewModel, durationMs: Long) {
        // The previous countdown is cancelled, so a holder never runs two.
        holder.adTimer?.cancel()
        holder.adTimer = FeedRTAdapterAdTimer(durationMs, this, holder, model).start()
    }

    /** Takes every ad view off the page and shows its content parts again. */
    fun resetUIAfterAds(holder: ViewHolder, model: ExploreViewModel?, position: Int) {
        val b = holder.binding
        // Read before the container is hidden, so onAdCompleted fires only if an ad was actually
        // on screen.
        val adShown = b.rlAdContainer.visibility == View.VISIBLE
        holder.adTimer?.cancel()
        holder.adTimer = null
        holder.videoProgressRunnable?.let { holder.videoProgressHandler.removeCallbacks(it) }
        holder.videoProgressRunnable = null
        holder.nativeAd?.destroy()
        holder.nativeAd = null
        holder.nativeAdBinding = null
        holder.displayAd = null
        holder.gmaAdModel = null
        // A full-screen ad that is still loading is kept, so the load in flight can still deliver
        // it.
        if (holder.pangleFullScreenState != PangleFullScreenState.LOADING) holder.clearPangleAds()
        b.nativeAdContainer.removeAllViews()
        b.llAdView.removeAllViews()
        b.rlAdContainer.visibility = View.GONE
        b.adCardView.visibility = View.GONE
        b.llAdMuteUnmute.visibility = View.GONE
        b.llRTAnimLayout.visibility = View.VISIBLE
        // Restores the zoom fill that content video uses after an ad may have changed it.
        b.videoView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        // Ad pages keep their sponsored label. Every other page hides it.
        if (model?.type != ExploreVideoType.ADS) b.sponsoredPost.root.visibility = View.GONE
        // Skipped when no ad was shown or the holder has no position.
        if (adShown && position != RecyclerView.NO_POSITION) adapterListener?.onAdCompleted(position)
    }

    // ---- ad events ----

    fun sendAdEvent(
        eventName: String, eventType: AdRudderEventType, messageModel: MessageModel?, videoAdModel: VideoAdModel? = null,
        gmaAdModel: GMAAdModel? = null, clickPosition: String? = null, quartile: AdRudderQuartileType? = null,
        pangleAdModel: PangleAdModel? = null
    ) {
        val params = adEventParams(eventType, messageModel, videoAdModel, gmaAdModel, pangleAdModel)
        // Optional fields are added only when given. The quartile is sent as its enum name in
        // lower case.
        clickPosition?.let { params["click_position"] = it }
        quartile?.let { params["quartile"] = it.name.lowercase() }
        sendEvent(eventName, params)
    }

    private fun sendEvent(eventName: String, params: HashMap<String, Any?>) {
        // Every event gets the screen name. The embed id is added only when set, and the identity
        // model adds its generic fields before the event is sent with the activity.
        params["event_record_screen"] = eventRecordScreen
        embedId?.let { params["embed_id"] = it }
        epIdentityModel?.addGenericParamsForEvent(params)
        GenuInApplication.instance?.sendEventLogs(activity, eventName, params)
    }

    // ---- end of feed and status pages ----

    private fun bindEndOfFeedLoops(holder: EndOfFeedLoopsViewHolder) {
        val b = holder.binding
        b.llLoader.tag = "ll_loader${holder.absoluteAdapterPosition}"
        b.btnGoToForYou.setOnClickListener { endOfFeedListener?.onGoToFeedClicked() }
        // Created once and stored, so the pager adapter and later fetches share the same list.
        val loops = loopSuggestions ?: ArrayList<LoopsModel>().also { loopSuggestions = it }
        holder.vpLoopSuggestions.adapter = LoopSuggestionAdapter(activity, epIdentityModel, loops, FeedRTAdapterLoopListener(this, holder))
        val menu = menuViewModel
        // Fetches only while the list is empty, the loops have not ended and a menu exists. The
        // response listener receives the result.
        if (loops.isEmpty() && !isEndOfLoops && menu != null) {
            ContentSuggestionsViewModel.suggestLoops(context, loopPage, menu, FeedRTAdapterSuggestionResponseListener(this, holder))
        }
    }

    private fun bindEndOfFeedCommunities(holder: EndOfFeedCommunitiesViewHolder, model: ExploreViewModel) {
        val b = holder.binding
        val pos = holder.absoluteAdapterPosition
        b.llLoader.tag = "ll_loader$pos"
        b.llEndOfFeedContent.tag = "ll_end_of_feed_content$pos"
        b.btnCreateCommunity.setOnClickListener { endOfFeedListener?.onCreateCommunityClicked() }
        b.btnCustomise.setOnClickListener { endOfFeedListener?.onCustomiseInterestsClicked() }
        b.btnWatchAgain.setOnClickListener { endOfFeedListener?.onWatchAgainClicked() }
        val communities = suggestedCommunities
        val vertical = model.type == ExploreVideoType.END_OF_FEED_COMMUNITIES_VERTICAL
        // A null list shows the loader, while an empty list hides the loader and shows an empty
        // layout.
        b.llLoader.visibility = if (communities == null) View.VISIBLE else View.GONE
        b.llVertical.visibility = if (vertical && communities != null) View.VISIBLE else View.GONE
        b.llHorizontal.visibility = if (!vertical && communities != null) View.VISIBLE else View.GONE
        if (communities == null) return
        // The vertical page gets a plain list. The horizontal page fills the pager that has the
        // SuggestionPageChangeCallback.
        if (vertical) {
            b.rvVerticalCommunitySuggestions.layoutManager = LinearLayoutManager(context)
            b.rvVerticalCommunitySuggestions.adapter = SliderCommunitySuggestionRecyclerAdapter(context, communities, FeedRTAdapterCommunityListener(this), true)
        } else {
            holder.vpHorizontalCommunitySuggestions.adapter = SliderCommunitySuggestionRecyclerAdapter(context, communities, EndOfFeedCommunityListener(this, holder), false)
        }
    }

    fun setEndOfFeedCommunitiesData(list: ArrayList<CommunityModel>, listener: EndOfFeedSuggestionPagerEventListener?) {
        suggestedCommunities = list
        endOfFeedListener = listener
        // With no community page yet, a horizontal one is appended and inserted. Otherwise each
        // existing community page is redrawn.
        if (exploreItems.none { it.type == ExploreVideoType.END_OF_FEED_COMMUNITIES_HORIZONTAL || it.type == ExploreVideoType.END_OF_FEED_COMMUNITIES_VERTICAL }) {
            exploreItems.add(ExploreViewModel().also { it.type = ExploreVideoType.END_OF_FEED_COMMUNITIES_HORIZONTAL })
            // notifyItemInserted returns Unit, so returning it just ends the method early.
            return notifyItemInserted(exploreItems.size - 1)
        }
        exploreItems.forEachIndexed { index, item ->
            if (item.type == ExploreVideoType.END_OF_FEED_COMMUNITIES_HORIZONTAL || item.type == ExploreVideoType.END_OF_FEED_COMMUNITIES_VERTICAL) notifyItemChanged(index)
        }
    }

    /**
     * Keeps the current end-of-feed listener and refreshes the community pages.
     */
    fun setSuggestedCommunities(list: ArrayList<CommunityModel>) = setEndOfFeedCommunitiesData(list, endOfFeedListener)

    private fun bindStatus(holder: RecyclerView.ViewHolder, model: ExploreViewModel, position: Int) {
        // Only the no-internet page has anything to wire. The caught-up and lazy-loading pages
        // stay static.
        if (model.type != ExploreVideoType.NO_INTERNET) return
        val b = LayoutNoInternetScreenBinding.bind(holder.itemView)
        b.root.tag = "ll_loader$position"
        showTryAgainLoader(b, false)
        // The tap shows the loader and asks the host to retry. manageTryAgainLoader can hide the
        // loader again.
        b.llBtnTryAgain.setOnClickListener {
            showTryAgainLoader(b, true)
            adapterListener?.tryAgain()
        }
    }

    private fun showTryAgainLoader(b: LayoutNoInternetScreenBinding, show: Boolean) {
        b.loaderTryAgain.visibility = if (show) View.VISIBLE else View.GONE
        b.tvTryAgain.visibility = if (show) View.GONE else View.VISIBLE
    }

    /** Shows or hides the loader of the no-internet page while the feed retries. */
    fun manageTryAgainLoader(pager: RecyclerView, show: Boolean) {
        exploreItems.forEachIndexed { index, item ->
            if (item.type != ExploreVideoType.NO_INTERNET) return@forEachIndexed
            // No-internet pages that are not laid out are skipped.
            val holder = pager.findViewHolderForAdapterPosition(index) ?: return@forEachIndexed
            showTryAgainLoader(LayoutNoInternetScreenBinding.bind(holder.itemView), show)
        }
    }

    private fun boundHolders(): List<ViewHolder> {
        val rv = recyclerView ?: return emptyList()
        // Only laid-out children count, and only content or ad holders, so pages that are not laid
        // out are never touched.
        return (0 until rv.childCount).mapNotNull { rv.getChildViewHolder(rv.getChildAt(it)) as? ViewHolder }
    }

    private fun centredPosition(): Int {
        val rv = recyclerView ?: return RecyclerView.NO_POSITION
        // Scores each child by how far its centre is from the RecyclerView centre, adding the two
        // axes. With a 1080x1920 view, a child from top -200 to bottom 1720 scores 200, and the
        // next page from 1720 to 3640 scores 1720, so the first child wins.
        val child = (0 until rv.childCount).map { rv.getChildAt(it) }.minByOrNull {
            abs((it.left + it.right - rv.width) / 2f) + abs((it.top + it.bottom - rv.height) / 2f)
        } ?: return RecyclerView.NO_POSITION
        return rv.getChildAdapterPosition(child)
    }

    /** Pages of suggested loops at the end of the feed, each with its subscribe and join buttons. */
    private class LoopSuggestionAdapter(
        private val activity: Activity?,
        private val epIdentityModel: EPIdentityModel?,
        private val loops: List<LoopsModel>,
        private val listener: ButtonClickListener
    ) : RecyclerView.Adapter<LoopSuggestionAdapter.Page>() {
        class Page(val binding: FragmentSliderLoopSuggestionBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Page(FragmentSliderLoopSuggestionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = loops.size

        /**
         * The page takes its name from the loop's group and its text from the description of the
         * loop's first message.
         */
        override fun onBindViewHolder(holder: Page, position: Int) {
            val loop = loops[position]
            holder.binding.tvGroupName.text = loop.group?.name ?: ""
            holder.binding.tvGroupDesc.text = loop.messages?.firstOrNull()?.descriptionText ?: ""
            holder.binding.btnSubscribe.isSelected = loop.isSubscriber
            holder.binding.btnSubscribe.setOnClickListener {
                // Toggled locally before any call. Without an activity or chat id, the new state
                // stays local and no API request is made.
                loop.isSubscriber = !loop.isSubscriber
                it.isSelected = loop.isSubscriber
                // bindingAdapterPosition reflects this inner adapter, so the host gets the
                // suggestion's index.
                listener.onSubscribe(holder.bindingAdapterPosition, loop.isSubscriber)
                val chatId = loop.chatId
                if (activity != null && chatId != null) {
                    GroupSubscriptionManager.callApiForSubscribe(activity, chatId, loop.isSubscriber, true, epIdentityModel) { ok ->
                        listener.onSubscribeAPIComplete(ok)
                    }
                }
            }
            holder.binding.btnJoinAsCoHost.setOnClickListener { listener.onRequestToJoin(holder.bindingAdapterPosition) }
        }
    }

    private companion object {
        /**
         * The payload that updateCTAPills sends and that the payload bind treats as a pills-only
         * refresh.
         */
        const val CTA_PILLS = "cta_pills"
        /**
         * Marks native entries in adQueue so loadAdAt can tell them from display ads.
         */
        const val NATIVE = "native"
        /**
         * The order value that selects the item's video ads in adQueue.
         */
        const val VIDEO_AD = "video_ad"
        /**
         * Each volume-key seek moves 10 seconds.
         */
        const val SEEK_STEP_MS = 10_000L
    }
}
