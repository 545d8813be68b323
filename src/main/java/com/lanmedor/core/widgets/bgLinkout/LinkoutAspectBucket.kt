package com.lanmedor.core.widgets.bgLinkout

/**
 * Aspect-ratio buckets. Portrait ratios (more spare vertical space) reach the
 * taller variants at narrower container widths.
 */
internal enum class LinkoutAspectBucket {
    /**
     * Declared from narrowest to widest ratio; the order matches the threshold order used when
     * resolving buckets.
     */
    RATIO_9_16,
    RATIO_3_4,
    RATIO_1_1,
    RATIO_4_3,
    RATIO_16_9
}
