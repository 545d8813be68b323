/*
 * Supplies LanguageRepository objects that depend on a BGNetworkManager, pulling the manager from
 * its provider on each get() and passing it to newInstance(), which calls the constructor.
 */
package com.lanmedor.core.language;

import com.lanmedor.core.network.BGNetworkManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The empty scope metadata marks this binding as unscoped, unlike the Singleton-tagged factories
 * beside it, and get() returns a new repository on every call.
 */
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
public final class LanguageRepository_Factory implements Factory<LanguageRepository> {
  private final Provider<BGNetworkManager> networkManagerProvider;

  private LanguageRepository_Factory(Provider<BGNetworkManager> networkManagerProvider) {
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public LanguageRepository get() {
    return newInstance(networkManagerProvider.get());
  }

  public static LanguageRepository_Factory create(
      Provider<BGNetworkManager> networkManagerProvider) {
    return new LanguageRepository_Factory(networkManagerProvider);
  }

  public static LanguageRepository newInstance(BGNetworkManager networkManager) {
    return new LanguageRepository(networkManager);
  }
}
