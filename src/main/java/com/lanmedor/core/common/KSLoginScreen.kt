/*
 * Names which of the login sheet's two panels is showing.
 */
package com.lanmedor.core.common

/**
 * The two panels of the login sheet: the email or phone entry, and the code entry.
 */
enum class KSLoginScreen {
    EMAIL,
    OTP
}
