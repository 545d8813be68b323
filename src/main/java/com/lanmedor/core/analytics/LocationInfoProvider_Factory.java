/*
 * Creates LocationInfoProvider objects, which need no inputs. create returns one shared factory,
 * while get and newInstance build a new provider on every call.
 */
package com.lanmedor.core.analytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocationInfoProvider_Factory implements Factory<LocationInfoProvider> {
  @Override
  public LocationInfoProvider get() {
    return newInstance();
  }

  public static LocationInfoProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LocationInfoProvider newInstance() {
    return new LocationInfoProvider();
  }

  // The holder class delays building the shared factory until create first touches it, and class
  // initialization runs that setup only once.
  private static final class InstanceHolder {
    static final LocationInfoProvider_Factory INSTANCE = new LocationInfoProvider_Factory();
  }
}
