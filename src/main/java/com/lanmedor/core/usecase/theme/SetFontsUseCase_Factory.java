/*
 * Builds SetFontsUseCase from four dependencies: the Application, SDKSettings, a FontManager and a
 * ThemeRepository. create stores a provider for each, and get asks all four in field order and
 * passes the results to newInstance, which calls the constructor. The Singleton scope is recorded
 * only as metadata. This class keeps no instance, so each get call builds a new use case.
 */
package com.lanmedor.core.usecase.theme;

import android.app.Application;

import com.lanmedor.core.SDKSettings;
import com.lanmedor.core.repository.ThemeRepository;
import com.lanmedor.core.theme.FontManager;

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
public final class SetFontsUseCase_Factory implements Factory<SetFontsUseCase> {
  // Typed Application although named context, matching the first constructor parameter.
  private final Provider<Application> contextProvider;

  private final Provider<SDKSettings> sdkSettingsProvider;

  private final Provider<FontManager> fontManagerProvider;

  private final Provider<ThemeRepository> themeRepositoryProvider;

  private SetFontsUseCase_Factory(Provider<Application> contextProvider,
      Provider<SDKSettings> sdkSettingsProvider, Provider<FontManager> fontManagerProvider,
      Provider<ThemeRepository> themeRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.sdkSettingsProvider = sdkSettingsProvider;
    this.fontManagerProvider = fontManagerProvider;
    this.themeRepositoryProvider = themeRepositoryProvider;
  }

  @Override
  public SetFontsUseCase get() {
    return newInstance(contextProvider.get(), sdkSettingsProvider.get(), fontManagerProvider.get(), themeRepositoryProvider.get());
  }

  public static SetFontsUseCase_Factory create(Provider<Application> contextProvider,
      Provider<SDKSettings> sdkSettingsProvider, Provider<FontManager> fontManagerProvider,
      Provider<ThemeRepository> themeRepositoryProvider) {
    return new SetFontsUseCase_Factory(contextProvider, sdkSettingsProvider, fontManagerProvider, themeRepositoryProvider);
  }

  // The parameter order is Application, settings, font manager, then theme repository. get passes
  // its values in this same order, so a change to the constructor signature must be matched in
  // both places.
  public static SetFontsUseCase newInstance(Application context, SDKSettings sdkSettings,
      FontManager fontManager, ThemeRepository themeRepository) {
    return new SetFontsUseCase(context, sdkSettings, fontManager, themeRepository);
  }
}
