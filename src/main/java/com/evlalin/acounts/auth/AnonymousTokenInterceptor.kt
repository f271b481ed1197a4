/*
 * Adds the cached anonymous bearer token to outgoing requests that lack an Authorization header,
 * and tags those requests with a fresh RequestTag. Requests that already carry the header pass
 * through unchanged and untagged.
 */
package com.evlalin.acounts.auth

import com.evlalin.acounts.BearerHeader
import okhttp3.Interceptor
import okhttp3.Response

class AnonymousTokenInterceptor(private val dynamicAnonymousToken: AnonymousApiAuthenticator.DynamicAnonymousToken) : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    val requestTag = RequestTag()

    val request = chain.request()
    return if (request.header("Authorization") != null)
      chain.proceed(request)
    else
      request.newBuilder().apply {
        // peek does not fetch; with no cached token the request goes out without the header,
        // leaving any 401 to the client's authenticator.
        val token = dynamicAnonymousToken.peek()
        if (token != null) header("Authorization", BearerHeader.toBearerHeader(token))
      }.also {
        // Set as the request's untyped tag(), where TagInterceptor looks for a RequestTag.
        it.tag(requestTag)
      }.let {
        chain.proceed(it.build())
      }
  }
}
