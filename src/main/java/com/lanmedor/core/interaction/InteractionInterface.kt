/*
 * InteractionInterface is only another name for GenuinInteractionCallback; the two are
 * interchangeable.
 */
package com.lanmedor.core.interaction

import com.lanmedor.core.core.interfaces.GenuinInteractionCallback

typealias InteractionInterface = GenuinInteractionCallback
