package com.lanmedor.lanmedor

/**
 * Settings of the SDK's requests. RANDOM_KEY_APPEND is appended to a device id before it is
 * encrypted; its value is a placeholder that the host's build sets.
 */
object URLConstants {
    @JvmField
    var RANDOM_KEY_APPEND = "YOUR_RANDOM_KEY"
}
