/*
 * Declares the AI-feature navigation contract that callers reach through
 * NavigatorRegistry.aiNavigator. It covers opening avatar, video, loop and community screens or
 * fragments, reporting avatar and auto-create readiness, and handling AI notifications, tooltips
 * and backgrounds. Every method is abstract, so an implementation must supply all of them. Methods
 * that take a nullable ActivityResultLauncher let the caller get the opened screen's result back,
 * or pass null to skip it.
 */
package com.lanmedor.core.other

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.lanmedor.core.core.enums.AutoTooltipType
import com.lanmedor.core.core.interfaces.RedirectedListener
import com.lanmedor.core.data.model.BrandModel
import com.lanmedor.core.data.model.CommunityModel
import com.lanmedor.core.data.model.EPIdentityModel
import com.lanmedor.core.data.model.LoopsModel
import com.lanmedor.core.data.model.VideoParamsModel

interface AiActivityNavigatorListener {
    fun clearAllData()
    fun openAutoCreateWalkthroughActivity(context: Context, epIdentityModel: EPIdentityModel? = null)
    /**
     * Overloaded by the Intent-taking openCreateAvatarActivity below; this variant takes an
     * isFromProfile flag instead of a prepared Intent.
     */
    fun openCreateAvatarActivity(
        context: Context,
        isFromProfile: Boolean,
        avatarActivityResultLauncher: ActivityResultLauncher<Intent>?
    )
    fun isAvatarResponseReady(): Boolean
    fun getDefaultAvatarName(): String
    fun openScheduleAIPostsActivity(
        context: Context,
        loopsModel: LoopsModel?,
        communityModel: CommunityModel?,
        chatId: String,
        loopName: String
    )
    /**
     * Same signature as CameraActivityNavigatorListener.openCameraActivityForCreateLoop.
     * isWelcomeLoop is nullable, so it has three states: true, false and null.
     */
    fun openCameraActivityForCreateLoop(
        context: Context,
        communityModel: CommunityModel?,
        isFromSignUp: Boolean,
        isFromPersonalization: Boolean,
        isWelcomeLoop: Boolean?
    )
    fun canAutoCreateVideo(): Boolean
    fun uploadAvatarVoice(context: Context, videoParamsModel: VideoParamsModel)
    fun openRegenerateVideoActivity(
        context: Context,
        trackingId: String,
        regenerateLauncher: ActivityResultLauncher<Intent>?
    )
    fun openCreateAvatarActivity(context: Context, intent: Intent, autoVideoActivityResultLauncher: ActivityResultLauncher<Intent>?)
    fun openAutoVideoCreateActivity(context: Context, intent: Intent, autoVideoActivityResultLauncher: ActivityResultLauncher<Intent>?)
    /**
     * onResult takes no arguments, so it signals completion only and does not carry success or the
     * list.
     */
    fun callApiForAvatarList(context: Context, shouldShowProgress: Boolean, onResult: () -> Unit)
    fun openAutoCreateCommunityFragment(context: Context, layoutId: Int)
    fun openRetryWithPromptFragment(context: Context, layoutId: Int)
    fun openAutoCreateLoopFragment(context: Context, layoutId: Int, isShowBackButton: Boolean)
    fun openRetryWithPromptLoopFragment(context: Context, layoutId: Int)
    /**
     * The result is nullable, so callers must handle the case where no brand is returned.
     */
    fun prevSelectedBrand(fragment: Fragment): BrandModel?
    fun manageVoiceGeneratedNotificationClick(
        context: Activity,
        avatarId: String?,
        isFromNotificationCenter: Boolean,
        redirectionListener: RedirectedListener?
    )
    /**
     * trackingId may be null; isCreateLoop chooses between the loop and non-loop handling in the
     * implementation.
     */
    fun callAINotificationHandle(
        context: Context,
        trackingId: String?,
        isCreateLoop: Boolean,
        redirectedListener: RedirectedListener?
    )
    /**
     * context and anchorView are both nullable, so implementations must cope with either one being
     * missing.
     */
    fun showAIToolTip(
        context: Context?,
        anchorView: View?,
        autoTooltipType: AutoTooltipType,
        drawable: Int,
        rightMargin: Float,
        isFeedLoopPost: Boolean
    )
    fun setAIBackground(layout: ViewGroup)
}
