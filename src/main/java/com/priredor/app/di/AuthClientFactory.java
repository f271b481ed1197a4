/*
 * Derives the OkHttpClient used for account calls by handing a base client to
 * AuthNetworkModule.copyClient. get() first pulls the base client from clientProvider and then
 * runs the static provideAuthClient.
 */
package com.priredor.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

/**
 * Passes the supplied OkHttpClient through copyClient. Each get() repeats this, so no result is
 * shared unless it is scoped.
 */
public final class AuthClientFactory implements Factory<OkHttpClient> {
  private final AuthNetworkModule authNetworkModule;

  private final Provider<OkHttpClient> clientProvider;

  public AuthClientFactory(AuthNetworkModule authNetworkModule,
      Provider<OkHttpClient> clientProvider) {
    this.authNetworkModule = authNetworkModule;
    this.clientProvider = clientProvider;
  }

  @Override
  public OkHttpClient get() {
    // The base client is fetched before the module is called, so a failure in building it surfaces
    // here. In the component the base is loggingClientProvider, and this factory is wrapped in
    // DoubleCheck.
    return provideAuthClient(authNetworkModule, clientProvider.get());
  }

  public static AuthClientFactory create(AuthNetworkModule authNetworkModule,
      Provider<OkHttpClient> clientProvider) {
    return new AuthClientFactory(authNetworkModule, clientProvider);
  }

  /**
   * A null client from copyClient throws NullPointerException.
   */
  public static OkHttpClient provideAuthClient(AuthNetworkModule authNetworkModule,
      OkHttpClient client) {
    return Preconditions.checkNotNull(authNetworkModule.copyClient(client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
