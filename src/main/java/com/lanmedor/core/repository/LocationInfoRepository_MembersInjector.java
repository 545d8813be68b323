/*
 * Sets the network manager on an already constructed LocationInfoRepository by delegating to the
 * base repository's injector, so the field assignment itself lives with BGBaseRepository.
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
    "KotlinInternalInJava"
})
public final class LocationInfoRepository_MembersInjector implements MembersInjector<LocationInfoRepository> {
  private final Provider<BGNetworkManager> networkManagerProvider;

  private LocationInfoRepository_MembersInjector(
      Provider<BGNetworkManager> networkManagerProvider) {
    this.networkManagerProvider = networkManagerProvider;
  }

  // Fetches a manager from the provider on every call, so injecting the same instance twice
  // replaces its manager with whatever the provider returns next.
  @Override
  public void injectMembers(LocationInfoRepository instance) {
    BGBaseRepository_MembersInjector.injectNetworkManager(instance, networkManagerProvider.get());
  }

  public static MembersInjector<LocationInfoRepository> create(
      Provider<BGNetworkManager> networkManagerProvider) {
    return new LocationInfoRepository_MembersInjector(networkManagerProvider);
  }
}
