/*
 * Builds the analytics graph for Dagger. URLConstants feeds the singleton extra-info provider. The
 * tracker receives two lists: interceptors, which run in list order, and the providers that
 * receive each finished event.
 */
package com.lanmedor.core.analytics

import android.app.Application
import com.lanmedor.core.network.URLConstants
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Dagger module for analytics dependencies.
 */
@Module
internal class BGAnalyticsModule {
    @Provides
    @Singleton
    fun provideExtraInfoProvider(urlConstants: URLConstants): ExtraInfoProvider {
        return ExtraInfoProvider(urlConstants)
    }

    @Provides
    @Singleton
    fun provideUserInfoProvider(): UserInfoProvider {
        return UserInfoProvider()
    }

    /**
     * This provider is unscoped, so every injection gets a new list. The interceptors inside it
     * come from their own bindings.
     */
    @Provides
    fun provideInterceptors(
        global: GlobalParamsInterceptor,
        logging: LoggingInterceptor
    ): List<BGAnalyticsInterceptor> {
        // List order is chain order. Global params are added before the logging interceptor runs,
        // so the logged params already contain them.
        return listOf(global, logging)
    }

    @Provides
    @Singleton
    fun provideAnalyticsProvider(
        application: Application,
        urlConstants: URLConstants
    ): BGAnalyticsProvider {
        return RudderStackAnalyticsProvider(application, urlConstants)
    }

    @Provides
    @Singleton
    fun provideAnalyticsProviders(
        rudderProvider: RudderStackAnalyticsProvider
        // Add more providers here as needed
    ): List<BGAnalyticsProvider> {
        return listOf(rudderProvider)
    }
}
