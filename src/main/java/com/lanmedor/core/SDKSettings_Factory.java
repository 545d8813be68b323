/*
 * Creates SDKSettings from a ThemeRepository that is resolved at once and a BGAudioManager that is
 * deferred behind a Dagger Lazy.
 */
package com.lanmedor.core;

import com.lanmedor.core.player.BGAudioManager;
import com.lanmedor.core.repository.ThemeRepository;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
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
    "KotlinInternalInJava"
})
public final class SDKSettings_Factory implements Factory<SDKSettings> {
  private final Provider<ThemeRepository> themeRepositoryProvider;

  private final Provider<BGAudioManager> bgAudioManagerProvider;

  private SDKSettings_Factory(Provider<ThemeRepository> themeRepositoryProvider,
      Provider<BGAudioManager> bgAudioManagerProvider) {
    this.themeRepositoryProvider = themeRepositoryProvider;
    this.bgAudioManagerProvider = bgAudioManagerProvider;
  }

  @Override
  public SDKSettings get() {
    // The theme repository is fetched immediately. DoubleCheck.lazy wraps the audio manager
    // provider, so BGAudioManager is obtained only when SDKSettings first calls get() on the Lazy,
    // and later calls return that same instance. A new Lazy wrapper is made per get() here.
    return newInstance(themeRepositoryProvider.get(), DoubleCheck.lazy(bgAudioManagerProvider));
  }

  public static SDKSettings_Factory create(Provider<ThemeRepository> themeRepositoryProvider,
      Provider<BGAudioManager> bgAudioManagerProvider) {
    return new SDKSettings_Factory(themeRepositoryProvider, bgAudioManagerProvider);
  }

  // Takes the Lazy as given, so a caller outside the graph must build its own Lazy wrapper.
  public static SDKSettings newInstance(ThemeRepository themeRepository,
      Lazy<BGAudioManager> bgAudioManager) {
    return new SDKSettings(themeRepository, bgAudioManager);
  }
}
