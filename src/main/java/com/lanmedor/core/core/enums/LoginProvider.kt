/*
 * Five login methods, each stored with its lowercase string value.
 */
package com.lanmedor.core.core.enums

/**
 * How a user logged in.
 */
enum class LoginProvider(val value: String) {
    EMAIL("email"),
    PHONE("phone"),
    GOOGLE("google"),
    BRAND("brand"),
    AUTO_LOGIN("auto_login")
}
