/*
 * Produces BGAnalyticsProvider by passing the Application and URLConstants to
 * BGAnalyticsModule.provideAnalyticsProvider. On every call, get() resolves both dependencies from
 * their providers, the application first and then the URL constants. It then goes through the
 * static helper, which also checks the result for null.
 */
package com.lanmedor.core.analytics;

import android.app.Application;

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
public final class BGAnalyticsModule_ProvideAnalyticsProviderFactory implements Factory<BGAnalyticsProvider> {
  // This module instance does the actual construction through provideAnalyticsProvider, and the
  // factory keeps it for its whole lifetime.
  private final BGAnalyticsModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<URLConstants> urlConstantsProvider;

  private BGAnalyticsModule_ProvideAnalyticsProviderFactory(BGAnalyticsModule module,
      Provider<Application> applicationProvider, Provider<URLConstants> urlConstantsProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.urlConstantsProvider = urlConstantsProvider;
  }

  @Override
  public BGAnalyticsProvider get() {
    return provideAnalyticsProvider(module, applicationProvider.get(), urlConstantsProvider.get());
  }

  public static BGAnalyticsModule_ProvideAnalyticsProviderFactory create(BGAnalyticsModule module,
      Provider<Application> applicationProvider, Provider<URLConstants> urlConstantsProvider) {
    return new BGAnalyticsModule_ProvideAnalyticsProviderFactory(module, applicationProvider, urlConstantsProvider);
  }

  public static BGAnalyticsProvider provideAnalyticsProvider(BGAnalyticsModule instance,
      Application application, URLConstants urlConstants) {
    // If the module returns null, checkNotNullFromProvides throws NullPointerException, so a
    // faulty binding fails at injection time and not later at first use.
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsProvider(application, urlConstants));
  }
}
