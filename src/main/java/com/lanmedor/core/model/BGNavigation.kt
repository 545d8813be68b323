/*
 * Pairs each navigation string with a FullScreenMode and maps strings back to entries.
 */
package com.lanmedor.core.model

import com.lanmedor.core.navigation.FullScreenMode

enum class BGNavigation(
    val value: String,
    val mode: FullScreenMode
) {
    FULL_SCREEN("fullScreen", FullScreenMode.FullScreen),
    WITHIN_PARENT("withinParent", FullScreenMode.WithinParent);

    companion object {
        private val map = entries.associateBy { it.value }
        
        /**
         * Exact, case-sensitive match: null or unknown input returns null, so "fullscreen" gives
         * null.
         */
        fun from(value: String?): BGNavigation? {
            return map[value]
        }
    }
}
