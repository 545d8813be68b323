/*
 * Wires the network stack for Dagger: one shared OkHttp client feeds one Retrofit instance, which
 * generates the service interface that the network layer implementation uses. The binding exposes
 * that implementation through its interface, and a configured JSON parser is provided alongside.
 */
package com.lanmedor.core.network

import dagger.Binds
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

@Module
abstract class BGNetworkModule {

    @Binds
    @Singleton
    abstract fun bindNetworkLayer(impl: BGNetworkLayerImpl): IBGNetworkLayer

    companion object {
        /**
         * Seconds, applied alike to the connect, read and write timeouts.
         */
        private const val TIMEOUT = 90L

        @Provides
        @Singleton
        fun provideOkHttpClient(): OkHttpClient {
            // A new dispatcher with OkHttp's default concurrency limits.
            val dispatcher = Dispatcher()
            return OkHttpClient.Builder()
                .addInterceptor(GzipInterceptor())
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .dispatcher(dispatcher)
                .build()
        }

        @Provides
        @Singleton
        fun provideRetrofit(
            okHttpClient: OkHttpClient,
            urlConstants: URLConstants
        ): Retrofit {
            // Only the scalars converter is added, so bodies are strings, primitives or raw OkHttp
            // bodies, and no object mapping happens here.
            return Retrofit.Builder()
                .baseUrl(urlConstants.baseURL)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
        }

        @Provides
        @Singleton
        fun provideRetrofitInterface(retrofit: Retrofit): IBGRetrofitService {
            return retrofit.create(IBGRetrofitService::class.java)
        }

        @Provides
        @Singleton
        fun provideJson(): Json {
            // Tolerates unknown keys, invalid values for defaulted fields and loose syntax, and
            // writes default values when encoding.
            return Json {
                ignoreUnknownKeys = true
                coerceInputValues = true
                isLenient = true
                encodeDefaults = true
            }
        }
    }
}
