/*
 * Keeps one process-wide media3 disk cache and a CacheDataSource.Factory that reads through it,
 * both created lazily on first request from the context passed in. getCacheDataSourceFactory
 * builds the cache through getCache, so the two share the same SimpleCache. release frees the
 * cache, deletes its folder under the application's cache directory, and clears both fields so the
 * next call builds them afresh.
 */
package com.lanmedor.core.common

import android.content.Context

import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache

import com.lanmedor.lanmedor.GenuInApplication

import java.io.File

@UnstableApi
object ExoCache {

    @JvmField
    var simpleCache: SimpleCache? = null

    @JvmField
    var dataSourceFactory: CacheDataSource.Factory? = null

    fun getCache(context: Context): Cache {
        if (simpleCache == null) {
            val cacheDir = File(context.cacheDir, "genuin_media_cache")
            // 500 MB cache limit
            val evictor = LeastRecentlyUsedCacheEvictor(500L * 1024 * 1024)
            simpleCache = SimpleCache(cacheDir, evictor)
        }
        return simpleCache!!
    }

    fun getCacheDataSourceFactory(context: Context): CacheDataSource.Factory {
        if (dataSourceFactory == null) {
            val httpDataSourceFactory = DefaultDataSource.Factory(context)
            
            // Reads fall back to the upstream DefaultDataSource, and with
            // FLAG_IGNORE_CACHE_ON_ERROR a cache read error makes the read bypass the cache.
            dataSourceFactory = CacheDataSource.Factory()
                .setCache(getCache(context))
                .setUpstreamDataSourceFactory(httpDataSourceFactory)
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
        }
        return dataSourceFactory!!
    }

    @OptIn(UnstableApi::class)
    fun release() {
        try {
            simpleCache?.release()

            val cacheDir = File(GenuInApplication.getAppContext()?.cacheDir, "genuin_media_cache")
            if (cacheDir.exists() && cacheDir.isDirectory) {
                cacheDir.deleteRecursively()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        finally {
            // Cleared even when release or deletion throws, so a later getCache starts from
            // scratch.
            simpleCache = null
            dataSourceFactory = null
        }
    }
}
