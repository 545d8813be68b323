package com.lanmedor.core.common

import android.view.View

/**
 * This runs when the OTP countdown finishes.
 */
internal class OtpTimeoutHandler(
    private val flow: KSLoginFlow,
) : () -> Unit {

    // Hides the countdown and shows the "didn't connect" prompt once the timer ends.
    override fun invoke() {
        // The timer is hidden rather than reset, so the retry prompt takes its place.
        with(flow.binding) {
            tvOTPTimer.visibility = View.GONE
            txtDidntConnect.visibility = View.VISIBLE
        }
    }
}
