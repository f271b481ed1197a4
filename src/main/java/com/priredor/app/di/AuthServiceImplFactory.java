/*
 * Second link of the auth-service chain. get() pulls an AuthService from its provider and passes
 * it to AuthNetworkModule.createAccountsService through the static provideAuthServiceImpl.
 */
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
  private final AuthNetworkModule authNetworkModule;

  private final Provider<AuthService> authServiceProvider;

  public AuthServiceImplFactory(AuthNetworkModule authNetworkModule,
      Provider<AuthService> authServiceProvider) {
    this.authNetworkModule = authNetworkModule;
    this.authServiceProvider = authServiceProvider;
  }

  @Override
  public AuthServiceImpl get() {
    // On the first call this pulls the whole AuthService chain: AuthServiceFactory.get, then the
    // account Retrofit. The component wraps both factories in DoubleCheck, so that chain runs once
    // per component.
    return provideAuthServiceImpl(authNetworkModule, authServiceProvider.get());
  }

  public static AuthServiceImplFactory create(AuthNetworkModule authNetworkModule,
      Provider<AuthService> authServiceProvider) {
    return new AuthServiceImplFactory(authNetworkModule, authServiceProvider);
  }

  /**
   * A null AuthServiceImpl from the module throws NullPointerException.
   */
  public static AuthServiceImpl provideAuthServiceImpl(AuthNetworkModule authNetworkModule,
      AuthService authService) {
    return Preconditions.checkNotNull(authNetworkModule.createAccountsService(authService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
