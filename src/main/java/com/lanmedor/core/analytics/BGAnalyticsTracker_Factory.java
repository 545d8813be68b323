/*
 * Constructs BGAnalyticsTracker from two injected lists, one of analytics providers and one of
 * interceptors. Both lists are resolved on each get() call, the providers first, and passed to the
 * constructor unchanged. The tracker therefore gets exactly the contents and order that the bound
 * list providers yield.
 */
package com.lanmedor.core.analytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.List;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BGAnalyticsTracker_Factory implements Factory<BGAnalyticsTracker> {
  private final Provider<List<BGAnalyticsProvider>> providersProvider;

  private final Provider<List<BGAnalyticsInterceptor>> interceptorsProvider;

  private BGAnalyticsTracker_Factory(Provider<List<BGAnalyticsProvider>> providersProvider,
      Provider<List<BGAnalyticsInterceptor>> interceptorsProvider) {
    this.providersProvider = providersProvider;
    this.interceptorsProvider = interceptorsProvider;
  }

  @Override
  public BGAnalyticsTracker get() {
    // Because the scope metadata is Singleton, the component normally reaches this once. A direct
    // call still builds a new tracker and resolves both lists again.
    return newInstance(providersProvider.get(), interceptorsProvider.get());
  }

  public static BGAnalyticsTracker_Factory create(
      Provider<List<BGAnalyticsProvider>> providersProvider,
      Provider<List<BGAnalyticsInterceptor>> interceptorsProvider) {
    return new BGAnalyticsTracker_Factory(providersProvider, interceptorsProvider);
  }

  public static BGAnalyticsTracker newInstance(List<BGAnalyticsProvider> providers,
      List<BGAnalyticsInterceptor> interceptors) {
    return new BGAnalyticsTracker(providers, interceptors);
  }
}
