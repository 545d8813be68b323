package com.lanmedor.core.common

/**
 * Addresses of the pages the SDK opens in a browser; settings with placeholder values.
 */
object AppConstants {
    object DTMLURLS {
        @JvmField
        var PRIVACY_URL = "https://example.com/privacy"
    }
}
