/*
 * Shares a brand configuration model through the composition; reads yield null without a provider.
 */
package com.lanmedor.core.states

import androidx.compose.runtime.compositionLocalOf
import com.lanmedor.core.model.BrandConfigModel

val LocalBrandConfigState = compositionLocalOf<BrandConfigModel?> { null }
