package com.lanmedor.core.common

/**
 * Addresses of the pages the SDK opens in a browser, on the SDK's server: the lanmedor.base_url
 * system property, by default this machine.
 */
object AppConstants {
    object DTMLURLS {
        @JvmField
        var PRIVACY_URL = System.getProperty("lanmedor.base_url", "http://127.0.0.1:8080/") + "privacy"
    }
}
