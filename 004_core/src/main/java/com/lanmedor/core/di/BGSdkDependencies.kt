/*
 * Lists each object the SDK's dependency graph exposes to code outside it, each as a no-argument
 * accessor. BGSdkComponent extends this interface, so Dagger generates the implementations from
 * its modules and from the instances bound in its factory. Accessors with nullable return types
 * can yield null when no implementation is available, so callers must handle that case.
 */
package com.lanmedor.core.di

import android.app.Application

import androidx.lifecycle.ViewModelProvider

import com.lanmedor.core.SDKSettings
import com.lanmedor.core.ads.IAdsTracker
import com.lanmedor.core.analytics.BGAnalyticsTracker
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

interface BGSdkDependencies {
	fun application(): Application
	fun viewModelFactory(): ViewModelProvider.Factory
	fun networkManager(): BGNetworkManager
	/**
	 * In BGCoreServicesModule the ads, feed, feed container, auth and logout trackers come from
	 * factories whose result may be null, and each is resolved once as a singleton.
	 */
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
	fun playerManager(): BGPlayerManager
	fun audioManager(): BGAudioManager
	/**
	 * Bound without a scope to the BGApplicationScope object, so every call returns that same
	 * scope.
	 */
	fun coroutineScope(): CoroutineScope
	fun authInterface(): AuthInterface?
	fun authManager(): AuthManager
	fun interactionManager(): InteractionManager
	fun linkOutMetaDataRepository(): LinkOutMetaDataRepository
	fun linkOutDataRepository(): LinkOutDataRepository
	fun genuinHandler(): GenuinHandler
	fun urlConstants(): URLConstants
	fun logoutTracker(): LogoutTracker?
}
