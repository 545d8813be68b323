/*
 * Suspend wrapper that downloads fonts through CustomFontManager for the context.
 */
package com.lanmedor.core.common

internal class FontDownloadLambda(private val context: android.content.Context) {
        suspend operator fun invoke() { com.lanmedor.core.common.CustomFontManager.downloadFonts(context) }
    }
