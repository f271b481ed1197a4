/*
 * Adapts AuthNetworkModule.getApiBaseUrl to the Factory interface. Both get() and the static
 * provideApiBaseUrl ask the module, and create is how the component obtains an instance.
 */
package com.priredor.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies getApiBaseUrl as a String binding. A null value throws NullPointerException when it is
 * requested.
 */
public final class ApiBaseUrlFactory implements Factory<String> {
  private final AuthNetworkModule authNetworkModule;

  public ApiBaseUrlFactory(AuthNetworkModule authNetworkModule) {
    this.authNetworkModule = authNetworkModule;
  }

  @Override
  public String get() {
    // Nothing is cached, so every get() calls the module again. The component leaves this factory
    // unwrapped, and both the account and the push Retrofit read it.
    return provideApiBaseUrl(authNetworkModule);
  }

  public static ApiBaseUrlFactory create(AuthNetworkModule authNetworkModule) {
    return new ApiBaseUrlFactory(authNetworkModule);
  }

  public static String provideApiBaseUrl(AuthNetworkModule authNetworkModule) {
    return Preconditions.checkNotNull(authNetworkModule.getApiBaseUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
