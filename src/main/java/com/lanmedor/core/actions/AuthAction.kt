/*
 * Defines the sign-in and sign-up actions a UI can dispatch; the form, resend and availability
 * actions carry callbacks so the handler can report results back.
 */
package com.lanmedor.core.actions

sealed class AuthAction : UIAction() {
   class GoogleSignInAction : AuthAction()
    /**
     * onFailure receives errors keyed by field, and both callbacks default to no-ops.
     */
    data class FormSubmitAction(
        val toggleState: String?,
        val values: Map<String, Any>,
        val onSuccess: () -> Unit = {},
        val onFailure: (Map<String, FormFieldError>) -> Unit = { _ -> }
    ) : AuthAction()
    data class OnEnterOtpAction(val otp: String) : AuthAction()
    data class ResendCodeAction(val onRequest: () -> Unit) : AuthAction()

    data class CheckFieldAvailabilityAction(
        val key: String,
        val value: String,
        val onSuccess: () -> Unit,
        val onFailure: (String) -> Unit
    ) : AuthAction()

    class CloseAction : AuthAction()
}
