package com.priredor.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the module's getClientId value as a String binding. A null value throws
 * NullPointerException.
 */
public final class ApiPathFactory implements Factory<String> {
  private final AuthNetworkModule serviceModule;

  public ApiPathFactory(AuthNetworkModule serviceModule) {
    this.serviceModule = serviceModule;
  }

  @Override
  public String get() {
    return provideApiPath(serviceModule);
  }

  public static ApiPathFactory create(AuthNetworkModule serviceModule) {
    return new ApiPathFactory(serviceModule);
  }

  public static String provideApiPath(AuthNetworkModule serviceModule) {
    return Preconditions.checkNotNull(serviceModule.getClientId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
