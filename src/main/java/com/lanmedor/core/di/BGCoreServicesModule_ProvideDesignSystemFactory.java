/*
 * Provides IDesignSystemProvider to Dagger by delegating to
 * BGCoreServicesModule.INSTANCE.provideDesignSystem(). A null from the module fails in
 * checkNotNullFromProvides with a NullPointerException at injection time, so it never reaches a
 * consumer. The factory is stateless and shared through its holder class; keeping one provider per
 * component rests on the Singleton scope, which the component applies.
 */
package com.lanmedor.core.di;

import com.lanmedor.core.designsystem.IDesignSystemProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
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
public final class BGCoreServicesModule_ProvideDesignSystemFactory implements Factory<IDesignSystemProvider> {
  @Override
  public IDesignSystemProvider get() {
    return provideDesignSystem();
  }

  public static BGCoreServicesModule_ProvideDesignSystemFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IDesignSystemProvider provideDesignSystem() {
    return Preconditions.checkNotNullFromProvides(BGCoreServicesModule.INSTANCE.provideDesignSystem());
  }

  private static final class InstanceHolder {
    static final BGCoreServicesModule_ProvideDesignSystemFactory INSTANCE = new BGCoreServicesModule_ProvideDesignSystemFactory();
  }
}
