/*
 * Supplies the base OkHttpClient from NetworkModule.createOkHttpClient; it needs no other
 * dependency, so get only calls the static provide method.
 */
package com.priredor.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule networkModule;

  public OkHttpClientFactory(NetworkModule networkModule) {
    this.networkModule = networkModule;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(networkModule);
  }

  public static OkHttpClientFactory create(NetworkModule networkModule) {
    return new OkHttpClientFactory(networkModule);
  }

  public static OkHttpClient provideOkHttpClient(NetworkModule networkModule) {
    // Each call asks the module for a client, and a null one ends in NullPointerException.
    return Preconditions.checkNotNull(networkModule.createOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
