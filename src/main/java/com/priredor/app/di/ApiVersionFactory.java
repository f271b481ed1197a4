package com.priredor.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the module's getClientSecret value as a String binding. A null value throws
 * NullPointerException.
 */
public final class ApiVersionFactory implements Factory<String> {
  private final AuthNetworkModule serviceModule;

  public ApiVersionFactory(AuthNetworkModule serviceModule) {
    this.serviceModule = serviceModule;
  }

  @Override
  public String get() {
    return provideApiVersion(serviceModule);
  }

  public static ApiVersionFactory create(AuthNetworkModule serviceModule) {
    return new ApiVersionFactory(serviceModule);
  }

  public static String provideApiVersion(AuthNetworkModule serviceModule) {
    return Preconditions.checkNotNull(serviceModule.getClientSecret(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
