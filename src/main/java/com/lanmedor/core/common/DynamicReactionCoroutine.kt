/*
 * Delegates to the reaction manager to download one reaction file for the given family and file
 * name.
 */
package com.lanmedor.core.common

import android.content.Context

internal class DynamicReactionCoroutine(
    private val context: Context,
    private val fontFamily: String,
    private val fontFileName: String
) {
    suspend fun invoke() {
        DynamicReactionManager.downloadReactionFile(context, fontFamily, fontFileName)
    }
}
