/*
 * Redraws the feed adapter's CTA pills on the UI thread whenever user details arrive; the loop and
 * community values themselves are ignored.
 */
package com.lanmedor.lanmedor

import com.lanmedor.core.data.model.CommunityModel
import com.lanmedor.core.data.model.LoopsModel

/**
 * Each batch of refreshed user details redraws the feed's call-to-action pills.
 */
class FeedUserDetailsCallback(private val fragment: FeedFragment) : (LoopsModel?, CommunityModel?) -> Unit {
    override fun invoke(loop: LoopsModel?, community: CommunityModel?) {
        fragment.activity?.runOnUiThread {
            fragment.feedAdapter?.updateCTAPills()
        }
    }
}
