package com.lanmedor.core.navigation

/**
 * Navigation configuration for Lanmedor SDK navigation.
 */
data class BGNavigationConfig(
    val fullScreenMode: FullScreenMode = FullScreenMode.WithinParent
)
