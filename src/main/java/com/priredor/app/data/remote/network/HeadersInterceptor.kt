/*
 * Adds Accept: application/json to each request, replacing any Accept header the request already
 * had.
 */
package com.priredor.app.data.remote.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Asks every API for JSON.
 */
class HeadersInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("Accept", "application/json")
            .build()
        return chain.proceed(request)
    }
}
