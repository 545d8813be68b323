/*
 * Creates GlobalParamsInterceptor from an ExtraInfoProvider and a UserInfoProvider. The scope
 * metadata is empty, so each get() yields a new interceptor, even if the two providers passed in
 * are shared instances.
 */
package com.lanmedor.core.analytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GlobalParamsInterceptor_Factory implements Factory<GlobalParamsInterceptor> {
  private final Provider<ExtraInfoProvider> extraInfoProvider;

  private final Provider<UserInfoProvider> userInfoProvider;

  private GlobalParamsInterceptor_Factory(Provider<ExtraInfoProvider> extraInfoProvider,
      Provider<UserInfoProvider> userInfoProvider) {
    this.extraInfoProvider = extraInfoProvider;
    this.userInfoProvider = userInfoProvider;
  }

  @Override
  public GlobalParamsInterceptor get() {
    // Extra info is resolved before user info, and both are passed to the constructor in that
    // order, which matches its parameter list.
    return newInstance(extraInfoProvider.get(), userInfoProvider.get());
  }

  public static GlobalParamsInterceptor_Factory create(
      Provider<ExtraInfoProvider> extraInfoProvider, Provider<UserInfoProvider> userInfoProvider) {
    return new GlobalParamsInterceptor_Factory(extraInfoProvider, userInfoProvider);
  }

  public static GlobalParamsInterceptor newInstance(ExtraInfoProvider extraInfoProvider,
      UserInfoProvider userInfoProvider) {
    return new GlobalParamsInterceptor(extraInfoProvider, userInfoProvider);
  }
}
