/*
 * Turns brand font URLs into typefaces: setFonts stores the model, and downloadFonts returns an
 * empty map until it has been given a non-null one. Each font is handled on its own, so one
 * failure only drops that type from the result.
 */
package com.lanmedor.core.theme

import android.app.Application
import android.graphics.Typeface
import com.lanmedor.core.enums.BGFontType
import com.lanmedor.core.logger.BGSDKLogger
import com.lanmedor.core.model.BrandFontsModel
import com.lanmedor.core.network.BGNetworkManager
import java.io.File
import javax.inject.Inject

/**
 * Downloads the brand's font files and loads them as typefaces, keeping each file in the cache
 * folder so a later start reads it from disk.
 */
class FontManager @Inject constructor(
    private val networkManager: BGNetworkManager
) {
    private var fonts: BrandFontsModel? = null

    fun setFonts(brandFonts: BrandFontsModel?) {
        fonts = brandFonts
    }

    suspend fun downloadFonts(context: Application): Map<BGFontType, Typeface> {
        val brandFonts = fonts ?: return emptyMap()
        // ITALIC has no entry here, so it never appears in the result; blank URLs are dropped as
        // well.
        val urls = mapOf(
            BGFontType.BOLD to brandFonts.bold,
            BGFontType.BOLD_ITALIC to brandFonts.boldItalic,
            BGFontType.DEMI_BOLD to brandFonts.demiBold,
            BGFontType.DEMI_BOLD_ITALIC to brandFonts.demiBoldItalic,
            BGFontType.HEAVY to brandFonts.heavy,
            BGFontType.HEAVY_ITALIC to brandFonts.heavyItalic,
            BGFontType.MEDIUM to brandFonts.medium,
            BGFontType.REGULAR to brandFonts.regular
        ).filterValues { it.isNotBlank() }
        val folder = File(context.cacheDir, "bg_fonts").apply { mkdirs() }
        val typefaces = mutableMapOf<BGFontType, Typeface>()
        for ((type, url) in urls) {
            try {
                // Cached by the URL's last path segment, e.g. a URL ending /Bold.ttf is stored as
                // Bold.ttf; a URL ending in a slash uses the type name instead.
                val file = File(folder, url.substringAfterLast('/').ifBlank { type.name })
                // A zero-byte file counts as absent and is downloaded again.
                if (!file.exists() || file.length() == 0L) {
                    val response = networkManager.executeDownload(url)
                    val bytes = response.body()?.bytes()
                    // An error status or a null body skips this font without writing anything.
                    if (!response.isSuccessful || bytes == null) continue
                    file.writeBytes(bytes)
                }
                typefaces[type] = Typeface.createFromFile(file)
            } catch (e: Exception) {
                // Catches network, file and font-parsing errors per font, so the loop carries on
                // with the next type.
                BGSDKLogger.e("Font download failed: $url", throwable = e)
            }
        }
        return typefaces
    }
}
