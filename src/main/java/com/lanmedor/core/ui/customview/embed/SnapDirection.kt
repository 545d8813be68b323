package com.lanmedor.core.ui.customview.embed

/**
 * Edge of the list that the snap helper aligns the next item to.
 */
enum class SnapDirection { TOP, BOTTOM }
