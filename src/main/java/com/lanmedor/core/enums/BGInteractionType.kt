/*
 * Pairs each interaction with a lowercase, hyphenated string identifier, and no lookup from a
 * string back to an entry is defined here.
 */
package com.lanmedor.core.enums

enum class BGInteractionType(val value: String) {
    MY_PROFILE(value = "my-profile"),
    MANAGE(value = "manage"),
    SETTINGS(value = "settings"),
    INVITE(value = "invite"),
    LOGOUT(value = "logout"),

    PROFILE(value = "profile"),
    SPARK(value = "spark"),
    CAMERA(value = "camera"),
    FORCE_LOGOUT(value = "force-logout")
}
