package com.priredor.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies getApiBaseUrl as a String binding. A null value throws NullPointerException when it is
 * requested.
 */
public final class ApiBaseUrlFactory implements Factory<String> {
  private final AuthNetworkModule serviceModule;

  public ApiBaseUrlFactory(AuthNetworkModule serviceModule) {
    this.serviceModule = serviceModule;
  }

  @Override
  public String get() {
    return provideApiBaseUrl(serviceModule);
  }

  public static ApiBaseUrlFactory create(AuthNetworkModule serviceModule) {
    return new ApiBaseUrlFactory(serviceModule);
  }

  public static String provideApiBaseUrl(AuthNetworkModule serviceModule) {
    return Preconditions.checkNotNull(serviceModule.getApiBaseUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
