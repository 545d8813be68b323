package com.lanmedor.core.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.lanmedor.lanmedor.GenuInApplication
import com.lanmedor.core.common.FeedOptionsManager
import com.lanmedor.core.common.SharedPrefUtils
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.APIStatus
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.viewmodel.EmbedManager
import com.lanmedor.core.data.viewmodel.FeedViewModel
import java.util.ArrayList
import java.util.HashMap
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

class FeedEmbedFragment : FeedAbstractFragment(), View.OnClickListener {

    var feedOptionsManager: FeedOptionsManager? = null
    var brandsFeedEnabled: Boolean = false
    val feedItems2: ArrayList<Any> = ArrayList()
    var embedId: String = ""
    var uniqueId: String = ""
    var appendAccessToken: Boolean = false
    var isEndOfCommunityFeed: Boolean = false
    var feedViewModel: FeedViewModel? = null
    val endOfFeedSuggestionPagerEventListener: EndOfFeedSuggestionPagerEventListener =
        EndOfFeedSuggestionPagerEventListener(this)

    fun checkLoadMore(pos: Int, repeat: Boolean) {
        if (brandsFeedEnabled) {
            feedViewModel?.let { viewModel ->
                val pos1 = pos
                val r = repeat
                if (feedOptionsManager != null && feedOptionsManager?.getFeedMenuPosition() == 1000) {
                    if (viewModel.statusForCommunityVideos !== APIStatus.IN_PROGRESS && pos1 >= feedItems2.size - 5 && !isEndOfCommunityFeed) {
                        if (Utility.isNetworkAvailable(context)) {
                            if (r) insertShimmerItem()
                            fetchFeedForMenu(false, true)
                        } else {
                            if (pos1 == feedItems2.size - 1) insertNoInternetItem()
                        }
                    }
                } else {
                    viewModel.getViewModelBaseOnFeedId(feedOptionsManager?.getFeedMenuPosition() ?: 0)
                        ?.let { model ->
                            val expiryMillis = model.expireMillis
                            // an expired feed is refreshed instead of paged, except for feed 4
                            if ((expiryMillis != 0L && expiryMillis * 1000 < System.currentTimeMillis()) && (feedOptionsManager == null || feedOptionsManager?.getFeedMenuPosition() != 4)) {
                                if (Utility.isNetworkAvailable(context)) onFeedRefresh(
                                    feedOptionsManager?.getFeedMenuPosition() ?: 0
                                )
                            } else {
                                if (!model.isEndOfResults && model.apiStatus !== APIStatus.IN_PROGRESS && pos1 >= feedItems2.size - 5) {
                                    if (Utility.isNetworkAvailable(context)) {
                                        if (r) insertShimmerItem()
                                        fetchFeedForMenu(false, true)
                                    } else {
                                        if (pos1 == feedItems2.size - 1) insertNoInternetItem()
                                    }
                                }
                            }
                        }
                }
            }

        } else {
            val embedViewModel =
                EmbedManager.instance?.getViewModelBaseOnEmbedId(embedId, uniqueId)
            if (embedViewModel != null && embedViewModel.apiStatus !== APIStatus.IN_PROGRESS && !embedViewModel.isEndOfResults && pos >= feedItems2.size - 5) {
                if (Utility.isNetworkAvailable(context)) {
                    if (repeat) insertShimmerItem()
                    EmbedManager.instance?.loadEmbedFeed(
                        requireActivity(), this.embedId, uniqueId, false
                    )
                } else {
                    if (pos == feedItems2.size - 1) insertNoInternetItem()
                }
            }
        }
    }

    fun shareCurrentVideo() {
        val viewModel = feedItems2[feedViewPager.getCurrentItem()] as ExploreViewModel
        var url = viewModel.shareURL
        if (!TextUtils.isEmpty(url)) {
            if (appendAccessToken) {
                val accessToken =
                    SharedPrefUtils.getStringPreference(context, "gn-access-token")
                if (!TextUtils.isEmpty(accessToken)) {
                    url += (if (url.contains("?")) "&" else "?") + "token=${accessToken}"
                }
            }
            Utility.openExternalLink(activity, url)
        }
    }

