/*
 * Hands Dagger the IFeedProvider returned by BGCoreServicesModule.INSTANCE.provideFeedTracker(),
 * calling the module anew on every get(). create() always yields the same stateless factory from
 * its holder class, and the Singleton scope metadata tells the component to keep a single
 * provider.
 */
package com.lanmedor.core.di;

import com.lanmedor.core.feed.IFeedProvider;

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
public final class BGCoreServicesModule_ProvideFeedTrackerFactory implements Factory<IFeedProvider> {
  @Override
  public IFeedProvider get() {
    return provideFeedTracker();
  }

  public static BGCoreServicesModule_ProvideFeedTrackerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IFeedProvider provideFeedTracker() {
    return BGCoreServicesModule.INSTANCE.provideFeedTracker();
  }

  private static final class InstanceHolder {
    static final BGCoreServicesModule_ProvideFeedTrackerFactory INSTANCE = new BGCoreServicesModule_ProvideFeedTrackerFactory();
  }
}
