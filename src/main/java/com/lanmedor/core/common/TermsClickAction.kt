package com.lanmedor.core.common

/**
 * A lambda function that handles the click event for the "Terms and Conditions" option
 * within the [KSLoginFlow] context.
 *
 * @param flow The [KSLoginFlow] instance, providing the context and navigation capabilities
 * for handling the terms and conditions click action.
 */
class TermsClickAction(private val flow: KSLoginFlow) : (() -> Unit) {
    /**
     * Uses the flow's context, so the navigation runs against whatever context the flow currently
     * holds.
     */
    override fun invoke() {
        Utility.goToTermsAndConditions(flow.context)
    }
}
