/*
 * Resolves the font family for the theme and stores it in the theme repository. A non-empty font
 * family in the SDK settings wins. Otherwise the brand's configured fonts, or null when the brand
 * has no font config, are handed to the font manager and downloaded.
 */
package com.lanmedor.core.usecase.theme

import android.app.Application
import android.text.TextUtils
import com.lanmedor.core.SDKSettings
import com.lanmedor.core.model.BrandConfigModel
import com.lanmedor.core.repository.ThemeRepository
import com.lanmedor.core.theme.FontManager
import com.lanmedor.core.theme.createFontTypefaceMap
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SetFontsUseCase @Inject constructor(
    private val context: Application,
    private val sdkSettings: SDKSettings,
    private val fontManager: FontManager,
    private val themeRepository: ThemeRepository
) {
    suspend operator fun invoke(brandConfigModel: BrandConfigModel) {
        val fontFamily = if(!TextUtils.isEmpty(sdkSettings.sdkFontFamily)) {
            createFontTypefaceMap(sdkSettings.sdkFontFamily)
        } else {
            fontManager.setFonts(brandConfigModel.fontConfig?.brandFonts)
            fontManager.downloadFonts(context)
        }
        // An empty map is never stored, so the repository's current font family is left untouched.
        if (fontFamily.isNotEmpty()) {
            themeRepository.setFontFamily(fontFamily)
        }
    }
}
