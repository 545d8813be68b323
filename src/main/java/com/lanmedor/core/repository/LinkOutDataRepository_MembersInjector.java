/*
 * Sets the inherited networkManager field on a LinkOutDataRepository that already exists. The
 * write goes through BGBaseRepository_MembersInjector, using a value drawn from the stored
 * provider. This gives instances created elsewhere the same dependency the factory would set.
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
public final class LinkOutDataRepository_MembersInjector implements MembersInjector<LinkOutDataRepository> {
  private final Provider<BGNetworkManager> networkManagerProvider;

  private LinkOutDataRepository_MembersInjector(
      Provider<BGNetworkManager> networkManagerProvider) {
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public void injectMembers(LinkOutDataRepository instance) {
    // The provider is called once for each injected instance. Calling this method twice on the
    // same repository overwrites its first value.
    BGBaseRepository_MembersInjector.injectNetworkManager(instance, networkManagerProvider.get());
  }

  public static MembersInjector<LinkOutDataRepository> create(
      Provider<BGNetworkManager> networkManagerProvider) {
    // Only wraps the provider. Resolution happens in injectMembers.
    return new LinkOutDataRepository_MembersInjector(networkManagerProvider);
  }
}
