/*
 * Bundles a button's appearance: a config per BGButtonState in stateConfigs, the current state,
 * shared text style, corner, elevation and padding, and an optional analytics event required by
 * BGTrackable.
 */
package com.lanmedor.core.components.bgButton

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.lanmedor.core.analytics.BGAnalyticsEvent
import com.lanmedor.core.analytics.BGTrackable
import com.lanmedor.core.components.bgText.BGTextStyle

data class BGButtonModel(
    val stateConfigs: Map<BGButtonState, BGButtonStateConfig>,

    var currentState: BGButtonState = BGButtonState.NORMAL,

    val bgTextStyle: BGTextStyle,

    val cornerRadius: Dp = 8.dp,
    val elevation: Dp = 0.dp,
    val contentPadding: PaddingValues = PaddingValues(horizontal = 0.dp, vertical = 0.dp),
    override val onClickTrackEvent: BGAnalyticsEvent? = null
): BGTrackable
