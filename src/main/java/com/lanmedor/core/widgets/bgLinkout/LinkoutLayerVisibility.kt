/*
 * Four independent flags, one for each linkout layer, held as one immutable value.
 */
package com.lanmedor.core.widgets.bgLinkout

internal data class LinkoutLayerVisibility(
    val collapsed: Boolean,
    val expanded: Boolean,
    val panel: Boolean,
    val fullScreen: Boolean
)
