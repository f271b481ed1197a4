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
  private final AuthNetworkModule serviceModule;

  private final Provider<Retrofit> retrofitProvider;

  public AuthServiceFactory(AuthNetworkModule serviceModule,
      Provider<Retrofit> retrofitProvider) {
    this.serviceModule = serviceModule;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthService get() {
    return provideAuthService(serviceModule, retrofitProvider.get());
  }

  public static AuthServiceFactory create(AuthNetworkModule serviceModule,
      Provider<Retrofit> retrofitProvider) {
    return new AuthServiceFactory(serviceModule, retrofitProvider);
  }

  /**
   * Throws NullPointerException if createAuthService returns null.
   */
  public static AuthService provideAuthService(AuthNetworkModule serviceModule,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(serviceModule.createAuthService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
