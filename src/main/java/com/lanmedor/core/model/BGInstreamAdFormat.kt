/*
 * Lists fixed ad sizes by width and height, with an optional collapsed height that only one entry
 * sets.
 */
package com.lanmedor.core.model

enum class BGInstreamAdFormat(val width: Int, val height: Int, val collapsedHeight: Int? = null) {
    SIZE_300X250(300, 250),
    SIZE_300X250_COLLAPSIBLE(300, 250, 50),
    SIZE_320X480(320, 480),
    SIZE_300X600(300, 600),
    SIZE_320X100(320, 100),
    SIZE_320X50(320, 50);

    /**
     * True only for SIZE_300X250_COLLAPSIBLE, whose collapsedHeight is 50.
     */
    val isCollapsible: Boolean
        get() = collapsedHeight != null
}
