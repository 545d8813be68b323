package com.lanmedor.core.core.interfaces

import android.app.Activity

/**
 * Callback interface for handling interactions that require host app action.
 */
interface GenuinInteractionCallback {
    /**
     * Called when an interaction occurs that requires host app action.
     *
     * @param map HashMap describing the interaction.
     * @param activity The current activity, or null if not available.
     * @param callback Optional callback through which the host app can pass a result map back.
     */
    fun onInteraction(
        map: HashMap<String, Any>,
        activity: Activity?,
        callback: ((HashMap<String, Any>) -> Unit)? = null
    )
}
