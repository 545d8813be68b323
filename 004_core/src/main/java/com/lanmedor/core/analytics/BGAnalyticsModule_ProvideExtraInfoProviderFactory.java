/*
 * Supplies ExtraInfoProvider to the Dagger graph through
 * BGAnalyticsModule.provideExtraInfoProvider rather than a constructor. Each get() resolves a
 * URLConstants from its provider and hands it to the static helper, which is the one path that
 * both get() and direct callers use.
 */
package com.lanmedor.core.analytics;

import com.lanmedor.core.network.URLConstants;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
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
    "KotlinInternalInJava"
})
public final class BGAnalyticsModule_ProvideExtraInfoProviderFactory implements Factory<ExtraInfoProvider> {
  private final BGAnalyticsModule module;

  private final Provider<URLConstants> urlConstantsProvider;

  private BGAnalyticsModule_ProvideExtraInfoProviderFactory(BGAnalyticsModule module,
      Provider<URLConstants> urlConstantsProvider) {
    this.module = module;
    this.urlConstantsProvider = urlConstantsProvider;
  }

  @Override
  public ExtraInfoProvider get() {
    // The URL constants are fetched again on every call, because this factory keeps no cached
    // result of its own.
    return provideExtraInfoProvider(module, urlConstantsProvider.get());
  }

  public static BGAnalyticsModule_ProvideExtraInfoProviderFactory create(BGAnalyticsModule module,
      Provider<URLConstants> urlConstantsProvider) {
    return new BGAnalyticsModule_ProvideExtraInfoProviderFactory(module, urlConstantsProvider);
  }

  public static ExtraInfoProvider provideExtraInfoProvider(BGAnalyticsModule instance,
      URLConstants urlConstants) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // code that receives an ExtraInfoProvider from this path never sees null.
    return Preconditions.checkNotNullFromProvides(instance.provideExtraInfoProvider(urlConstants));
  }
}
