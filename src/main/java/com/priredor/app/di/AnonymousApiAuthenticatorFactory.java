/*
 * Supplies an AnonymousApiAuthenticator built by AuthNetworkModule.createAuthenticator from a
 * DynamicAnonymousToken. Each get call asks tokenProvider for a token and passes it to the static
 * provide method, which rejects a null result.
 */
package com.priredor.app.di;

import com.evlalin.acounts.auth.AnonymousApiAuthenticator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AnonymousApiAuthenticatorFactory implements Factory<AnonymousApiAuthenticator> {
  private final AuthNetworkModule authNetworkModule;

  private final Provider<AnonymousApiAuthenticator.DynamicAnonymousToken> tokenProvider;

  public AnonymousApiAuthenticatorFactory(AuthNetworkModule authNetworkModule,
      Provider<AnonymousApiAuthenticator.DynamicAnonymousToken> tokenProvider) {
    this.authNetworkModule = authNetworkModule;
    this.tokenProvider = tokenProvider;
  }

  @Override
  public AnonymousApiAuthenticator get() {
    // The token is fetched on every get call, so whether authenticators share one token depends on
    // how tokenProvider is bound, not on this class.
    return provideAnonymousApiAuthenticator(authNetworkModule, tokenProvider.get());
  }

  public static AnonymousApiAuthenticatorFactory create(AuthNetworkModule authNetworkModule,
      Provider<AnonymousApiAuthenticator.DynamicAnonymousToken> tokenProvider) {
    return new AnonymousApiAuthenticatorFactory(authNetworkModule, tokenProvider);
  }

  public static AnonymousApiAuthenticator provideAnonymousApiAuthenticator(
      AuthNetworkModule authNetworkModule, AnonymousApiAuthenticator.DynamicAnonymousToken token) {
    // checkNotNull throws NullPointerException with this message when createAuthenticator returns
    // null; any other value passes through unchanged.
    return Preconditions.checkNotNull(authNetworkModule.createAuthenticator(token), "Cannot return null from a non-@Nullable @Provides method");
  }
}
