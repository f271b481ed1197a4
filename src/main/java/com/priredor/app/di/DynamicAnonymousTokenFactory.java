/*
 * Builds the DynamicAnonymousToken that the authenticator and interceptor factories consume, from
 * AppPreferences, an AuthServiceImpl, a client id and a client secret. get resolves the four
 * providers in that order and hands them to the static provide method, which calls
 * createDynamicToken and rejects null.
 */
package com.priredor.app.di;

import com.priredor.app.util.AppPreferences;
import com.evlalin.acounts.AuthServiceImpl;
import com.evlalin.acounts.auth.AnonymousApiAuthenticator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DynamicAnonymousTokenFactory implements Factory<AnonymousApiAuthenticator.DynamicAnonymousToken> {
  private final AuthNetworkModule authNetworkModule;

  private final Provider<AppPreferences> prefsProvider;

  private final Provider<AuthServiceImpl> authServiceProvider;

  private final Provider<String> clientIdProvider;

  private final Provider<String> clientSecretProvider;

  /**
   * The constructor and create take clientIdProvider before clientSecretProvider, the same order
   * in which get passes their values on to provideDynamicAnonymousToken.
   */
  public DynamicAnonymousTokenFactory(AuthNetworkModule authNetworkModule,
      Provider<AppPreferences> prefsProvider,
      Provider<AuthServiceImpl> authServiceProvider, Provider<String> clientIdProvider,
      Provider<String> clientSecretProvider) {
    this.authNetworkModule = authNetworkModule;
    this.prefsProvider = prefsProvider;
    this.authServiceProvider = authServiceProvider;
    this.clientIdProvider = clientIdProvider;
    this.clientSecretProvider = clientSecretProvider;
  }

  @Override
  public AnonymousApiAuthenticator.DynamicAnonymousToken get() {
    // Each get call reads all four providers and calls createDynamicToken anew, so two get calls
    // can yield two separate token objects unless the module returns a shared one.
    return provideDynamicAnonymousToken(authNetworkModule, prefsProvider.get(), authServiceProvider.get(), clientIdProvider.get(), clientSecretProvider.get());
  }

  public static DynamicAnonymousTokenFactory create(AuthNetworkModule authNetworkModule,
      Provider<AppPreferences> prefsProvider,
      Provider<AuthServiceImpl> authServiceProvider, Provider<String> clientIdProvider,
      Provider<String> clientSecretProvider) {
    return new DynamicAnonymousTokenFactory(authNetworkModule, prefsProvider, authServiceProvider, clientIdProvider, clientSecretProvider);
  }

  /**
   * clientId and clientSecret are both Strings, so swapping them still compiles. The order must
   * stay clientId, then clientSecret, to match createDynamicToken.
   */
  public static AnonymousApiAuthenticator.DynamicAnonymousToken provideDynamicAnonymousToken(
      AuthNetworkModule authNetworkModule, AppPreferences prefs,
      AuthServiceImpl authService, String clientId, String clientSecret) {
    // A null from createDynamicToken is turned into a NullPointerException with this message
    // before it can reach the token consumers.
    return Preconditions.checkNotNull(authNetworkModule.createDynamicToken(prefs, authService, clientId, clientSecret), "Cannot return null from a non-@Nullable @Provides method");
  }
}
