package com.lanmedor.core.ui.fragment

import android.os.SystemClock
import com.lanmedor.core.common.Utility
import com.lanmedor.core.data.model.LinkOutModel
import com.lanmedor.core.data.model.LinksModel
import com.lanmedor.core.data.model.MessageModel

/**
 * Callback for link clicks in the feed. Debounces clicks, gives interaction deep links
 * precedence, and otherwise navigates to the link and reports the click.
 */
internal class LinkClickCallback(
    private val fragment: FeedAbstractFragment,
    private val openInApp: Boolean,
    private val message: MessageModel,
    private val linkOut: LinkOutModel?
) : (LinksModel) -> Unit {

    override fun invoke(linkModel: LinksModel) {
        // Debounce rapid clicks
        if (SystemClock.elapsedRealtime() - fragment.mLastClickTime < 1000L) return

        // Interaction deep links take precedence
        if (fragment.goToInteractionDeeplinkIfApplicable()) return

        // The timestamp is stored only after both early returns, so a click swallowed by the
        // interaction deep link does not restart the one-second window.
        fragment.mLastClickTime = SystemClock.elapsedRealtime()
        // A null link is passed on as an empty string rather than skipping navigation.
        Utility.handleDeepLinkNavigation(fragment.requireActivity(), linkModel.link ?: "", openInApp, fragment.epIdentityModel)
        fragment.sendLinkClickEvent(message, linkModel, linkOut)
    }
}
