/*
 * Dagger factory for LogoutTracker, forwarding each get() and the static provideLogoutTracker() to
 * BGCoreServicesModule.INSTANCE. Because the module is a Kotlin object, no module instance is
 * injected, and with no fields the factory is served as one shared object by create();
 * single-instance behaviour comes from the component honouring the Singleton scope.
 */
package com.lanmedor.core.di;

import com.lanmedor.core.logout.LogoutTracker;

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
public final class BGCoreServicesModule_ProvideLogoutTrackerFactory implements Factory<LogoutTracker> {
  @Override
  public LogoutTracker get() {
    return provideLogoutTracker();
  }

  public static BGCoreServicesModule_ProvideLogoutTrackerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LogoutTracker provideLogoutTracker() {
    return BGCoreServicesModule.INSTANCE.provideLogoutTracker();
  }

  private static final class InstanceHolder {
    static final BGCoreServicesModule_ProvideLogoutTrackerFactory INSTANCE = new BGCoreServicesModule_ProvideLogoutTrackerFactory();
  }
}
