/*
 * Target aspect ratios and lower bounds of the buckets, listed from widest to narrowest.
 */
package com.lanmedor.core.widgets.bgLinkout

private const val ASPECT_RATIO_16_9 = 16f / 9f
private const val ASPECT_RATIO_4_3 = 4f / 3f
private const val ASPECT_RATIO_1_1 = 1f
private const val ASPECT_RATIO_3_4 = 3f / 4f
private const val ASPECT_RATIO_9_16 = 9f / 16f

/**
 * Each minimum lies between its own ratio and the next narrower one. For example, 1.5555556 falls
 * between 4/3 ≈ 1.333 and 16/9 ≈ 1.778.
 */
private const val ASPECT_BUCKET_16_9_MIN = 1.5555556f
private const val ASPECT_BUCKET_4_3_MIN = 1.1666667f
private const val ASPECT_BUCKET_1_1_MIN = 0.875f
private const val ASPECT_BUCKET_3_4_MIN = 0.65625f
