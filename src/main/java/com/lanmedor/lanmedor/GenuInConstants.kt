/*
 * Holds one shared analytics value, the event target string for web.
 */
package com.lanmedor.lanmedor

/**
 * Values the feed's analytics events share.
 */
object GenuInConstants {
    const val EVENT_TARGET_WEB = "web"
}
