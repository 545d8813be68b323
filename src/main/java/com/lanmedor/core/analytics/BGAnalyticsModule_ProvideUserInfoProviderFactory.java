/*
 * Provides UserInfoProvider straight from BGAnalyticsModule.provideUserInfoProvider, which takes
 * no dependencies, so the factory holds only the module.
 */
package com.lanmedor.core.analytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BGAnalyticsModule_ProvideUserInfoProviderFactory implements Factory<UserInfoProvider> {
  private final BGAnalyticsModule module;

  private BGAnalyticsModule_ProvideUserInfoProviderFactory(BGAnalyticsModule module) {
    this.module = module;
  }

  @Override
  public UserInfoProvider get() {
    return provideUserInfoProvider(module);
  }

  public static BGAnalyticsModule_ProvideUserInfoProviderFactory create(BGAnalyticsModule module) {
    return new BGAnalyticsModule_ProvideUserInfoProviderFactory(module);
  }

  public static UserInfoProvider provideUserInfoProvider(BGAnalyticsModule instance) {
    // A null return fails at once with NullPointerException, so it never reaches injected classes.
    return Preconditions.checkNotNullFromProvides(instance.provideUserInfoProvider());
  }
}
