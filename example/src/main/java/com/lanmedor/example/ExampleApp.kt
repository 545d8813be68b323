/*
 * Initializes both SDKs when the process starts, with the same api key and the QA environment. The
 * core initializer also gets "sans-serif" as its font family. Afterwards an interaction callback
 * and a link-out interceptor are registered, and both only print what they receive.
 * ExampleActivity relies on these calls having run first.
 */
package com.lanmedor.example

import android.app.Activity
import android.app.Application
import android.content.Intent
import com.lanmedor.core.core.interfaces.GenuinInteractionCallback
import com.lanmedor.core.core.interfaces.GenuinLinkOutInterceptor
import com.lanmedor.core.di.BGSdkInitializer
import com.lanmedor.core.enums.GenuinEnv
import com.lanmedor.lanmedor.GenuinSDK

/** The host app: starts both SDKs with its api key and hands it the host's callbacks. */
class ExampleApp : Application() {
    override fun onCreate() {
        super.onCreate()
        // Both init calls run before any activity exists, so the SDKs are configured when
        // ExampleActivity reads them.
        GenuinSDK.initSDK(this, API_KEY, GenuinEnv.QA)
        BGSdkInitializer.init(this, API_KEY, GenuinEnv.QA, "sans-serif")
        BGSdkInitializer.registerInteractionCallback(object : GenuinInteractionCallback {
            // The reply callback is not invoked; the interaction map and the activity's class name
            // are only printed.
            override fun onInteraction(map: HashMap<String, Any>, activity: Activity?, callback: ((HashMap<String, Any>) -> Unit)?) {
                println("host: interaction $map from ${activity?.javaClass?.simpleName}")
            }
        })
        GenuinSDK.registerLinkOutInterceptor(object : GenuinLinkOutInterceptor {
            override fun onLinkOutIntercept(intent: Intent, context: Activity) {
                println("host: link-out ${intent.dataString} from ${context.javaClass.simpleName}")
            }
        })
    }

    companion object {
        /** A brand the stand-in server knows (stubs/server/data/brands.json). */
        const val API_KEY = "local-api-key"
    }
}
