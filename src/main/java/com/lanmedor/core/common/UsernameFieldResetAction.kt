/*
 * Puts the username bottom sheet back into its neutral state. It disables Continue, hides the
 * error and availability views, and sets the field's stroke back to the TERTIARY_200 color.
 */
package com.lanmedor.core.common

import android.view.View
import com.lanmedor.core.core.enums.BEColorType
import com.lanmedor.core.databinding.BottomSheetSetUsernameBinding

class UsernameFieldResetAction(
    private val usernameBinding: BottomSheetSetUsernameBinding
): Function0<Unit> {

    override fun invoke() {
        usernameBinding.btnContinue.setEnableDisable(false)
        usernameBinding.tvError.visibility = View.GONE
        usernameBinding.tvAvailable.visibility = View.GONE
        usernameBinding.ivAvailable.visibility = View.GONE
        val color = BEColorType.parsedColor(BEColorType.TERTIARY_200.value)
        usernameBinding.llUsernameBG.strokeColor = color
    }

}
