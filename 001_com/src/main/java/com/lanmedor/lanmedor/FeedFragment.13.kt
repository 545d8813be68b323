package com.lanmedor.lanmedor

import android.animation.Animator
import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.lanmedor.core.common.DisplayPictureView
import com.lanmedor.core.common.FeedOptionsManager
import com.lanmedor.core.common.SharedPrefUtils
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.APIStatus
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.core.enums.GestureType
import com.lanmedor.core.core.interfaces.AudioMuteUnMuteInterface
import com.lanmedor.core.core.interfaces.BrandListInterface
import com.lanmedor.core.core.interfaces.EndOfFeedSuggestionPagerEventListener
import com.lanmedor.core.core.interfaces.FeedMenuListInterface
import com.lanmedor.core.core.interfaces.FeedViewModelListener
import com.lanmedor.core.core.interfaces.OnVideoDownload
import com.lanmedor.core.customscrollview.DSVScrollConfig
import com.lanmedor.core.customscrollview.DiscreteScrollView
import com.lanmedor.core.customscrollview.DiscreteScrollView.OnItemChangedListener
import com.lanmedor.core.data.model.CommunityModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.MessageModel
import com.lanmedor.core.data.remote.webservices.BaseAPIService
import com.lanmedor.core.data.viewmodel.FeedViewModel
import com.lanmedor.core.ui.adapter.FeedRTAdapter
import com.lanmedor.core.ui.adapter.LinksPreviewAdapter
import com.lanmedor.core.ui.customview.CustomCardView
import com.lanmedor.core.ui.customview.CustomLinearLayout
import com.lanmedor.core.ui.customview.CustomTextView

