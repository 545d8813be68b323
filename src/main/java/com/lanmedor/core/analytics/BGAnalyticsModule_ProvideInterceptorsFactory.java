/*
 * Feeds a GlobalParamsInterceptor and a LoggingInterceptor to
 * BGAnalyticsModule.provideInterceptors, which returns the interceptor list. The scope metadata is
 * empty, unlike the Singleton-scoped tracker factory, so the binding is unscoped. Each request
 * therefore builds a list from freshly resolved interceptors.
 */
package com.lanmedor.core.analytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.List;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BGAnalyticsModule_ProvideInterceptorsFactory implements Factory<List<BGAnalyticsInterceptor>> {
  private final BGAnalyticsModule module;

  private final Provider<GlobalParamsInterceptor> globalProvider;

  private final Provider<LoggingInterceptor> loggingProvider;

  private BGAnalyticsModule_ProvideInterceptorsFactory(BGAnalyticsModule module,
      Provider<GlobalParamsInterceptor> globalProvider,
      Provider<LoggingInterceptor> loggingProvider) {
    this.module = module;
    this.globalProvider = globalProvider;
    this.loggingProvider = loggingProvider;
  }

  @Override
  public List<BGAnalyticsInterceptor> get() {
    // The global params interceptor is resolved before the logging one, but their order in the
    // returned list is set by the module method.
    return provideInterceptors(module, globalProvider.get(), loggingProvider.get());
  }

  public static BGAnalyticsModule_ProvideInterceptorsFactory create(BGAnalyticsModule module,
      Provider<GlobalParamsInterceptor> globalProvider,
      Provider<LoggingInterceptor> loggingProvider) {
    return new BGAnalyticsModule_ProvideInterceptorsFactory(module, globalProvider, loggingProvider);
  }

  public static List<BGAnalyticsInterceptor> provideInterceptors(BGAnalyticsModule instance,
      GlobalParamsInterceptor global, LoggingInterceptor logging) {
    // Throws NullPointerException if the module returns a null list.
    return Preconditions.checkNotNullFromProvides(instance.provideInterceptors(global, logging));
  }
}
