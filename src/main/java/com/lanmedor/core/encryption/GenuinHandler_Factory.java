/*
 * Supplies GenuinHandler objects built from a single URLConstants dependency: create() keeps the
 * provider, and each get() reads it once and passes the value to newInstance(), which calls the
 * constructor.
 */
package com.lanmedor.core.encryption;

import com.lanmedor.core.network.URLConstants;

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
public final class GenuinHandler_Factory implements Factory<GenuinHandler> {
  private final Provider<URLConstants> urlConstantsProvider;

  private GenuinHandler_Factory(Provider<URLConstants> urlConstantsProvider) {
    this.urlConstantsProvider = urlConstantsProvider;
  }

  @Override
  public GenuinHandler get() {
    // A new handler is made on every call despite the Singleton metadata, so reuse depends on the
    // code that holds this factory.
    return newInstance(urlConstantsProvider.get());
  }

  public static GenuinHandler_Factory create(Provider<URLConstants> urlConstantsProvider) {
    return new GenuinHandler_Factory(urlConstantsProvider);
  }

  public static GenuinHandler newInstance(URLConstants urlConstants) {
    return new GenuinHandler(urlConstants);
  }
}
