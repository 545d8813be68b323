/*
 * Sets the inherited networkManager field on a LinkOutMetaDataRepository that already exists. A
 * BGNetworkManager is taken from the stored provider and written through the static setter in
 * BGBaseRepository_MembersInjector. This keeps the write in one place for all repositories of this
 * kind.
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
public final class LinkOutMetaDataRepository_MembersInjector implements MembersInjector<LinkOutMetaDataRepository> {
  private final Provider<BGNetworkManager> networkManagerProvider;

  private LinkOutMetaDataRepository_MembersInjector(
      Provider<BGNetworkManager> networkManagerProvider) {
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public void injectMembers(LinkOutMetaDataRepository instance) {
    // A new provider call is made per invocation. Injecting twice replaces the earlier manager.
    BGBaseRepository_MembersInjector.injectNetworkManager(instance, networkManagerProvider.get());
  }

  public static MembersInjector<LinkOutMetaDataRepository> create(
      Provider<BGNetworkManager> networkManagerProvider) {
    // Stores the provider and calls it only during injectMembers.
    return new LinkOutMetaDataRepository_MembersInjector(networkManagerProvider);
  }
}
