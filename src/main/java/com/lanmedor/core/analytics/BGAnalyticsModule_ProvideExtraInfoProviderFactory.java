/*
 * Supplies ExtraInfoProvider objects by passing an application, an environment value and URL
 * constants to the provideExtraInfoProvider method of a BGAnalyticsModule instance. The factory
 * keeps the module and three providers. Each get call pulls a value from every provider and routes
 * all of them through the static provideExtraInfoProvider helper, which refuses a null result.
 */
package com.lanmedor.core.analytics;

import android.app.Application;

import com.lanmedor.core.enums.GenuinEnv;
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
    "rawtypes"
})
public final class BGAnalyticsModule_ProvideExtraInfoProviderFactory implements Factory<ExtraInfoProvider> {
  // Module whose provideExtraInfoProvider method builds the result; the same instance serves every
  // get call.
  private final BGAnalyticsModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<GenuinEnv> envProvider;

  private final Provider<URLConstants> urlConstantsProvider;

  private BGAnalyticsModule_ProvideExtraInfoProviderFactory(BGAnalyticsModule module,
      Provider<Application> applicationProvider, Provider<GenuinEnv> envProvider,
      Provider<URLConstants> urlConstantsProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.envProvider = envProvider;
    this.urlConstantsProvider = urlConstantsProvider;
  }

  @Override
  public ExtraInfoProvider get() {
    // All three providers are read on each call, in argument order, so whatever values they hand
    // out at that moment reach the module.
    return provideExtraInfoProvider(module, applicationProvider.get(), envProvider.get(), urlConstantsProvider.get());
  }

  public static BGAnalyticsModule_ProvideExtraInfoProviderFactory create(
      BGAnalyticsModule module, Provider<Application> applicationProvider,
      Provider<GenuinEnv> envProvider, Provider<URLConstants> urlConstantsProvider) {
    return new BGAnalyticsModule_ProvideExtraInfoProviderFactory(module, applicationProvider, envProvider, urlConstantsProvider);
  }

  public static ExtraInfoProvider provideExtraInfoProvider(BGAnalyticsModule instance,
      Application application, GenuinEnv env, URLConstants urlConstants) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // this helper never returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideExtraInfoProvider(application, env, urlConstants));
  }
}
