/*
 * Produces SetBrandConfigUseCase objects from an SDKSettings provider. create wraps the provider,
 * and each get fetches the settings and passes them to newInstance, which calls the constructor.
 * The Singleton scope is only recorded as metadata, and this class stores no built use case.
 */
package com.lanmedor.core.usecase.brandconfig;

import com.lanmedor.core.SDKSettings;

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
    "cast"
})
public final class SetBrandConfigUseCase_Factory implements Factory<SetBrandConfigUseCase> {
  private final Provider<SDKSettings> sdkSettingsProvider;

  private SetBrandConfigUseCase_Factory(Provider<SDKSettings> sdkSettingsProvider) {
    this.sdkSettingsProvider = sdkSettingsProvider;
  }

  @Override
  public SetBrandConfigUseCase get() {
    // Each call asks the provider again, and whether the same SDKSettings comes back depends on
    // that provider.
    return newInstance(sdkSettingsProvider.get());
  }

  public static SetBrandConfigUseCase_Factory create(Provider<SDKSettings> sdkSettingsProvider) {
    return new SetBrandConfigUseCase_Factory(sdkSettingsProvider);
  }

  public static SetBrandConfigUseCase newInstance(SDKSettings sdkSettings) {
    return new SetBrandConfigUseCase(sdkSettings);
  }
}
