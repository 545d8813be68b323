/*
 * Builds LinkOutDataRepository with its no-argument constructor. It then sets the networkManager
 * field inherited from BGBaseRepository, using one value from the stored provider. get performs
 * both steps and returns a new repository on every call. newInstance alone skips the field write.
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
public final class LinkOutDataRepository_Factory implements Factory<LinkOutDataRepository> {
  private final Provider<BGNetworkManager> networkManagerProvider;

  private LinkOutDataRepository_Factory(Provider<BGNetworkManager> networkManagerProvider) {
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public LinkOutDataRepository get() {
    LinkOutDataRepository instance = newInstance();
    // Field injection is the only way this repository receives its BGNetworkManager, because the
    // constructor takes no arguments.
    BGBaseRepository_MembersInjector.injectNetworkManager(instance, networkManagerProvider.get());
    return instance;
  }

  public static LinkOutDataRepository_Factory create(
      Provider<BGNetworkManager> networkManagerProvider) {
    // Stores the provider. No network manager is fetched until get.
    return new LinkOutDataRepository_Factory(networkManagerProvider);
  }

  public static LinkOutDataRepository newInstance() {
    // Leaves networkManager unset by this factory.
    return new LinkOutDataRepository();
  }
}
