/*
 * One shared slot per component for the host callback.
 */
package com.lanmedor.core.interaction

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Holds the host's interaction callback, registered through
 * [com.lanmedor.core.di.BGSdkInitializer.registerInteractionCallback].
 */
@Singleton
class InteractionManager @Inject constructor() {
    /**
     * Volatile, so a write from any thread is seen by readers on others at once; null until set.
     */
    @Volatile
    var interactionInterface: InteractionInterface? = null
}
