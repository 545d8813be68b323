/*
 * Hands the seven reaction icon paths from the brand config to ImagePrefetcher.
 */
package com.lanmedor.core.usecase.brandconfig

import android.app.Application
import com.lanmedor.core.model.BrandConfigModel
import com.lanmedor.core.utility.ImagePrefetcher
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Warms the image cache with the brand's reaction icons.
 */
@Singleton
class PrefetchReactionsUseCase @Inject constructor(
    private val context: Application
) {
    operator fun invoke(brandConfigModel: BrandConfigModel) {
        // Without reaction keys nothing is prefetched; a missing key is still passed on, as a null
        // path.
        val keys = brandConfigModel.reactions?.keys ?: return
        listOf(
            keys.commentSelected, keys.commentUnselected, keys.feedAnimate, keys.feedSelected,
            keys.feedUnselected, keys.socialCountBlack, keys.socialCountWhite
        ).forEach { ImagePrefetcher.prefetch(context, it?.assetPathPng) }
    }
}
