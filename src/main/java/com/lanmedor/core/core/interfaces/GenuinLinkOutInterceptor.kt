package com.lanmedor.core.core.interfaces

import android.app.Activity
import android.content.Intent

/**
 * Interface for intercepting link-outs.
 * The host application can implement this interface to provide its own routing.
 */
interface GenuinLinkOutInterceptor {
    /**
     * Called when a link-out is intercepted.
     *
     * @param intent The intent for the link.
     * @param context The current activity.
     */
    fun onLinkOutIntercept(intent: Intent, context: Activity)
}
