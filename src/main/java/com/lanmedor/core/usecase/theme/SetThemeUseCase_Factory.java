/*
 * Produces SetThemeUseCase objects from a ThemeRepository provider. create wraps the provider, and
 * each get fetches a repository and passes it to newInstance, which calls the constructor. The
 * Singleton scope appears only as metadata, and no built use case is stored here.
 */
package com.lanmedor.core.usecase.theme;

import com.lanmedor.core.repository.ThemeRepository;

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
public final class SetThemeUseCase_Factory implements Factory<SetThemeUseCase> {
  private final Provider<ThemeRepository> themeRepositoryProvider;

  private SetThemeUseCase_Factory(Provider<ThemeRepository> themeRepositoryProvider) {
    this.themeRepositoryProvider = themeRepositoryProvider;
  }

  @Override
  public SetThemeUseCase get() {
    return newInstance(themeRepositoryProvider.get());
  }

  public static SetThemeUseCase_Factory create(Provider<ThemeRepository> themeRepositoryProvider) {
    return new SetThemeUseCase_Factory(themeRepositoryProvider);
  }

  // Takes an existing repository directly, for callers that build the use case without going
  // through a provider.
  public static SetThemeUseCase newInstance(ThemeRepository themeRepository) {
    return new SetThemeUseCase(themeRepository);
  }
}