    fun addFeedItems(items: ArrayList<Any>?, fromScratch: Boolean) {
        if (fromScratch) {
            // data dog latency logs are sent only once per view model
            feedViewModel?.let { viewModel ->
                if (!viewModel.isDataDogLogged) {
                    viewModel.isDataDogLogged = true
                    Utility.sendDataDogLatencyLogs(
                        requireContext(),
                        "Home Screen Loaded",
                        viewModel.startLaunchMillis,
                        epIdentityModel = epIdentityModel
                    )
                }
            }
            this.setAdapter(null)
            feedItems2.clear()
        }
        val start = feedItems2.size
        feedItems2.addAll(items!!)
        this.setAdapter(start, feedItems2.size)
        if (!fromScratch) {
            this.removeCell(ExploreVideoType.NO_INTERNET)
        }
        collectLinkOutIds(items)
        fetchLinkOutDetails()
    }

    override fun onFeedRefresh(feedId: Int) {
        feedViewModel?.managementForRefreshFeed(feedId)
        // keep only the last 10 items before reloading
        if (feedItems2.size > 10) {
            val removeSize = feedItems2.size - 10
            if (previousPos < 0) previousPos = 0
            getTextureVideoView(previousPos)?.player?.currentPosition
            previousPos -= removeSize
            if (previousPos < 0) previousPos = 0
            val sublist: List<Any> = feedItems2.subList(0, removeSize)
            feedItems2.removeAll(sublist)
            if (adapter != null) {
                adapter?.notifyItemRangeRemoved(0, removeSize)
                adapter?.notifyItemRangeChanged(0, feedItems2.size)
            }
        }
        fetchFeedForMenu(false, true)
    }

    override fun sendAnalyticsEvent(event: String?) {
        val params = hashMapOf<String, Any>()
        epIdentityModel?.addGenericParamsForEvent(params)
        params["value"] = true
        GenuInApplication.instance?.sendEventLogs(null, event, params)
    }

    companion object {
        @JvmStatic
        fun newInstance(pos: Int, chainedVideoPlay: Boolean): FeedEmbedFragment {
            val fragment = FeedEmbedFragment()
            val args = Bundle().apply {
                putInt("pos", pos)
                putBoolean("chainedVideoPlay", chainedVideoPlay)
            }

            fragment.setArguments(args)
            return fragment
        }

        @JvmStatic
        @JvmOverloads
        fun newInstance(
            embedId: String,
            uniqueId: String? = "",
            interactionDeepLink: String? = "",
            isDirectDeepLinkEnabled: Boolean? = false,
            ssoToken: String? = "",
            params: HashMap<String, Any>? = null,
            contextualParams: HashMap<String, Any>? = null,
            isShowProfileEnabled: Boolean? = false,
            isDirectDeepLinkWithLoginEnabled: Boolean? = false,
        ): FeedEmbedFragment {
            val fragment = FeedEmbedFragment()
            val args = Bundle().apply {
                putString("embedId", embedId)
                putString("uniqueId", uniqueId)
                putString("interactionDeepLink", interactionDeepLink)
                putBoolean("isDirectDeepLinkEnabled", isDirectDeepLinkEnabled ?: false)
                putString("ssoToken", ssoToken)
                putSerializable("params", params)
                putSerializable("contextualParams", contextualParams)
                putBoolean("isShowProfileEnabled", isShowProfileEnabled ?: false)
                putBoolean(
                    "isDirectDeepLinkWithLoginEnabled", isDirectDeepLinkWithLoginEnabled ?: false
                )
            }
            fragment.setArguments(args)
            return fragment
        }

    }
}
