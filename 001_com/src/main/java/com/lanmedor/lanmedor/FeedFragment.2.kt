package com.lanmedor.lanmedor

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.lanmedor.core.R
import com.lanmedor.core.common.DisplayPictureView
import com.lanmedor.core.common.FeedOptionsManager
import com.lanmedor.core.common.FeedUserDetailsManager
import com.lanmedor.core.common.InterruptProfileCompletionManager
import com.lanmedor.core.common.LanguageManager
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.CommunityMemberRole
import com.lanmedor.core.core.interfaces.AudioMuteUnMuteInterface
import com.lanmedor.core.core.interfaces.BrandListInterface
import com.lanmedor.core.core.interfaces.EndOfFeedSuggestionPagerEventListener
import com.lanmedor.core.core.interfaces.FeedMenuListInterface
import com.lanmedor.core.core.interfaces.FeedViewModelListener
import com.lanmedor.core.core.interfaces.OnVideoDownload
import com.lanmedor.core.customscrollview.DiscreteScrollView
import com.lanmedor.core.data.eventbus.CommunityBroadcastToFeedEvent
import com.lanmedor.core.data.eventbus.CommunityDeleteEvent
import com.lanmedor.core.data.eventbus.FeedCommentCountEvent
import com.lanmedor.core.data.eventbus.KSLoginFlowEvent
import com.lanmedor.core.data.eventbus.WalletPointsEvent
import com.lanmedor.core.data.model.BrandModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.MenuViewModel
import com.lanmedor.core.data.viewmodel.FeedViewModel
import com.lanmedor.core.data.viewmodel.WalletManager
import com.lanmedor.core.other.NavigatorRegistry
import com.lanmedor.core.ui.adapter.FeedRTAdapter
import com.lanmedor.core.ui.customview.CustomCardView
import com.lanmedor.core.ui.customview.ProfilePopupManager

