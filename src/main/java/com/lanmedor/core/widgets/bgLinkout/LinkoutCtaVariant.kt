/*
 * CTA densities that LinkoutResponsiveConfig derives from the layout variant.
 */
package com.lanmedor.core.widgets.bgLinkout

enum class LinkoutCtaVariant {
    NONE,
    TEXT_ONLY,
    COMPACT_ICON,
    FULL_ICON
}
