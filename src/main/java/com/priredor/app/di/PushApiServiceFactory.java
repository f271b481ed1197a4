/*
 * Creates a PushApiService from a Retrofit through AuthNetworkModule.createPushApiService. get
 * fetches the Retrofit and forwards it to the static provide method, which rejects a null service.
 */
package com.priredor.app.di;

import com.priredor.app.data.remote.network.PushApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class PushApiServiceFactory implements Factory<PushApiService> {
  private final AuthNetworkModule authNetworkModule;

  /**
   * Typed only as Provider<Retrofit>, so either Retrofit factory's output fits here; the wiring,
   * not the compiler, picks which base URL the service calls.
   */
  private final Provider<Retrofit> retrofitProvider;

  public PushApiServiceFactory(AuthNetworkModule authNetworkModule,
      Provider<Retrofit> retrofitProvider) {
    this.authNetworkModule = authNetworkModule;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PushApiService get() {
    return providePushApiService(authNetworkModule, retrofitProvider.get());
  }

  public static PushApiServiceFactory create(AuthNetworkModule authNetworkModule,
      Provider<Retrofit> retrofitProvider) {
    return new PushApiServiceFactory(authNetworkModule, retrofitProvider);
  }

  public static PushApiService providePushApiService(AuthNetworkModule authNetworkModule,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(authNetworkModule.createPushApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
