/*
 * SERVER_URL is read from the system property only once, when the object is first used, and
 * AUTH_REDIRECT_URI is built from it at that time. Setting the property later changes neither
 * value, and it does not change AppConstants' URLs once those are built.
 */
package com.lanmedor.core.common

/**
 * Fixed names the SDK shares between its screens, requests and analytics.
 */
object Constants {
    /**
     * The SDK's server for pages and redirects: the lanmedor.base_url system property, by default
     * this machine.
     */
    internal val SERVER_URL: String = System.getProperty("lanmedor.base_url", "http://127.0.0.1:8080/")

    /**
     * The sign-in redirect that the login web view catches, on the SDK's server.
     */
    @JvmField
    var AUTH_REDIRECT_URI = SERVER_URL + "api/v4/thirdparty/callback"

    const val LEAVE_COMMUNITY = "community/leave"

    /**
     * Set when the feed must be fetched again the next time it shows.
     */
    @JvmField
    var IS_FEED_REFRESH = false

    const val USER_EXPLORE_LOOP_OPENED_DAY = "user_explore_loop_opened_day"
    const val ACTION_PENDING_DM = "pending_dm"
    const val ACTION_DEFAULT = "default"
    const val EMPTY_STRING = ""
    const val EVENT_RECORD_FOLLOW_CTA_CLICKED = "Follow CTA Clicked"
    const val EVENT_RECORD_SUBSCRIBE_CTA_CLICKED = "Subscribe CTA Clicked"
    const val EVENT_RECORD_CS_FOLLOW_CTA_CLICKED = "CS Follow CTA Clicked"
}
