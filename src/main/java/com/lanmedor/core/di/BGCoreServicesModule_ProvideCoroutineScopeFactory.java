/*
 * Dagger factory for the CoroutineScope binding. Unlike the sibling factories its scope metadata
 * is empty, so the binding is unscoped and every injection runs the module's
 * provideCoroutineScope() again. The result passes through checkNotNullFromProvides, which throws
 * NullPointerException if the module returns null, so an injected scope is never null.
 */
package com.lanmedor.core.di;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata()
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class BGCoreServicesModule_ProvideCoroutineScopeFactory implements Factory<CoroutineScope> {
  @Override
  public CoroutineScope get() {
    return provideCoroutineScope();
  }

  public static BGCoreServicesModule_ProvideCoroutineScopeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineScope provideCoroutineScope() {
    return Preconditions.checkNotNullFromProvides(BGCoreServicesModule.INSTANCE.provideCoroutineScope());
  }

  private static final class InstanceHolder {
    static final BGCoreServicesModule_ProvideCoroutineScopeFactory INSTANCE = new BGCoreServicesModule_ProvideCoroutineScopeFactory();
  }
}
