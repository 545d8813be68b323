package com.lanmedor.core.widgets.bgLinkout

data class LinkoutResponsiveConfig(val variant: LinkoutVariant, val aspectRatio: Float) {

    /**
     * CTA density per variant: HIDDEN = none, XS = text-only,
     * SML = compact icon, everything else = full icon.
     */
    val ctaVariant: LinkoutCtaVariant
        get() = when (variant) {
            // Derived on every read instead of stored, so it always tracks variant.
            LinkoutVariant.HIDDEN -> LinkoutCtaVariant.NONE
            LinkoutVariant.XS -> LinkoutCtaVariant.TEXT_ONLY
            LinkoutVariant.SML -> LinkoutCtaVariant.COMPACT_ICON
            // PANEL and FULL_SCREEN are never produced by BGLinkOutVariantManager.resolve but
            // still map to FULL_ICON.
            LinkoutVariant.DEFAULT,
            LinkoutVariant.DEFAULT_ACTIVE,
            LinkoutVariant.EXPANDED,
            LinkoutVariant.PANEL,
            LinkoutVariant.FULL_SCREEN -> LinkoutCtaVariant.FULL_ICON
        }
}
