/*
 * Provides the media content stack. It resolves the CDN base URL, returns a copy of an OkHttp
 * client with AuthorizationInterceptor appended, and builds a Retrofit with Moshi, enum and
 * RxJava2 support from which MediaConnectService is created.
 */
package com.priredor.app.di

import com.priredor.app.data.remote.network.AuthorizationInterceptor
import com.priredor.app.data.remote.network.EnumConverterFactory
import com.priredor.app.data.remote.network.MediaConnectService
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

class MediaNetworkModule {

    /**
     * The system property priredor.contentApi, when set, points the app at another server (the
     * stub server in tests).
     */
    fun getCdnBaseUrl(): String {
        System.getProperty("priredor.contentApi")?.let { return it }
        // The default ends in '/', so Retrofit can resolve relative endpoint paths against it.
        return "https://cdn6.prepr.io/"
    }

    fun withMediaInterceptor(inputClient: OkHttpClient): OkHttpClient {
        // A fresh interceptor instance is added on each call and appended after the input client's
        // interceptors. The input client itself is not modified.
        return inputClient.newBuilder()
            .addInterceptor(AuthorizationInterceptor())
            .build()
    }

    fun createMediaRetrofit(
        baseUrl: String,
        client: OkHttpClient,
        moshi: Moshi
    ): Retrofit {
        return Retrofit.Builder()
            .client(client)
            .baseUrl(baseUrl)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addConverterFactory(EnumConverterFactory())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    fun createMediaConnectService(
        retrofit: Retrofit
    ): MediaConnectService {
        return retrofit.create(MediaConnectService::class.java)
    }
}
