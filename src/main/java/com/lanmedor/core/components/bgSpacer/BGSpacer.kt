/*
 * Renders an empty spacer whose size comes entirely from the component's layout model.
 */
package com.lanmedor.core.components.bgSpacer

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import com.lanmedor.core.components.bgColumn.toModifier
import com.lanmedor.core.model.BGComponentModel

/**
 * layoutScope is passed to toModifier unchanged.
 */
@Composable
fun BGSpacer(model: BGComponentModel, layoutScope: Any) = Spacer(
    modifier = model.layout.toModifier(layoutScope)
)
