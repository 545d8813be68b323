/*
 * Passes a brand configuration unchanged to the theme repository's setTheme, adding no state or
 * checks of its own.
 */
package com.lanmedor.core.usecase.theme

import com.lanmedor.core.model.BrandConfigModel
import com.lanmedor.core.repository.ThemeRepository
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SetThemeUseCase @Inject constructor(
    private val themeRepository: ThemeRepository
) {
    operator fun invoke(brandConfigModel: BrandConfigModel) {
        themeRepository.setTheme(brandConfigModel)
    }
}
