/*
 * Declares the contract through which core code reaches app-level behaviour without depending on
 * it: a socket connection lifecycle and status check, push-notification and deep-link handling,
 * contact sync, and opening the app's screens. Callers hold only this interface, so every screen
 * they can open must be declared here. Most screen-opening methods take a Context plus an optional
 * EPIdentityModel that defaults to null, so callers that have no identity model can omit it.
 */
package com.lanmedor.core.other

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.AnyRes
import com.lanmedor.core.data.model.CommunityModel
import com.lanmedor.core.data.model.EPIdentityModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.LoopsModel
import com.lanmedor.core.data.model.MessageModel

/**
 * Kotlin lets default argument values be declared here; an implementing class cannot restate them
 * in its overrides, so every default a caller sees comes from this declaration.
 */
interface UiActivityNavigatorListener {
    // region:: EPIdentity
    fun initSocket(context: Context)
    fun socketConnectDisconnect(context: Context)
    fun disconnectSocket()
    /**
     * Answers by the notification type string alone, so a caller can ask before committing to one
     * of the two notification handlers below.
     */
    fun willHandleNotification(type: String): Boolean
    fun handleDeepLink(context: Context, deeplinkData: Intent, epIdentityModel: EPIdentityModel? = null)
    // endregion

    // region:: Push notification handling
    fun handleForegroundNotifications(context: Context, data: MutableMap<String, String>, type: String, title: String?, @AnyRes smallNotificationIcon: Int)
    /**
     * The background path gets the whole Intent rather than a parsed map, so any payload
     * extraction happens in the implementation.
     */
    fun handleBackgroundNotifications(context: Context, intent: Intent)
    // endregion

    // region:: Common
    fun isSocketConnected(): Boolean
    fun syncContactsAPI(context: Context)
    // endregion

    // region:: Activity Navigations
    fun openWebActivity(context: Context, actionUrl: String, actionTitle: String, ezAuthModel: EPIdentityModel? = null)
    fun openNotificationActivity(context: Context, btnNotificationCount: Long, ezAuthModel: EPIdentityModel? = null)
    fun openCommunityDetailsActivity(context: Context, cid: String,ezAuthModel: EPIdentityModel? = null)
    /**
     * The launcher is nullable; when null, the opened screen has no registered launcher to return
     * its result through.
     */
    fun openCategorySelectionActivityWithLauncher(context: Context, isCustomiseInterests: Boolean, activityResultLauncher: ActivityResultLauncher<Intent>?,ezAuthModel: EPIdentityModel? = null)
    fun openEditPostActivityWithLauncher(context: Context, messageVideoMain: LoopsModel?, messageVideo: MessageModel?, recordVideoScreen: String, activityResultLauncher: ActivityResultLauncher<Intent>?,ezAuthModel: EPIdentityModel? = null)
    fun openTranscriptionShareActivity(context: Context, selectedTab: Int, recordVideoScreen: String, messageVideo: MessageModel?, communityModel: CommunityModel?,ezAuthModel: EPIdentityModel? = null)
    fun openLoopDetailsActivity(context: Context, chatId: String, openInNewScreen: Boolean,ezAuthModel: EPIdentityModel? = null)
    fun openCommentsNewActivity(context: Context, videoMessage: LoopsModel?, nudgeMessage: MessageModel?, canOpenChain: Boolean,ezAuthModel: EPIdentityModel? = null)
    fun openFeedLoopActivityFromFeed(context: Context, chatId: String, messageId: String, feedData: LoopsModel?, canOpenActivity: Boolean,ezAuthModel: EPIdentityModel? = null)
    fun openFeedLoopActivityForWelcomeLoop(context: Context, chatId: String, firstLoop: Boolean, canOpenActivity: Boolean,ezAuthModel: EPIdentityModel? = null)
    fun openCBWalkthroughActivity(context: Context,ezAuthModel: EPIdentityModel? = null)
    fun openWebViewActivity(context: Context, actionUrl: String,ezAuthModel: EPIdentityModel? = null)
    fun openSettingsNewActivity(context: Context,ezAuthModel: EPIdentityModel? = null)
    fun openAccountSettingsActivity(context: Context,ezAuthModel: EPIdentityModel? = null)
    fun openCreateCommunityActivity(context: Context,ezAuthModel: EPIdentityModel? = null)
    fun openSearchNewActivity(context: Context, ezAuthModel: EPIdentityModel? = null)
    fun openRepostNewActivity(context: Context, repostModel: ExploreViewModel, ezAuthModel: EPIdentityModel? = null)
    fun openWalletActivity(context: Context,ezAuthModel: EPIdentityModel? = null)
    /**
     * The model is typed Any?, so an implementation must check its runtime type before using it.
     */
    fun openViewProfileActivity(context: Context, communityModel: Any?, ezAuthModel: EPIdentityModel? = null)
    // endregion

    // region:: Group creation flow
    fun openCreateGroupActivity(context: Context, selectedCommunityModel: CommunityModel?, isFromSignup: Boolean, isFromPersonalizedFeed: Boolean, isPublic: Boolean?,ezAuthModel: EPIdentityModel? = null)
    /**
     * Unlike the other screen-opening methods here, this one has no EPIdentityModel parameter.
     */
    fun openCreateGroupActivityFromTutorial(context: Context, selectedCommunityModel: CommunityModel?, initialSpeaksChar: Int?, isFromTopicTemplate: Boolean?, topicTemplateTitle: String?, templateDesc: String?)
    // endregion
}
