/*
 * Calls the application's UI navigator, camera navigator and Giphy setup methods, in that order.
 */
package com.lanmedor.lanmedor

/**
 * Initializes UI/Camera navigators and Giphy.
 */
internal class InitNavigatorsAndGiphyTask(private val application: GenuInApplication) {
    suspend fun run() {
        application.initUiNavigator()
        application.initCameraNavigator()
        application.initGiphy()
    }
}
