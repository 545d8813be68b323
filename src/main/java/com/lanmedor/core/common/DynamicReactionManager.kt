package com.lanmedor.core.common

import com.lanmedor.core.data.model.ReactionKeysModel
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.R
import com.lanmedor.core.core.enums.ReactionType
import com.lanmedor.core.core.enums.ReactionVariant

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.coroutines.coroutineScope

/**
 * Handles downloading and managing dynamic reaction assets.
 * Fetches brand assets to local storage for use in App.
 */
object DynamicReactionManager {

    /**
     * Copies the default SPARK reaction images into internal storage.
     * 
     * @param context Application context
     */
    fun prepare(context: Context) {
        // Ensure default spark reactions are copied
        copySparkDrawablesToFiles(context)
    }

    suspend fun loadReactionResources(context: Context) {
        coroutineScope {
            reactionAssetsUpdate(context)
        }
    }

    /** The brand's reaction images, one per variant. */
    fun reactionAssets(): ReactionKeysModel? = SDKSettings.brandConfigs?.reactions?.keys

    /**
     * Copy SPARK reaction drawables to internal storage as PNG files
     */
    internal fun copySparkDrawablesToFiles(context: Context) {
        val drawableResources = mutableMapOf<Int, String?>(
            R.drawable.spark_feed_selected to ReactionVariant.getFileName(ReactionVariant.FEED_SELECTED),
            R.drawable.spark_feed_unselected to ReactionVariant.getFileName(ReactionVariant.FEED_UNSELECTED),
            R.drawable.spark_feed_animate to ReactionVariant.getFileName(ReactionVariant.FEED_ANIMATE),
            
            R.drawable.spark_comment_selected to ReactionVariant.getFileName(ReactionVariant.COMMENT_SELECTED),
            R.drawable.spark_comment_unselected to ReactionVariant.getFileName(ReactionVariant.COMMENT_UNSELECTED),
            
            R.drawable.spark_social_count_black to ReactionVariant.getFileName(ReactionVariant.SOCIAL_COUNT_BLACK),
            R.drawable.spark_social_count_white to ReactionVariant.getFileName(ReactionVariant.SOCIAL_COUNT_WHITE)
        )

        // This SPARK folder is also where getFile falls back when a brand asset is missing.
        val dir = File(context.filesDir, "Reactions/${ReactionType.SPARK.value}")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        
        for ((resId, fileName) in drawableResources) {
            // A resource BitmapFactory cannot decode yields null and is skipped, leaving any
            // earlier copy of that file as it was.
            val bitmap = BitmapFactory.decodeResource(context.resources, resId) ?: continue
            
            if (!dir.exists()) {
                dir.mkdirs()
            }
            
            val file = File(dir, fileName ?: "")
            // Files are rewritten on every prepare call. A write failure is only logged, so that
            // variant may be missing or partial.
            try {
                FileOutputStream(file).use { out ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Clear reaction asset files if they haven't been loaded properly.
     * Ensures fresh download attempt on next load
     * 
     * @param context Application context
     * @param files List of reaction variant files to check
     */
    fun checkAndManageDownloadFailure(context: Context, files: ArrayList<ReactionVariant>) {
        val reactionType = SDKSettings.brandConfigs?.reactions?.type ?: ""
        // Same brand folder that downloadReactionFile writes to and getFile reads from.
        val folder = File(context.filesDir, "Reactions/$reactionType")
        
        for (variant in files) {
            val fileName = ReactionVariant.getFileName(variant)
            val checkFile = File(folder, fileName)
            // One missing or empty file wipes the whole brand folder so every variant is
            // downloaded again. downloadReactionFile only skips existing non-empty files.
            if (!checkFile.exists() || checkFile.length() <= 0) {
                // Clear all files and folder so can be re-download
                val children = folder.list()
                // Children are deleted first because File.delete only removes an empty directory.
                for (i in children?.indices ?: emptyList()) {
                    File(folder, children?.get(i) ?: "").delete()
                }
                folder.delete()
                break
            }
        }
    }

    /**
     * Get reaction file by variant type.
     * Falls back to SPARK defaults if brand asset not found.
     * 
     * @param context Application context
     * @param variant The reaction variant of reaction file
     */
    fun getFile(context: Context, variant: ReactionVariant): File {
        val reactionType = SDKSettings.brandConfigs?.reactions?.type ?: ""
        val folder = File(context.filesDir, "Reactions/$reactionType")
        val fileName = ReactionVariant.getFileName(variant)
        val file = File(folder, fileName)
        
        // Checks existence only, so an empty brand file is still returned instead of the SPARK
        // fallback.
        return if (file.exists()) {
            file
        } else {
            File(File(context.filesDir, "Reactions/${ReactionType.SPARK.value}"), fileName)
        }
    }

    /**
     * Download a reaction from BrandAssets
     */
    suspend fun downloadReactionFile(context: Context, url: String, fileName: String) {
        val reactionType = SDKSettings.brandConfigs?.reactions?.type ?: ""
        val folder = File(context.filesDir, "Reactions/$reactionType")
        if (!folder.exists()) {
            folder.mkdirs()
        }
        
        val file = File(folder, fileName)
        // An existing non-empty file counts as downloaded, so repeat calls do no network work.
        if (file.exists() && file.length() > 0) return
        
        val inputStream = BrandAssetsManager.getInstance().download(context, url)
        // The file is created before the stream is read. If download returns null, an empty file
        // remains, which checkAndManageDownloadFailure treats as a failure.
        file.outputStream().use { output ->
            inputStream?.copyTo(output)
        }
        inputStream?.close()
    }
}
