/*
 * Lists the accessors a dependency component must expose so SDK code can reach shared services,
 * from the Application and ViewModel factory to networking, analytics, players, auth and
 * repositories. Each accessor takes no arguments and returns one service. The nullable ones (ads
 * tracker, feed tracker, feed container tracker, shared prefs, auth interface and logout tracker)
 * may return null, so callers must handle their absence.
 */
package com.lanmedor.core.di

import android.app.Application

import androidx.lifecycle.ViewModelProvider

import com.lanmedor.core.SDKSettings
import com.lanmedor.core.ads.IAdsTracker
import com.lanmedor.core.analytics.BGAnalyticsTracker
import com.lanmedor.core.analytics.ExtraInfoProvider
import com.lanmedor.core.analytics.LocationInfoProvider
import com.lanmedor.core.analytics.UserInfoProvider
import com.lanmedor.core.auth.AuthInterface
import com.lanmedor.core.auth.AuthManager
import com.lanmedor.core.components.IFeedContainerProvider
import com.lanmedor.core.components.bgPage.BGPageUIRenderer
import com.lanmedor.core.designsystem.IDesignSystemProvider
import com.lanmedor.core.encryption.GenuinHandler
import com.lanmedor.core.feed.IFeedProvider
import com.lanmedor.core.interaction.InteractionManager
import com.lanmedor.core.logout.LogoutTracker
import com.lanmedor.core.network.BGNetworkManager
import com.lanmedor.core.network.URLConstants
import com.lanmedor.core.player.BGAudioManager
import com.lanmedor.core.player.BGPlayerManager
import com.lanmedor.core.repository.BrandConfigRepository
import com.lanmedor.core.repository.LinkOutDataRepository
import com.lanmedor.core.repository.LinkOutMetaDataRepository
import com.lanmedor.core.repository.ThemeRepository
import com.lanmedor.core.sharedPrefs.BGSharedPrefProvider
import com.lanmedor.core.theme.FontManager

import kotlinx.coroutines.CoroutineScope

/**
 * Dependencies component for this SDK.
 *
 * Provides access to all dependencies that the SDK depends on.
 */
interface BGSdkDependencies {

    fun application(): Application

    /**
     * Factory that callers pass to ViewModelProvider to build ViewModels.
     */
    fun viewModelFactory(): ViewModelProvider.Factory

    fun networkManager(): BGNetworkManager

    fun adsTracker(): IAdsTracker?

    fun feedTracker(): IFeedProvider?

    fun feedContainerTracker(): IFeedContainerProvider?

    fun designSystemProvider(): IDesignSystemProvider

    fun sharedPrefProvider(): BGSharedPrefProvider?

    fun sdkSettingsProvider(): SDKSettings

    fun brandConfigRepoProvider(): BrandConfigRepository

    fun themeRepoProvider(): ThemeRepository

    fun fontManagerProvider(): FontManager

    fun pageUiRenderer(): BGPageUIRenderer

    fun analyticsTracker(): BGAnalyticsTracker

    fun userInfoProvider(): UserInfoProvider

    fun extraInfoProvider(): ExtraInfoProvider

    fun locationInfoProvider(): LocationInfoProvider

    fun playerManager(): BGPlayerManager

    fun audioManager(): BGAudioManager

    /**
     * Scope on which the SDK launches background work; BGSdkInitializer starts brand-config
     * loading and user-info restore on its component's coroutineScope().
     */
    fun coroutineScope(): CoroutineScope

    /**
     * Nullable, unlike the non-null authManager(): the host's auth callbacks may be unset, and
     * BGSdkInitializer.registerAuthInterface also accepts null.
     */
    fun authInterface(): AuthInterface?

    fun authManager(): AuthManager

    fun interactionManager(): InteractionManager

    fun linkOutMetaDataRepository(): LinkOutMetaDataRepository

    fun linkOutDataRepository(): LinkOutDataRepository

    fun genuinHandler(): GenuinHandler

    fun urlConstants(): URLConstants

    /**
     * BGSdkInitializer.logout reaches this through safe calls, so a null tracker makes logout do
     * nothing.
     */
    fun logoutTracker(): LogoutTracker?

}
