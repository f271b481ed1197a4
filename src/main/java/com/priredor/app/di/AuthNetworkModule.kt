/*
 * Provides factory methods for the authenticated API stack. The chain runs from createAuthService
 * through createAccountsService, whose AuthServiceImpl feeds createDynamicToken. That single token
 * source is then shared by the authenticator and the interceptor that withAuth adds to an OkHttp
 * client. createApiRetrofit and createAuthRetrofit build identically configured Retrofit instances
 * from whatever client and base URL they are given. Because the token source depends on
 * AuthService, the auth Retrofit must be created before the token wiring exists.
 */
package com.priredor.app.di

import com.priredor.app.data.remote.network.ClientCredentialsTokenProvider
import com.priredor.app.data.remote.network.EnumConverterFactory
import com.priredor.app.data.remote.network.PushApiService
import com.priredor.app.util.AppPreferences
import com.evlalin.acounts.AuthService
import com.evlalin.acounts.AuthServiceImpl
import com.evlalin.acounts.auth.AnonymousApiAuthenticator
import com.evlalin.acounts.auth.AnonymousApiAuthenticator.DynamicAnonymousToken
import com.evlalin.acounts.auth.AnonymousTokenInterceptor
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

class AuthNetworkModule {

    /**
     * Retrofit requires a base URL ending in '/' for relative endpoint paths.
     * The system property priredor.appApi, when set, points the app at another server (the stub
     * server in tests).
     */
    fun getApiBaseUrl(): String {
        System.getProperty("priredor.appApi")?.let { return it }
        return "https://backend.example/api/v1/"
    }

    fun getClientId(): String {
        return "YOUR_CLIENT_ID"
    }

    fun getClientSecret(): String {
        return "YOUR_CLIENT_SECRET"
    }

    fun createDynamicToken(
        prefs: AppPreferences,
        authService: AuthServiceImpl,
        clientId: String,
        clientSecret: String): DynamicAnonymousToken {

        // The provider receives the preferences together with the client credentials and uses the
        // provider's own default configuration.
        return ClientCredentialsTokenProvider(
            prefs,
            authService,
            clientId,
            clientSecret,
            ClientCredentialsTokenProvider.defaultConfig
        )
    }

    fun createAuthenticator(dynamicAnonymousToken: DynamicAnonymousToken): AnonymousApiAuthenticator {
        // OkHttp consults this authenticator when a response comes back 401 (or 407 from a proxy),
        // giving it a chance to retry with fresh credentials.
        return AnonymousApiAuthenticator(dynamicAnonymousToken = dynamicAnonymousToken)
    }

    fun createTokenInterceptor(dynamicAnonymousToken: DynamicAnonymousToken): AnonymousTokenInterceptor {
        return AnonymousTokenInterceptor(dynamicAnonymousToken)
    }

    fun withAuth(inputClient: OkHttpClient,
                 apiAuthenticator: AnonymousApiAuthenticator,
                 anonymousTokenInterceptor: AnonymousTokenInterceptor
    ): OkHttpClient {
        // newBuilder copies the input client's settings and leaves the input unchanged. Any
        // authenticator already set is replaced, and the token interceptor is appended after the
        // existing application interceptors.
        return inputClient.newBuilder()
            .authenticator(apiAuthenticator)
            .addInterceptor(anonymousTokenInterceptor)
            .build()
    }

    fun createApiRetrofit(
        baseUrl: String,
        client: OkHttpClient,
        moshi: Moshi
    ): Retrofit {
        // Retrofit asks converter factories in the order added, so Moshi is consulted before
        // EnumConverterFactory for every conversion it offers.
        return Retrofit.Builder()
            .client(client)
            .baseUrl(baseUrl)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addConverterFactory(EnumConverterFactory())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    fun createPushApiService(retrofit: Retrofit): PushApiService {
        return retrofit.create(PushApiService::class.java)
    }

    /**
     * The copy shares the input's connection pool and dispatcher but is a distinct instance. Later
     * builder changes made on one therefore do not affect the other.
     */
    fun copyClient(inputClient: OkHttpClient): OkHttpClient {
        return inputClient.newBuilder()
            .build()
    }

    fun createAuthRetrofit(
        baseUrl: String,
        client: OkHttpClient,
        moshi: Moshi
    ): Retrofit {
        // This is the same setup as createApiRetrofit; the two differ only in the client and base
        // URL passed in.
        return Retrofit.Builder()
            .client(client)
            .baseUrl(baseUrl)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addConverterFactory(EnumConverterFactory())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    fun createAuthService(retrofit: Retrofit): AuthService {
        return retrofit.create(AuthService::class.java)
    }

    fun createAccountsService(authService: AuthService): AuthServiceImpl {
        // The resulting wrapper is the AuthServiceImpl that createDynamicToken expects.
        return AuthServiceImpl(authService)
    }
}
