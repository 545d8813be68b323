/*
 * Refreshes reaction image assets. It first copies the spark drawables into files, then maps each
 * variant's PNG path to its file name and downloads every entry in parallel in the receiver scope.
 * Once all downloads finish, it checks the listed variants for failures and logs completion.
 */
package com.lanmedor.core.common

import android.content.Context
import com.lanmedor.core.core.enums.ReactionVariant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Copies Spark drawables, downloads every reaction variant asset concurrently,
 * then checks the variants for failed downloads.
 */
suspend fun CoroutineScope.reactionAssetsUpdate(context: Context) {
    DynamicReactionManager.copySparkDrawablesToFiles(context)
    // Only the variants listed here are passed to the failure check; the map below is not.
    val variantsToDownload = arrayListOf(
        ReactionVariant.FEED_SELECTED,
        ReactionVariant.FEED_UNSELECTED,
        ReactionVariant.FEED_ANIMATE,
        ReactionVariant.COMMENT_SELECTED,
        ReactionVariant.COMMENT_UNSELECTED,
        ReactionVariant.SOCIAL_COUNT_BLACK,
        ReactionVariant.SOCIAL_COUNT_WHITE
    )
    // Keys are URLs, so a missing asset path becomes an empty key. Two missing paths share that
    // key, and the later put replaces the earlier file name, so only one download is made for
    // both.
    val urlsToDownload = HashMap<String, String>().apply {
        put(DynamicReactionManager.reactionAssets()?.feedSelected?.assetPathPng ?: "", ReactionVariant.getFileName(ReactionVariant.FEED_SELECTED))
        put(DynamicReactionManager.reactionAssets()?.feedUnselected?.assetPathPng ?: "", ReactionVariant.getFileName(ReactionVariant.FEED_UNSELECTED))
        put(DynamicReactionManager.reactionAssets()?.feedAnimate?.assetPathPng ?: "", ReactionVariant.getFileName(ReactionVariant.FEED_ANIMATE))
        put(DynamicReactionManager.reactionAssets()?.commentSelected?.assetPathPng ?: "", ReactionVariant.getFileName(ReactionVariant.COMMENT_SELECTED))
        put(DynamicReactionManager.reactionAssets()?.commentUnselected?.assetPathPng ?: "", ReactionVariant.getFileName(ReactionVariant.COMMENT_UNSELECTED))
        put(DynamicReactionManager.reactionAssets()?.socialCountBlack?.assetPathPng ?: "", ReactionVariant.getFileName(ReactionVariant.SOCIAL_COUNT_BLACK))
        put(DynamicReactionManager.reactionAssets()?.socialCountWhite?.assetPathPng ?: "", ReactionVariant.getFileName(ReactionVariant.SOCIAL_COUNT_WHITE))
    }
    // awaitAll suspends until every download finishes and rethrows the first failure, so the
    // failure check below runs only after all succeed.
    urlsToDownload.map { (url, fileName) -> async { DynamicReactionCoroutine(context, url, fileName).invoke() } }.awaitAll()

    DynamicReactionManager.checkAndManageDownloadFailure(context, variantsToDownload)
    Utility.showLog("BrandConfigs", "Reactions Updated")
}
