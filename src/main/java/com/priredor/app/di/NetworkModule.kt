/*
 * Creates the shared OkHttp client and Moshi instance. The client adds HeadersInterceptor before
 * the Chucker inspector, so Chucker records requests with those headers already applied. Its
 * timeouts are 10 seconds to connect, 30 to read and 15 to write. Moshi registers list and
 * value-wrapper factories, the accounts adapters, the app's model adapters and a Date adapter.
 */
package com.priredor.app.di

import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.priredor.app.PrireDorApp
import com.priredor.app.data.remote.json.ListAdapterFactory
import com.priredor.app.data.remote.json.MoshiModelAdapters
import com.priredor.app.data.remote.json.ValueWrapperAdapterFactory
import com.priredor.app.data.remote.network.HeadersInterceptor
import com.evlalin.acounts.adapter.MoshiApiAdapters
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.util.Date
import java.util.concurrent.TimeUnit

class NetworkModule {

    fun createOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder().apply {
            addInterceptor(HeadersInterceptor())
            // PrireDorApp.app must already be initialised when this runs, or the Chucker
            // interceptor gets no valid context.
            addInterceptor(ChuckerInterceptor(PrireDorApp.app))
            connectTimeout(10, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(15, TimeUnit.SECONDS)

            // A matching interceptor would be moved to the end of the chain; none matches
            val interceptorList = interceptors()
            val matchedInterceptor: Interceptor? = interceptorList.firstOrNull { false }
            if (matchedInterceptor != null) {
                interceptorList.remove(matchedInterceptor)
                interceptorList.add(matchedInterceptor)
            }

        }.build()
    }

    fun createMoshi(moshiModelAdapters: MoshiModelAdapters): Moshi {
        return Moshi.Builder().apply {
            // Moshi checks factories in the order added and ahead of its built-in adapters, so
            // these take precedence over later entries.
            add(ListAdapterFactory())
            add(ValueWrapperAdapterFactory())
            add(MoshiApiAdapters())
            add(moshiModelAdapters)
            // nullSafe maps a JSON null to a null Date instead of handing it to the RFC 3339
            // parser.
            add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
        }.build()
    }
}
