package com.priredor.app.di;

import com.priredor.app.util.AppPreferences;
import com.evlalin.acounts.AuthServiceImpl;
import com.evlalin.acounts.auth.AnonymousApiAuthenticator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the dynamic anonymous token from the preferences, the AuthServiceImpl and two String
 * values.
 */
public final class DynamicAnonymousTokenFactory implements Factory<AnonymousApiAuthenticator.DynamicAnonymousToken> {
  private final AuthNetworkModule serviceModule;

  private final Provider<AppPreferences> authConfigProvider;

  private final Provider<AuthServiceImpl> accountManagerProvider;

  private final Provider<String> keyProvider;

  private final Provider<String> secretProvider;

  public DynamicAnonymousTokenFactory(AuthNetworkModule serviceModule,
      Provider<AppPreferences> authConfigProvider,
      Provider<AuthServiceImpl> accountManagerProvider, Provider<String> keyProvider,
      Provider<String> secretProvider) {
    this.serviceModule = serviceModule;
    this.authConfigProvider = authConfigProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.keyProvider = keyProvider;
    this.secretProvider = secretProvider;
  }

  @Override
  public AnonymousApiAuthenticator.DynamicAnonymousToken get() {
    // All four providers are read on every call, and nothing here caches the token.
    return provideDynamicAnonymousToken(serviceModule, authConfigProvider.get(), accountManagerProvider.get(), keyProvider.get(), secretProvider.get());
  }

  public static DynamicAnonymousTokenFactory create(AuthNetworkModule serviceModule,
      Provider<AppPreferences> authConfigProvider,
      Provider<AuthServiceImpl> accountManagerProvider, Provider<String> keyProvider,
      Provider<String> secretProvider) {
    return new DynamicAnonymousTokenFactory(serviceModule, authConfigProvider, accountManagerProvider, keyProvider, secretProvider);
  }

  /**
   * key and secret are both Strings, so swapping them still compiles. The order must stay key,
   * then secret, to match createDynamicToken.
   */
  public static AnonymousApiAuthenticator.DynamicAnonymousToken provideDynamicAnonymousToken(
      AuthNetworkModule serviceModule, AppPreferences authConfig,
      AuthServiceImpl accountManager, String key, String secret) {
    // A null token throws NullPointerException here, before any authenticator or interceptor
    // receives it.
    return Preconditions.checkNotNull(serviceModule.createDynamicToken(authConfig, accountManager, key, secret), "Cannot return null from a non-@Nullable @Provides method");
  }
}
