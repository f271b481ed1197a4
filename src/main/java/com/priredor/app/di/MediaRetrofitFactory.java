/*
 * Supplies a Retrofit to an injection graph by handing a base URL, an OkHttpClient and a Moshi
 * instance to the module's createMediaRetrofit. The constructor and create only keep the module
 * and the three providers. get() resolves them and calls provideMediaRetrofit, which can also be
 * called directly with ready values.
 */
package com.priredor.app.di;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Assembles the media Retrofit from a base URL, a client and Moshi, each pulled from its provider
 * on every get().
 */
public final class MediaRetrofitFactory implements Factory<Retrofit> {
  private final MediaNetworkModule mediaNetworkModule;

  private final Provider<String> baseUrlProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Moshi> moshiProvider;

  public MediaRetrofitFactory(MediaNetworkModule mediaNetworkModule, Provider<String> baseUrlProvider,
      Provider<OkHttpClient> clientProvider, Provider<Moshi> moshiProvider) {
    this.mediaNetworkModule = mediaNetworkModule;
    this.baseUrlProvider = baseUrlProvider;
    this.clientProvider = clientProvider;
    this.moshiProvider = moshiProvider;
  }

  /**
   * Java evaluates arguments left to right, so the URL provider is asked first, then the client,
   * then Moshi; if one of them throws, the later providers are not called and no Retrofit is
   * built.
   */
  @Override
  public Retrofit get() {
    // baseUrlProvider is an untyped String provider, so passing another String binding would still
    // compile and point the requests at that value instead.
    return provideMediaRetrofit(mediaNetworkModule, baseUrlProvider.get(), clientProvider.get(), moshiProvider.get());
  }

  public static MediaRetrofitFactory create(MediaNetworkModule mediaNetworkModule,
      Provider<String> baseUrlProvider, Provider<OkHttpClient> clientProvider,
      Provider<Moshi> moshiProvider) {
    return new MediaRetrofitFactory(mediaNetworkModule, baseUrlProvider, clientProvider, moshiProvider);
  }

  /**
   * Rejects a null Retrofit from createMediaRetrofit with NullPointerException.
   */
  public static Retrofit provideMediaRetrofit(MediaNetworkModule mediaNetworkModule, String baseUrl,
      OkHttpClient client, Moshi moshi) {
    // The three values reach createMediaRetrofit as given; none of them is checked for null before
    // that call, only the result is.
    return Preconditions.checkNotNull(mediaNetworkModule.createMediaRetrofit(baseUrl, client, moshi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
