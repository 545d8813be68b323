/*
 * Fills the one injected field of a BrandConfigRepository that already exists: its inherited
 * networkManager. The value comes from the stored provider, and the write is delegated to
 * BGBaseRepository_MembersInjector. This lets a repository built outside
 * BrandConfigRepository_Factory receive the same field value.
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
public final class BrandConfigRepository_MembersInjector implements MembersInjector<BrandConfigRepository> {
  private final Provider<BGNetworkManager> networkManagerProvider;

  private BrandConfigRepository_MembersInjector(
      Provider<BGNetworkManager> networkManagerProvider) {
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public void injectMembers(BrandConfigRepository instance) {
    // The field belongs to BGBaseRepository, so the base injector's static setter does the write.
    // The provider is called once per injected instance.
    BGBaseRepository_MembersInjector.injectNetworkManager(instance, networkManagerProvider.get());
  }

  public static MembersInjector<BrandConfigRepository> create(
      Provider<BGNetworkManager> networkManagerProvider) {
    // Wraps the provider without resolving it.
    return new BrandConfigRepository_MembersInjector(networkManagerProvider);
  }
}
