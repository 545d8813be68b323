/*
 * A HashMap with one "duration" entry set at construction; callers may add more.
 */
package com.lanmedor.core.data.remote.webservices

/**
 * Event payload for a failed sign-in: how long the sign-in took, in milliseconds.
 */
class LoginDurationMap(duration: Long) : HashMap<String, Any?>() {
    init {
        put("duration", duration)
    }
}
