package com.lanmedor.core.common

/**
 * A lambda function that handles the click event for the "Privacy Policy" option
 * within the [KSLoginFlow] context.
 *
 * @param flow The [KSLoginFlow] instance, providing the context and navigation capabilities
 * for handling the privacy policy click action.
 */
class PrivacyPolicyClickAction(private val flow: KSLoginFlow) : (() -> Unit) {
    /**
     * Opens the privacy policy through the flow's context; nothing is recorded or returned.
     */
    override fun invoke() {
        Utility.goToPrivacyPolicy(flow.context)
    }
}
