/*
 * Checks anonymous bearer-token auth against a MockWebServer. AnonymousTokenInterceptor adds the
 * current token from a source. AnonymousApiAuthenticator answers 401s by dropping that token and
 * fetching a fresh one. The fake Tokens source counts fetches and removals so tests can see how
 * often each happened, and acceptOnly sets which tokens the server accepts and which challenge it
 * sends.
 */
package com.evlalin.acounts.auth

import com.evlalin.acounts.errors.AuthAccountException
import com.evlalin.acounts.errors.ReasonAccountException
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class AnonymousAuthTest {

    /** A token source that hands out "new1", "new2", … and starts with "old". */
    private class Tokens : AnonymousApiAuthenticator.DynamicAnonymousToken {
        var current: String? = "old"
        var fetched = 0
        var removed = 0
        /**
         * When current is null, makes the next numbered token and keeps it. For example, the first
         * fetch gives new1 and sets fetched to 1. Otherwise current is returned untouched.
         */
        override fun blockingGetAuthToken(): String? = current ?: "new${++fetched}".also { current = it }
        override fun removeToken() { removed++; current = null }
        override fun peek() = current
        override fun update(newValue: String) { current = newValue }
    }

    private val server = MockWebServer()
    private val tokens = Tokens()
    private val client = OkHttpClient.Builder()
        .addInterceptor(AnonymousTokenInterceptor(tokens))
        .authenticator(AnonymousApiAuthenticator(dynamicAnonymousToken = tokens))
        .build()

    /** Answers 401 with a Bearer challenge unless the request carries one of [valid]. */
    private fun acceptOnly(vararg valid: String, challenge: String = "Bearer realm=\"api\"") {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.getHeader("Authorization") in valid.map { "Bearer $it" }) MockResponse().setBody("ok")
                else MockResponse().setResponseCode(401).addHeader("WWW-Authenticate", challenge)
        }
    }

    private fun get(path: String, auth: String? = null) = client.newCall(
        Request.Builder().url(server.url(path)).apply { auth?.let { header("Authorization", it) } }.build()
    ).execute()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun interceptorAddsBearerFromTokenSourceAndKeepsAnExistingHeader() {
        acceptOnly("old", "own")
        assertEquals(200, get("/a").code)
        assertEquals("Bearer old", server.takeRequest().getHeader("Authorization"))
        assertEquals(200, get("/b", "Bearer own").code)
        assertEquals("Bearer own", server.takeRequest().getHeader("Authorization"))
    }

    @Test
    fun unauthorizedRequestIsRetriedWithAFreshTokenThenReusesIt() {
        acceptOnly("new1")
        assertEquals(200, get("/a").code)
        // old is rejected, so the authenticator removes it and fetches new1, and the retry
        // succeeds.
        assertEquals(listOf("Bearer old", "Bearer new1"), List(2) { server.takeRequest().getHeader("Authorization") })
        assertEquals(1, tokens.removed)
        // A request still carrying the rejected token is retried with the token fetched meanwhile.
        assertEquals(200, get("/b", "Bearer old").code)
        // The counts stay at one. The retry uses new1, fetched earlier, instead of removing and
        // fetching again.
        assertEquals(1, tokens.fetched)
        assertEquals(1, tokens.removed)
    }

    @Test
    fun givesUpAtTheThirdResponse() {
        acceptOnly()
        assertThrows(AuthAccountException::class.java) { get("/a") }
        // The first request and two retries make three. The third 401 ends in
        // AuthAccountException.
        assertEquals(3, server.requestCount)
    }

    @Test
    fun tokenEndpointAndChallengesWithoutBearerAreNotRetried() {
        acceptOnly()
        // The token path itself gets no retry, and its 401 comes back as it is after one request.
        assertEquals(401, get("/api/v1/sessions/token").code)
        assertEquals(1, server.requestCount)
        acceptOnly(challenge = "Basic realm=\"api\"")
        // A challenge without Bearer raises ReasonAccountException, and no token is fetched.
        assertThrows(ReasonAccountException::class.java) { get("/a") }
        assertEquals(0, tokens.fetched)
    }
}
