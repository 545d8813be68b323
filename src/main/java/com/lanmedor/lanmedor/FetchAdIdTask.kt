/*
 * Fetches the ad ID through the shared DeviceViewModel, passing the application and false.
 */
package com.lanmedor.lanmedor

import android.app.Application
import com.lanmedor.core.data.viewmodel.DeviceViewModel

internal class FetchAdIdTask(private val application: Application) {
    suspend fun run() {
        DeviceViewModel.getInstance().getAdId(application, false)
    }
}
