/*
 * Maps a container width and an image aspect ratio to a responsive config. resolve rounds the
 * width, sorts the ratio into a bucket by fixed thresholds, then looks up a variant in that
 * bucket's width table. Each band includes its lower bound. Only XS is returned as XS, and every
 * other table result is reported as SML. The object holds no state, so calls need no order.
 */
package com.lanmedor.core.widgets.bgLinkout

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

/**
 * Determines linkout variant based on parent width and image aspect ratio.
 * The resolved variant is narrowed to XS or SML.
 */
object BGLinkOutVariantManager {

    fun resolve(parentWidth: Dp, aspectRatio: Float): LinkoutResponsiveConfig {
        // Rounding to whole dp sets which band a fractional width lands in; e.g. 179.6 becomes 180
        // and so falls in the band that starts at 180.
        val width = parentWidth.value.roundToInt().dp
        val aspectBucket = resolveAspectBucket(aspectRatio)
        val variant = resolveVariant(width = width, aspectBucket = aspectBucket)
        // Example: width 200 with ratio 1.78 gives RATIO_16_9 and then XS, which is kept; width
        // 200 with ratio 1.0 gives RATIO_1_1 and then SML.
        return LinkoutResponsiveConfig(
            variant = if (variant == LinkoutVariant.XS) LinkoutVariant.XS else LinkoutVariant.SML,
            aspectRatio = aspectRatio
        )
    }

    // Thresholds are the midpoints between neighbouring bucket ratios.
    private fun resolveAspectBucket(aspectRatio: Float): LinkoutAspectBucket {
        // Tests run from the widest ratio down, and the first match wins; e.g. 1.0 fails the first
        // two tests and lands in RATIO_1_1. Zero, negative and NaN ratios fail every test and fall
        // to RATIO_9_16.
        return when {
            aspectRatio >= 1.5555556f -> LinkoutAspectBucket.RATIO_16_9
            aspectRatio >= 1.1666667f -> LinkoutAspectBucket.RATIO_4_3
            aspectRatio >= 0.875f -> LinkoutAspectBucket.RATIO_1_1
            aspectRatio >= 0.65625f -> LinkoutAspectBucket.RATIO_3_4
            else -> LinkoutAspectBucket.RATIO_9_16
        }
    }

    private fun resolveVariant(
        width: Dp,
        aspectBucket: LinkoutAspectBucket
    ): LinkoutVariant {
        return when (aspectBucket) {
            LinkoutAspectBucket.RATIO_16_9 -> {
                when {
                    // Only the 16:9 table has HIDDEN below 180; the other buckets give XS there.
                    width < 180.dp -> LinkoutVariant.HIDDEN
                    width < 240.dp -> LinkoutVariant.XS
                    width < 490.dp -> LinkoutVariant.SML
                    else -> LinkoutVariant.DEFAULT
                }
            }

            LinkoutAspectBucket.RATIO_4_3 -> {
                when {
                    width < 180.dp -> LinkoutVariant.XS
                    width < 390.dp -> LinkoutVariant.SML
                    width < 590.dp -> LinkoutVariant.DEFAULT
                    else -> LinkoutVariant.EXPANDED
                }
            }

            LinkoutAspectBucket.RATIO_1_1 -> {
                when {
                    width < 180.dp -> LinkoutVariant.XS
                    width < 290.dp -> LinkoutVariant.SML
                    width < 390.dp -> LinkoutVariant.DEFAULT
                    // DEFAULT_ACTIVE appears only in the 1:1, 3:4 and 9:16 tables.
                    width < 590.dp -> LinkoutVariant.DEFAULT_ACTIVE
                    else -> LinkoutVariant.EXPANDED
                }
            }

            LinkoutAspectBucket.RATIO_3_4 -> {
                when {
                    width < 180.dp -> LinkoutVariant.XS
                    width < 240.dp -> LinkoutVariant.SML
                    width < 290.dp -> LinkoutVariant.DEFAULT
                    width < 490.dp -> LinkoutVariant.DEFAULT_ACTIVE
                    else -> LinkoutVariant.EXPANDED
                }
            }

            LinkoutAspectBucket.RATIO_9_16 -> {
                when {
                    width < 180.dp -> LinkoutVariant.XS
                    width < 240.dp -> LinkoutVariant.SML
                    width < 290.dp -> LinkoutVariant.DEFAULT
                    // At 390, 9:16 reaches EXPANDED at the narrowest width of any table.
                    width < 390.dp -> LinkoutVariant.DEFAULT_ACTIVE
                    else -> LinkoutVariant.EXPANDED
                }
            }
        }
    }
}
