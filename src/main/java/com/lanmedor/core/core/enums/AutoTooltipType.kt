package com.lanmedor.core.core.enums

/**
 * Kinds of tooltip that the optional AI module shows.
 */
enum class AutoTooltipType
