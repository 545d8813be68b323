package com.lanmedor.core.ads

import android.content.Context

interface IAdvertisingIdResolver {
    /**
     * Tracking limitation is carried as a String, not a Boolean.
     */
    data class AdIdInfo(val adId: String, val limitAdTracking: String)

    /**
     * Resolves the advertising identifier for the current app installation.
     *
     * @param context the Android [Context] used by the underlying advertising SDK
     * @return the resolved [AdIdInfo],
     * containing the advertising identifier and its tracking limitation status
     */
    suspend fun getAdIdInfo(context: Context): AdIdInfo?
}
