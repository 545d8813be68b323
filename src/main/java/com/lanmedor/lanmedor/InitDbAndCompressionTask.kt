package com.lanmedor.lanmedor

/**
 * Initializes the database and compression manager.
 */
internal class InitDbAndCompressionTask(private val application: GenuInApplication) {
    /**
     * Database initialization completes before the compression manager is initialized.
     */
    suspend fun run() {
        application.initDB()
        application.initCompressionManager()
    }
}
