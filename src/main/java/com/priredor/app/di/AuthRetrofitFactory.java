/*
 * Builds the Retrofit for authentication calls through AuthNetworkModule.createAuthRetrofit, from
 * a base URL, an OkHttpClient and a Moshi. This class and ApiRetrofitFactory both implement
 * Factory<Retrofit>, so which one feeds a given Provider<Retrofit> is settled by the wiring, not
 * by type.
 */
package com.priredor.app.di;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class AuthRetrofitFactory implements Factory<Retrofit> {
  private final AuthNetworkModule authNetworkModule;

  private final Provider<String> baseUrlProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Moshi> moshiProvider;

  public AuthRetrofitFactory(AuthNetworkModule authNetworkModule, Provider<String> baseUrlProvider,
      Provider<OkHttpClient> clientProvider, Provider<Moshi> moshiProvider) {
    this.authNetworkModule = authNetworkModule;
    this.baseUrlProvider = baseUrlProvider;
    this.clientProvider = clientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    // All three providers are resolved on each get call before createAuthRetrofit runs, so unbound
    // scoping means a new Retrofit each time.
    return provideAuthRetrofit(authNetworkModule, baseUrlProvider.get(), clientProvider.get(), moshiProvider.get());
  }

  public static AuthRetrofitFactory create(AuthNetworkModule authNetworkModule,
      Provider<String> baseUrlProvider, Provider<OkHttpClient> clientProvider,
      Provider<Moshi> moshiProvider) {
    return new AuthRetrofitFactory(authNetworkModule, baseUrlProvider, clientProvider, moshiProvider);
  }

  public static Retrofit provideAuthRetrofit(AuthNetworkModule authNetworkModule, String baseUrl,
      OkHttpClient client, Moshi moshi) {
    // A null from createAuthRetrofit becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(authNetworkModule.createAuthRetrofit(baseUrl, client, moshi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
