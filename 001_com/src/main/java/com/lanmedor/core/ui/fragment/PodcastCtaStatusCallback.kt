package com.lanmedor.core.ui.fragment

import com.lanmedor.core.core.enums.CtaStatus

/**
 * Answer of a podcast call-to-action status check.
 */
interface PodcastCtaStatusCallback {
    fun onSuccess(ctaStatus: CtaStatus, isFollowedOrSubscribed: Boolean, showFollowButton: Boolean)
}
