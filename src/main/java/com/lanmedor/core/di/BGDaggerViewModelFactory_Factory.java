/*
 * Dagger factory that builds BGDaggerViewModelFactory from a map of ViewModel classes to
 * providers. Its scope metadata is empty, so each get() reads the current map from its provider
 * and creates a new BGDaggerViewModelFactory. Because the map's values are providers, the
 * ViewModels themselves are made only when something calls get() on them, not when the map is
 * assembled.
 */
package com.lanmedor.core.di;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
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
public final class BGDaggerViewModelFactory_Factory implements Factory<BGDaggerViewModelFactory> {
  private final Provider<Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>> viewModelProvidersProvider;

  private BGDaggerViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>> viewModelProvidersProvider) {
    this.viewModelProvidersProvider = viewModelProvidersProvider;
  }

  @Override
  public BGDaggerViewModelFactory get() {
    return newInstance(viewModelProvidersProvider.get());
  }

  // A new factory per call, since each one holds its own map provider; newInstance below builds
  // the target directly from a map without Dagger.
  public static BGDaggerViewModelFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>> viewModelProvidersProvider) {
    return new BGDaggerViewModelFactory_Factory(viewModelProvidersProvider);
  }

  public static BGDaggerViewModelFactory newInstance(
      Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> viewModelProviders) {
    return new BGDaggerViewModelFactory(viewModelProviders);
  }
}
