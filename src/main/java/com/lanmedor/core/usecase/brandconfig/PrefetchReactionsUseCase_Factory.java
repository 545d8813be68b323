/*
 * Produces PrefetchReactionsUseCase objects from an Application provider. create stores the
 * provider, and get fetches the Application and hands it to newInstance, which calls the
 * constructor. Nothing is cached here, so each get builds a new use case.
 */
package com.lanmedor.core.usecase.brandconfig;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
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
public final class PrefetchReactionsUseCase_Factory implements Factory<PrefetchReactionsUseCase> {
  // Holds an Application rather than a plain Context, even though the field and parameter are
  // named context.
  private final Provider<Application> contextProvider;

  private PrefetchReactionsUseCase_Factory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PrefetchReactionsUseCase get() {
    return newInstance(contextProvider.get());
  }

  public static PrefetchReactionsUseCase_Factory create(Provider<Application> contextProvider) {
    return new PrefetchReactionsUseCase_Factory(contextProvider);
  }

  public static PrefetchReactionsUseCase newInstance(Application context) {
    return new PrefetchReactionsUseCase(context);
  }
}
