/*
 * Builds BGSharedPrefProvider objects for Dagger from a Context provider and a Json provider.
 * create stores the two providers, and each get call asks both for a value and hands them to
 * newInstance, which calls the constructor. The Singleton scope is only recorded as metadata, and
 * this class keeps no built object.
 */
package com.lanmedor.core.sharedPrefs;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.serialization.json.Json;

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
public final class BGSharedPrefProvider_Factory implements Factory<BGSharedPrefProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<Json> jsonProvider;

  private BGSharedPrefProvider_Factory(Provider<Context> contextProvider,
      Provider<Json> jsonProvider) {
    this.contextProvider = contextProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public BGSharedPrefProvider get() {
    // Java evaluates arguments left to right, so the Context is fetched before the Json, and if
    // the first provider throws, the second is never asked.
    return newInstance(contextProvider.get(), jsonProvider.get());
  }

  public static BGSharedPrefProvider_Factory create(Provider<Context> contextProvider,
      Provider<Json> jsonProvider) {
    return new BGSharedPrefProvider_Factory(contextProvider, jsonProvider);
  }

  public static BGSharedPrefProvider newInstance(Context context, Json json) {
    return new BGSharedPrefProvider(context, json);
  }
}
