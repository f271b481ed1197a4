package com.priredor.app.di;

import com.evlalin.acounts.auth.AnonymousApiAuthenticator;
import com.evlalin.acounts.auth.AnonymousTokenInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

/**
 * Adds the anonymous authenticator and the token interceptor to a supplied OkHttpClient through
 * withAuth.
 */
public final class AuthenticatedClientFactory implements Factory<OkHttpClient> {
  private final AuthNetworkModule serviceModule;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<AnonymousApiAuthenticator> authenticatorProvider;

  private final Provider<AnonymousTokenInterceptor> interceptorProvider;

  public AuthenticatedClientFactory(AuthNetworkModule serviceModule,
      Provider<OkHttpClient> clientProvider,
      Provider<AnonymousApiAuthenticator> authenticatorProvider,
      Provider<AnonymousTokenInterceptor> interceptorProvider) {
    this.serviceModule = serviceModule;
    this.clientProvider = clientProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The client, authenticator and interceptor are each fetched on every call. The authenticator
    // and interceptor come from separate providers and can hold different token instances.
    return provideAuthenticatedClient(serviceModule, clientProvider.get(), authenticatorProvider.get(), interceptorProvider.get());
  }

  public static AuthenticatedClientFactory create(AuthNetworkModule serviceModule,
      Provider<OkHttpClient> clientProvider,
      Provider<AnonymousApiAuthenticator> authenticatorProvider,
      Provider<AnonymousTokenInterceptor> interceptorProvider) {
    return new AuthenticatedClientFactory(serviceModule, clientProvider, authenticatorProvider, interceptorProvider);
  }

  /**
   * Arguments go to withAuth in the order client, authenticator, interceptor. A null result throws
   * NullPointerException.
   */
  public static OkHttpClient provideAuthenticatedClient(AuthNetworkModule serviceModule,
      OkHttpClient client, AnonymousApiAuthenticator authenticator,
      AnonymousTokenInterceptor interceptor) {
    return Preconditions.checkNotNull(serviceModule.withAuth(client, authenticator, interceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
