/*
 * Watches the phone field. Each change marks the device token for renewal and hides the phone
 * error. After the change, Continue is enabled only when the digit-only form has 9 to 13
 * characters.
 */
package com.lanmedor.core.common

import android.text.Editable
import android.text.TextWatcher
import android.view.View

class PhoneNumberTextWatcher(private val loginFlow: KSLoginFlow) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        loginFlow.isDeviceTokenNeedsToBeUpdated = true
        loginFlow.showPhoneError(false, false)
    }

    override fun afterTextChanged(editable: Editable?) {
        val bnd = loginFlow.binding
        bnd.tvGenericError.visibility = View.GONE
        // For example, "+1 (555) 123-4567" cleans to 11 digits and enables Continue, while 14
        // digits disables it.
        val cleanPhone = bnd.etMobileNo.text.toString().trim { it <= ' ' }.replace("\\D+".toRegex(), "")
        if (cleanPhone.length < 9) bnd.btnProfileContinue.setEnableDisable(false)
        if (loginFlow.isValidMobile(cleanPhone)) {
            if (cleanPhone.length >= 9) loginFlow.binding.btnProfileContinue.setEnableDisable(true)
        } else bnd.btnProfileContinue.setEnableDisable(false)
    }
}