@Deprecated(message = "Please use FeedEmbedFragment instead.")
class FeedFragment : Fragment(), View.OnClickListener,
    DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder>,
    DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>, FeedViewModelListener, OnVideoDownload,
    AudioMuteUnMuteInterface, EndOfFeedSuggestionPagerEventListener, BrandListInterface, FeedMenuListInterface {

    var mActivity: FragmentActivity? = null
    var selectedId: String = ""
    var startTime: Long = 0
    var userPictureView: DisplayPictureView? = null
    var headerLayout: LinearLayout? = null
    var headerImageView: ImageView? = null
    var loadingAnimation: LottieAnimationView? = null
    var containerLayout: ConstraintLayout? = null
    var cardView: CustomCardView? = null
    var menuLayout: LinearLayout? = null
    var titleView: TextView? = null
    var avatarView: DisplayPictureView? = null
    var menuImageView: ImageView? = null
    var walletCard: CustomCardView? = null
    var counterView: TextView? = null
    var exploreItems: MutableList<ExploreViewModel>? = ArrayList()
    var feedScrollView: DiscreteScrollView? = null
    var feedAdapter: FeedRTAdapter? = null
    var pendingRunnable: Runnable? = null
    var isPaused = false
    var currentPosition2 = -1
    var feedOptionsManager: FeedOptionsManager? = null
    var interruptCheckCounter = 0
    var profilePopupManager: ProfilePopupManager? = null
    var interruptionCounter = -1

    companion object

    /**
     * Each branch collects every feed item whose community id matches the event, then updates
     * those items. One community can show up on several cards, so all of them must change
     * together. An event whose community model is null matches only items that also have no
     * community id.
     */
    fun onCommunityBroadcast(broadcastToFeedEvent: CommunityBroadcastToFeedEvent) {
        when {
            // The branch order matters: an event carrying several flags is handled only by the
            // first matching branch, checked from isJoining down to isJoined.
            broadcastToFeedEvent.isJoining -> { // for joining of community
                val items = getAllFeedItems()
                val pendingCommunityList = mutableListOf<ExploreViewModel>()
                for (exploreModel in items) {
                    if (exploreModel.community?.communityId == broadcastToFeedEvent.communityModel?.communityId)
                        pendingCommunityList.add(exploreModel)
                }
                for (exploreModel in pendingCommunityList) {
                    exploreModel.community?.isJoining  = true
                }
            }
            broadcastToFeedEvent.isJoiningAnimComplete -> { // after animation completion
                val items = getAllFeedItems()
                val pendingCommunityList = mutableListOf<ExploreViewModel>()
                for (exploreModel in items) {
                    // Clears only entries still flagged as joining, so a card whose join already
                    // resolved another way is left alone.
                    if (exploreModel.community?.communityId == broadcastToFeedEvent.communityModel?.communityId && exploreModel.community?.isJoining == true)
                        pendingCommunityList.add(exploreModel)
                }
                for (exploreModel in pendingCommunityList) {
                    exploreModel.community?.isJoining  = false
                }
                // Returns before updateCTAPills, so finishing the join animation never refreshes
                // the pills by itself; the other branches fall through to the refresh below.
                return
            }
            broadcastToFeedEvent.isFailure -> {
                // The snackbar is skipped while paused, but the item state below is still reset so
                // the cards stay correct when the fragment resumes.
                if (!isPaused) {
                    Utility.showSimpleSnackBar(requireActivity(), LanguageManager.getStringFromKeyResourceId(resources, R.string.t_com_jnd_err), true)
                }
                val items = getAllFeedItems()
                val pendingCommunityList = mutableListOf<ExploreViewModel>()
                for (exploreModel in items) {
                    if (exploreModel.community?.communityId == broadcastToFeedEvent.communityModel?.communityId)
                        pendingCommunityList.add(exploreModel)
                }
                for (exploreModel in pendingCommunityList) {
                    exploreModel.community?.isJoining  = false
                }
            }
            broadcastToFeedEvent.isRequested -> {
                if (!isPaused) {
                    Utility.showSimpleSnackBar(requireActivity(), LanguageManager.getStringFromKeyResourceId(resources, R.string.t_com_pr_err), true)
                }
                val items = getAllFeedItems()
                val pendingCommunityList = mutableListOf<ExploreViewModel>()
                for (exploreModel in items) {
                    if (exploreModel.community?.communityId == broadcastToFeedEvent.communityModel?.communityId)
                        pendingCommunityList.add(exploreModel)
                }
                for (exploreModel in pendingCommunityList) {
                    exploreModel.community?.setCommunityJoinRequested(true)
                }
            }
            broadcastToFeedEvent.isGuidelineFailure -> { // when user need to accept guidelines
                val items = getAllFeedItems()
                val pendingCommunityList = mutableListOf<ExploreViewModel>()
                for (exploreModel in items) {
                    if (exploreModel.community?.communityId == broadcastToFeedEvent.communityModel?.communityId)
                        pendingCommunityList.add(exploreModel)
                }
                for (exploreModel in pendingCommunityList) {
                    exploreModel.community?.isJoining  = false
                }
            }
            broadcastToFeedEvent.isJoined -> { // when user joined community successfully
                feedOptionsManager?.addCommunity(broadcastToFeedEvent.communityModel)
                if (!isPaused) {
                    Utility.showSimpleSnackBar(requireActivity(), LanguageManager.getStringFromKeyResourceId(resources, R.string.t_com_jnd), true)
                }
                val items = getAllFeedItems()
                val pendingCommunityList = mutableListOf<ExploreViewModel>()
                for (exploreModel in items) {
                    if (exploreModel.community?.communityId == broadcastToFeedEvent.communityModel?.communityId)
                        pendingCommunityList.add(exploreModel)
                }
                for (exploreModel in pendingCommunityList) {
                    exploreModel.community?.loggedInUserRole  = CommunityMemberRole.MEMBER.value
                }
            }
            else -> {
                feedOptionsManager?.removeCommunity(broadcastToFeedEvent.communityModel?.communityId?: "")
                val items = getAllFeedItems()
                val pendingCommunityList = mutableListOf<ExploreViewModel>()
                for (exploreModel in items) {
                    if (exploreModel.community?.communityId == broadcastToFeedEvent.communityModel?.communityId)
                        pendingCommunityList.add(exploreModel)
                }
                for (exploreModel in pendingCommunityList) {
                    exploreModel.community?.loggedInUserRole  = CommunityMemberRole.NONE.value
                    exploreModel.community?.isJoining  = false
                    exploreModel.community?.setCommunityJoinRequested(false)
                    exploreModel.loopsModel?.setSubscriber(false)
                    exploreModel.loopsModel?.setMemberInfo(null)
                }
            }
        }
        // Runs after every branch except the animation-complete one, so the pills match the
        // updated membership state.
        feedAdapter?.updateCTAPills()
    }

    fun onCommunityDeleted(communityDeleteEvent: CommunityDeleteEvent) {
        feedOptionsManager?.removeCommunity(communityDeleteEvent.communityId)
    }

    fun onFeedCommentCount(feedCommentCountEvent: FeedCommentCountEvent) {
        try {
            val exploreModel = exploreItems?.find { it.messageModel?.messageId == feedCommentCountEvent.messageId }
            val loopsModel = exploreModel?.loopsModel
            loopsModel?.setCommentsCount(feedCommentCountEvent.count.toString())
            // When no item matches, pos is -1, or null when exploreItems is null. The tag lookup
            // then finds no view and only the model count is skipped.
            val pos = exploreItems?.indexOf(exploreModel)
            // Comment-count views are tagged "tv_comment_count" plus their adapter position, so
            // this position must match the index used when the views were bound.
            val textView = feedScrollView?.findViewWithTag<TextView>("tv_comment_count" + pos)
            if(textView != null) {
                textView.text = Utility.formatNumber(feedCommentCountEvent.count)
            }
        }
        catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun onWalletPoints(walletPointsEvent: WalletPointsEvent) {
        // The wallet card is shown only for a logged-in user. For a logged-out user the balance in
        // the event is ignored.
        if(SDKSettings.isLoggedIn(requireContext())) {
            walletCard?.visibility = View.VISIBLE
            counterView?.text = walletPointsEvent.currentBalance
        }
        else {
            walletCard?.visibility = View.GONE
        }
    }

    fun onLoginFlow(kSLoginFlowEvent: KSLoginFlowEvent) {

        if (kSLoginFlowEvent.isLogin) {
            FeedViewModel.getInstance()?.feedBrandsList(mActivity)
            // The socket connection and the identity are set up here only when the login flow has
            // not already done them.
            if(!kSLoginFlowEvent.isIdentityAndSocketDone) {
                mActivity?.let { NavigatorRegistry.getUiNavigator()?.socketConnectDisconnect(it) }
                GenuInApplication.getInstance()?.setIdentity()
            }

            // The old popup is dropped before a new one is built. When avatarView is null, the
            // popup stays null.
            profilePopupManager = null
            profilePopupManager = avatarView?.let { ProfilePopupManager(requireActivity(), it) }
            feedOptionsManager?.prepareStickyOption()
            setUserProfilePic()

            loadBrandConfig()       // loads brand configuration

            // Pending video actions continue only after the brand guidelines have been accepted.
            // Otherwise they wait for an isBrandGuidelineAccept event.
            if (SDKSettings.isBrandGuidelinesAccept){
                handlePendingVideoAction()
            }
            val brandModel = mActivity?.let { Utility.isCurrentUserBrandProfile(it) }
            // The brand-profile flag must be set before the wallet check below, because brand
            // profiles never fetch a wallet balance.
            WalletManager.isBrandProfile = brandModel != null
            refreshFeedDelayed() //reset the feed

            if(WalletManager.isWalletEnabled && !WalletManager.isBrandProfile)
                mActivity?.let { WalletManager.callAPIToGetWalletBalance(it) }

            // Resets the interrupt check so the profile-completion interruption counts again from
            // the next value for the new user.
            interruptCheckCounter = 1
            interruptionCounter = InterruptProfileCompletionManager.nextInterruptionCounter(requireActivity())
        }
        else if(kSLoginFlowEvent.shouldCallMiniProfile) {
            verifyTokenAndFetchFeed(false) //used from mini profile
        }
        else if(kSLoginFlowEvent.isBrandGuidelineAccept) {
            // Delayed by 300 ms on the main looper before resuming the pending video action.
            Handler(Looper.getMainLooper()).postDelayed({
                handlePendingVideoAction()
            }, 300)
        }
    }

    fun initUserDetails(feedFragment: FeedFragment) {
        val menuModels : ArrayList<MenuViewModel> = ArrayList()
        // Flattens every feed group's items into one menu list. A missing FeedViewModel instance
        // gives an empty list.
        val masterFeedArr = FeedViewModel.getInstance()?.masterFeedArr ?: ArrayList()
        for (feedGroupModel in masterFeedArr) {
            menuModels.addAll(feedGroupModel.feedItems)
        }
        FeedUserDetailsManager.init(feedFragment.requireContext(), menuModels, FeedUserDetailsCallback(feedFragment))
    }

    /**
     * Reloads the feed once the reset is done.
     */
    fun loadFeedAfterReset(fragment: FeedFragment) {
        fragment.reloadFeed()
    }

    /**
     * Resets the feed state and views, then reloads the feed after a short delay.
     */
    fun resetFeed(fragment: FeedFragment){
        fragment.profilePopupManager = null
        fragment.cardView?.visibility = View.GONE
        fragment.avatarView?.visibility = View.GONE
        fragment.feedOptionsManager?.prepareStickyOption()
        fragment.exploreItems?.clear()

        // The adapter is dropped and the position reset to -1, so the next load builds a new
        // adapter and treats the first item as a change.
        fragment.feedAdapter = null
        fragment.currentPosition2 = -1
        fragment.loadingAnimation?.visibility = View.VISIBLE
        fragment.scrollToPosition(0)
        // Passing an empty brand list clears any brand UI shown before the reset.
        fragment.onBrandsLoaded(ArrayList<BrandModel>())
        fragment.walletCard?.visibility = View.GONE

        // The counter is set to 1 while the next interruption counter is computed, then set back
        // to 0 for the reloaded feed.
        fragment.interruptCheckCounter = 1
        fragment.interruptionCounter = InterruptProfileCompletionManager.nextInterruptionCounter(fragment.requireActivity())

        fragment.interruptCheckCounter = 0
        // The reload runs 500 ms later on the main looper. The fragment is still referenced at
        // that point, even if it has been detached.
        Handler(Looper.getMainLooper()).postDelayed({
            loadFeedAfterReset(fragment)
        }, 500)
    }

    /**
     * Refreshes the user profile picture and the profile popup.
     */
    fun refreshProfilePopup(fragment: FeedFragment){
        fragment.setUserProfilePic()
        val profilePopupManager = fragment.profilePopupManager
        profilePopupManager?.updateUser()
    }
}
