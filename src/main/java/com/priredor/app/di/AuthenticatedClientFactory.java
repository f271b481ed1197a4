/*
 * Combines a base OkHttpClient with an AnonymousApiAuthenticator and an AnonymousTokenInterceptor
 * through AuthNetworkModule.withAuth. get pulls all three from their providers on every call, so
 * each call may also rebuild the authenticator and interceptor, and each of those asks for its own
 * DynamicAnonymousToken.
 */
package com.priredor.app.di;

import com.evlalin.acounts.auth.AnonymousApiAuthenticator;
import com.evlalin.acounts.auth.AnonymousTokenInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class AuthenticatedClientFactory implements Factory<OkHttpClient> {
  private final AuthNetworkModule authNetworkModule;

  /**
   * Has the same type as this factory's output; it has to come from another binding, such as
   * OkHttpClientFactory, or the lookup would refer back to itself.
   */
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<AnonymousApiAuthenticator> authenticatorProvider;

  private final Provider<AnonymousTokenInterceptor> interceptorProvider;

  public AuthenticatedClientFactory(AuthNetworkModule authNetworkModule,
      Provider<OkHttpClient> clientProvider,
      Provider<AnonymousApiAuthenticator> authenticatorProvider,
      Provider<AnonymousTokenInterceptor> interceptorProvider) {
    this.authNetworkModule = authNetworkModule;
    this.clientProvider = clientProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideAuthenticatedClient(authNetworkModule, clientProvider.get(), authenticatorProvider.get(), interceptorProvider.get());
  }

  public static AuthenticatedClientFactory create(AuthNetworkModule authNetworkModule,
      Provider<OkHttpClient> clientProvider,
      Provider<AnonymousApiAuthenticator> authenticatorProvider,
      Provider<AnonymousTokenInterceptor> interceptorProvider) {
    return new AuthenticatedClientFactory(authNetworkModule, clientProvider, authenticatorProvider, interceptorProvider);
  }

  public static OkHttpClient provideAuthenticatedClient(AuthNetworkModule authNetworkModule,
      OkHttpClient client, AnonymousApiAuthenticator authenticator,
      AnonymousTokenInterceptor interceptor) {
    // The result of withAuth is returned as is; only a null return is caught, as
    // NullPointerException.
    return Preconditions.checkNotNull(authNetworkModule.withAuth(client, authenticator, interceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
