package com.lanmedor.core.navigation

/**
 * Defaults to WithinParent in BGNavigationConfig when no mode is given.
 */
sealed class FullScreenMode {
    /** Full-screen covers the entire screen. */
    object FullScreen : FullScreenMode()

    /** Full-screen fits within the parent's content area. */
    object WithinParent : FullScreenMode()
}
