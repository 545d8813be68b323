/*
 * Supplies AuthInterface to Dagger by forwarding to
 * BGCoreServicesModule.INSTANCE.provideAuthInterface() each time get() runs, and the static method
 * lets a component call the module without a factory object. The factory keeps no state, so
 * create() hands every caller the same holder instance. The Singleton scope in the metadata is
 * enforced by the component, not here.
 */
package com.lanmedor.core.di;

import com.lanmedor.core.auth.AuthInterface;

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
public final class BGCoreServicesModule_ProvideAuthInterfaceFactory implements Factory<AuthInterface> {
  @Override
  public AuthInterface get() {
    return provideAuthInterface();
  }

  public static BGCoreServicesModule_ProvideAuthInterfaceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AuthInterface provideAuthInterface() {
    return BGCoreServicesModule.INSTANCE.provideAuthInterface();
  }

  private static final class InstanceHolder {
    static final BGCoreServicesModule_ProvideAuthInterfaceFactory INSTANCE = new BGCoreServicesModule_ProvideAuthInterfaceFactory();
  }
}
