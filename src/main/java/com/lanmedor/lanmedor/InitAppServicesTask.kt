/*
 * Runs preference migration, then sets up PRDownloader and RudderStack on the application, then
 * registers a network callback with the shared connectivity manager.
 */
package com.lanmedor.lanmedor

import com.lanmedor.core.common.ConnectivityCheckManager
import com.lanmedor.core.common.PrefMigrationHelper

/**
 * Initializes app-wide background services.
 */
internal class InitAppServicesTask(private val application: GenuInApplication) {
    suspend fun run() {
        PrefMigrationHelper.migrateIfNeeded(application.application)
        application.initPRDownloader()
        application.initRudderStack()
        ConnectivityCheckManager.getInstance(application.application).registerNetworkCallBack()
    }
}
