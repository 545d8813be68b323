/*
 * Builds ExtraInfoProvider by calling its constructor directly with a URLConstants taken from the
 * injected provider, with no module method involved.
 */
package com.lanmedor.core.analytics;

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
public final class ExtraInfoProvider_Factory implements Factory<ExtraInfoProvider> {
  private final Provider<URLConstants> urlConstantsProvider;

  private ExtraInfoProvider_Factory(Provider<URLConstants> urlConstantsProvider) {
    this.urlConstantsProvider = urlConstantsProvider;
  }

  @Override
  public ExtraInfoProvider get() {
    // Every get() constructs a new ExtraInfoProvider, because the factory does no caching; the
    // Singleton scope recorded above is applied by the component that wraps this factory.
    return newInstance(urlConstantsProvider.get());
  }

  public static ExtraInfoProvider_Factory create(Provider<URLConstants> urlConstantsProvider) {
    return new ExtraInfoProvider_Factory(urlConstantsProvider);
  }

  public static ExtraInfoProvider newInstance(URLConstants urlConstants) {
    return new ExtraInfoProvider(urlConstants);
  }
}
