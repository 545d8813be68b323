/*
 * Scrolling modes, free or paged, each with a snake-case string identifier.
 */
package com.lanmedor.core.enums

enum class ScrollBehaviorType(val value: String) {
    FREE_SCROLL("free_scroll"),
    PAGING("paging")
}
