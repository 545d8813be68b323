/*
 * Builds LinkOutMetaDataRepository with its no-argument constructor. It then writes the
 * BGNetworkManager into the networkManager field that the repository inherits from
 * BGBaseRepository. Each get returns a new instance with that field already set. newInstance
 * constructs the repository without touching the field.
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
public final class LinkOutMetaDataRepository_Factory implements Factory<LinkOutMetaDataRepository> {
  private final Provider<BGNetworkManager> networkManagerProvider;

  private LinkOutMetaDataRepository_Factory(Provider<BGNetworkManager> networkManagerProvider) {
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public LinkOutMetaDataRepository get() {
    LinkOutMetaDataRepository instance = newInstance();
    // The constructor has no parameters, so this write is how the repository gets its network
    // manager. It has to happen before the instance leaves get.
    BGBaseRepository_MembersInjector.injectNetworkManager(instance, networkManagerProvider.get());
    return instance;
  }

  public static LinkOutMetaDataRepository_Factory create(
      Provider<BGNetworkManager> networkManagerProvider) {
    // Keeps the provider for later. Nothing is resolved here.
    return new LinkOutMetaDataRepository_Factory(networkManagerProvider);
  }

  public static LinkOutMetaDataRepository newInstance() {
    // Bare construction. Callers must set networkManager themselves.
    return new LinkOutMetaDataRepository();
  }
}
