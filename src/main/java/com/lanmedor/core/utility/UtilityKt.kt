@file:JvmName("UtilityKt")

package com.lanmedor.core.utility

import com.lanmedor.core.utility.Utility.MILLIS_IN_SECOND

import java.util.Locale

import kotlin.sequences.count
import kotlin.text.Regex

fun String?.getInitials(): String {
    return this?.trim()?.split(Regex("\\s+"))
        ?.filter { it.isNotEmpty() } // remove empty parts
        ?.let {
            when {
                // Two or more words take the first letter of the first two, e.g. "Ada Lovelace"
                // gives "AL".
                it.size >= 2 -> "${it[0].first()}${it[1].first()}"
                // A single word gives its first two characters, e.g. "Ada" gives "Ad"; case is
                // kept as given.
                it.size == 1 -> it[0].take(2)
                else -> ""
            }
        } ?: ""
}

fun Long.formatMinSec(): String {
    // Milliseconds are truncated to whole seconds, e.g. 125999 gives "2:05".
    val seconds = this / MILLIS_IN_SECOND
    val minutes = seconds / SECONDS_IN_MINUTE
    val remainingSeconds = seconds % SECONDS_IN_MINUTE
    return String.format(Locale.getDefault(), "%01d:%02d", minutes, remainingSeconds)
}

private const val SECONDS_IN_MINUTE = 60L

private const val VIDEO_PROGRESS_CURRENT_TOTAL_PLACEHOLDER_COUNT = 4

private const val VIDEO_PROGRESS_CURRENT_PLACEHOLDER_COUNT = 2

/**
 * Formats this [Long] value as a video progress time string using the given [pattern].
 * - Placeholders are counted as a '%' followed by any character other than '%'.
 */
fun Long.formatVideoProgressTime(durationMs: Long, pattern: String): String {
    // Both positions are truncated to whole seconds before being split into minutes and seconds.
    val currentSeconds = this / MILLIS_IN_SECOND
    val currentMinutes = currentSeconds / SECONDS_IN_MINUTE
    val currentSecondPart = currentSeconds % SECONDS_IN_MINUTE

    val totalSeconds = durationMs / MILLIS_IN_SECOND
    val totalMinutes = totalSeconds / SECONDS_IN_MINUTE
    val totalSecondPart = totalSeconds % SECONDS_IN_MINUTE

    // The pattern's conversion count picks the argument list, e.g. "%02d:%02d / %02d:%02d" has 4;
    // "%%" is never counted.
    val placeholderCount = VIDEO_PROGRESS_PLACEHOLDER_REGEX.findAll(pattern).count()

    return when (placeholderCount) {
        VIDEO_PROGRESS_CURRENT_PLACEHOLDER_COUNT -> {
            // Only current time placeholders (%02d:%02d)
            String.format(Locale.getDefault(), pattern, currentMinutes, currentSecondPart)
        }

        VIDEO_PROGRESS_CURRENT_TOTAL_PLACEHOLDER_COUNT -> {
            // Current + total time placeholders (%02d:%02d / %02d:%02d)
            String.format(
                Locale.getDefault(),
                pattern,
                currentMinutes,
                currentSecondPart,
                totalMinutes,
                totalSecondPart
            )
        }

        else -> {
            // Fallback to simple m:ss formatting if pattern is unknown
            formatMinSec()
        }
    }
}

private val VIDEO_PROGRESS_PLACEHOLDER_REGEX = Regex("%[^%]")
