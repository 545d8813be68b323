/*
 * Supplies RefreshTokenManager objects from the network layer interface and the shared-preference
 * provider. create() stores both providers. Each get() resolves the network layer, then the shared
 * preferences, and passes them in that order to newInstance(), which calls the constructor.
 */
package com.lanmedor.core.network;

import com.lanmedor.core.sharedPrefs.BGSharedPrefProvider;

import dagger.internal.DaggerGenerated;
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
public final class RefreshTokenManager_Factory implements Factory<RefreshTokenManager> {
  private final Provider<IBGNetworkLayer> networkLayerProvider;

  private final Provider<BGSharedPrefProvider> sharedPrefProvider;

  private RefreshTokenManager_Factory(Provider<IBGNetworkLayer> networkLayerProvider,
      Provider<BGSharedPrefProvider> sharedPrefProvider) {
    this.networkLayerProvider = networkLayerProvider;
    this.sharedPrefProvider = sharedPrefProvider;
  }

  @Override
  public RefreshTokenManager get() {
    // IBGNetworkLayer is resolved before BGSharedPrefProvider; if resolving the network layer
    // fails, the preference provider is never touched and no manager is returned.
    return newInstance(networkLayerProvider.get(), sharedPrefProvider.get());
  }

  public static RefreshTokenManager_Factory create(
      Provider<IBGNetworkLayer> networkLayerProvider,
      Provider<BGSharedPrefProvider> sharedPrefProvider) {
    return new RefreshTokenManager_Factory(networkLayerProvider, sharedPrefProvider);
  }

  public static RefreshTokenManager newInstance(IBGNetworkLayer networkLayer,
      BGSharedPrefProvider sharedPrefProvider) {
    return new RefreshTokenManager(networkLayer, sharedPrefProvider);
  }
}
