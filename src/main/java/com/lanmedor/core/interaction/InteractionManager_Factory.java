/*
 * Supplies InteractionManager objects, which need no dependencies, so get() simply forwards to
 * newInstance() and the factory holds no state.
 */
package com.lanmedor.core.interaction;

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
public final class InteractionManager_Factory implements Factory<InteractionManager> {
  @Override
  public InteractionManager get() {
    return newInstance();
  }

  public static InteractionManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static InteractionManager newInstance() {
    return new InteractionManager();
  }

  // The JVM initializes this holder class once, on first use by create(), so every create() call
  // returns the same stateless factory.
  private static final class InstanceHolder {
    static final InteractionManager_Factory INSTANCE = new InteractionManager_Factory();
  }
}
