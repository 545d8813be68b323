/*
 * Runs a given function once on the UI thread at the next resume of the observed lifecycle, then
 * stops observing.
 */
package com.lanmedor.core.ui.adapter

import android.app.Activity

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class FeedRTAdapterRunWhenResumed(
    private val activity: Activity,
    private val function: () -> Unit
) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        activity.runOnUiThread {
            function.invoke()
        }
    }
}
