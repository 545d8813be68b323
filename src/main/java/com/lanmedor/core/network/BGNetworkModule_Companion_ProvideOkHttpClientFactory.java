/*
 * Exposes the OkHttpClient returned by BGNetworkModule.Companion.provideOkHttpClient() as a
 * factory without inputs. The holder class keeps a single shared factory, while each get() still
 * calls the module method again.
 */
package com.lanmedor.core.network;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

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
public final class BGNetworkModule_Companion_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return provideOkHttpClient();
  }

  public static BGNetworkModule_Companion_ProvideOkHttpClientFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient provideOkHttpClient() {
    // A null from the module method fails here with a NullPointerException instead of being handed
    // on to later consumers.
    return Preconditions.checkNotNullFromProvides(BGNetworkModule.Companion.provideOkHttpClient());
  }

  private static final class InstanceHolder {
    static final BGNetworkModule_Companion_ProvideOkHttpClientFactory INSTANCE = new BGNetworkModule_Companion_ProvideOkHttpClientFactory();
  }
}
