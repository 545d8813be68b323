/*
 * Contract for receiving a possibly null Intent to intercept.
 */
package com.lanmedor.core.common

import android.content.Intent

interface IntentInterceptor {
    fun onIntercept(intent: Intent?)
}
