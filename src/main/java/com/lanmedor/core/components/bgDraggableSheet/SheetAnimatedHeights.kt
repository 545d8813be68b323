/*
 * Pairs the sheet's and action bar's animated heights as observable Dp states.
 */
package com.lanmedor.core.components.bgDraggableSheet

import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp

class SheetAnimatedHeights(
    val sheet: State<Dp>,
    val actionBar: State<Dp>
)
