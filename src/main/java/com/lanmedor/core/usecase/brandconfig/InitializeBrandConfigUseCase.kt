/*
 * Gives callers one injected entry point that runs all the brand config steps on the same model.
 */
package com.lanmedor.core.usecase.brandconfig

import com.lanmedor.core.model.BrandConfigModel
import com.lanmedor.core.usecase.theme.SetFontsUseCase
import com.lanmedor.core.usecase.theme.SetThemeUseCase
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Applies a fetched brand config: settings, theme, reaction icons, fonts and language.
 */
@Singleton
class InitializeBrandConfigUseCase @Inject constructor(
    private val setBrandConfigUseCase: SetBrandConfigUseCase,
    private val setThemeUseCase: SetThemeUseCase,
    private val prefetchReactionsUseCase: PrefetchReactionsUseCase,
    private val setFontsUseCase: SetFontsUseCase,
    private val setLanguageUseCase: SetLanguageUseCase
) {
    suspend operator fun invoke(brandConfigModel: BrandConfigModel) {
        // Each call returns before the next starts, so settings are stored before the theme,
        // icons, fonts and language. An exception stops every step after it.
        setBrandConfigUseCase(brandConfigModel)
        setThemeUseCase(brandConfigModel)
        prefetchReactionsUseCase(brandConfigModel)
        setFontsUseCase(brandConfigModel)
        setLanguageUseCase(brandConfigModel)
    }
}
