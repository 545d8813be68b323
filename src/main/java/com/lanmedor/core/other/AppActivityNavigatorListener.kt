/*
 * Declares the app-level navigation contract reached through NavigatorRegistry.appNavigator. It
 * covers the splash, onboarding, walkthrough, contact and profile-completion screens, plus
 * deep-link redirection, brand switching and queries about the current tab and video playback.
 */
package com.lanmedor.core.other

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.lanmedor.core.data.model.BrandModel
import com.lanmedor.core.data.model.EPIdentityModel
import com.lanmedor.core.data.model.UserModel

interface AppActivityNavigatorListener {
    fun openSplashActivity(context: Context, intent: Intent)
    fun goToNextScreenFromVerifyEmail(context: Context, currentUserObject: UserModel, isFromFeed: Boolean)
    fun openCommunityOnBoardingActivity(context: Context, brand: BrandModel?, isFromSignUp: Boolean, isBrand: Boolean)
    fun openContactUsActivityNew(context: Context, type: String)
    fun switchProfileWithBrand(context: Activity, redirect: Boolean)
    fun redirectionManagementFromDeepLink(context: Activity, type: String, intent: Intent)
    /**
     * epIdentityModel defaults to null for Kotlin callers only.
     */
    fun openBrandWalkthroughActivity(context: Context, epIdentityModel: EPIdentityModel? = null)
    fun setAppVersion(context: Activity, tvVersion: TextView)
    fun getCurrentTabIndex(context: Activity): Int
    fun shouldPlayVideo(context: Activity): Boolean
    /**
     * horizontalTransition defaults to false, so callers that omit it get the default transition.
     */
    fun openNotificationOnBoardingActivity(
        context: Context,
        isFromFeed: Boolean,
        shouldFeedRefresh: Boolean,
        horizontalTransition: Boolean = false
    )
    /**
     * playCurrentVideo is handed to the implementation, which decides whether and when to run it.
     */
    fun openCompleteProfileInterruption(context: Activity, playCurrentVideo: () -> Unit)
}
