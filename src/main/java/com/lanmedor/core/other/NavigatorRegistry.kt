/*
 * Holds one shared, nullable implementation of each navigator interface. Each slot stays null
 * until assigned, so every caller must null-check it.
 */
package com.lanmedor.core.other

import androidx.annotation.Keep

@Keep
object NavigatorRegistry {
    /**
     * These JvmName renames leave the JVM name getAiNavigator free for the explicit function
     * below; the same pattern repeats for each navigator.
     */
    @get:JvmName("aiNavigator") @set:JvmName("aiNavigator")
    var aiNavigator: AiActivityNavigatorListener? = null
    fun getAiNavigator() = aiNavigator
    @get:JvmName("appNavigator") @set:JvmName("appNavigator")
    var appNavigator: AppActivityNavigatorListener? = null
    fun getAppNavigator() = appNavigator
    @get:JvmName("cameraNavigator") @set:JvmName("cameraNavigator")
    var cameraNavigator: CameraActivityNavigatorListener? = null
    fun getCameraNavigator() = cameraNavigator
    @get:JvmName("uiNavigator") @set:JvmName("uiNavigator")
    var uiNavigator: UiActivityNavigatorListener? = null
    fun getUiNavigator() = uiNavigator
}
