package com.lanmedor.core.utility

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.Toast

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.core.graphics.toColorInt

import com.lanmedor.core.enums.FeedType
import com.lanmedor.core.logger.BGSDKLogger

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID

object Utility {
    const val DEFAULT_ASPECT_RATIO = 0.5625f // 9:16
    const val MILLIS_IN_SECOND = 1000L // 1 second ko miliseconds me convert karta hai
    private const val RESET_TIME_VALUE = 0 // Reset karne ka value
    private const val YESTERDAY_OFFSET = -1 // Yesterday calculate karne ke liye

    private const val PODCAST_DATE_FORMAT = "MMM dd, yyyy" // Podcast date format, e.g. Jun 05, 2025

    /**
     * Converts a string color to Android Compose [Color] object.
     * Handles both strings with and without the leading '#' symbol.
     * Returns [Color.Unspecified] if the string is invalid.
     */
    fun String.toComposeColor(): Color {
        return this.toComposeColorOrNull() ?: Color.Unspecified
    }

    /**
     * Converts a string color to Android Compose [Color] object or null.
     * Handles both strings with and without the leading '#' symbol.
     * Returns null if the string is invalid.
     */
    fun String.toComposeColorOrNull(): Color? {
        // A missing leading '#' is added so both "FF0000" and "#FF0000" parse the same.
        val hexString = if (this.startsWith("#")) this else "#$this"
        return try {
            Color(hexString.toColorInt())
        } catch (e: IllegalArgumentException) {
            BGSDKLogger.e("Invalid Error: $e")
            null
        }
    }

    /**
     * Parses a string aspect ratio into a [Float].
     * Expects format like "9:16" or "16:9".
     * Returns null if the string is null, blank, or not in "number:number" format,
     * or if any part cannot be parsed as a number, or if the denominator is zero.
     */
    fun String?.toAspectRatio(): Float? {
        // Return null early for null or blank strings
        if (this.isNullOrBlank()) return null
        // Split by colon and ensure exactly two parts
        val parts = this.split(":")
        // Input such as "16:9:1" or "16" is rejected rather than partly parsed.
        if (parts.size != 2) return null
        // Parse both parts to float
        val width = parts[0].toFloatOrNull()
        // A height of zero is rejected below to avoid dividing by zero.
        val height = parts[1].toFloatOrNull()
        // Return null if parsing failed or height is zero
        if (width == null || height == null || height == 0f) return null
        // Calculate and return the aspect ratio
        return width / height
    }

    /**
     * Generates a random UUID string.
     * Useful for creating unique identifiers in the format xxxxxxxx-xxxx-4xxx-yxxx-xxxxxxxxxxxx.
     */
    fun generateRandomUUID(): String {
        return UUID.randomUUID().toString()
    }

