/*
 * Progress stops for the linkout sheet and the names of its analytics events.
 */
package com.lanmedor.core.widgets.bgLinkout

const val LINKOUT_PANEL_PROGRESS = 0.66f

/**
 * 0.66 + 0.34 = 1, so the last phase ends exactly at full progress.
 */
const val LINKOUT_FULL_SCREEN_REMAINING_PROGRESS = 0.34f

const val LINKOUT_EXPANDED_PROGRESS = 0.33f

const val LINKOUT_EXPANDED_HIDE_PROGRESS = 0.4f

const val LINK_CTA_BUTTON_CLICKED = "Link CTA Button Clicked"

const val LINK_VIEWED = "Link Viewed"

const val LINK_CLICKED = "Link Clicked"
