/*
 * Keeps one shared set of SDK-wide values, including the current brand configuration. Storing a
 * configuration applies it to the theme repository. When its mobile settings turn sound off, it
 * also starts background audio muted, and the audio manager is only created at that point.
 */
package com.lanmedor.core

import com.lanmedor.core.model.BrandConfigModel
import com.lanmedor.core.player.BGAudioManager
import com.lanmedor.core.repository.ThemeRepository
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.jvm.JvmField

@Singleton
class SDKSettings @Inject constructor(
    val themeRepository: ThemeRepository,
    private val bgAudioManager: Lazy<BGAudioManager>
) {
    var brandApiKey = ""
    @JvmField
    var isFromSdk: Boolean = false
    var sdkFontFamily: String = ""

    private var brandDetail: BrandConfigModel? = null
    /**
     * Returns the last config given to updateBrandConfigs, or null before any call.
     */
    fun getBrandConfigs(): BrandConfigModel? {
        return brandDetail?.let {
            brandDetail
        } ?: run {
            brandDetail
        }
    }

    /**
     * A null argument clears the stored config and leaves theme and audio unchanged.
     */
    fun updateBrandConfigs(brandConfigModel: BrandConfigModel?) {
        brandDetail = brandConfigModel
        brandDetail?.let {
            themeRepository.setTheme(it)

            it.mobileConfigs?.let { v ->
                // Falls back to the autoplay setting when the top-level sound flag is absent
                val soundEnabled = v.isStartWithSound ?: v.videoAutoplay.isStartWithSound
                if (!soundEnabled) {
                    bgAudioManager.get().startAsMuted()
                }
            }
        }
    }
}