    /**
     * Formats an epoch timestamp (seconds since 1970) into a podcast date string.
     *
     * Rules: today -> "Today", yesterday -> "Yesterday", older -> "MMM dd, yyyy" (e.g. "May 28, 2025").
     */
    fun formatPodcastDate(epochTime: Long): String {
        // The input is in seconds; multiplying by 1000 gives the milliseconds Date expects, e.g.
        // 1700000000 becomes 1700000000000.
        val date = Date(epochTime * MILLIS_IN_SECOND)

        // Today is cloned and truncated to midnight so that equality with a truncated timestamp
        // means "same calendar day" in the device time zone.
        val today = (Calendar.getInstance().clone() as Calendar).apply {
            // Reset karne ke liye
            set(Calendar.HOUR_OF_DAY, RESET_TIME_VALUE)
            set(Calendar.MINUTE, RESET_TIME_VALUE)
            set(Calendar.SECOND, RESET_TIME_VALUE)
            set(Calendar.MILLISECOND, RESET_TIME_VALUE)
        }

        // Yesterday is derived from the already truncated today, so it is also exactly midnight;
        // DAY_OF_YEAR with -1 rolls back across month and year boundaries.
        val yesterday = today.clone() as Calendar
        yesterday.add(Calendar.DAY_OF_YEAR, YESTERDAY_OFFSET)

        // The given date is truncated the same way; without this, any time after midnight would
        // never equal today or yesterday.
        val givenCal = Calendar.getInstance().apply {
            time = date
            // Yha par bhi reset karna hoga comparison ke liye
            set(Calendar.HOUR_OF_DAY, RESET_TIME_VALUE)
            set(Calendar.MINUTE, RESET_TIME_VALUE)
            set(Calendar.SECOND, RESET_TIME_VALUE)
            set(Calendar.MILLISECOND, RESET_TIME_VALUE)
        }

        return when {
            // Future dates and anything older than yesterday fall through to the formatted date.
            givenCal.time == today.time -> "Today"
            // Kal ka date Yesterday to ho iske liye offset -1 lga hai
            givenCal.time == yesterday.time -> "Yesterday"
            else -> {
                // Yeh 'MMM dd, yyyy' format me date return karega
                val formatter = SimpleDateFormat(PODCAST_DATE_FORMAT, Locale.getDefault())
                // The original untruncated date is formatted; only the day part shows, so
                // truncation would not change the output.
                formatter.format(date)
            }
        }
    }

    private const val SECONDS_IN_HOUR = 3600L // Ek ghante me total seconds
    private const val ZERO_SECONDS_TEXT = "0 sec" // Invalid/0 time ke liye text
    private const val SEC_SUFFIX = "sec" // Seconds ka text suffix

    /**
     * Unit ko singular/plural ke hisab se attach karta hai.
     * Example: withUnit(1, "min", "mins") -> "1 min", withUnit(5, "min", "mins") -> "5 mins"
     */
    private fun withUnit(value: Long, singular: String, plural: String): String {
        // Yahan value 1 ho to singular show hoga, warna plural
        return "$value ${if (value == 1L) singular else plural}"
    }

    private const val MIN_SINGULAR  = "min"
    private const val MIN_PLURAL    = "mins"
    private const val HOUR_SINGULAR = "hr"
    private const val HOUR_PLURAL   = "hrs"

