/*
 * Builds the AuthService from a Retrofit instance. get() fetches the Retrofit from
 * retrofitProvider and hands it to AuthNetworkModule.createAuthService through the static
 * provideAuthService.
 */
package com.priredor.app.di;

import com.evlalin.acounts.AuthService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Creates the AuthService from a supplied Retrofit. AuthServiceImplFactory wraps this result, so a
 * failure here stops that chain first.
 */
public final class AuthServiceFactory implements Factory<AuthService> {
  private final AuthNetworkModule authNetworkModule;

  private final Provider<Retrofit> retrofitProvider;

  public AuthServiceFactory(AuthNetworkModule authNetworkModule,
      Provider<Retrofit> retrofitProvider) {
    this.authNetworkModule = authNetworkModule;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthService get() {
    // retrofitProvider.get() runs first, so any error building the Retrofit is thrown here before
    // the module is reached. In the component that Retrofit is the account one, built on the auth
    // client.
    return provideAuthService(authNetworkModule, retrofitProvider.get());
  }

  public static AuthServiceFactory create(AuthNetworkModule authNetworkModule,
      Provider<Retrofit> retrofitProvider) {
    return new AuthServiceFactory(authNetworkModule, retrofitProvider);
  }

  /**
   * Throws NullPointerException if createAuthService returns null.
   */
  public static AuthService provideAuthService(AuthNetworkModule authNetworkModule,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(authNetworkModule.createAuthService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
