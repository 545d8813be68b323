/*
 * Builds FontManager objects from a provider of BGNetworkManager. create wraps the provider, and
 * each get call fetches a network manager and passes it to the FontManager constructor through
 * newInstance. The scope metadata names no scope and nothing is cached here, so each get yields a
 * separate FontManager.
 */
package com.lanmedor.core.theme;

import com.lanmedor.core.network.BGNetworkManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class FontManager_Factory implements Factory<FontManager> {
  private final Provider<BGNetworkManager> networkManagerProvider;

  private FontManager_Factory(Provider<BGNetworkManager> networkManagerProvider) {
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public FontManager get() {
    return newInstance(networkManagerProvider.get());
  }

  public static FontManager_Factory create(Provider<BGNetworkManager> networkManagerProvider) {
    return new FontManager_Factory(networkManagerProvider);
  }

  public static FontManager newInstance(BGNetworkManager networkManager) {
    return new FontManager(networkManager);
  }
}
