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
  private final AuthNetworkModule serviceModule;

  private final Provider<OkHttpClient> clientProvider;

  public AuthClientFactory(AuthNetworkModule serviceModule,
      Provider<OkHttpClient> clientProvider) {
    this.serviceModule = serviceModule;
    this.clientProvider = clientProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideAuthClient(serviceModule, clientProvider.get());
  }

  public static AuthClientFactory create(AuthNetworkModule serviceModule,
      Provider<OkHttpClient> clientProvider) {
    return new AuthClientFactory(serviceModule, clientProvider);
  }

  /**
   * A null client from copyClient throws NullPointerException.
   */
  public static OkHttpClient provideAuthClient(AuthNetworkModule serviceModule,
      OkHttpClient client) {
    return Preconditions.checkNotNull(serviceModule.copyClient(client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
