/*
 * Dagger module that wires the analytics layer. It supplies singleton extra-info and user-info
 * providers, the interceptor list that enriches each event, and the provider list that receives
 * the events. The interceptor list is not scoped, so each injection builds a new list.
 */
package com.lanmedor.core.analytics

import android.app.Application
import com.lanmedor.core.enums.GenuinEnv
import com.lanmedor.core.network.URLConstants
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class BGAnalyticsModule {

    @Provides
    @Singleton
    fun provideExtraInfoProvider(
        application: Application,
        env: GenuinEnv,
        urlConstants: URLConstants
    ): ExtraInfoProvider {
        return ExtraInfoProvider(application, env, urlConstants)
    }

    @Provides
    @Singleton
    fun provideUserInfoProvider(): UserInfoProvider {
        return UserInfoProvider()
    }

    @Provides
    fun provideInterceptors(
        global: GlobalParamsInterceptor,
        logging: LoggingInterceptor
    ): List<BGAnalyticsInterceptor> {
        return listOf(
            global,
            logging
        )
    }

    @Provides
    @Singleton
    fun provideAnalyticsProvider(
        application: Application,
        urlConstants: URLConstants
    ): BGAnalyticsProvider {
        return RudderStackAnalyticsProvider(application, urlConstants)
    }

    /**
     * The list holds only the RudderStack provider that Dagger builds through its own injected
     * constructor. BGAnalyticsTracker forwards every event to each entry in this list.
     */
    @Provides
    @Singleton
    fun provideAnalyticsProviders(
        rudderProvider: RudderStackAnalyticsProvider
    ): List<BGAnalyticsProvider> {
        return listOf(
            rudderProvider
        )
    }
}
