package com.priredor.app.di;

import com.evlalin.acounts.AuthService;
import com.evlalin.acounts.AuthServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Wraps an AuthService into an AuthServiceImpl through createAccountsService.
 * DynamicAnonymousTokenFactory takes an AuthServiceImpl as one of its inputs.
 */
public final class AuthServiceImplFactory implements Factory<AuthServiceImpl> {
  private final AuthNetworkModule serviceModule;

  private final Provider<AuthService> authServiceProvider;

  public AuthServiceImplFactory(AuthNetworkModule serviceModule,
      Provider<AuthService> authServiceProvider) {
    this.serviceModule = serviceModule;
    this.authServiceProvider = authServiceProvider;
  }

  @Override
  public AuthServiceImpl get() {
    return provideAuthServiceImpl(serviceModule, authServiceProvider.get());
  }

  public static AuthServiceImplFactory create(AuthNetworkModule serviceModule,
      Provider<AuthService> authServiceProvider) {
    return new AuthServiceImplFactory(serviceModule, authServiceProvider);
  }

  /**
   * A null AuthServiceImpl from the module throws NullPointerException.
   */
  public static AuthServiceImpl provideAuthServiceImpl(AuthNetworkModule serviceModule,
      AuthService authService) {
    return Preconditions.checkNotNull(serviceModule.createAccountsService(authService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
