package com.lanmedor.core.di

import com.lanmedor.core.ads.AdsTrackerFactory
import com.lanmedor.core.ads.IAdsTracker
import com.lanmedor.core.auth.AuthInterface
import com.lanmedor.core.auth.AuthProviderFactory
import com.lanmedor.core.components.FeedContainerProviderFactory
import com.lanmedor.core.components.IFeedContainerProvider
import com.lanmedor.core.designsystem.DesignSystemProviderFactory
import com.lanmedor.core.designsystem.IDesignSystemProvider
import com.lanmedor.core.feed.FeedsTrackerFactory
import com.lanmedor.core.feed.IFeedProvider
import com.lanmedor.core.logout.LogoutProviderFactory
import com.lanmedor.core.logout.LogoutTracker
import com.lanmedor.core.utility.BGApplicationScope

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope

/**
 * Optional host hooks are provided as nullable singletons, and consumers must handle null when
 * nothing is registered.
 */
@Module
object BGCoreServicesModule {
	@Provides
	@Singleton
	fun provideAdsTracker(): IAdsTracker? {
		// Resolved once per component because of @Singleton, so a provider registered later is not
		// seen.
		return AdsTrackerFactory.provide()
	}

	@Provides
	@Singleton
	fun provideFeedTracker(): IFeedProvider? {
		return FeedsTrackerFactory.provide()
	}

	@Provides
	@Singleton
	fun provideFeedContainerTracker(): IFeedContainerProvider? {
		return FeedContainerProviderFactory.provide()
	}

	/**
	 * Provides the [IDesignSystemProvider] instance used throughout the Genuin SDK.
	 *
	 * Behavior:
	 * - If the host app provides its own implementation, it will be automatically discovered
	 *   using Java’s [ServiceLoader] via [DesignSystemProviderFactory].
	 * - If no external implementation is found, the SDK will fallback to the internal
	 *   [CoreDesignSystem].
	 *
	 * This ensures:
	 * - Host apps can safely override the design system
	 * - The SDK remains stable and functional even if no provider is available
	 *
	 * @return [IDesignSystemProvider] implementation resolved at runtime
	 */
	@Provides
	@Singleton
	fun provideDesignSystem(): IDesignSystemProvider {
		// Never null, because the factory falls back to CoreDesignSystem.
		return DesignSystemProviderFactory.provide()
	}

	/**
	 * Provides the [AuthInterface] instance used to supply authentication-related
	 * values (for example: tokens, URLs, or any host-app provided configuration)
	 * required by the Genuin SDK.
	 *
	 * Strategy:
	 * - The host application may optionally provide its own implementation of
	 *   [AuthInterface] by registering it via the [ServiceLoader] mechanism.
	 * - At runtime we resolve the available implementation using
	 *   [AuthProviderFactory], which performs a ServiceLoader lookup.
	 *
	 * Lifecycle:
	 * - The provider is annotated with [@Singleton] so the chosen implementation
	 *   is resolved once per application and reused across components.
	 *
	 * @return The resolved [AuthInterface] implementation, or null if none is available.
	 */
	@Provides
	@Singleton
	fun provideAuthInterface(): AuthInterface? {
		return AuthProviderFactory.provide()
	}

	/**
	 * Not scoped, but every request returns the same BGApplicationScope object.
	 */
	@Provides
	fun provideCoroutineScope(): CoroutineScope = BGApplicationScope

	@Provides
	@Singleton
	fun provideLogoutTracker(): LogoutTracker? {
		// Null when no logout provider is found.
		return LogoutProviderFactory.provide()
	}
}
