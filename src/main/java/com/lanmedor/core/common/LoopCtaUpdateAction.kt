/*
 * Wraps a call to FeedCTAManager.manageLoopCTA as a no-argument action. It captures the activity,
 * the post and bell pill bindings, the loop, its position and an optional identity, so the update
 * can run later.
 */
package com.lanmedor.core.common

import android.app.Activity
import com.lanmedor.core.data.model.EPIdentityModel
import com.lanmedor.core.data.model.LoopsModel
import com.lanmedor.core.databinding.IncludeBellPillBinding
import com.lanmedor.core.databinding.IncludePostPillBinding

class LoopCtaUpdateAction(
    private val activity: Activity,
    private val postPillBinding: IncludePostPillBinding,
    private val bellPillBinding: IncludeBellPillBinding,
    private val loopsModel: LoopsModel,
    private val position: Int,
    private val identityModel: EPIdentityModel?
) : () -> Unit {
    /**
     * Each call repeats the update with the same captured values.
     */
    override fun invoke() {
        FeedCTAManager.manageLoopCTA(
            activity,
            postPillBinding,
            bellPillBinding,
            loopsModel, position, identityModel
        )
    }
}
