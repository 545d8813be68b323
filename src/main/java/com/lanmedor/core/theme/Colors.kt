/*
 * Top-level ARGB colour constants written as 0xAARRGGBB longs for Compose.
 */
package com.lanmedor.core.theme

import androidx.compose.ui.graphics.Color

val utilityBlack = Color(0xFF111111)
val statusError = Color(0xFFD32F2F)
val sheetDividerDockedColor = Color(0xFF424242)
val sheetDividerUndockedColor = Color(0xFFFFFFFF)
