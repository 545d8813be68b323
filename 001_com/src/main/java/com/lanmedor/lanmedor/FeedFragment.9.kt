package com.lanmedor.lanmedor

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.lanmedor.core.R
import com.lanmedor.core.common.DisplayPictureView
import com.lanmedor.core.common.FeedOptionsManager
import com.lanmedor.core.common.LanguageManager
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.APIStatus
import com.lanmedor.core.core.enums.EndOfFeedType
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.core.interfaces.AudioMuteUnMuteInterface
import com.lanmedor.core.core.interfaces.BrandListInterface
import com.lanmedor.core.core.interfaces.EndOfFeedSuggestionPagerEventListener
import com.lanmedor.core.core.interfaces.FeedMenuListInterface
import com.lanmedor.core.core.interfaces.FeedViewModelListener
import com.lanmedor.core.core.interfaces.OnVideoDownload
import com.lanmedor.core.customscrollview.DSVScrollConfig
import com.lanmedor.core.customscrollview.DiscreteScrollView
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.viewmodel.FeedViewModel
import com.lanmedor.core.ui.adapter.FeedRTAdapter
import com.lanmedor.core.ui.customview.CustomCardView
import com.lanmedor.core.ui.customview.CustomLinearLayout
import com.google.android.material.bottomsheet.BottomSheetDialog

