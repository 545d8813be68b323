/*
 * Records image URLs that failed to load in a Compose state map, so composables that read isFailed
 * recompose when a URL is marked or cleared.
 */
package com.lanmedor.core.widgets.bgLinkout

import androidx.compose.runtime.mutableStateMapOf

object BGLinkOutImageStatus {
    private val failedUrls = mutableStateMapOf<String, Unit>()

    fun markFailed(url: String) {
        // Empty URLs are never recorded.
        if (url.isNotEmpty()) failedUrls[url] = Unit
    }

    fun markLoaded(url: String) {
        failedUrls.remove(url)
    }

    fun isFailed(url: String): Boolean = failedUrls.containsKey(url)
}
