/*
 * Builds BGNetworkManager objects for Dagger by holding one provider per constructor dependency
 * and pulling a value from each when an instance is requested. Callers obtain the factory through
 * create and then call get, which resolves all seven dependencies and hands them to newInstance.
 * newInstance can also be called directly with arguments that are already built. The factory keeps
 * no state besides the providers, which are fixed when it is constructed.
 */
package com.lanmedor.core.network;

import com.lanmedor.core.analytics.UserInfoProvider;
import com.lanmedor.core.interaction.InteractionManager;
import com.lanmedor.core.sharedPrefs.BGSharedPrefProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.json.Json;

/**
 * The singleton scope is only recorded here as metadata; get itself does no caching and constructs
 * a new manager on every call.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BGNetworkManager_Factory implements Factory<BGNetworkManager> {
  // Each provider field matches one BGNetworkManager constructor parameter, is set once in the
  // constructor and is never reassigned.
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<IBGNetworkLayer> networkLayerProvider;

  private final Provider<Json> jsonProvider;

  private final Provider<BGSharedPrefProvider> sharedPrefProvider;

  private final Provider<RefreshTokenManager> refreshTokenManagerProvider;

  private final Provider<InteractionManager> interactionManagerProvider;

  private final Provider<UserInfoProvider> userInfoProvider;

  private BGNetworkManager_Factory(Provider<CoroutineScope> coroutineScopeProvider,
      Provider<IBGNetworkLayer> networkLayerProvider, Provider<Json> jsonProvider,
      Provider<BGSharedPrefProvider> sharedPrefProvider,
      Provider<RefreshTokenManager> refreshTokenManagerProvider,
      Provider<InteractionManager> interactionManagerProvider,
      Provider<UserInfoProvider> userInfoProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.networkLayerProvider = networkLayerProvider;
    this.jsonProvider = jsonProvider;
    this.sharedPrefProvider = sharedPrefProvider;
    this.refreshTokenManagerProvider = refreshTokenManagerProvider;
    this.interactionManagerProvider = interactionManagerProvider;
    this.userInfoProvider = userInfoProvider;
  }

  // Calls get on each of the seven providers once per call, left to right in constructor parameter
  // order, and passes the results straight through; a provider that throws stops creation before
  // the manager is constructed.
  @Override
  public BGNetworkManager get() {
    return newInstance(coroutineScopeProvider.get(), networkLayerProvider.get(), jsonProvider.get(), sharedPrefProvider.get(), refreshTokenManagerProvider.get(), interactionManagerProvider.get(), userInfoProvider.get());
  }

  // Only way to obtain the factory, since the constructor is private; the providers are stored
  // exactly as given, with no null checks.
  public static BGNetworkManager_Factory create(
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<IBGNetworkLayer> networkLayerProvider, Provider<Json> jsonProvider,
      Provider<BGSharedPrefProvider> sharedPrefProvider,
      Provider<RefreshTokenManager> refreshTokenManagerProvider,
      Provider<InteractionManager> interactionManagerProvider,
      Provider<UserInfoProvider> userInfoProvider) {
    return new BGNetworkManager_Factory(coroutineScopeProvider, networkLayerProvider, jsonProvider, sharedPrefProvider, refreshTokenManagerProvider, interactionManagerProvider, userInfoProvider);
  }

  public static BGNetworkManager newInstance(CoroutineScope coroutineScope,
      IBGNetworkLayer networkLayer, Json json, BGSharedPrefProvider sharedPrefProvider,
      RefreshTokenManager refreshTokenManager, InteractionManager interactionManager,
      UserInfoProvider userInfoProvider) {
    return new BGNetworkManager(coroutineScope, networkLayer, json, sharedPrefProvider, refreshTokenManager, interactionManager, userInfoProvider);
  }
}
