/*
 * Constructs RudderStackAnalyticsProvider directly from the Application and URLConstants, with no
 * module method in between.
 */
package com.lanmedor.core.analytics;

import android.app.Application;

import com.lanmedor.core.network.URLConstants;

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
    "KotlinInternalInJava"
})
public final class RudderStackAnalyticsProvider_Factory implements Factory<RudderStackAnalyticsProvider> {
  private final Provider<Application> applicationProvider;

  private final Provider<URLConstants> urlConstantsProvider;

  private RudderStackAnalyticsProvider_Factory(Provider<Application> applicationProvider,
      Provider<URLConstants> urlConstantsProvider) {
    this.applicationProvider = applicationProvider;
    this.urlConstantsProvider = urlConstantsProvider;
  }

  @Override
  public RudderStackAnalyticsProvider get() {
    // Both dependencies are fetched from their providers on each get(). The Singleton scope in the
    // metadata is applied by the component, not by this class, which never caches its result.
    return newInstance(applicationProvider.get(), urlConstantsProvider.get());
  }

  public static RudderStackAnalyticsProvider_Factory create(
      Provider<Application> applicationProvider, Provider<URLConstants> urlConstantsProvider) {
    return new RudderStackAnalyticsProvider_Factory(applicationProvider, urlConstantsProvider);
  }

  public static RudderStackAnalyticsProvider newInstance(Application application,
      URLConstants urlConstants) {
    // No null check follows, unlike in the module-backed factories, because a constructor call
    // cannot yield null.
    return new RudderStackAnalyticsProvider(application, urlConstants);
  }
}
