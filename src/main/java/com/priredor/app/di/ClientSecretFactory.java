package com.priredor.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the module's getClientSecret value as a String binding. A null value throws
 * NullPointerException.
 */
public final class ClientSecretFactory implements Factory<String> {
  private final AuthNetworkModule serviceModule;

  public ClientSecretFactory(AuthNetworkModule serviceModule) {
    this.serviceModule = serviceModule;
  }

  @Override
  public String get() {
    return provideClientSecret(serviceModule);
  }

  public static ClientSecretFactory create(AuthNetworkModule serviceModule) {
    return new ClientSecretFactory(serviceModule);
  }

  public static String provideClientSecret(AuthNetworkModule serviceModule) {
    return Preconditions.checkNotNull(serviceModule.getClientSecret(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
