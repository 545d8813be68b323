/*
 * Turns a follow-state answer into onSuccess, so an implementer can be passed wherever a (Boolean)
 * -> Unit callback is expected.
 */
package com.lanmedor.core.ui.fragment

import com.lanmedor.core.core.enums.CtaStatus

/**
 * Answer of a podcast call-to-action status check.
 */
interface PodcastCtaStatusCallback : (Boolean) -> Unit {
    /**
     * When invoke is used, showFollowButton is always the opposite of isFollowedOrSubscribed.
     */
    fun onSuccess(ctaStatus: CtaStatus?, isFollowedOrSubscribed: Boolean, showFollowButton: Boolean)

    /** The status check answers whether the user already follows; without a follow there is no status. */
    override fun invoke(isFollowing: Boolean) =
        onSuccess(if (isFollowing) CtaStatus.ALREADY_FOLLOW else null, isFollowing, !isFollowing)
}
