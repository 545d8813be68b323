package com.lanmedor.core.other

import androidx.annotation.Keep

/**
 * Keep stops shrinking from removing or renaming this object and its fields.
 */
@Keep
object NavigatorRegistry {
    /**
     * All four start null and stay so until set; callers must handle null.
     */
    var aiNavigator: AiActivityNavigatorListener? = null
    var appNavigator: AppActivityNavigatorListener? = null
    var cameraNavigator: CameraActivityNavigatorListener? = null
    var uiNavigator: UiActivityNavigatorListener? = null
}
