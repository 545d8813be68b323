package com.lanmedor.core.common

/**
 * Invokes the profile-completion manager's `onDismiss` callback.
 */
class ProfileCompletionDismissAction(
    private val profileCompletionManager: InterruptProfileCompletionManager,
) : () -> Unit {

    override fun invoke() {
        // Calls whatever dismiss callback the manager holds at the moment this runs, not at
        // construction.
        profileCompletionManager.onDismiss.invoke()
    }
}
