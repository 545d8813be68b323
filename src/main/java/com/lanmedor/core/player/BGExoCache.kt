/*
 * Lazily builds one process-wide SimpleCache in a folder under the app cache dir, capped at 500 MB
 * by least-recently-used eviction. It also builds a CacheDataSource.Factory that reads through
 * that cache and falls back to DefaultDataSource. Both objects are created on the first
 * getCacheDataSourceFactory call and reused afterwards. release frees the cache, deletes its
 * folder and clears both fields, so the next call builds fresh ones.
 */
package com.lanmedor.core.player

import android.content.Context
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import com.lanmedor.core.logger.BGSDKLogger
import java.io.File

@UnstableApi
object BGExoCache {
    private const val MEDIA_CACHE_FILE = "bg_media_cache"
    /**
     * 500 * 1024 * 1024 = 524,288,000 bytes. This still fits in an Int before the conversion to
     * Long.
     */
    private const val LRU_STORAGE_LIMIT = (500 * 1024 * 1024).toLong()
    private var simpleCache: Cache? = null
    private var cacheDataSourceFactory: CacheDataSource.Factory? = null

    /**
     * @return a CacheDataSource.Factory
     */
    internal fun getCacheDataSourceFactory(context: Context): CacheDataSource.Factory? {
        if (cacheDataSourceFactory == null) {
            val upstreamFactory = DefaultDataSource.Factory(context)
            val cache = getCache(context)
            cacheDataSourceFactory = if (cache != null) {
                CacheDataSource.Factory()
                    .setCache(cache)
                    .setUpstreamDataSourceFactory(upstreamFactory)
                    .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
            } else {
                return null
            }
        }
        return cacheDataSourceFactory
    }

    /**
     * @return a Cache
     */
    private fun getCache(context: Context): Cache? {
        if (simpleCache == null) {
            val cacheDir = File(context.cacheDir, MEDIA_CACHE_FILE)
            val cacheEvictor = LeastRecentlyUsedCacheEvictor(LRU_STORAGE_LIMIT)
            val dbProvider = StandaloneDatabaseProvider(context)
            simpleCache = SimpleCache(cacheDir, cacheEvictor, dbProvider)
        }
        return simpleCache
    }

    @OptIn(markerClass = [UnstableApi::class])
    internal fun release(context: Context) {
        try {
            simpleCache?.release()

            val cacheDir = File(context.cacheDir, MEDIA_CACHE_FILE)
            if (cacheDir.exists() && cacheDir.isDirectory) {
                cacheDir.deleteRecursively()
            }

        } catch (e: Exception) {
            BGSDKLogger.e(e.message.toString(), throwable = e)
        } finally {
            // These fields are cleared in finally, so they are reset even when releasing or
            // deleting throws. The next call then rebuilds the cache and factory instead of
            // reusing a released cache.
            simpleCache = null
            cacheDataSourceFactory = null
        }
    }
}
