/*
 * Carries a linkout list, browser choice and identifiers for one linkout.
 */
package com.lanmedor.core.widgets.bgLinkout

import com.lanmedor.core.model.LinkoutsModel

data class BGLinkOutParams
    (
    val linkOuts: List<LinkoutsModel>?,
    val isInAppBrowser: Boolean,
    val linkOutId: String?,
    val feedId: String?
)
