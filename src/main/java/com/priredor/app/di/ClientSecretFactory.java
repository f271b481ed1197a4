/*
 * Exposes AuthNetworkModule.getClientSecret as a Factory, so the anonymous token provider can take
 * it as an input.
 */
package com.priredor.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the module's getClientSecret value as a String binding. A null value throws
 * NullPointerException.
 */
public final class ClientSecretFactory implements Factory<String> {
  private final AuthNetworkModule authNetworkModule;

  public ClientSecretFactory(AuthNetworkModule authNetworkModule) {
    this.authNetworkModule = authNetworkModule;
  }

  @Override
  public String get() {
    // Unscoped, so each call asks the module again. The component hands this provider only to
    // DynamicAnonymousTokenFactory, next to the client id provider.
    return provideClientSecret(authNetworkModule);
  }

  public static ClientSecretFactory create(AuthNetworkModule authNetworkModule) {
    return new ClientSecretFactory(authNetworkModule);
  }

  public static String provideClientSecret(AuthNetworkModule authNetworkModule) {
    return Preconditions.checkNotNull(authNetworkModule.getClientSecret(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
