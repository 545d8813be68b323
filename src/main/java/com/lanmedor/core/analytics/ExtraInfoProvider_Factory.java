/*
 * Builds ExtraInfoProvider objects by calling its constructor directly with an application, an
 * environment value and URL constants. Each get call reads all three providers and hands their
 * values to newInstance, so every call yields a new object.
 */
package com.lanmedor.core.analytics;

import android.app.Application;

import com.lanmedor.core.enums.GenuinEnv;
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
    "rawtypes"
})
public final class ExtraInfoProvider_Factory implements Factory<ExtraInfoProvider> {
  private final Provider<Application> applicationProvider;

  private final Provider<GenuinEnv> envProvider;

  private final Provider<URLConstants> urlConstantsProvider;

  private ExtraInfoProvider_Factory(Provider<Application> applicationProvider,
      Provider<GenuinEnv> envProvider, Provider<URLConstants> urlConstantsProvider) {
    this.applicationProvider = applicationProvider;
    this.envProvider = envProvider;
    this.urlConstantsProvider = urlConstantsProvider;
  }

  @Override
  public ExtraInfoProvider get() {
    // Nothing is cached here, so two get calls give two distinct ExtraInfoProvider instances.
    return newInstance(applicationProvider.get(), envProvider.get(), urlConstantsProvider.get());
  }

  public static ExtraInfoProvider_Factory create(Provider<Application> applicationProvider,
      Provider<GenuinEnv> envProvider, Provider<URLConstants> urlConstantsProvider) {
    return new ExtraInfoProvider_Factory(applicationProvider, envProvider, urlConstantsProvider);
  }

  // Lets callers that already hold the three values build the object without setting up providers.
  public static ExtraInfoProvider newInstance(Application application, GenuinEnv env,
      URLConstants urlConstants) {
    return new ExtraInfoProvider(application, env, urlConstants);
  }
}
