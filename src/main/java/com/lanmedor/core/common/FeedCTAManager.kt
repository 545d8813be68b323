/*
 * Binds one loop's post and bell pills. Visibility follows loopsModel. A tap on the bell calls
 * GroupSubscriptionManager, and on success it flips isSubscriber and calls manageLoopCTA again,
 * which reapplies the visibility and the click listeners. loopsModel.isSubscribing is shared state
 * that blocks a second request until the first one answers.
 */
package com.lanmedor.core.common

import android.app.Activity
import android.view.View
import com.lanmedor.core.data.model.EPIdentityModel
import com.lanmedor.core.data.model.LoopsModel
import com.lanmedor.core.databinding.IncludeBellPillBinding
import com.lanmedor.core.databinding.IncludePostPillBinding
import com.lanmedor.core.other.NavigatorRegistry

/**
 * The call-to-action pills of a loop in the feed: "post" where the user may post to the loop,
 * and the subscribe bell, animated with the brand's bell animation until the user subscribes.
 */
object FeedCTAManager {
    fun manageLoopCTA(
        activity: Activity,
        postPillBinding: IncludePostPillBinding,
        bellPillBinding: IncludeBellPillBinding,
        loopsModel: LoopsModel,
        position: Int,
        identityModel: EPIdentityModel?
    ) {
        val cameraNavigator = NavigatorRegistry.getCameraNavigator()
        // The pill is hidden when posting is not allowed or no camera navigator is registered. The
        // click uses ?., so a missing navigator makes the tap do nothing.
        postPillBinding.root.visibility = if (loopsModel.isPostAllowed && cameraNavigator != null) View.VISIBLE else View.GONE
        postPillBinding.cvPost.setOnClickListener {
            cameraNavigator?.openCameraActivityForPostVideo(
                activity, loopsModel.chatId, loopsModel.communityId, loopsModel.group, loopsModel.actionList,
                loopsModel.community, loopsModel.settings, false, false, false, false
            )
        }

        // A subscriber sees the still icon; anyone else sees the animated bell.
        bellPillBinding.ivBell.visibility = if (loopsModel.isSubscriber) View.VISIBLE else View.GONE
        bellPillBinding.lavBell.visibility = if (loopsModel.isSubscriber) View.GONE else View.VISIBLE
        if (!loopsModel.isSubscriber) {
            val lottie = SharedPrefUtils.getStringPreference(activity, "bell_lottie")
            // The JSON comes from the bell_lottie preference. The cache key includes the position,
            // for example bell_lottie_3, so each position has its own cache entry. An empty
            // preference leaves the current animation in place.
            if (lottie.isNotEmpty()) bellPillBinding.lavBell.setAnimationFromJson(lottie, "bell_lottie_$position")
            bellPillBinding.lavBell.playAnimation()
        }
        bellPillBinding.root.setOnClickListener {
            // With no chatId, the tap does nothing.
            val chatId = loopsModel.chatId ?: return@setOnClickListener
            // Drops taps while a request is open. The callback clears the flag whatever the
            // result.
            if (loopsModel.isSubscribing) return@setOnClickListener
            loopsModel.isSubscribing = true
            GroupSubscriptionManager.callApiForSubscribe(activity, chatId, !loopsModel.isSubscriber, true, identityModel) { success ->
                loopsModel.isSubscribing = false
                if (success) {
                    // The state is flipped and the pills redrawn only on success; after a failure
                    // they stay as they were.
                    loopsModel.isSubscriber = !loopsModel.isSubscriber
                    manageLoopCTA(activity, postPillBinding, bellPillBinding, loopsModel, position, identityModel)
                }
            }
        }
    }
}
