package com.priredor.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies getApiBaseUrl as a String binding. A null value throws NullPointerException when it is
 * requested.
 */
public final class ApiHostFactory implements Factory<String> {
  private final AuthNetworkModule serviceModule;

  public ApiHostFactory(AuthNetworkModule serviceModule) {
    this.serviceModule = serviceModule;
  }

  @Override
  public String get() {
    return provideApiHost(serviceModule);
  }

  public static ApiHostFactory create(AuthNetworkModule serviceModule) {
    return new ApiHostFactory(serviceModule);
  }

  public static String provideApiHost(AuthNetworkModule serviceModule) {
    return Preconditions.checkNotNull(serviceModule.getApiBaseUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
