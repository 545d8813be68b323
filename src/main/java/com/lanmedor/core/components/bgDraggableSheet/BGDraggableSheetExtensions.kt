package com.lanmedor.core.components.bgDraggableSheet

/**
 * Converts raw collapse progress into a logarithmic visual progress value.
 * The visual change is faster at the beginning and slows down later.
 */
fun Float.toLogProgress(progressFactor: Float): Float {
    // Clamped first, so an out-of-range input maps to the 0 or 1 end instead of giving ln of a
    // negative number.
    val progress = this.coerceIn(
        minimumValue = 0f,
        maximumValue = 1f
    )

    // ln(1 + k*p) / ln(1 + k) maps 0 to 0 and 1 to 1. With k = 50 and p = 0.1, the result is
    // ln(6)/ln(51), about 0.46. progressFactor must be positive, or the denominator is zero or
    // negative.
    val numerator = kotlin.math.ln(1.0 + progressFactor * progress)
    val denominator = kotlin.math.ln(1.0 + progressFactor)

    // The final clamp guards against rounding just past the 0..1 range.
    return (numerator / denominator).toFloat().coerceIn(
        minimumValue = 0f,
        maximumValue = 1f
    )
}

/**
 * Maps dock progress to cover color progress. At 0.03 or below the result is 0, at 0.22 or above
 * it is 1. Between them the eased ramp gives, at t = 0.5, 1 - 0.5^3 = 0.875.
 */
fun Float.toCoverColorProgress(): Float {
    val clamped = coerceIn(0f, 1f)
    // Linear ramp from DOCK_COLOR_START_PROGRESS to DOCK_COLOR_FULL_PROGRESS
    val t = ((clamped - DOCK_COLOR_START_PROGRESS) / (DOCK_COLOR_FULL_PROGRESS - DOCK_COLOR_START_PROGRESS))
        .coerceIn(0f, 1f)
    // Concave ease (fade stays visible longer, drops sooner)
    val eased = (1f - Math.pow((1f - t).toDouble(), DOCK_COLOR_EASE_POWER.toDouble())).toFloat()
    // Keeps the 0..1 range if the ease power is changed.
    return eased.coerceIn(0f, 1f)
}
