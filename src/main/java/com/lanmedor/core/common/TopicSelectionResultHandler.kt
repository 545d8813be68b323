/*
 * Handles the outcome of onboarding topic selection. On success it records completion and shows
 * the next needed prompt, the username dialog first and then the complete-profile dialog, and
 * otherwise dismisses. An unfinished selection just dismisses.
 */
package com.lanmedor.core.common

import com.lanmedor.lanmedor.SDKSettings

class TopicSelectionResultHandler(private val manager: InterruptProfileCompletionManager) : (Boolean) -> Unit {

    override fun invoke(isSelectionDone: Boolean) {
        if (isSelectionDone) {
            SDKSettings.isOnboardingTopicSelectionDone = true
            if (InterruptProfileCompletionManager.shouldShowUserNameInterruption()) {
                manager.showUsernameDialog()
            } else if (InterruptProfileCompletionManager.shouldShowCompleteProfileInterruption(manager.context)) {
                manager.showCompleteProfileDialog()
            } else {
                manager.onDismiss.invoke()
            }
        } else {
            manager.onDismiss.invoke()
        }
    }
}
