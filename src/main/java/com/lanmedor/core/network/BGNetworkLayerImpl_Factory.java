/*
 * Supplies BGNetworkLayerImpl objects from a Retrofit service interface, the shared-preference
 * provider and the SDK settings. The first two are fetched eagerly on each get(). The settings are
 * wrapped in a Dagger Lazy, so SDKSettings is not requested until the network layer first asks for
 * it.
 */
package com.lanmedor.core.network;

import com.lanmedor.core.SDKSettings;
import com.lanmedor.core.sharedPrefs.BGSharedPrefProvider;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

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
public final class BGNetworkLayerImpl_Factory implements Factory<BGNetworkLayerImpl> {
  private final Provider<IBGRetrofitService> webServiceProvider;

  private final Provider<BGSharedPrefProvider> sharedPrefProvider;

  private final Provider<SDKSettings> sdkSettingsProvider;

  private BGNetworkLayerImpl_Factory(Provider<IBGRetrofitService> webServiceProvider,
      Provider<BGSharedPrefProvider> sharedPrefProvider,
      Provider<SDKSettings> sdkSettingsProvider) {
    this.webServiceProvider = webServiceProvider;
    this.sharedPrefProvider = sharedPrefProvider;
    this.sdkSettingsProvider = sdkSettingsProvider;
  }

  @Override
  public BGNetworkLayerImpl get() {
    // DoubleCheck.lazy wraps the provider so the first Lazy.get() calls it and later calls return
    // that same value; since a fresh wrapper is made per get(), each network layer caches its own
    // settings instance.
    return newInstance(webServiceProvider.get(), sharedPrefProvider.get(), DoubleCheck.lazy(sdkSettingsProvider));
  }

  public static BGNetworkLayerImpl_Factory create(Provider<IBGRetrofitService> webServiceProvider,
      Provider<BGSharedPrefProvider> sharedPrefProvider,
      Provider<SDKSettings> sdkSettingsProvider) {
    return new BGNetworkLayerImpl_Factory(webServiceProvider, sharedPrefProvider, sdkSettingsProvider);
  }

  public static BGNetworkLayerImpl newInstance(IBGRetrofitService webService,
      BGSharedPrefProvider sharedPrefProvider, Lazy<SDKSettings> sdkSettings) {
    return new BGNetworkLayerImpl(webService, sharedPrefProvider, sdkSettings);
  }
}
