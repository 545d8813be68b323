package com.lanmedor.core.widgets.bgLinkout

import androidx.compose.runtime.mutableStateMapOf

/** Remembers the selected pager index per key. */
object BGLinkOutPagerSync {
    private val indices = mutableStateMapOf<String, Int>()

    /**
     * An unknown key falls back to page 0.
     */
    fun indexFor(key: String): Int = indices[key] ?: 0

    fun setIndex(key: String, value: Int) {
        indices[key] = value
    }
}