@Deprecated("Please use FeedEmbedFragment instead.")
class FeedFragment : Fragment(), View.OnClickListener,
    DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder?>,
    OnItemChangedListener<RecyclerView.ViewHolder>, FeedViewModelListener,
    OnVideoDownload, AudioMuteUnMuteInterface, EndOfFeedSuggestionPagerEventListener,
    BrandListInterface, FeedMenuListInterface {
    lateinit var rootView: View
    @JvmField
    var activity: FragmentActivity? = null // Reference to the host activity.
    lateinit var overlayView: View;
    var loadingAnimation: LottieAnimationView? = null;
    lateinit var tutorialRepostLayout: LinearLayout
    var displayPictureView: DisplayPictureView? = null
    lateinit var rootLayout: ConstraintLayout
    lateinit var cardView: CustomCardView
    lateinit var emptyStateCard: CustomCardView
    lateinit var bottomActionsLayout: LinearLayout
    lateinit var actionCard: CardView
    var actionBarLayout: CustomLinearLayout? = null;
    var overlayLayout: RelativeLayout? = null;
    var captionTextView: CustomTextView? = null
    lateinit var titleTextView: TextView
    lateinit var closeIcon: ImageView
    lateinit var gestureText: TextView
    lateinit var bottomBarLayout: LinearLayout;

    var brandModels: ArrayList<Any> = ArrayList()

    var idleStartTime: Long = 0L
    var feedScrollView: DiscreteScrollView? = null
    var feedAdapter: FeedRTAdapter? = null
    var currentPosition2: Int = -1
    var exploreItems: MutableList<ExploreViewModel>? = ArrayList();
    var feedOptionsManager: FeedOptionsManager? = null
    var isCommunityFeed: Boolean = false
    var linkOutTimer: CountDownTimer? = null
    var apiService2: BaseAPIService? = null
    val linkOutIds = ArrayList<Int?>()
    var isAutoPlay: Boolean = true
    var hasPendingLoad = false
    var isCommunityJoinPending = false
    var feedCleared = false

    /**
     * Handles selection of a feed tab.
     *
     * @param pos The position of the selected feed tab.
     * @param mCommunity The [CommunityModel] associated with the selected tab.
     */
    fun selectFeedTab(pos: Int, mCommunity: CommunityModel?) {
        overlayLayout?.visibility = View.GONE
        loadingAnimation?.visibility = View.GONE
        actionBarLayout?.visibility = View.GONE
        // Reset before the previous tab's position is saved so no item-change handling for the old
        // tab runs against the new one.
        currentPosition2 = -1
        linkOutIds.clear()
        cancelStartTimer()

        //save current scroll position for previous tab
        val lastFeedViewModel = FeedViewModel.getInstance()
            ?.getViewModelBaseOnFeedId(feedOptionsManager?.feedMenuPosition ?: 0)
        if (lastFeedViewModel != null) {
            if ((exploreItems?.size ?: 0) > 0) {
                val lastItem = exploreItems?.get(feedScrollView?.currentItem ?: 0)

                if (lastItem?.type == ExploreVideoType.END_OF_FEED_LOOPS ||
                    lastItem?.type == ExploreVideoType.END_OF_FEED_COMMUNITIES_VERTICAL ||
                    lastItem?.type == ExploreVideoType.END_OF_FEED_COMMUNITIES_HORIZONTAL
                ) {
                    // An end-of-feed item is appended after the real items, so saving its index
                    // would restore onto the suggestion page; step back one to the last real item.
                    lastFeedViewModel.lastPos = (feedScrollView?.currentItem ?: 0) - 1
                } else {
                    lastFeedViewModel.lastPos = feedScrollView?.currentItem ?: 0
                }

                // Guards the step back when the feed holds only the end-of-feed item, which would
                // otherwise leave lastPos at -1.
                if (lastFeedViewModel.lastPos < 0) {
                    lastFeedViewModel.lastPos = 0
                }
                lastFeedViewModel.isEndOfResults = false
                currentPosition2 = -1
            }
        }

        // Must follow the save above; every lookup after this point uses the new tab's position.
        feedOptionsManager?.feedMenuPosition = pos
        // Drops listeners of the previous tab so its late results cannot update this fragment
        // after the switch.
        FeedViewModel.getInstance()?.clearFeedDataListeners()
        // Position 1000 marks a community feed; every other value is a tab looked up by its
        // position.
        if (pos == 1000) {
            if (mCommunity != null) {
                captionTextView?.text = mCommunity.name
                // displayPictureView is asserted non-null here and in the else branch, so it must
                // be bound before a tab is selected.
                displayPictureView!!.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(mCommunity.dp)) {
                    displayPictureView!!.setDpWithImage(
                        activity, false,
                        mCommunity.dp, mCommunity.dp, false
                    )
                } else {
                    displayPictureView!!.setDpWithInitials(
                        activity,
                        mCommunity.name, mCommunity.colorCode, mCommunity.textColorCode
                    )
                }
                FeedViewModel.getInstance()?.setFeedCommunityVideoListener(this)
                // Cached community videos belong to one community; switching to another discards
                // them and resets the status so a fresh load starts.
                if (FeedViewModel.getInstance()?.currentlyLoadedCommunity != mCommunity.communityId) {
                    FeedViewModel.getInstance()?.masterCommunityVideosArr?.clear()
                    FeedViewModel.getInstance()?.statusForCommunityVideos = APIStatus.NONE
                } else {
                    // Same community but nothing cached means an earlier load produced no items;
                    // the NONE status allows it to run again.
                    if (FeedViewModel.getInstance()?.masterCommunityVideosArr?.isEmpty() == true) {
                        FeedViewModel.getInstance()?.statusForCommunityVideos = APIStatus.NONE
                    }
                }
            }

        } else {
            FeedViewModel.getInstance()?.setFeedForYouListener(this)
            captionTextView?.text = FeedViewModel.getInstance()?.getTabTitle(pos)
            displayPictureView!!.visibility = View.GONE
        }
        isCommunityFeed = false

        feedScrollView?.setScrollConfig(DSVScrollConfig.ENABLED);
        isAutoPlay = true
        setLoadedFeedData(brandModels, true);
        endOfFeedResultCalled = false
        isCommunityJoinPending = false
        feedCleared = false

        hasPendingLoad = false
        // The list is refilled from the view model's master array for the new tab, so any items of
        // the old tab are removed first.
        exploreItems?.clear();
        // Clearing the adapter makes the load below build a new one for the new list instead of
        // reusing the old tab's adapter.
        feedAdapter = null
        val masterArr = FeedViewModel.getInstance()
            ?.getMasterDiscoverArr(feedOptionsManager?.feedMenuPosition ?: 0)
        if (masterArr != null) {
            exploreItems?.addAll(masterArr)
        }

        // Restart at the first item and gather its link-out ids before loading, so the first load
        // sees a consistent position.
        resetFeedPosition(0)
        collectLinkOutsIds(0)
        loadFeed(true)
    }

    fun callGetLinkOutDetails(){
        try {
            if (apiService2 != null) {
                // Only one link-out request runs at a time; a pending one for an older set of ids
                // is cancelled first.
                apiService2!!.cancelCall()
            }
            val hashParam = HashMap<String, Any?>()
            // Ids go out as indexed keys, e.g. two ids become linkouts_ids[0] and linkouts_ids[1];
            // a null id is sent as 0.
            for (i in 0..linkOutIds.size - 1) {
                hashParam["linkouts_ids[$i]"] = linkOutIds[i] ?: 0
            }
            // With no ids collected no request is made, though any earlier request has already
            // been cancelled.
            if(hashParam.isEmpty()){
                return
            }
            apiService2 = BaseAPIService(
                activity, "linkouts", true, hashParam,
                LinkOutDetailsCallback(this), "GET_DATA", false
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun showLinkOutPreview(model: MessageModel) {
        val linkOutModel = model.linkOuts?.get(0)
        val ctaInAppBrowser = model.isLinkOutsInAppBrowser
        // The CTA button shows only when both its text and its link are present; otherwise
        // isCTAEnabled keeps its prior value.
        if (!TextUtils.isEmpty(linkOutModel?.ctaText) && !TextUtils.isEmpty(linkOutModel?.ctaLink) && linkOutModel != null) {
            linkOutModel.isCTAEnabled = true
        }

        getLinkOutCard()?.visibility = View.VISIBLE
        // The card becomes visible fully transparent and fades in over 500 ms below.
        getLinkOutCard()?.alpha = 0f
        getLinkOutRecycler()?.layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        val linksAdapter =
            activity?.let {
                LinksPreviewAdapter(
                    it,
                    linkOutModel?.links,
                    linkOutModel?.isCTAEnabled ?: false,
                    true
                ) { _, linkModel, _, _ ->
                    if (!TextUtils.isEmpty(linkModel?.linkURL)) {
                        val mapEvents = HashMap<String, Any>()
                        Utility.dismissKeyboard(getLinkOutCard())
                        // index is -1 if the tapped link is not in the list; 0 is logged only when
                        // the list is null.
                        val index = linkOutModel?.links?.indexOf(linkModel)
                        mapEvents["event_screen"] = "feed"
                        mapEvents["event_target_screen"] = "web"
                        mapEvents["content_id"] = model.messageId ?: ""
                        mapEvents["content_category"] = "loop"
                        mapEvents["index"] = index ?: 0
                        mapEvents["link"] = linkModel?.linkURL ?: ""
                        mapEvents["linkout_id"] = model.linkOutsId ?: 0
                        mapEvents["cta_button"] = "No"
                        GenuInApplication.getInstance()?.sendEventLogs(
                            requireContext(),
                            "Link Tapped",
                            mapEvents
                        )

                        val analyticsMap = HashMap<String, Any?>()
                        analyticsMap["from"] ="FeedFragment-showLinkOutPreview"
                        analyticsMap["isBrand"] = false
                        analyticsMap["isGroup"] = model.isGroup
                        analyticsMap["categoryName"]  = ""
                        analyticsMap["linkOutId"]  = model.linkOutsId ?: 0
                        analyticsMap["messageId"]  = model.messageId ?: ""
                        analyticsMap["targetScreen"]  = GenuInConstants.EVENT_TARGET_WEB

                        Utility.hitAPIWithLink(
                            activity as Context,
                            linkModel?.linkURL,
                            ctaInAppBrowser,
                            null,
                            null,
                            analyticsMap
                        )
                    }
                }
            }
        getLinkOutRecycler()?.adapter = linksAdapter
        // The CTA card is hidden explicitly when disabled because a previous item may have left it
        // visible.
        if (linkOutModel != null && linkOutModel.isCTAEnabled == true) {
            getCtaCard()?.visibility = View.VISIBLE
            getCtaCard()?.setOnClickListener { view ->
                onLinkCtaClick(this, model, linkOutModel, ctaInAppBrowser, view)
            }

            if (!TextUtils.isEmpty(linkOutModel.ctaText))
                getCtaTextView()?.text = linkOutModel.ctaText
        } else {
            getCtaCard()?.visibility = View.GONE
        }
        getLinkOutCard()?.animate()?.alpha(1f)?.setDuration(500)
            ?.setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })


        val map = HashMap<String, Any>()
        map["content_id"] = model.messageId ?: ""
        map["content_category"] = "loop"
        map["linkout_id"] = model.linkOutsId ?: 0
        map["no_of_links"] = linkOutModel?.links?.size ?: 0
        if (linkOutModel?.isCTAEnabled == true) {
            map["cta_button"] = "Yes"
        } else {
            map["cta_button"] = "No"
        }
        // Thumbnail and text flags are logged only for a single-link preview.
        if ((linkOutModel?.links?.size ?: 0) == 1) {
            val link = linkOutModel?.links?.get(0)
            if (!TextUtils.isEmpty(link?.image)) {
                map["thumbnail"] = "Yes"
            } else {
                map["thumbnail"] = "No"
            }
            if (!TextUtils.isEmpty(link?.title)) {
                map["text"] = "Yes"
            } else {
                map["text"] = "No"
            }
        }
        map["event_record_screen"] = "feed"
        map["event_target_screen"] = "web"
        GenuInApplication.getInstance()
            ?.sendEventLogs(requireContext(), "Link Viewed", map)
    }

    fun hideLinkOuts(position: Int) {
        // When link-outs are configured to stay on screen only the timer is cancelled; otherwise
        // the cards of this item and both neighbours are hidden so none stay visible after a
        // swipe.
        if(!SDKSettings.isLinkoutOnScreen()) {
            getLinkOutCard()?.visibility = View.GONE
            getLinkOutCardAt(position - 1)?.visibility = View.GONE
            getLinkOutCardAt(position + 1)?.visibility = View.GONE
        }
        linkOutTimer?.cancel()
    }

    fun isLinkOutVisible(): Boolean {
        return getAdContainer() != null && getAdContainer()?.visibility == View.VISIBLE
    }

    var hasLoadedOnce = false; // To track swipe gesture completion
    var doubleTapGestureDone = false; // To track double-tap gesture completion
    var homeMenuGestureEnabled = false; // To track home menu gesture completion
    var isPlayPauseSeen = false; // Shared by play/pause and mute/unmute tracking
    var gestureGuidanceShown = false; // Set once a gesture other than swipe is first recorded
    var endOfFeedResultCalled = false

    /** Records that the given gesture was performed and hides the gesture overlay. */
    fun showGestureHint(type: GestureType) {
        // Only an explicit false turns guidance off; a null config keeps gesture tracking active.
        if (SDKSettings.brandConfigs?.mobileConfigs?.gestureGuidance == false) {
            return
        }
        when (type) {
            GestureType.SWIPE -> {
                // The preference is written only on the first swipe of this fragment instance;
                // later swipes only update the flag and overlay.
                if (!hasLoadedOnce) {
                    // First time: Persist that swipe gesture has been performed
                    SharedPrefUtils.setBoolPreference(requireContext(), "swipe_gesture", true)
                }
                hasLoadedOnce = true
                overlayLayout?.visibility = View.GONE
            }
            GestureType.DOUBLE_TAP -> {
                if (!doubleTapGestureDone) {
                    // First time: Persist that double-tap gesture has been performed
                    SharedPrefUtils.setBoolPreference(requireContext(), "double_tap_gesture", true)
                    gestureGuidanceShown = true
                }
                doubleTapGestureDone = true
                overlayLayout?.visibility = View.GONE
            }
            GestureType.PLAY_PAUSE -> {
                if (!isPlayPauseSeen) {
                    // First time: Persist that playPause gesture has been performed
                    SharedPrefUtils.setBoolPreference(requireContext(), "play_pause_gesture", true)
                    gestureGuidanceShown = true
                }
                isPlayPauseSeen = true
                overlayLayout?.visibility = View.GONE
            }
            GestureType.MUTE_UN_MUTE -> {
                // Mute/unmute shares isPlayPauseSeen with play/pause, so whichever happens first
                // is the only one persisted here.
                if (!isPlayPauseSeen) {
                    SharedPrefUtils.setBoolPreference(requireContext(), "mute_un_mute_gesture", true)
                    gestureGuidanceShown = true
                }
                isPlayPauseSeen = true
                overlayLayout?.visibility = View.GONE
            }
            GestureType.HOME_MENU -> {
                // Unlike the other gestures the home menu leaves the overlay as it is.
                if (!homeMenuGestureEnabled) {
                    SharedPrefUtils.setBoolPreference(requireContext(), "home_menu_gesture", true)
                    homeMenuGestureEnabled = true
                    gestureGuidanceShown = true
                }
            }
            else -> {}
        }
    }

    fun postLinkOutUpdate() {
        getSparkParentLayout()?.post { postReactionPosition(this) }
    }

    /** Loads more feed items when the position nears the end of the list. */
    fun loadMoreIfNearEnd(position: Int) {
        // Community feeds page on the shared community status; tab feeds use their own view model
        // below.
        if((feedOptionsManager?.feedMenuPosition ?: 0) == 1000){
            if (FeedViewModel.getInstance()?.statusForCommunityVideos != APIStatus.IN_PROGRESS) {
                // Loading starts five items before the end so new items arrive before the user
                // reaches the last one.
                if (position >= exploreItems!!.size - 5 && !isCommunityFeed) {
                    if(Utility.isNetworkAvailable(activity)){
                        discoverVideos(false)
                    }else{
                        // The offline state is shown only on the very last item, not while earlier
                        // buffered items remain.
                        if (position == (exploreItems?.size ?: 0) - 1) {
                            showNoInternetState()
                        }
                    }
                }
            }
        }else {
            val feedVm = FeedViewModel.getInstance()?.getViewModelBaseOnFeedId(feedOptionsManager?.feedMenuPosition ?: 0)
            if (feedVm != null) {
                // expireMillis is compared after multiplying by 1000, so it holds seconds; 0 means
                // the feed never expires.
                val isFeedExpired: Boolean = feedVm.expireMillis != 0L && (feedVm.expireMillis * 1000) < System.currentTimeMillis()
                // An expired feed is refreshed in full instead of paged, except for tab position
                // 4, which is never refreshed for expiry.
                if (isFeedExpired && (feedOptionsManager?.feedMenuPosition ?: 0) != 4) {
                    if (Utility.isNetworkAvailable(activity)) {
                        refreshFeed2(feedOptionsManager?.feedMenuPosition ?: 0)
                    }
                } else if (!feedVm.isEndOfResults && !(feedVm.apiStatus === APIStatus.IN_PROGRESS)) {
                    if (position >= exploreItems!!.size - 5) {
                        if(Utility.isNetworkAvailable(activity)){
                            discoverVideos(false)
                        }else{
                            if (position == (exploreItems?.size ?: 0) - 1) {
                                showNoInternetState()
                            }
                        }
                    }
                }
            }
        }
    }
}
