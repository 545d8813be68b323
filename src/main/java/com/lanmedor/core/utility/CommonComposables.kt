/*
 * Adds a click modifier that shows no press indication, because the indication is null. Its
 * interaction source is remembered so it persists across recompositions.
 */
package com.lanmedor.core.utility

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

object CommonComposables {
    @Composable
    fun Modifier.bgClick(onClick: () -> Unit): Modifier =
        this.clickable(
            interactionSource = remember {
                MutableInteractionSource()
            },
            indication = null
        ) {
            onClick()
        }
}
