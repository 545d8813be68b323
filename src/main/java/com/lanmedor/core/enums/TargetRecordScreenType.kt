/*
 * Pairs each record screen kind with its lowercase string value.
 */
package com.lanmedor.core.enums

enum class TargetRecordScreenType(val value: String) {
    VIEW_EMBED ("view_embed"),
    VIEW_PLACEMENT ("view_placement"),
    FEED_EMBED ("feed_embed"),
    FEED_PLACEMENT ("feed_placement")
}
