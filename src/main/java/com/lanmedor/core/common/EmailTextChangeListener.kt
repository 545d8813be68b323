/*
 * Reacts to edits in the login sheet's email field. Any change marks the device token for renewal
 * and clears the generic and field errors. Continue is enabled only while the field holds text.
 */
package com.lanmedor.core.common

import android.text.Editable
import android.view.View
import com.lanmedor.core.ui.customview.CustomEditTextWithError

class EmailTextChangeListener(private val loginFlow: KSLoginFlow): CustomEditTextWithError.CustomEditTextWithErrorListeners {
    override fun setOnFocusChangeListener(view: View, hasFocus: Boolean) {   }


    override fun beforeTextChange(s: CharSequence?, start: Int, count: Int, after: Int) {  }

    override fun onTextChange(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Makes the next deviceId() call create, encrypt and store a fresh token instead of
        // reusing the saved one.
        loginFlow.isDeviceTokenNeedsToBeUpdated = true
    }

    override fun afterTextChange(s: Editable?) {
        loginFlow.binding.tvGenericError.visibility = View.GONE
        loginFlow.binding.etEmail.setError("")
        val disableOrNot =
            loginFlow.binding.etEmail.text.isNotEmpty()
        loginFlow.binding.btnProfileContinue.setEnableDisable(disableOrNot)
    }

}
