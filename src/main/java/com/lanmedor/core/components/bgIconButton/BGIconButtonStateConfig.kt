/*
 * One state's settings: a drawable resource icon, a content description, an optional tint and an
 * action callback.
 */
package com.lanmedor.core.components.bgIconButton

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

data class BGIconButtonStateConfig(
    @param:DrawableRes val icon: Int,
    val contentDescription: String,
    val tint: Color? = null,
    val action: () -> Unit
)
