/*
 * Builds the Retrofit for API calls by handing a base URL, an OkHttpClient and a Moshi to
 * AuthNetworkModule.createApiRetrofit. get resolves all three providers first, in URL, client,
 * Moshi order, then calls the static provide method, which refuses a null result.
 */
package com.priredor.app.di;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class ApiRetrofitFactory implements Factory<Retrofit> {
  private final AuthNetworkModule authNetworkModule;

  /**
   * Any Provider<String> fits this parameter, so wiring in the wrong String, such as another URL,
   * still compiles.
   */
  private final Provider<String> baseUrlProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Moshi> moshiProvider;

  public ApiRetrofitFactory(AuthNetworkModule authNetworkModule, Provider<String> baseUrlProvider,
      Provider<OkHttpClient> clientProvider, Provider<Moshi> moshiProvider) {
    this.authNetworkModule = authNetworkModule;
    this.baseUrlProvider = baseUrlProvider;
    this.clientProvider = clientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    return provideApiRetrofit(authNetworkModule, baseUrlProvider.get(), clientProvider.get(), moshiProvider.get());
  }

  public static ApiRetrofitFactory create(AuthNetworkModule authNetworkModule,
      Provider<String> baseUrlProvider, Provider<OkHttpClient> clientProvider,
      Provider<Moshi> moshiProvider) {
    return new ApiRetrofitFactory(authNetworkModule, baseUrlProvider, clientProvider, moshiProvider);
  }

  public static Retrofit provideApiRetrofit(AuthNetworkModule authNetworkModule, String baseUrl,
      OkHttpClient client, Moshi moshi) {
    // Throws NullPointerException with this message when createApiRetrofit returns null.
    return Preconditions.checkNotNull(authNetworkModule.createApiRetrofit(baseUrl, client, moshi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
