/*
 * Sets the networkManager field on a ThemeRepository that already exists. It draws one value from
 * the stored provider and writes it through BGBaseRepository_MembersInjector, because the field is
 * declared on the base repository.
 */
package com.lanmedor.core.repository;

import com.lanmedor.core.network.BGNetworkManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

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
public final class ThemeRepository_MembersInjector implements MembersInjector<ThemeRepository> {
  private final Provider<BGNetworkManager> networkManagerProvider;

  private ThemeRepository_MembersInjector(Provider<BGNetworkManager> networkManagerProvider) {
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public void injectMembers(ThemeRepository instance) {
    // Each call takes a fresh value from the provider. A second call on the same instance
    // overwrites the first.
    BGBaseRepository_MembersInjector.injectNetworkManager(instance, networkManagerProvider.get());
  }

  public static MembersInjector<ThemeRepository> create(
      Provider<BGNetworkManager> networkManagerProvider) {
    // Wraps the provider and resolves nothing.
    return new ThemeRepository_MembersInjector(networkManagerProvider);
  }
}
