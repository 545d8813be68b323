package com.lanmedor.core.common

import com.lanmedor.core.R
import com.lanmedor.core.core.enums.BEColorType

internal class OtpTimerTickHandler(
    private val flow: KSLoginFlow,
) : (Long) -> Unit {

    override fun invoke(millisLeft: Long) = updateTimerText(millisLeft)

    private fun updateTimerText(millisLeft: Long) {
        // Adds one so the display rounds up: 59,500 ms gives 59 + 1 = 60 seconds, shown as 01:00,
        // and 00:00 never appears while time is left.
        val secondsRemaining = (millisLeft / 1000).toInt() + 1

        val seconds = secondsRemaining % 60
        var secondsStr = seconds.toString()

        // Subtracting the remainder first makes the division exact, e.g. 125 seconds gives 2
        // minutes and shows 02:05.
        val minutes = (secondsRemaining - seconds) / 60
        var minutesStr = minutes.toString()

        if (seconds < 10) {
            secondsStr = "0$secondsStr"
        }
        if (minutes < 10) {
            minutesStr = "0$minutesStr"
        }

        val binding = flow.binding
        val ctx = flow.context
        // Shows the remaining time as "mm:ss" inside the localized code text.
        binding.tvOTPTimer.text = GenuinString.formatSpannableBuilder(
            ctx,
            LanguageManager.getStringFromKeyResourceId(ctx.resources, R.string.lns_code_txt),
            null,
            BEColorType.SECONDARY_MAIN,
            false,
            "$minutesStr:$secondsStr",
        )
    }
}
