/*
 * Builds SetLanguageUseCase from a Context and a LanguageRepository, each taken from its own
 * provider. create stores the two providers, and get fetches a value from each and passes both to
 * newInstance, which calls the constructor. No instance is kept here, so every get call produces a
 * new use case.
 */
package com.lanmedor.core.usecase.brandconfig;

import android.content.Context;

import com.lanmedor.core.language.LanguageRepository;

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
public final class SetLanguageUseCase_Factory implements Factory<SetLanguageUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<LanguageRepository> languageRepositoryProvider;

  private SetLanguageUseCase_Factory(Provider<Context> contextProvider,
      Provider<LanguageRepository> languageRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.languageRepositoryProvider = languageRepositoryProvider;
  }

  @Override
  public SetLanguageUseCase get() {
    // The Context provider is asked first, then the repository provider, so a failure in the first
    // means the second is never called.
    return newInstance(contextProvider.get(), languageRepositoryProvider.get());
  }

  public static SetLanguageUseCase_Factory create(Provider<Context> contextProvider,
      Provider<LanguageRepository> languageRepositoryProvider) {
    return new SetLanguageUseCase_Factory(contextProvider, languageRepositoryProvider);
  }

  public static SetLanguageUseCase newInstance(Context context,
      LanguageRepository languageRepository) {
    return new SetLanguageUseCase(context, languageRepository);
  }
}
