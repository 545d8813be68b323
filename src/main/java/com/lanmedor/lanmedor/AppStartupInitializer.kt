package com.lanmedor.lanmedor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs navigator/Giphy initialization on the default dispatcher, then
 * database/compression initialization on the IO dispatcher.
 */
internal class AppStartupInitializer(private val application: GenuInApplication) {

    /**
     * The two phases run strictly in order; any failure is printed and swallowed, so startup
     * continues.
     */
    suspend fun run() {
        try {
            withContext(Dispatchers.Default) {
                InitNavigatorsAndGiphyTask(application).run()
            }
            // Database work runs only after navigator and Giphy setup finished without throwing.
            withContext(Dispatchers.IO) {
                InitDbAndCompressionTask(application).run()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
