/*
 * Builds and shows the login bottom sheet in one pass over the flow's binding. The content view is
 * set first. Then listeners, text watchers and OTP styling are attached. The sign-in options
 * follow the brand's socialLogin configs, and the terms line gets two clickable spans. Back and
 * cancel handling is wired last. Only then is the sheet shown and the "Login Screen Viewed" event
 * tracked.
 */
package com.lanmedor.core.common

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.addCallback
import com.lanmedor.core.R
import com.lanmedor.core.core.enums.BEColorType
import com.lanmedor.core.core.enums.BEColorType.Companion.parsedColor
import com.lanmedor.lanmedor.SDKSettings

/**
 * Sets up the login sheet on the main thread and shows it: listeners, OTP styling, the sign-in
 * options the brand enables, the terms and privacy links and the back handling.
 */
fun LoginFlowTask(flow: KSLoginFlow) {
    val binding = flow.binding
    val resources = flow.context.resources
    flow.bottomSheetDialog.setContentView(binding.root)
    flow.bindClickListeners()
    flow.setTextWatchers()
    flow.setUpOtpBackground()
    binding.codePicker.registerCarrierNumberEditText(binding.etMobileNo)
    binding.btnProfileContinue.setEnableDisable(false)

    val socialLogin = SDKSettings.getBrandConfigs()?.socialLogin
    val google = socialLogin?.google == true
    // The brand button needs both the brand flag and a non-empty brandSSOId. With no brand configs
    // at all, every alternative button is hidden.
    val brand = socialLogin?.brand == true && !socialLogin.brandSSOId.isNullOrEmpty()
    binding.cvLoginWithGoogle.visibility = if (google) View.VISIBLE else View.GONE
    binding.btnBrandLogin.visibility = if (brand) View.VISIBLE else View.GONE
    // The OR divider appears only when at least one alternative sign-in button does.
    binding.llOR.visibility = if (google || brand) View.VISIBLE else View.GONE

    val linkColor = parsedColor(BEColorType.PRIMARY_MAIN.value)
    binding.tvPrivacyTerms.text = SpannableStringBuilder().apply {
        append(resources.getString(R.string.login_agree)).append(" ")
        // start is read before each append, so the span covers just that word. For example, after
        // a 10-character agree text and a space, start is 11.
        var start = length
        append(resources.getString(R.string.login_terms))
        setSpan(KSLoginFlow.LinkClickableSpan({ TermsClickAction(flow).invoke() }, linkColor), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        append(" & ")
        start = length
        append(resources.getString(R.string.login_privacy))
        setSpan(KSLoginFlow.LinkClickableSpan({ PrivacyPolicyClickAction(flow).invoke() }, linkColor), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    // ClickableSpans get taps only with LinkMovementMethod set. The transparent highlight hides
    // the tint a tapped link would keep.
    binding.tvPrivacyTerms.movementMethod = LinkMovementMethod.getInstance()
    binding.tvPrivacyTerms.highlightColor = Color.TRANSPARENT

    // The callback is tied to the dialog's lifecycle, so it is dropped when the dialog is
    // destroyed.
    flow.bottomSheetDialog.onBackPressedDispatcher.addCallback(flow.bottomSheetDialog, onBackPressed = LoginBackPressCallback(flow))
    // Swiping the sheet away or tapping outside it ends the flow as the close button does.
    flow.bottomSheetDialog.setOnCancelListener {
        // The interruption flag is cleared before the listener hears of the cancel.
        InterruptProfileCompletionManager.setInterruptionFlowActive(false)
        flow.listener.onCancel()
    }
    flow.bottomSheetDialog.show()
    flow.trackEvent("Login Screen Viewed", flow.sourceScreen, "")
}
