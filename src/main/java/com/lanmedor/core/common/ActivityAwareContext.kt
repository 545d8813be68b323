/*
 * Wraps an activity's application context so that every activity launch made through it goes to
 * the interceptor instead of being started.
 */
package com.lanmedor.core.common

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle

class ActivityAwareContext(
    activity: Activity,
    private val interceptor: IntentInterceptor
) : ContextWrapper(activity.applicationContext) {

    /**
     * Returning itself means code that asks for the application context still reaches these launch
     * overrides.
     */
    override fun getApplicationContext(): Context {
        return this
    }

    override fun startActivity(intent: Intent?) {
        interceptor.onIntercept(intent)
    }

    override fun startActivity(intent: Intent?, options: Bundle?) {
        interceptor.onIntercept(intent)
    }
}
