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
public final class AccountManagerFactory implements Factory<AuthServiceImpl> {
  private final AuthNetworkModule serviceModule;

  private final Provider<AuthService> accountsProvider;

  public AccountManagerFactory(AuthNetworkModule serviceModule,
      Provider<AuthService> accountsProvider) {
    this.serviceModule = serviceModule;
    this.accountsProvider = accountsProvider;
  }

  @Override
  public AuthServiceImpl get() {
    return provideAccountManager(serviceModule, accountsProvider.get());
  }

  public static AccountManagerFactory create(AuthNetworkModule serviceModule,
      Provider<AuthService> accountsProvider) {
    return new AccountManagerFactory(serviceModule, accountsProvider);
  }

  /**
   * A null AuthServiceImpl from the module throws NullPointerException.
   */
  public static AuthServiceImpl provideAccountManager(AuthNetworkModule serviceModule,
      AuthService accounts) {
    return Preconditions.checkNotNull(serviceModule.createAccountsService(accounts), "Cannot return null from a non-@Nullable @Provides method");
  }
}
