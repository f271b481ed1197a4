/*
 * Exposes AuthNetworkModule.getClientId as a Factory, so the anonymous token provider can take it
 * as an input.
 */
package com.priredor.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the module's getClientId value as a String binding. A null value throws
 * NullPointerException.
 */
public final class ClientIdFactory implements Factory<String> {
  private final AuthNetworkModule authNetworkModule;

  public ClientIdFactory(AuthNetworkModule authNetworkModule) {
    this.authNetworkModule = authNetworkModule;
  }

  @Override
  public String get() {
    // Unscoped, so each call asks the module again. The component passes this provider only to
    // DynamicAnonymousTokenFactory.
    return provideClientId(authNetworkModule);
  }

  public static ClientIdFactory create(AuthNetworkModule authNetworkModule) {
    return new ClientIdFactory(authNetworkModule);
  }

  public static String provideClientId(AuthNetworkModule authNetworkModule) {
    return Preconditions.checkNotNull(authNetworkModule.getClientId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
