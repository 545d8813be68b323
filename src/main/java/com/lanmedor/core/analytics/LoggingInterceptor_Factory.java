/*
 * Supplies LoggingInterceptor, which needs no dependencies, through one shared factory object that
 * has no state.
 */
package com.lanmedor.core.analytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LoggingInterceptor_Factory implements Factory<LoggingInterceptor> {
  @Override
  public LoggingInterceptor get() {
    // A new LoggingInterceptor is still built on every call, because only the factory object is
    // shared.
    return newInstance();
  }

  public static LoggingInterceptor_Factory create() {
    // Returns the same factory each time. The holder class is loaded only when create() is first
    // called, and JVM class initialization makes that single creation thread-safe.
    return InstanceHolder.INSTANCE;
  }

  public static LoggingInterceptor newInstance() {
    return new LoggingInterceptor();
  }

  private static final class InstanceHolder {
    static final LoggingInterceptor_Factory INSTANCE = new LoggingInterceptor_Factory();
  }
}
