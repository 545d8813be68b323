/*
 * Supplies LocationInfoRepository objects in two steps. It first constructs the repository with
 * the location info dependency, then sets the network manager through the base repository's member
 * injector before returning it.
 */
package com.lanmedor.core.repository;

import com.lanmedor.core.analytics.LocationInfoProvider;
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
    "KotlinInternalInJava"
})
public final class LocationInfoRepository_Factory implements Factory<LocationInfoRepository> {
  private final Provider<LocationInfoProvider> locationInfoProvider;

  private final Provider<BGNetworkManager> networkManagerProvider;

  private LocationInfoRepository_Factory(Provider<LocationInfoProvider> locationInfoProvider,
      Provider<BGNetworkManager> networkManagerProvider) {
    this.locationInfoProvider = locationInfoProvider;
    this.networkManagerProvider = networkManagerProvider;
  }

  // The network manager is not a constructor argument, so it is injected after construction; the
  // repository exists without it between these two steps, so its constructor cannot use it.
  @Override
  public LocationInfoRepository get() {
    LocationInfoRepository instance = newInstance(locationInfoProvider.get());
    BGBaseRepository_MembersInjector.injectNetworkManager(instance, networkManagerProvider.get());
    return instance;
  }

  public static LocationInfoRepository_Factory create(
      Provider<LocationInfoProvider> locationInfoProvider,
      Provider<BGNetworkManager> networkManagerProvider) {
    return new LocationInfoRepository_Factory(locationInfoProvider, networkManagerProvider);
  }

  // Performs construction only: a repository made by this method alone has no network manager
  // until one is injected separately.
  public static LocationInfoRepository newInstance(LocationInfoProvider locationInfoProvider) {
    return new LocationInfoRepository(locationInfoProvider);
  }
}