    /**
     * Duration ko human-readable string me convert karke return karta hai.
     * Rules follow karta hai jaise:
     * - negative ya 0 -> "0 sec"
     * - < 60 -> "<seconds> sec"
     * - 60..3599 -> "<minutes> min" or "<minutes> min <seconds> sec" (agar seconds 0 nahi)
     * - >= 3600 -> "<hours> hrs" ya "<hours> hrs <minutes> mins" (agar minutes 0 nahi)
     */
    fun formatPodcastDuration(totalSeconds: Long): String {
        // Guard: negative values ko zero treat karein
        if (totalSeconds < 0) return ZERO_SECONDS_TEXT

        // Case 1: Bahut chhota duration hai -> seconds hi dikhao
        if (totalSeconds < 60L) {
            // Example: totalSeconds = 45 -> "45 sec"
            return "$totalSeconds $SEC_SUFFIX"
        }

        // Case 2: Minutes range me hai
        if (totalSeconds < SECONDS_IN_HOUR) {
            // Here totalSeconds is in 60..3599, so minutes is in 1..59.
            val minutes = totalSeconds / 60L      // Total minutes
            val remainingSeconds = totalSeconds % 60L    // Minute ke baad bache hue seconds

            // For example, 300 gives "5 mins", 61 gives "1 min 1 sec".
            return if (remainingSeconds == 0L) {
                // Sirf minutes dikhao
                withUnit(minutes, MIN_SINGULAR, MIN_PLURAL) // e.g. "5 mins"
            } else {
                "${withUnit(minutes, MIN_SINGULAR, MIN_PLURAL)} $remainingSeconds $SEC_SUFFIX" // e.g. "5 mins 12 sec"
            }
        }

        // Case 3: Hours (aur optionally minutes) range me hai
        val hours = totalSeconds / SECONDS_IN_HOUR // Total hours
        // Leftover seconds are dropped in this range, e.g. 8075 gives 2 hrs and 14 mins, with the
        // 35 seconds not shown.
        val remainingMinutes =
            (totalSeconds % SECONDS_IN_HOUR) / 60L // Hour ke baad bache hue minutes

        // When minutes are zero only hours show, e.g. 3600 gives "1 hr" and 7230 gives "2 hrs".
        return if (remainingMinutes == 0L) {
            // Sirf hours dikhao
            withUnit(hours, HOUR_SINGULAR, HOUR_PLURAL) // e.g. "2 hrs" ya "1 hr"
        } else {
            // Hours + Minutes dono dikhao
            "${withUnit(hours, HOUR_SINGULAR, HOUR_PLURAL)} ${
                withUnit(
                    remainingMinutes,
                    MIN_SINGULAR,
                    MIN_PLURAL
                )
            }" // e.g. "2 hrs 14 mins"
        }
    }

    /**
     * Composable ka size measure karta hai bina visually UI me dikhaye.
     *
     * Ye useful hai jab:
     * - Layout ke bounds chahiye (e.g., scroll ya gesture detection ke liye)
     * - Actual composable ko alag jagah use karna ho
     *
     * Example:
     * ```
     * val size = rememberComposableSize {
     *     MyComposable()
     * }
     * ```
     */
    @Composable
    fun rememberComposableSize(
        content: @Composable () -> Unit  // Composable jise measure karna hai
    ): IntSize {
        val size = remember { mutableStateOf(IntSize.Zero) } // Measured size (0,0 se start)

        // Content is subcomposed only to measure it; nothing is placed, so it never appears on
        // screen.
        SubcomposeLayout(measurePolicy = { constraints ->
            // Width fixed to max width, height unbounded
            val minConstraints = Constraints(
                minWidth = constraints.maxWidth,
                maxWidth = constraints.maxWidth,
                minHeight = 0,
                maxHeight = Int.MAX_VALUE
            )

            // Subcompose aur measure karo
            val placeables = subcompose("measure", content).map { it.measure(minConstraints) }
            val width = placeables.maxOfOrNull { it.width } ?: 0 // Max width
            val height = placeables.maxOfOrNull { it.height } ?: 0 // Max height
            if (size.value.width != width || size.value.height != height) {
                // The state is written only when the size changes, which avoids triggering
                // recomposition on every measure pass.
                size.value = IntSize(width, height)
            }
            layout(0, 0) {} // Khud koi jagah nahi leta
        })

        // The first composition returns IntSize.Zero; the real size arrives after measurement
        // updates the state and causes recomposition.
        return size.value
    }

    /**
     * Checks if the device has an internet-capable connection.
     * Returns true if the active network uses Wi-Fi, Cellular, or Ethernet transport.
     * Returns false if no connection/internet or context is null.
     *
     * Uses NetworkCapabilities API.
     */
    @SuppressLint("ServiceCast")
    fun isNetworkAvailable(context: Context?): Boolean {
        // Return false if context is null
        context ?: return false
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A missing active network or missing capabilities both mean no connection.
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        // Only the transport type is checked, so a connected network without working internet
        // still counts as available.
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    }

    fun showNoInternetToast(context: Context) {
        val message =
            "Uh-oh. We can't connect to your internet. Please check your internet and try again."
        showToast(context, message)
    }

    @JvmStatic
    fun showToast(context: Context?, text: String?) {
        // LENGTH_LONG is used for every message shown here.
        val toast = Toast.makeText(context, text, Toast.LENGTH_LONG)
        toast.show()
    }

    /**
     * Only these three feed types count as video; null or any other value gives false.
     */
    fun isVideoType(type: String?): Boolean = when (type) {
        FeedType.LOOP.value,
        FeedType.CLICKABLE_POST.value,
        FeedType.ADS.value -> true
        else -> false
    }

}
