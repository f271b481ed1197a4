package com.priredor.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the module's getClientId value as a String binding. A null value throws
 * NullPointerException.
 */
public final class ClientIdFactory implements Factory<String> {
  private final AuthNetworkModule serviceModule;

  public ClientIdFactory(AuthNetworkModule serviceModule) {
    this.serviceModule = serviceModule;
  }

  @Override
  public String get() {
    return provideClientId(serviceModule);
  }

  public static ClientIdFactory create(AuthNetworkModule serviceModule) {
    return new ClientIdFactory(serviceModule);
  }

  public static String provideClientId(AuthNetworkModule serviceModule) {
    return Preconditions.checkNotNull(serviceModule.getClientId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