@Deprecated("Please use FeedEmbedFragment instead.")
class FeedFragment : Fragment(), View.OnClickListener,
    DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder>,
    DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>, FeedViewModelListener,
    OnVideoDownload, AudioMuteUnMuteInterface, EndOfFeedSuggestionPagerEventListener, BrandListInterface,
    FeedMenuListInterface {
    private var activity: FragmentActivity? = null
    private lateinit var overlayView: View
    private var deviceId: String = ""
    private var displayPictureView: DisplayPictureView? = null
    private var loadingAnimation: LottieAnimationView? = null
    private var actionCard: CardView? = null
    private var bottomActionsLayout: LinearLayout? = null
    private var actionBarLayout: CustomLinearLayout? = null
    private var emptyStateCard: CustomCardView? = null
    private var titleTextView: TextView? = null
    private var counterText: TextView? = null
    private var gestureText: TextView? = null
    private var exploreItems: MutableList<ExploreViewModel>? = mutableListOf()

    private var feedScrollView: DiscreteScrollView? = null
    private var feedAdapter: FeedRTAdapter? = null
    private var bottomSheetDialog3: BottomSheetDialog? = null
    private var isFeedVisible = false

    private var feedOptionsManager: FeedOptionsManager? = null
    private var isCommunityFeed = false
    private var isAutoPlay = true
    private var hasPendingLoad = false


    private var feedCleared = false
    private var isCommunityJoinPending = false
    private var endOfFeedResultCalled = false


    /**
     * Called when a fetch returns no items. With isNewDiscover, all paging and end-of-feed flags
     * are reset and the adapter is dropped before the empty state is worked out.
     */
    override fun onEmptyFeedData(isNewDiscover: Boolean, isLoopCreationAllowed: Boolean?) {
        loadingAnimation?.visibility = GONE
        if (isNewDiscover) {
            endOfFeedResultCalled = false
            feedScrollView?.setScrollConfig(DSVScrollConfig.ENABLED)
            isAutoPlay = true
            val menuViewModel = FeedViewModel.getInstance()?.getViewModelBaseOnFeedId(feedOptionsManager?.feedMenuPosition ?: 0)
            menuViewModel?.isEndOfResults = false
            isCommunityJoinPending = false
            feedCleared = false
            hasPendingLoad = false
            exploreItems?.clear()
            // Dropping the adapter makes the non-community branch below call fetchFeedForMenu(0)
            // to rebuild it.
            feedAdapter = null
        }

        // 1000 is the menu position of the community feed
        if ((feedOptionsManager?.feedMenuPosition ?: 0) == 1000) {
            isCommunityFeed = true
            // The empty-state card is only shown when there is nothing at all to display; a partly
            // loaded list keeps its items.
            if (exploreItems!!.size == 0) {
                feedAdapter?.notifyDataSetChanged()
                // Null and true both show the create prompt; only an explicit false swaps the
                // title and hides the card.
                if (isLoopCreationAllowed == null) {
                    titleTextView!!.text = LanguageManager.getStringFromKeyResourceId(resources, R.string.com_gp1_bn_t1)
                    counterText!!.text = LanguageManager.getStringFromKeyResourceId(resources, R.string.com_det_emp_t1)
                    emptyStateCard!!.visibility = VISIBLE
                } else if (isLoopCreationAllowed) {
                    titleTextView!!.text = LanguageManager.getStringFromKeyResourceId(resources, R.string.com_gp1_bn_t1)
                    counterText!!.text = LanguageManager.getStringFromKeyResourceId(resources, R.string.com_det_emp_t1)
                    emptyStateCard!!.visibility = VISIBLE
                } else {
                    titleTextView!!.text = LanguageManager.getStringFromKeyResourceId(resources, R.string.no_grps)
                    counterText!!.text = LanguageManager.getStringFromKeyResourceId(resources, R.string.com_det_emp_t1)
                    emptyStateCard!!.visibility = GONE
                }
                actionBarLayout?.visibility = VISIBLE
                // Setting the status back to NONE lets the next discoverVideos call send a fresh
                // community request.
                FeedViewModel.getInstance()?.statusForCommunityVideos = APIStatus.NONE
            }
        } else {
            if (feedAdapter == null) {
                fetchFeedForMenu(0)
            }
            // endOfFeedResultCalled makes sure the end-of-feed communities block is added to the
            // adapter only once until a new discover or refresh clears it.
            if (!endOfFeedResultCalled) {
                if (exploreItems!!.size == 0) {
                    loadingAnimation?.visibility = VISIBLE
                }
                val menuViewModel = FeedViewModel.getInstance()?.getViewModelBaseOnFeedId(feedOptionsManager?.feedMenuPosition ?: 0)
                if (menuViewModel != null) {
                    menuViewModel.isEndOfResults = true
                    // Clearing pageSession together with isEndOfResults stops more pages being
                    // asked for after the end is reached.
                    menuViewModel.pageSession = ""
                    // While a request is still running the end-of-feed block is held back, so it
                    // is not added before the running request's items.
                    if (menuViewModel.apiStatus != APIStatus.IN_PROGRESS) {
                        val feedEndType = menuViewModel.menuModel?.feedEndType
                        if (feedEndType == EndOfFeedType.JOIN_COMMUNITY.value) {
                            // The non-null assertion depends on the fetchFeedForMenu(0) call above
                            // having set feedAdapter.
                            feedAdapter!!.setEndOfFeedCommunitiesData(ArrayList(), this)
                            loadingAnimation?.visibility = GONE
                            endOfFeedResultCalled = true
                        }
                    }
                }
            }
        }
    }

    /**
     * Without a network the offline state is shown. With a network, only code 429 leads to a retry
     * through refreshFeed2; other codes change nothing.
     */
    override fun onFeedDataFailure(code: String?, isSearch: Boolean) {
        if (!Utility.isNetworkAvailable(activity)) {
            showNoInternetState()
        } else {
            if (code.equals("429", ignoreCase = true)) {
                refreshFeed2(feedOptionsManager?.feedMenuPosition ?: 0)
            }
        }
    }

    @SuppressLint("HardwareIds")
    fun discoverVideos(
        isNewDiscover: Boolean,
        allowLoader: Boolean = true
    ) {
        val context = activity ?: return
        // The device ID is read again on every call, even when the method returns early because
        // there is no network.
        deviceId = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        if (!Utility.isNetworkAvailable(activity)) {
            showNoInternetState()
            loadingAnimation?.visibility = GONE
            return
        }
        val feedMenuPosition = feedOptionsManager?.feedMenuPosition ?: 0
        // A menu position of 1000 selects the community feed, which keeps its request state in
        // statusForCommunityVideos instead of a per-menu view model.
        if (feedMenuPosition == 1000) {
            // A request already running is never started twice; the loader is only shown so the
            // user sees the pending fetch.
            if (FeedViewModel.getInstance()?.statusForCommunityVideos === APIStatus.IN_PROGRESS) {
                if (allowLoader) {
                    loadingAnimation?.visibility = VISIBLE
                }
                return
            }
            if (FeedViewModel.getInstance()?.statusForCommunityVideos === APIStatus.NONE) {
                // The loader is not shown while the community action bar is visible, because the
                // empty state is already on screen.
                if (isNewDiscover && actionBarLayout?.visibility != VISIBLE && allowLoader) {
                    loadingAnimation?.visibility = VISIBLE
                }
            } else if (FeedViewModel.getInstance()?.statusForCommunityVideos === APIStatus.COMPLETED) {
                // A COMPLETED status with a stored response means data arrived while nothing
                // consumed it, so it is rendered here without a new request.
                val feedResponse = FeedViewModel.getInstance()?.getResponse(feedMenuPosition)
                if (!TextUtils.isEmpty(feedResponse)) {
                    loadFeedData()
                    // The stored response is emptied after it is rendered, so a later call falls
                    // through to a fresh request instead of rendering it again.
                    FeedViewModel.getInstance()
                        ?.setEmptyResponse(feedOptionsManager?.feedMenuPosition ?: 0)
                    return
                }
            }
            FeedViewModel.getInstance()?.feedCommunityVideos(
                activity, isNewDiscover,
                feedOptionsManager?.selectedCommunityId ?: ""
            )
        } else {
            val menuViewModel = FeedViewModel.getInstance()?.getViewModelBaseOnFeedId(feedMenuPosition)
            if (menuViewModel != null) {
                if (menuViewModel.apiStatus === APIStatus.IN_PROGRESS) {
                    if (allowLoader) {
                        loadingAnimation?.visibility = VISIBLE
                    }
                    return
                }
                if (menuViewModel.apiStatus === APIStatus.NONE) {
                    if (isNewDiscover && allowLoader) {
                        loadingAnimation?.visibility = VISIBLE
                    }
                } else if (menuViewModel.apiStatus === APIStatus.COMPLETED) {
                    val feedResponse = FeedViewModel.getInstance()?.getResponse(feedMenuPosition)
                    if (!TextUtils.isEmpty(feedResponse)) {
                        loadFeedData()
                        FeedViewModel.getInstance()
                            ?.setEmptyResponse(feedOptionsManager?.feedMenuPosition ?: 0)
                        return
                    }
                }
                FeedViewModel.getInstance()?.feedForMenuItem(
                    activity, feedMenuPosition, isNewDiscover,
                    false, isFeedVisible
                )
            }
        }
    }

    /**
     * Returns without doing anything while a request for the current feed is running, so the
     * running request's paging is not reset under it.
     */
    fun refreshFeed() {
        val feedMenuPosition = feedOptionsManager?.feedMenuPosition ?: 0
        if (feedMenuPosition == 1000) {
            if (FeedViewModel.getInstance()?.statusForCommunityVideos === APIStatus.IN_PROGRESS) {
                return
            }
        }
        val menuViewModel = FeedViewModel.getInstance()?.getViewModelBaseOnFeedId(feedMenuPosition)
        if (menuViewModel != null) {
            if (menuViewModel.apiStatus === APIStatus.IN_PROGRESS) {
                return
            }
        }
        // The end-of-results flag and the cached feed are reset before discoverVideos(true), so it
        // starts from the first page.
        menuViewModel?.isEndOfResults = false
        FeedViewModel.getInstance()?.resetCurrentFeed(feedMenuPosition)
        discoverVideos(true)
        // These flags are cleared only after discoverVideos has run; a synchronous empty-data
        // callback made during that call would have its flag changes overwritten here.
        endOfFeedResultCalled = false
        isCommunityFeed = false
        loadingAnimation?.visibility = GONE
    }

    private var lastClickTime: Long = 0L

    /**
     * Pauses playback while the sheet is open. position must be a valid index into exploreItems,
     * otherwise the list access throws.
     */
    fun openBottomSheetDialogForPrivacyOptions(position: Int) {
        pauseCurrentVideo(false)
        val bottomSheetView: View? = activity?.layoutInflater?.inflate(R.layout.bottom_sheet_privacy_options, null)
        val llMakeDiscoverable = bottomSheetView?.findViewById<RelativeLayout>(R.id.rlEveryOne)
        val llUnlisted = bottomSheetView?.findViewById<RelativeLayout>(R.id.rlUnlisted)
        val ivEveryOne = bottomSheetView?.findViewById<ImageView>(R.id.ivEveryOne)
        val ivUnlisted = bottomSheetView?.findViewById<ImageView>(R.id.ivUnlisted)
        val tvUnlisted = bottomSheetView?.findViewById<TextView>(R.id.tvUnlisted)
        val tvWhoCanSee = bottomSheetView?.findViewById<TextView>(R.id.tvWhoCanSee)
        val model = exploreItems!![position]
        // Ticks are only set for loops and clickable posts; for other types both icons keep their
        // layout defaults.
        if (model.type == ExploreVideoType.LOOP || model.type == ExploreVideoType.CLICKABLE_POST) {
            val loopsModel = model.loopsModel
            tvWhoCanSee?.setText(LanguageManager.getStringFromKeyResourceId(resources, R.string.wh_cn_s_grp))
            // A missing settings object counts as discoverable, so "everyone" is ticked.
            if (loopsModel?.settings != null && loopsModel.settings?.discoverable == false) {
                ivEveryOne?.setImageResource(R.drawable.ic_untick)
                ivUnlisted?.setImageResource(R.drawable.ic_tick)
            } else {
                ivEveryOne?.setImageResource(R.drawable.ic_tick)
                ivUnlisted?.setImageResource(R.drawable.ic_untick)
            }
        }
        llMakeDiscoverable?.setOnClickListener { view: View ->
            onMakeDiscoverableClick(
                this@FeedFragment,
                model, view
            )
        }
        llUnlisted?.setOnClickListener { btnUnlisted: View -> onVideoDialogDismissClick(this@FeedFragment, btnUnlisted) }
        bottomSheetDialog3 = BottomSheetDialog(requireContext(), R.style.AppBottomSheetDialogTheme)
        // If inflation failed, for example because the fragment is detached, no dialog is shown,
        // but bottomSheetDialog3 is still replaced.
        if (bottomSheetView != null) {
            bottomSheetDialog3?.setContentView(bottomSheetView)
            bottomSheetDialog3?.setCancelable(true)
            // Cancelling with back or an outside tap goes through onVideoDialogDismissed, so
            // paused playback can be handled the same way as an explicit dismiss.
            bottomSheetDialog3?.setOnCancelListener { dialogInterface: DialogInterface ->
                onVideoDialogDismissed(
                    this@FeedFragment,
                    dialogInterface
                )
            }
            bottomSheetDialog3?.show()
        }
    }
}
