/*
 * Rewrites every request passing through the OkHttp chain so it carries one fixed Bearer token,
 * and otherwise forwards it unchanged.
 */
package com.priredor.app.data.remote.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the content API's access token as a Bearer header to every request of the media client.
 */
class AuthorizationInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces any Authorization value already on the request rather than adding a
        // second one.
        val request = chain.request().newBuilder()
            .header("Authorization", "Bearer $ACCESS_TOKEN")
            .build()
        return chain.proceed(request)
    }

    companion object {
        /**
         * Placeholder, like the client id and secret in AuthNetworkModule.
         */
        private const val ACCESS_TOKEN = "YOUR_CDN_ACCESS_TOKEN"
    }
}
