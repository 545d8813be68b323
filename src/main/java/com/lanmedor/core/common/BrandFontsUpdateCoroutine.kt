/*
 * Turns the stored brand fonts model into pairs of font family and target file name, one pair per
 * configured style. Each pair gets its own async download in the caller's scope. The returned
 * typefaces are gathered by file name.
 */
package com.lanmedor.core.common

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.data.model.BrandFontsModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

// Downloads all configured brand fonts in parallel and waits for them to finish.
internal class BrandFontsUpdateCoroutine(
    private val context: Context
) {
    suspend fun invoke(scope: CoroutineScope) {
        val fontsList = mutableListOf<Pair<String, String>>()
        // Falls back to a fresh model when none is stored, so the checks below always run on a
        // non-null model.
        val brandFontsModel = CustomFontManager.getBrandFontsModel() ?: BrandFontsModel()
        // Called before the SDKSettings font file names are read for the pairs below.
        CustomFontManager.setFontFileNames()
        // A style is added only when its family name is non-empty; TextUtils.isEmpty treats null
        // and "" alike. For example, with only bold and regular set, exactly two downloads start.
        if (!TextUtils.isEmpty(brandFontsModel.bold))
            fontsList.add(brandFontsModel.bold to SDKSettings.fontBoldFile)
        if (!TextUtils.isEmpty(brandFontsModel.boldItalic))
            fontsList.add(brandFontsModel.boldItalic to SDKSettings.fontBoldItalicFile)
        if (!TextUtils.isEmpty(brandFontsModel.demiBold))
            fontsList.add(brandFontsModel.demiBold to SDKSettings.fontDemiBoldFile)
        if (!TextUtils.isEmpty(brandFontsModel.demiBoldItalic))
            fontsList.add(brandFontsModel.demiBoldItalic to SDKSettings.fontDemiBoldItalicFile)
        if (!TextUtils.isEmpty(brandFontsModel.heavy))
            fontsList.add(brandFontsModel.heavy to SDKSettings.fontHeavyFile)
        if (!TextUtils.isEmpty(brandFontsModel.heavyItalic))
            fontsList.add(brandFontsModel.heavyItalic to SDKSettings.fontHeavyItalicFile)
        if (!TextUtils.isEmpty(brandFontsModel.medium))
            fontsList.add(brandFontsModel.medium to SDKSettings.fontMediumFile)
        if (!TextUtils.isEmpty(brandFontsModel.regular))
            fontsList.add(brandFontsModel.regular to SDKSettings.fontRegularFile)
        // Keyed by target file name; a download that returns null adds no entry.
        val fonts = mutableMapOf<String, Typeface>()
        fontsList.map { (fontFamily, fontFileName) ->
            scope.async {
                val typeface = CustomFontManager.downloadAndStoreFont(context, fontFamily, fontFileName)
                if(typeface != null) {
                    fonts[fontFileName] = typeface
                }
            }
        }.awaitAll()
        Utility.showLog(
            "BrandConfigs",
            "Fonts Updated"
        )
    }
}
