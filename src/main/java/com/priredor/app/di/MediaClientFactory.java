/*
 * Supplies an OkHttpClient to an injection graph. The constructor and create only store the module
 * and the client provider. Each get() pulls a client from that provider and passes it, with the
 * module, to the static provideMediaClient. That method returns whatever withMediaInterceptor
 * gives back, once the result passes a null check. Nothing is cached, so repeated get() calls
 * repeat both steps.
 */
package com.priredor.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

/**
 * Wraps a supplied OkHttpClient with the media interceptor. Which client comes in depends on the
 * provider passed to create.
 */
public final class MediaClientFactory implements Factory<OkHttpClient> {
  private final MediaNetworkModule mediaNetworkModule;

  private final Provider<OkHttpClient> clientProvider;

  public MediaClientFactory(MediaNetworkModule mediaNetworkModule,
      Provider<OkHttpClient> clientProvider) {
    this.mediaNetworkModule = mediaNetworkModule;
    this.clientProvider = clientProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideMediaClient(mediaNetworkModule, clientProvider.get());
  }

  public static MediaClientFactory create(MediaNetworkModule mediaNetworkModule,
      Provider<OkHttpClient> clientProvider) {
    return new MediaClientFactory(mediaNetworkModule, clientProvider);
  }

  /**
   * Whatever client is passed is decorated as it is. A null result throws NullPointerException.
   */
  public static OkHttpClient provideMediaClient(MediaNetworkModule mediaNetworkModule,
      OkHttpClient client) {
    return Preconditions.checkNotNull(mediaNetworkModule.withMediaInterceptor(client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
