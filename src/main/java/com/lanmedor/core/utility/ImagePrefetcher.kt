/*
 * Warms Coil's caches for a single URL: it checks the memory cache, then the disk cache, and only
 * when both miss does it enqueue a fire-and-forget request that stores the result in both.
 */
package com.lanmedor.core.utility

import android.content.Context
import coil.Coil
import coil.memory.MemoryCache
import coil.request.CachePolicy
import coil.request.ImageRequest

/**
 * Prefetch images using Coil
 */
object ImagePrefetcher {

    fun prefetch(context: Context, url: String?) {
        if (url.isNullOrEmpty()) return

        val imageLoader = Coil.imageLoader(context)
        val key = MemoryCache.Key(url)

        val inMemory = imageLoader.memoryCache?.get(key)
        // The disk cache is only consulted on a memory cache miss
        val onDisk = inMemory == null && (imageLoader.diskCache?.openSnapshot(url)?.use { it != null } ?: false)

        // A hit in either cache means nothing is loaded; null or empty URLs have already returned
        // above.
        if (inMemory != null || onDisk) {
            return
        }

        val request = ImageRequest.Builder(context)
            .data(url)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .diskCachePolicy(CachePolicy.ENABLED)
            .build()

        imageLoader.enqueue(request)
    }
}
