/*
 * Builds the Retrofit instance by feeding an OkHttpClient and URLConstants into
 * BGNetworkModule.Companion.provideRetrofit(). create() only stores the two providers. Each get()
 * resolves the client first and the URL constants second, then delegates to the static
 * provideRetrofit(), which also serves callers that already hold both values.
 */
package com.lanmedor.core.network;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class BGNetworkModule_Companion_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<URLConstants> urlConstantsProvider;

  private BGNetworkModule_Companion_ProvideRetrofitFactory(
      Provider<OkHttpClient> okHttpClientProvider, Provider<URLConstants> urlConstantsProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.urlConstantsProvider = urlConstantsProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(okHttpClientProvider.get(), urlConstantsProvider.get());
  }

  public static BGNetworkModule_Companion_ProvideRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<URLConstants> urlConstantsProvider) {
    return new BGNetworkModule_Companion_ProvideRetrofitFactory(okHttpClientProvider, urlConstantsProvider);
  }

  public static Retrofit provideRetrofit(OkHttpClient okHttpClient, URLConstants urlConstants) {
    // The module result is null-checked, and a null return raises NullPointerException; no caching
    // happens here, so repeated get() calls build Retrofit again unless the holder of this factory
    // caches it.
    return Preconditions.checkNotNullFromProvides(BGNetworkModule.Companion.provideRetrofit(okHttpClient, urlConstants));
  }
}
