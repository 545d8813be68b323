/*
 * Builds ThemeRepository with its no-argument constructor. It then sets the networkManager field
 * inherited from BGBaseRepository, using a value from the stored provider. get does both steps and
 * caches nothing, so each call yields a new repository. newInstance performs only the
 * construction.
 */
package com.lanmedor.core.repository;

import com.lanmedor.core.network.BGNetworkManager;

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
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class ThemeRepository_Factory implements Factory<ThemeRepository> {
  private final Provider<BGNetworkManager> networkManagerProvider;

  private ThemeRepository_Factory(Provider<BGNetworkManager> networkManagerProvider) {
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public ThemeRepository get() {
    ThemeRepository instance = newInstance();
    // The repository's constructor takes nothing, so this is its only source of a BGNetworkManager
    // from this factory.
    BGBaseRepository_MembersInjector.injectNetworkManager(instance, networkManagerProvider.get());
    return instance;
  }

  public static ThemeRepository_Factory create(
      Provider<BGNetworkManager> networkManagerProvider) {
    // Stores the provider. The network manager is fetched later, once per get.
    return new ThemeRepository_Factory(networkManagerProvider);
  }

  public static ThemeRepository newInstance() {
    // Returns a repository with networkManager not yet set by this code.
    return new ThemeRepository();
  }
}
