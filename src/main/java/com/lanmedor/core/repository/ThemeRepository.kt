/*
 * Keeps the app theme in the inherited data store: getTheme reads the entry under a fixed key,
 * setTheme upserts a theme built from brand colors, and setFontFamily adds fonts to the theme
 * returned by getTheme.
 */
package com.lanmedor.core.repository

import android.graphics.Typeface
import androidx.compose.ui.text.font.FontFamily
import com.lanmedor.core.enums.BGFontType
import com.lanmedor.core.model.BrandConfigModel
import com.lanmedor.core.model.ThemeModel
import com.lanmedor.core.theme.DefaultTheme
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ThemeRepository @Inject constructor() : BGDataRepository<ThemeModel, ThemeModel>() {
    companion object {
        private const val THEME_OBJECT_KEY = "DEFAULT"
    }

    /**
     * If nothing is stored under the key, this returns a new default ThemeModel that is not saved
     * anywhere.
     */
    fun getTheme(): ThemeModel = data.value.get(THEME_OBJECT_KEY)?.value ?: ThemeModel()

    fun setTheme(brandConfigData: BrandConfigModel) {
        upsert(ThemeModel().apply {
            // Each color falls back to DefaultTheme on its own, so a config with only primary set
            // still gets default secondary and tertiary.
            primary = brandConfigData.brandColors?.primary ?: DefaultTheme.primary
            secondary = brandConfigData.brandColors?.secondary ?: DefaultTheme.secondary
            tertiary = brandConfigData.brandColors?.tertiary ?: DefaultTheme.tertiary
        })
    }

    fun setFontFamily(typeFaces: Map<BGFontType, Typeface>) {
        for ((type, typeface) in typeFaces) {
            // Changes the returned theme's map in place, so fonts are lost if getTheme returned
            // the unsaved fallback.
            getTheme().fontFamily[type] = FontFamily(typeface)
        }
    }

    override fun map(response: ThemeModel): ThemeModel {
        return response
    }
}
