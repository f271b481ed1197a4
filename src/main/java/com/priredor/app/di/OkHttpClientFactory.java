package com.priredor.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

/**
 * Supplies the base OkHttpClient. Every get() calls the module again, so any sharing has to come
 * from scoping around this factory.
 */
public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule clientModule;

  public OkHttpClientFactory(NetworkModule clientModule) {
    this.clientModule = clientModule;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(clientModule);
  }

  public static OkHttpClientFactory create(NetworkModule clientModule) {
    return new OkHttpClientFactory(clientModule);
  }

  /**
   * Throws NullPointerException if createOkHttpClient returns null, so dependents never receive a
   * null client.
   */
  public static OkHttpClient provideOkHttpClient(NetworkModule clientModule) {
    return Preconditions.checkNotNull(clientModule.createOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
