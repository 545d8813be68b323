/*
 * Handles the result of the set-username bottom sheet. On success it logs an event with the
 * trimmed username, dismisses the sheet, and then either shows the complete-profile dialog or ends
 * the flow through onDismiss, as the manager's static check decides. A false result does nothing.
 */
package com.lanmedor.core.common

import com.lanmedor.lanmedor.GenuInApplication
import com.lanmedor.core.databinding.BottomSheetSetUsernameBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

class SetUsernameResultHandler(
    private val usernameBinding: BottomSheetSetUsernameBinding,
    private val profileCompletionManager: InterruptProfileCompletionManager,
    private val bottomSheetDialog: BottomSheetDialog
): Function1<Boolean, Unit> {

    override fun invoke(success: Boolean) {
        if (success) {
            val params = HashMap<String, String>()
            params["event_record_screen"] = "feed"
            params["event_target_screen"] = "none"
            // The value is trimmed, so spaces around the typed name are not logged.
            params["user_name"] = usernameBinding.etUsername.text.toString().trim()
            // Logging is skipped when getInstance returns null, and the dismiss and the follow-up
            // step still run.
            GenuInApplication.getInstance()?.sendEventLogs(profileCompletionManager.context, "KS Email Verify", params)
            bottomSheetDialog.dismiss()

            if (InterruptProfileCompletionManager.shouldShowCompleteProfileInterruption(profileCompletionManager.context)) {
                profileCompletionManager.showCompleteProfileDialog()
            } else {
                profileCompletionManager.onDismiss()
            }
        }
    }

}
