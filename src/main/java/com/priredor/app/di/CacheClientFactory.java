package com.priredor.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

/**
 * Passes the supplied OkHttpClient through copyClient. Each get() repeats this, so no result is
 * shared unless it is scoped.
 */
public final class CacheClientFactory implements Factory<OkHttpClient> {
  private final AuthNetworkModule serviceModule;

  private final Provider<OkHttpClient> clientProvider;

  public CacheClientFactory(AuthNetworkModule serviceModule,
      Provider<OkHttpClient> clientProvider) {
    this.serviceModule = serviceModule;
    this.clientProvider = clientProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideCacheClient(serviceModule, clientProvider.get());
  }

  public static CacheClientFactory create(AuthNetworkModule serviceModule,
      Provider<OkHttpClient> clientProvider) {
    return new CacheClientFactory(serviceModule, clientProvider);
  }

  /**
   * A null client from copyClient throws NullPointerException.
   */
  public static OkHttpClient provideCacheClient(AuthNetworkModule serviceModule,
      OkHttpClient client) {
    return Preconditions.checkNotNull(serviceModule.copyClient(client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
