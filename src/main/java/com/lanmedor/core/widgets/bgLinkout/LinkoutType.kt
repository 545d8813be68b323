package com.lanmedor.core.widgets.bgLinkout

/**
 * Whether the linkout is a regular link or a commerce listing.
 */
enum class LinkoutType {
    /**
     * No layout behaviour in these files depends on this type.
     */
    REGULAR,
    COMMERCE
}
