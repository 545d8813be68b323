/*
 * Supplies URLConstants objects built from the Android Application and a GenuinEnv value; each
 * get() reads both providers and passes them to newInstance(), which calls the constructor.
 */
package com.lanmedor.core.network;

import android.app.Application;

import com.lanmedor.core.enums.GenuinEnv;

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
public final class URLConstants_Factory implements Factory<URLConstants> {
  private final Provider<Application> applicationProvider;

  // get() reads the environment anew on each call, so the value stays fixed only if the binding
  // behind this provider is itself scoped.
  private final Provider<GenuinEnv> envProvider;

  private URLConstants_Factory(Provider<Application> applicationProvider,
      Provider<GenuinEnv> envProvider) {
    this.applicationProvider = applicationProvider;
    this.envProvider = envProvider;
  }

  @Override
  public URLConstants get() {
    return newInstance(applicationProvider.get(), envProvider.get());
  }

  public static URLConstants_Factory create(Provider<Application> applicationProvider,
      Provider<GenuinEnv> envProvider) {
    return new URLConstants_Factory(applicationProvider, envProvider);
  }

  // Static entry for building URLConstants directly from an Application and environment already at
  // hand, skipping the providers.
  public static URLConstants newInstance(Application application, GenuinEnv env) {
    return new URLConstants(application, env);
  }
}
