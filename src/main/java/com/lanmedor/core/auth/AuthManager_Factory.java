/*
 * Builds AuthManager objects from a shared-preferences provider and a user-info provider. create
 * stores both providers. Each get reads one value from each provider and passes them, preferences
 * first, to newInstance, which calls the AuthManager constructor, so every get yields a new
 * AuthManager.
 */
package com.lanmedor.core.auth;

import com.lanmedor.core.analytics.UserInfoProvider;
import com.lanmedor.core.sharedPrefs.BGSharedPrefProvider;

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
    "rawtypes"
})
public final class AuthManager_Factory implements Factory<AuthManager> {
  private final Provider<BGSharedPrefProvider> sharedPrefProvider;

  private final Provider<UserInfoProvider> userInfoProvider;

  private AuthManager_Factory(Provider<BGSharedPrefProvider> sharedPrefProvider,
      Provider<UserInfoProvider> userInfoProvider) {
    this.sharedPrefProvider = sharedPrefProvider;
    this.userInfoProvider = userInfoProvider;
  }

  @Override
  public AuthManager get() {
    // Values are fetched when get is called, not in the constructor, so neither provider is
    // touched until an AuthManager is requested.
    return newInstance(sharedPrefProvider.get(), userInfoProvider.get());
  }

  public static AuthManager_Factory create(Provider<BGSharedPrefProvider> sharedPrefProvider,
      Provider<UserInfoProvider> userInfoProvider) {
    return new AuthManager_Factory(sharedPrefProvider, userInfoProvider);
  }

  // Static entry point for building an AuthManager when both values are already at hand.
  public static AuthManager newInstance(BGSharedPrefProvider sharedPrefProvider,
      UserInfoProvider userInfoProvider) {
    return new AuthManager(sharedPrefProvider, userInfoProvider);
  }
}
