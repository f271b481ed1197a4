/*
 * Supplies an AnonymousTokenInterceptor from AuthNetworkModule.createTokenInterceptor, fed a
 * DynamicAnonymousToken taken from tokenProvider on each get call. It mirrors
 * AnonymousApiAuthenticatorFactory and reads the same provider type, so the interceptor and the
 * authenticator hold the same token only if that provider returns one shared instance.
 */
package com.priredor.app.di;

import com.evlalin.acounts.auth.AnonymousApiAuthenticator;
import com.evlalin.acounts.auth.AnonymousTokenInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AnonymousTokenInterceptorFactory implements Factory<AnonymousTokenInterceptor> {
  private final AuthNetworkModule authNetworkModule;

  private final Provider<AnonymousApiAuthenticator.DynamicAnonymousToken> tokenProvider;

  public AnonymousTokenInterceptorFactory(AuthNetworkModule authNetworkModule,
      Provider<AnonymousApiAuthenticator.DynamicAnonymousToken> tokenProvider) {
    this.authNetworkModule = authNetworkModule;
    this.tokenProvider = tokenProvider;
  }

  @Override
  public AnonymousTokenInterceptor get() {
    return provideAnonymousTokenInterceptor(authNetworkModule, tokenProvider.get());
  }

  public static AnonymousTokenInterceptorFactory create(AuthNetworkModule authNetworkModule,
      Provider<AnonymousApiAuthenticator.DynamicAnonymousToken> tokenProvider) {
    return new AnonymousTokenInterceptorFactory(authNetworkModule, tokenProvider);
  }

  public static AnonymousTokenInterceptor provideAnonymousTokenInterceptor(
      AuthNetworkModule authNetworkModule, AnonymousApiAuthenticator.DynamicAnonymousToken token) {
    // A null from createTokenInterceptor ends here as a NullPointerException, not as an
    // interceptor that fails later.
    return Preconditions.checkNotNull(authNetworkModule.createTokenInterceptor(token), "Cannot return null from a non-@Nullable @Provides method");
  }
}
