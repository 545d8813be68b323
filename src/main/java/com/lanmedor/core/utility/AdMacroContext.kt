/*
 * Groups a nullable Android context with player size, location, shared-preference and analytics
 * objects into one value, with equality and copy generated from these fields.
 */
package com.lanmedor.core.utility

import android.content.Context
import androidx.compose.ui.unit.IntSize
import com.lanmedor.core.analytics.BGAnalyticsTracker
import com.lanmedor.core.model.LocationInfoModel
import com.lanmedor.core.sharedPrefs.BGSharedPrefProvider

/**
 * Only context has no default; playerSize starts as IntSize.Zero and every other field as null, so
 * readers must handle zero sizes and nulls.
 */
data class AdMacroContext(
    val context: Context?,
    val playerSize: IntSize = IntSize.Zero,
    val locationInfo: LocationInfoModel? = null,
    val sharedPrefProvider: BGSharedPrefProvider? = null,
    val analyticsTracker: BGAnalyticsTracker? = null
)
