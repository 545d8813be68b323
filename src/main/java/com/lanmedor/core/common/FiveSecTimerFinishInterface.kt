/*
 * Declares a single callback, onTimerFinish, for implementers to receive notifications.
 */
package com.lanmedor.core.common

interface FiveSecTimerFinishInterface {
    fun onTimerFinish()
}
