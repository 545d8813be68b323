/*
 * Dagger factory for IFeedContainerProvider: get() calls
 * BGCoreServicesModule.INSTANCE.provideFeedContainerTracker() each time and returns its result
 * unchanged. The static provide method lets a component skip the factory object, and create()
 * returns one lazily built, shared instance. Keeping a single instance per component is left to
 * the component, as the Singleton metadata records.
 */
package com.lanmedor.core.di;

import com.lanmedor.core.components.IFeedContainerProvider;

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
public final class BGCoreServicesModule_ProvideFeedContainerTrackerFactory implements Factory<IFeedContainerProvider> {
  @Override
  public IFeedContainerProvider get() {
    return provideFeedContainerTracker();
  }

  public static BGCoreServicesModule_ProvideFeedContainerTrackerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IFeedContainerProvider provideFeedContainerTracker() {
    return BGCoreServicesModule.INSTANCE.provideFeedContainerTracker();
  }

  private static final class InstanceHolder {
    static final BGCoreServicesModule_ProvideFeedContainerTrackerFactory INSTANCE = new BGCoreServicesModule_ProvideFeedContainerTrackerFactory();
  }
}
