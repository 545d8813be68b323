package com.lanmedor.core.logout

/**
 * Host implements this and supplies it via BGLogoutProvider
 * through SPI
 */
interface LogoutTracker {
    /**
     * Suspends, so callers need a coroutine scope.
     */
    suspend fun logout()
}
