/*
 * Builds BGAudioManager objects from three Dagger providers. create only stores a context
 * provider, an AudioBehaviorConfig provider and a CoroutineScope provider. Each get call then
 * reads one value from each provider and passes them to newInstance, which calls the constructor.
 * The factory caches nothing, so every get returns a new BGAudioManager.
 */
package com.lanmedor.core.player;

import android.content.Context;

import com.lanmedor.core.model.AudioBehaviorConfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class BGAudioManager_Factory implements Factory<BGAudioManager> {
  // Read only inside get, so the Context is resolved on each build and not when the factory is
  // created.
  private final Provider<Context> contextProvider;

  private final Provider<AudioBehaviorConfig> audioBehaviorConfigProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  private BGAudioManager_Factory(Provider<Context> contextProvider,
      Provider<AudioBehaviorConfig> audioBehaviorConfigProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.contextProvider = contextProvider;
    this.audioBehaviorConfigProvider = audioBehaviorConfigProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public BGAudioManager get() {
    // Arguments are read in constructor order (context, config, scope). Each provider is asked
    // again on every call, so whether values are shared between managers depends on those
    // providers.
    return newInstance(contextProvider.get(), audioBehaviorConfigProvider.get(), coroutineScopeProvider.get());
  }

  // The constructor is private, so this is how a factory is made. It calls none of the providers.
  public static BGAudioManager_Factory create(Provider<Context> contextProvider,
      Provider<AudioBehaviorConfig> audioBehaviorConfigProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new BGAudioManager_Factory(contextProvider, audioBehaviorConfigProvider, coroutineScopeProvider);
  }

  // Builds the manager directly from values the caller already holds, with no provider lookup.
  public static BGAudioManager newInstance(Context context, AudioBehaviorConfig audioBehaviorConfig, CoroutineScope coroutineScope) {
    return new BGAudioManager(context, audioBehaviorConfig, coroutineScope);
  }
}
