/*
 * Passes feed-option callbacks to the FeedFragment. It toggles the action card, sets the caption
 * text, switches the feed tab and opens the walkthrough screen.
 */
package com.lanmedor.lanmedor

import android.view.View
import com.lanmedor.core.common.FeedOptionsListener
import com.lanmedor.core.common.Utility
import com.lanmedor.core.data.model.CommunityModel
import com.lanmedor.core.other.NavigatorRegistry

class FeedDisplayOptionsListener(private val fragment: FeedFragment) : FeedOptionsListener {
    override fun manageFeedSelectorVisibility(isVisible: Boolean) {
        // INVISIBLE keeps the card's layout space, where GONE would free it. actionCard must be
        // non-null here, or the !! throws.
        if (isVisible)
            fragment.actionCard!!.visibility = View.VISIBLE
        else
            fragment.actionCard!!.visibility = View.INVISIBLE
    }

    override fun setFeedTypeText(text: String) {
        fragment.captionTextView?.prepareFont()
        fragment.captionTextView?.text =text
    }

    override fun switchFeed(targetFeed: Int, communityModel: CommunityModel?) {
        fragment.selectFeedTab(targetFeed, communityModel)
    }

    override fun launchCBWalkthrough() {
        // requireActivity throws if the fragment is not attached. If uiNavigator is null, the
        // walkthrough is not opened.
        Utility.checkUISDKAndDisplayToastIfNeeded(fragment.requireActivity())
        NavigatorRegistry.uiNavigator?.openCBWalkthroughActivity(fragment.requireActivity())
    }
}
