/*
 * Exposes the Json instance built by BGNetworkModule.Companion.provideJson() as a Dagger factory
 * with no inputs; get() and the static provideJson() both lead to that module call.
 */
package com.lanmedor.core.network;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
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
public final class BGNetworkModule_Companion_ProvideJsonFactory implements Factory<Json> {
  @Override
  public Json get() {
    return provideJson();
  }

  public static BGNetworkModule_Companion_ProvideJsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Json provideJson() {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive a null Json.
    return Preconditions.checkNotNullFromProvides(BGNetworkModule.Companion.provideJson());
  }

  private static final class InstanceHolder {
    static final BGNetworkModule_Companion_ProvideJsonFactory INSTANCE = new BGNetworkModule_Companion_ProvideJsonFactory();
  }
}
