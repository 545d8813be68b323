/*
 * Immutable title, subtitle and thumbnail URL for a clip; every field may be null.
 */
package com.lanmedor.core.data.model

data class ClipModel(
    val title: String? = null,
    val subTitle: String? = null,
    val thumbnailUrl: String? = null
)
