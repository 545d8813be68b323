/*
 * Immutable data for one linkout card: its display text and images, list position, in-app browser
 * flag, and optional links, metadata and description.
 */
package com.lanmedor.core.widgets.bgLinkout

import com.lanmedor.core.model.LinkoutMetadataModel

data class BGLinkOutDataModel(
    val imageUrl: String,
    val favicon: String,
    val title: String,
    val ctaText: String,
    val position: Int,
    val isInAppBrowser: Boolean,
    val link: String? = null,
    val metaData: LinkoutMetadataModel? = null,
    val ctaLink: String? = null,
    val description: String? = null
)
