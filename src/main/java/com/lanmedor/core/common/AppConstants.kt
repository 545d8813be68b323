/*
 * Both URLs are built once from SERVER_URL when the object first loads. Being vars, they can be
 * replaced afterwards.
 */
package com.lanmedor.core.common

/**
 * Addresses of the pages the SDK opens in a browser, on the SDK's server ([Constants.SERVER_URL]).
 */
object AppConstants {
    object DTMLURLS {
        @JvmField
        var PRIVACY_URL = Constants.SERVER_URL + "privacy"

        @JvmField
        var TERMS_URL = Constants.SERVER_URL + "terms"
    }
}
