/*
 * Dagger factory for the IAdsTracker binding: get() and the static provideAdsTracker() both ask
 * BGCoreServicesModule.INSTANCE on every call, and nothing here caches the result.
 */
package com.lanmedor.core.di;

import com.lanmedor.core.ads.IAdsTracker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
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
public final class BGCoreServicesModule_ProvideAdsTrackerFactory implements Factory<IAdsTracker> {
  @Override
  public IAdsTracker get() {
    return provideAdsTracker();
  }

  public static BGCoreServicesModule_ProvideAdsTrackerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IAdsTracker provideAdsTracker() {
    return BGCoreServicesModule.INSTANCE.provideAdsTracker();
  }

  // Lazy holder: the JVM initialises INSTANCE once, the first time create() reads it, even with
  // concurrent callers, so every user shares one factory.
  private static final class InstanceHolder {
    static final BGCoreServicesModule_ProvideAdsTrackerFactory INSTANCE = new BGCoreServicesModule_ProvideAdsTrackerFactory();
  }
}
