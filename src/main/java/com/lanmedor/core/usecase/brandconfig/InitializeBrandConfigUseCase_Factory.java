/*
 * Assembles InitializeBrandConfigUseCase from five use cases, which set the brand config, theme,
 * fonts and language and prefetch reactions. create stores one provider per dependency. get pulls
 * a value from all five and passes them, in constructor order, to newInstance. The factory keeps
 * no instance of its own, so each get call builds a new use case and asks every provider again.
 */
package com.lanmedor.core.usecase.brandconfig;

import com.lanmedor.core.usecase.theme.SetFontsUseCase;
import com.lanmedor.core.usecase.theme.SetThemeUseCase;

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
public final class InitializeBrandConfigUseCase_Factory implements Factory<InitializeBrandConfigUseCase> {
  private final Provider<SetBrandConfigUseCase> setBrandConfigUseCaseProvider;

  private final Provider<SetThemeUseCase> setThemeUseCaseProvider;

  private final Provider<PrefetchReactionsUseCase> prefetchReactionsUseCaseProvider;

  private final Provider<SetFontsUseCase> setFontsUseCaseProvider;

  private final Provider<SetLanguageUseCase> setLanguageUseCaseProvider;

  // Private, so instances come only from create.
  private InitializeBrandConfigUseCase_Factory(
      Provider<SetBrandConfigUseCase> setBrandConfigUseCaseProvider,
      Provider<SetThemeUseCase> setThemeUseCaseProvider,
      Provider<PrefetchReactionsUseCase> prefetchReactionsUseCaseProvider,
      Provider<SetFontsUseCase> setFontsUseCaseProvider,
      Provider<SetLanguageUseCase> setLanguageUseCaseProvider) {
    this.setBrandConfigUseCaseProvider = setBrandConfigUseCaseProvider;
    this.setThemeUseCaseProvider = setThemeUseCaseProvider;
    this.prefetchReactionsUseCaseProvider = prefetchReactionsUseCaseProvider;
    this.setFontsUseCaseProvider = setFontsUseCaseProvider;
    this.setLanguageUseCaseProvider = setLanguageUseCaseProvider;
  }

  @Override
  public InitializeBrandConfigUseCase get() {
    // Providers are queried left to right: brand config, theme, reactions, fonts, then language.
    // If any get throws, the later providers are not called and no use case is built.
    return newInstance(setBrandConfigUseCaseProvider.get(), setThemeUseCaseProvider.get(), prefetchReactionsUseCaseProvider.get(), setFontsUseCaseProvider.get(), setLanguageUseCaseProvider.get());
  }

  public static InitializeBrandConfigUseCase_Factory create(
      Provider<SetBrandConfigUseCase> setBrandConfigUseCaseProvider,
      Provider<SetThemeUseCase> setThemeUseCaseProvider,
      Provider<PrefetchReactionsUseCase> prefetchReactionsUseCaseProvider,
      Provider<SetFontsUseCase> setFontsUseCaseProvider,
      Provider<SetLanguageUseCase> setLanguageUseCaseProvider) {
    return new InitializeBrandConfigUseCase_Factory(setBrandConfigUseCaseProvider, setThemeUseCaseProvider, prefetchReactionsUseCaseProvider, setFontsUseCaseProvider, setLanguageUseCaseProvider);
  }

  // Lets a caller pass dependencies that are already built, bypassing the providers. get also
  // routes through here, so construction happens in one place.
  public static InitializeBrandConfigUseCase newInstance(SetBrandConfigUseCase setBrandConfigUseCase,
      SetThemeUseCase setThemeUseCase, PrefetchReactionsUseCase prefetchReactionsUseCase,
      SetFontsUseCase setFontsUseCase, SetLanguageUseCase setLanguageUseCase) {
    return new InitializeBrandConfigUseCase(setBrandConfigUseCase, setThemeUseCase, prefetchReactionsUseCase, setFontsUseCase, setLanguageUseCase);
  }
}
