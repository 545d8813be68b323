/*
 * Assembles the list of BGAnalyticsProvider instances by passing a RudderStackAnalyticsProvider to
 * BGAnalyticsModule.provideAnalyticsProviders. That module method, not this factory, decides which
 * providers the list holds and in what order.
 */
package com.lanmedor.core.analytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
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
public final class BGAnalyticsModule_ProvideAnalyticsProvidersFactory implements Factory<List<BGAnalyticsProvider>> {
  private final BGAnalyticsModule module;

  // Source of the RudderStack provider; its get() runs once for each call to this factory's get().
  private final Provider<RudderStackAnalyticsProvider> rudderProvider;

  private BGAnalyticsModule_ProvideAnalyticsProvidersFactory(BGAnalyticsModule module,
      Provider<RudderStackAnalyticsProvider> rudderProvider) {
    this.module = module;
    this.rudderProvider = rudderProvider;
  }

  @Override
  public List<BGAnalyticsProvider> get() {
    return provideAnalyticsProviders(module, rudderProvider.get());
  }

  public static BGAnalyticsModule_ProvideAnalyticsProvidersFactory create(BGAnalyticsModule module,
      Provider<RudderStackAnalyticsProvider> rudderProvider) {
    return new BGAnalyticsModule_ProvideAnalyticsProvidersFactory(module, rudderProvider);
  }

  public static List<BGAnalyticsProvider> provideAnalyticsProviders(BGAnalyticsModule instance,
      RudderStackAnalyticsProvider rudderProvider) {
    // A null list from the module raises NullPointerException, while an empty list passes the
    // check.
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsProviders(rudderProvider));
  }
}
