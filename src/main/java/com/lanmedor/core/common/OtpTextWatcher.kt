/*
 * Watches the code field. Any edit clears a visible bad-code error and restores the normal
 * background. Login is enabled and verifyOtp(false) is sent the moment the text is exactly six
 * characters.
 */
package com.lanmedor.core.common

import android.text.Editable
import android.text.TextWatcher
import android.view.View

class OtpTextWatcher(private val loginFlow: KSLoginFlow) :TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (loginFlow.binding.txtInvalidOtpError.visibility == View.VISIBLE) {
            loginFlow.binding.otpView.setItemBackground(loginFlow.normalOtpBackground)
            loginFlow.binding.txtInvalidOtpError.visibility = View.INVISIBLE
        }
        loginFlow.binding.run {
            // Verification fires on every change that leaves exactly six characters; a seventh
            // character disables Login without sending anything.
            if (s.toString().length == 6) {
                btnLogin.setEnableDisable(true)
                loginFlow.verifyOtp(false)
            } else btnLogin.setEnableDisable(false)
        }


    }

    override fun afterTextChanged(s: Editable) {}
}
