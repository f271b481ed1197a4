package com.priredor.app.di;

import com.priredor.app.data.remote.network.MediaConnectService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Creates MediaConnectService from the Retrofit given by retrofitProvider. Several Retrofit
 * factories exist here, so that provider decides which base URL and client the service uses.
 */
public final class MediaConnectServiceFactory implements Factory<MediaConnectService> {
  private final MediaNetworkModule apiModule;

  private final Provider<Retrofit> retrofitProvider;

  public MediaConnectServiceFactory(MediaNetworkModule apiModule,
      Provider<Retrofit> retrofitProvider) {
    this.apiModule = apiModule;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MediaConnectService get() {
    return provideMediaConnectService(apiModule, retrofitProvider.get());
  }

  public static MediaConnectServiceFactory create(MediaNetworkModule apiModule,
      Provider<Retrofit> retrofitProvider) {
    return new MediaConnectServiceFactory(apiModule, retrofitProvider);
  }

  /**
   * A null service from the module throws NullPointerException.
   */
  public static MediaConnectService provideMediaConnectService(MediaNetworkModule apiModule,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(apiModule.createMediaConnectService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
