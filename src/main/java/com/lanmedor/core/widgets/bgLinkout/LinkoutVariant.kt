package com.lanmedor.core.widgets.bgLinkout

/**
 * The responsive layout variants of a linkout.
 */
enum class LinkoutVariant {
    /**
     * Declared from smallest to largest variant.
     */
    HIDDEN,
    XS,
    SML,
    DEFAULT,
    DEFAULT_ACTIVE,
    EXPANDED,
    PANEL,
    FULL_SCREEN
}
