/*
 * Builds BrandConfigRepository in two steps. First newInstance runs the constructor with a
 * coroutine scope, SDKSettings and an InitializeBrandConfigUseCase. Then the networkManager field
 * it inherits from BGBaseRepository is set through BGBaseRepository_MembersInjector. get does both
 * steps, so every repository it returns already has its network manager. No instance is cached
 * here.
 */
package com.lanmedor.core.repository;

import com.lanmedor.core.SDKSettings;
import com.lanmedor.core.network.BGNetworkManager;
import com.lanmedor.core.usecase.brandconfig.InitializeBrandConfigUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineScope;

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
public final class BrandConfigRepository_Factory implements Factory<BrandConfigRepository> {
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<SDKSettings> sdkSettingsProvider;

  private final Provider<InitializeBrandConfigUseCase> initializeBrandConfigUseCaseProvider;

  // Not a constructor argument. It is used only for the field set after construction.
  private final Provider<BGNetworkManager> networkManagerProvider;

  private BrandConfigRepository_Factory(Provider<CoroutineScope> coroutineScopeProvider,
      Provider<SDKSettings> sdkSettingsProvider,
      Provider<InitializeBrandConfigUseCase> initializeBrandConfigUseCaseProvider,
      Provider<BGNetworkManager> networkManagerProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.sdkSettingsProvider = sdkSettingsProvider;
    this.initializeBrandConfigUseCaseProvider = initializeBrandConfigUseCaseProvider;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public BrandConfigRepository get() {
    // The constructor takes three of the four dependencies. The network manager is not among them,
    // so it cannot be supplied at this point.
    BrandConfigRepository instance = newInstance(coroutineScopeProvider.get(), sdkSettingsProvider.get(), initializeBrandConfigUseCaseProvider.get());
    // Must run before the instance is returned. Code that calls newInstance on its own gets a
    // repository whose networkManager field has not been set by this factory.
    BGBaseRepository_MembersInjector.injectNetworkManager(instance, networkManagerProvider.get());
    return instance;
  }

  public static BrandConfigRepository_Factory create(
      Provider<CoroutineScope> coroutineScopeProvider, Provider<SDKSettings> sdkSettingsProvider,
      Provider<InitializeBrandConfigUseCase> initializeBrandConfigUseCaseProvider,
      Provider<BGNetworkManager> networkManagerProvider) {
    // Stores all four providers and calls none of them.
    return new BrandConfigRepository_Factory(coroutineScopeProvider, sdkSettingsProvider, initializeBrandConfigUseCaseProvider, networkManagerProvider);
  }

  public static BrandConfigRepository newInstance(CoroutineScope coroutineScope,
      SDKSettings sdkSettings, InitializeBrandConfigUseCase initializeBrandConfigUseCase) {
    // Runs only the constructor. No field injection happens on this path.
    return new BrandConfigRepository(coroutineScope, sdkSettings, initializeBrandConfigUseCase);
  }
}
