/*
 * Starts the SDK against the server and checks what init and the brand fetch leave behind: the API
 * key and brand id in settings, the brand colours and a loaded bold font in the theme, a language
 * file on disk, muted audio and the core drawable registry. The settings object is read before the
 * wait, and that same object shows the fetched values after it.
 */
package com.lanmedor.core.di

import androidx.compose.ui.text.font.FontFamily
import com.lanmedor.core.di.SdkTestSupport.startSdk
import com.lanmedor.core.di.SdkTestSupport.waitForBrandConfig
import com.lanmedor.core.di.SdkTestSupport.waitUntil
import com.lanmedor.core.drawable.DrawableRegistry
import com.lanmedor.core.enums.BGFontType
import com.lanmedor.core.enums.AudioControlState
import com.lanmedor.core.enums.BGDrawables
import com.lanmedor.core.enums.DrawableProviderModules
import com.lanmedor.v3.core.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BGSdkInitializerTest {
    @Test
    fun initBuildsTheComponentAndAppliesTheFetchedBrandConfig() {
        val component = startSdk()
        val settings = component.sdkSettingsProvider()
        waitForBrandConfig(component)

        assertEquals(SdkTestSupport.API_KEY, settings.brandApiKey)
        assertEquals(42, settings.brandConfigs?.brandId)
        val theme = component.themeRepoProvider().getTheme()
        assertEquals("#0A7E3C", theme.primary.primaryMain)
        assertEquals("#F2A900", theme.tertiary.tertiaryMain)
        // A bold family other than the default shows that the brand's font was loaded.
        assertNotEquals(FontFamily.Default, theme.fontFamily[BGFontType.BOLD])
        // The language file is written on its own and may come later than the brand config, so it
        // gets its own wait.
        waitUntil("language") { File(RuntimeEnvironment.getApplication().filesDir, "Languages/en.json").exists() }
        assertTrue(File(RuntimeEnvironment.getApplication().filesDir, "Languages/en.json").readText().contains("Sign in"))
        assertEquals(AudioControlState.MUTED, component.audioManager().audioControlState.value)
        // IC_PLAY, looked up in the core module, resolves to the core's own ic_play drawable.
        assertEquals(R.drawable.ic_play, DrawableRegistry.getDrawable(BGDrawables.IC_PLAY, DrawableProviderModules.CORE_MODULE))
    }
}
