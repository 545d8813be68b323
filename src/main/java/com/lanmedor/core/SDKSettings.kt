package com.lanmedor.core

import com.lanmedor.core.model.BrandConfigModel
import com.lanmedor.core.player.BGAudioManager
import com.lanmedor.core.repository.ThemeRepository
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.jvm.JvmField

@Singleton
class SDKSettings @Inject constructor
    (
    val themeRepository: ThemeRepository,
    private val bgAudioManager: Lazy<BGAudioManager>,
) {
    /**
     * Api key of the brand using the SDK
     */
    var brandApiKey: String = ""

    /**
     * Font family used by the SDK
     */
    var sdkFontFamily: String = ""

    // Holds the last model passed to updateBrandConfigs, including null, so a later null call
    // clears it.
    private var _brandConfigs: BrandConfigModel? = null
    val brandConfigs
        get() = _brandConfigs

    /**
     * A flag indicating whether the module is running as an SDK inside a host application.
     */
    @JvmField
    var isFromSdk = false

    // Passing null clears the stored configs but leaves the current theme and audio state
    // untouched.
    fun updateBrandConfigs(brandConfigModel: BrandConfigModel?) {
        _brandConfigs = brandConfigModel
        brandConfigModel?.let {
            themeRepository.setTheme(it)
            it.mobileConfigs?.let { configsModel ->
                // The top-level setting wins; otherwise fall back to the autoplay setting
                val isStartWithSound = configsModel.isStartWithSound ?: configsModel.videoAutoplay.isStartWithSound
                // Only an explicit false mutes; true or null from both settings leaves audio as it
                // is, and nothing here unmutes.
                if (isStartWithSound == false) {
                    // Resolving the lazy here means the audio manager is created only when a
                    // config actually asks for muted start.
                    bgAudioManager.get().startAsMuted()
                }
            }
        }
    }
}
