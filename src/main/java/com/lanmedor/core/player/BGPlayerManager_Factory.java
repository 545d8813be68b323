/*
 * Builds BGPlayerManager objects from Dagger providers for a Context, a CoroutineScope and a
 * BGAudioManager. create stores the three providers, and each get call reads one value from each
 * and hands them to newInstance for construction. No instance is kept between calls. Whether two
 * players share one BGAudioManager depends only on what audioManagerProvider returns.
 */
package com.lanmedor.core.player;

import android.content.Context;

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
public final class BGPlayerManager_Factory implements Factory<BGPlayerManager> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  // Supplies the BGAudioManager, which is the type BGAudioManager_Factory builds. This provider is
  // called once per get.
  private final Provider<BGAudioManager> audioManagerProvider;

  private BGPlayerManager_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<BGAudioManager> audioManagerProvider) {
    this.contextProvider = contextProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.audioManagerProvider = audioManagerProvider;
  }

  @Override
  public BGPlayerManager get() {
    // Argument order here must match newInstance: context, then scope, then audio manager. This
    // differs from the order in BGAudioManager_Factory.
    return newInstance(contextProvider.get(), coroutineScopeProvider.get(), audioManagerProvider.get());
  }

  public static BGPlayerManager_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<BGAudioManager> audioManagerProvider) {
    // Only stores the providers. Nothing is resolved until get is called.
    return new BGPlayerManager_Factory(contextProvider, coroutineScopeProvider, audioManagerProvider);
  }

  // Constructs the player directly with values the caller supplies.
  public static BGPlayerManager newInstance(Context context, CoroutineScope coroutineScope,
      BGAudioManager audioManager) {
    return new BGPlayerManager(context, coroutineScope, audioManager);
  }
}
