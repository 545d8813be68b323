/*
 * Turns a Retrofit instance, the type that ProvideRetrofitFactory yields, into the
 * IBGRetrofitService interface by delegating to
 * BGNetworkModule.Companion.provideRetrofitInterface(); each get() reads the Retrofit provider
 * once.
 */
package com.lanmedor.core.network;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import retrofit2.Retrofit;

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
public final class BGNetworkModule_Companion_ProvideRetrofitInterfaceFactory implements Factory<IBGRetrofitService> {
  // Held unresolved, so Retrofit is not built until a service is first requested.
  private final Provider<Retrofit> retrofitProvider;

  private BGNetworkModule_Companion_ProvideRetrofitInterfaceFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IBGRetrofitService get() {
    // Because the Retrofit provider is read inside get(), whatever scoping that provider has
    // decides whether services share one Retrofit or each build their own.
    return provideRetrofitInterface(retrofitProvider.get());
  }

  public static BGNetworkModule_Companion_ProvideRetrofitInterfaceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new BGNetworkModule_Companion_ProvideRetrofitInterfaceFactory(retrofitProvider);
  }

  public static IBGRetrofitService provideRetrofitInterface(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(BGNetworkModule.Companion.provideRetrofitInterface(retrofit));
  }
}
