/*
 * Suspends the caller while a brand config reload runs on the IO dispatcher.
 */
package com.lanmedor.core.di

import com.lanmedor.core.repository.BrandConfigRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Drops the brand config held so far and loads it again from the server.
 */
internal suspend fun loadBrandConfigsTask(brandConfigRepository: BrandConfigRepository?) {
    // Clear always runs before load; a null repository skips both and the call returns normally.
    withContext(Dispatchers.IO) {
        brandConfigRepository?.clearBrandConfig()
        brandConfigRepository?.loadBrandConfigs()
    }
}
