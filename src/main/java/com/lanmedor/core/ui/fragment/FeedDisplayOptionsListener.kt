/*
 * Adapts feed-option callbacks onto a FeedEmbedFragment. It shows, hides and labels the feed
 * selector in the fragment's binding, forwards feed switches to the fragment, and opens the CB
 * walkthrough through the registered UI navigator.
 */
package com.lanmedor.core.ui.fragment

import android.view.View
import com.lanmedor.core.R
import com.lanmedor.core.common.FeedOptionsListener
import com.lanmedor.core.common.Utility
import com.lanmedor.core.data.model.CommunityModel
import com.lanmedor.core.other.NavigatorRegistry

class FeedDisplayOptionsListener(private val feedFragment: FeedEmbedFragment) : FeedOptionsListener {
    override fun manageFeedSelectorVisibility(isVisible: Boolean) {
        if (isVisible) {
            feedFragment.binding.cvFeedSelector.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the selector's layout space, so neighbouring views
            // do not shift when it hides.
            feedFragment.binding.cvFeedSelector.visibility = View.INVISIBLE
        }
    }

    override fun setFeedTypeText(text: String) {
        feedFragment.binding.tvFeedType.prepareFont()
        feedFragment.binding.tvFeedType.setText(text)
        // The accessibility description puts the feed name into a string resource. If the fragment
        // has no context, the description is set to null.
        feedFragment.binding.cvFeedSelector.contentDescription = feedFragment.context?.resources?.getString(R.string.acc_dropdown_c, text)
    }

    override fun switchFeed(targetFeed: Int, communityModel: CommunityModel?) {
        feedFragment.switchFeed(targetFeed, communityModel)
    }

    override fun launchCBWalkthrough() {
        Utility.checkUISDKAndDisplayToastIfNeeded(feedFragment.requireActivity())
        NavigatorRegistry.getUiNavigator()?.openCBWalkthroughActivity(feedFragment.requireActivity(), feedFragment.epIdentityModel)
    }
}
