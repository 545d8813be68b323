@file:JvmName("BGLinkOutViewTrackerKt")

package com.lanmedor.core.widgets.bgLinkout

/** True when the text-only fallback should be shown (empty URL or prior load failure). */
internal fun isLinkoutImageFallback(imageUrl: String): Boolean =
    imageUrl.isEmpty() || BGLinkOutImageStatus.isFailed(imageUrl)
