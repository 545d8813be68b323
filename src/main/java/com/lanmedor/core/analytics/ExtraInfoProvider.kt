/*
 * Holds analytics metadata that is read once at construction: the SDK version, the source and
 * channel constants, the environment name, a random visit ID and the device's Android ID.
 */
package com.lanmedor.core.analytics

import android.app.Application
import android.provider.Settings
import com.lanmedor.core.enums.GenuinEnv
import com.lanmedor.core.network.URLConstants
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ExtraInfoProvider @Inject constructor(
    application: Application,
    env: GenuinEnv,
    urlConstants: URLConstants
) {
    val sdkVersion = urlConstants.sdkVersion
    val appSource = URLConstants.APP_SOURCE
    val channel = URLConstants.CHANNEL
    val environment: String = env.name
    /**
     * A new random UUID is made each time this singleton is built.
     */
    val visitId = UUID.randomUUID().toString()
    val deviceId: String? = Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID)
}
