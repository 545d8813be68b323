/*
 * Turns a username availability result into bottom-sheet UI: both outcomes first run the reset
 * action, then an available name enables Continue and shows the available marks, while a taken one
 * shows the error.
 */
package com.lanmedor.core.common

import android.view.View
import androidx.core.content.ContextCompat
import com.lanmedor.core.R
import com.lanmedor.core.databinding.BottomSheetSetUsernameBinding

/**
 * Updates the username field once a username availability check has completed.
 */
class UsernameAvailabilityCallback(
    private val onCheckComplete: UsernameFieldResetAction,
    private val binding: BottomSheetSetUsernameBinding,
    private val manager: InterruptProfileCompletionManager
) : (Boolean) -> Unit {
    override fun invoke(isAvailable: Boolean) {
        if (isAvailable) {
            onCheckComplete.invoke()
            binding.btnContinue.setEnableDisable(true)
            binding.tvAvailable.visibility = View.VISIBLE
            binding.ivAvailable.visibility = View.VISIBLE
        } else {
            onCheckComplete.invoke()
            binding.tvError.visibility = View.VISIBLE
            // The error colour is resolved through the manager's context and applied to the
            // field's stroke.
            binding.llUsernameBG.strokeColor = ContextCompat.getColor(manager.context, R.color.errorMain)
        }
    }
}
