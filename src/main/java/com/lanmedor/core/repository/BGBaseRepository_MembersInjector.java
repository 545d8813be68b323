/*
 * Sets the networkManager field on a BGBaseRepository that already exists, instead of passing it
 * through a constructor. injectMembers takes one BGNetworkManager from its provider and writes it
 * through the static injectNetworkManager. The factories and injectors of the other repositories
 * in this package call that same static method directly.
 */
package com.lanmedor.core.repository;

import com.lanmedor.core.network.BGNetworkManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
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
public final class BGBaseRepository_MembersInjector implements MembersInjector<BGBaseRepository> {
  private final Provider<BGNetworkManager> networkManagerProvider;

  private BGBaseRepository_MembersInjector(Provider<BGNetworkManager> networkManagerProvider) {
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public void injectMembers(BGBaseRepository instance) {
    // A fresh provider call is made for each instance injected, so repeated calls can receive
    // different managers if the provider does not share one.
    injectNetworkManager(instance, networkManagerProvider.get());
  }

  public static MembersInjector<BGBaseRepository> create(
      Provider<BGNetworkManager> networkManagerProvider) {
    return new BGBaseRepository_MembersInjector(networkManagerProvider);
  }

  // The annotation records the field this method writes. The field must be visible from this
  // package, because the method assigns it directly.
  @InjectedFieldSignature("com.lanmedor.core.repository.BGBaseRepository.networkManager")
  public static void injectNetworkManager(BGBaseRepository instance,
      BGNetworkManager networkManager) {
    // A plain assignment, so it replaces any earlier value and stores null as given.
    instance.networkManager = networkManager;
  }
}
