/*
 * Builds BGNetworkManager instances for Dagger from six providers: a coroutine scope, the network
 * layer, a Json instance, the shared-preference provider, the refresh-token manager and the
 * interaction manager. create() stores the providers without calling them. Each get() then pulls
 * one value from every provider, in constructor order, and hands them to newInstance(), which
 * calls the constructor directly. The Singleton scope metadata only records the scope: get()
 * itself builds a new manager on every call, so any sharing must come from whoever holds this
 * factory.
 */
package com.lanmedor.core.network;

import com.lanmedor.core.interaction.InteractionManager;
import com.lanmedor.core.sharedPrefs.BGSharedPrefProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.json.Json;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class BGNetworkManager_Factory implements Factory<BGNetworkManager> {
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<IBGNetworkLayer> networkLayerProvider;

  private final Provider<Json> jsonProvider;

  private final Provider<BGSharedPrefProvider> sharedPrefProvider;

  private final Provider<RefreshTokenManager> refreshTokenManagerProvider;

  private final Provider<InteractionManager> interactionManagerProvider;

  private BGNetworkManager_Factory(Provider<CoroutineScope> coroutineScopeProvider,
      Provider<IBGNetworkLayer> networkLayerProvider, Provider<Json> jsonProvider,
      Provider<BGSharedPrefProvider> sharedPrefProvider,
      Provider<RefreshTokenManager> refreshTokenManagerProvider,
      Provider<InteractionManager> interactionManagerProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.networkLayerProvider = networkLayerProvider;
    this.jsonProvider = jsonProvider;
    this.sharedPrefProvider = sharedPrefProvider;
    this.refreshTokenManagerProvider = refreshTokenManagerProvider;
    this.interactionManagerProvider = interactionManagerProvider;
  }

  @Override
  public BGNetworkManager get() {
    // Provider values are fetched left to right before the constructor runs, so a provider that
    // throws stops construction and the providers after it are not called.
    return newInstance(coroutineScopeProvider.get(), networkLayerProvider.get(), jsonProvider.get(), sharedPrefProvider.get(), refreshTokenManagerProvider.get(), interactionManagerProvider.get());
  }

  public static BGNetworkManager_Factory create(
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<IBGNetworkLayer> networkLayerProvider, Provider<Json> jsonProvider,
      Provider<BGSharedPrefProvider> sharedPrefProvider,
      Provider<RefreshTokenManager> refreshTokenManagerProvider,
      Provider<InteractionManager> interactionManagerProvider) {
    return new BGNetworkManager_Factory(coroutineScopeProvider, networkLayerProvider, jsonProvider, sharedPrefProvider, refreshTokenManagerProvider, interactionManagerProvider);
  }

  // Static so that code already holding all six values can build a manager without any providers;
  // it does no null checks of its own.
  public static BGNetworkManager newInstance(CoroutineScope coroutineScope,
      IBGNetworkLayer networkLayer, Json json, BGSharedPrefProvider sharedPrefProvider,
      RefreshTokenManager refreshTokenManager, InteractionManager interactionManager) {
    return new BGNetworkManager(coroutineScope, networkLayer, json, sharedPrefProvider, refreshTokenManager, interactionManager);
  }
}
