/*
 * Turns a Retrofit into a MediaConnectService through
 * MediaNetworkModule.createMediaConnectService. Unlike the auth-side factories, it depends on
 * MediaNetworkModule. It takes whatever Retrofit retrofitProvider is wired to, since the Retrofit
 * type alone does not say which one.
 */
package com.priredor.app.di;

import com.priredor.app.data.remote.network.MediaConnectService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class MediaConnectServiceFactory implements Factory<MediaConnectService> {
  private final MediaNetworkModule mediaNetworkModule;

  private final Provider<Retrofit> retrofitProvider;

  public MediaConnectServiceFactory(MediaNetworkModule mediaNetworkModule,
      Provider<Retrofit> retrofitProvider) {
    this.mediaNetworkModule = mediaNetworkModule;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MediaConnectService get() {
    // createMediaConnectService runs again on each get call with a freshly fetched Retrofit.
    return provideMediaConnectService(mediaNetworkModule, retrofitProvider.get());
  }

  public static MediaConnectServiceFactory create(MediaNetworkModule mediaNetworkModule,
      Provider<Retrofit> retrofitProvider) {
    return new MediaConnectServiceFactory(mediaNetworkModule, retrofitProvider);
  }

  public static MediaConnectService provideMediaConnectService(MediaNetworkModule mediaNetworkModule,
      Retrofit retrofit) {
    // A null service fails fast as NullPointerException.
    return Preconditions.checkNotNull(mediaNetworkModule.createMediaConnectService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
