/*
 * Checks, with Robolectric's AccountManager and a MockWebServer, how requests are authorised from
 * Android accounts. In the shared client, TagInterceptor turns marker headers into an
 * Authorization header and a RequestTag. AutoApiAuthenticator answers a 401 on a tagged request. A
 * network interceptor records the tag of each sent request into tags. The test account and its
 * token tok1 are added when each test instance is created.
 */
package com.evlalin.acounts.auth

import android.accounts.Account
import android.accounts.AccountManager
import org.robolectric.RuntimeEnvironment
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The accounts library needs no app: it runs on a plain Application. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccountAuthTest {

    private val type = "com.priredor.account"
    private val tokenType = "full"
    private val context = RuntimeEnvironment.getApplication()
    private val accounts = AccountManager.get(context)
    private val alice = Account("alice", type).also {
        accounts.addAccountExplicitly(it, "secret", null)
        accounts.setAuthToken(it, tokenType, "tok1")
    }
    private val server = MockWebServer()
    private val tags = mutableListOf<RequestTag?>()
    /**
     * The tag list fills at the network level, after TagInterceptor has run, so tags[n] is the tag
     * of the n-th request actually sent, retries included.
     */
    private val client = OkHttpClient.Builder()
        .addInterceptor(TagInterceptor(context, type, tokenType))
        .authenticator(AutoApiAuthenticator(context, accountType = type, authTokenType = tokenType))
        .addNetworkInterceptor(Interceptor { chain -> chain.request().tag(RequestTag::class.java).let(tags::add); chain.proceed(chain.request()) })
        .build()

    private fun get(vararg headers: Pair<String, String>) = client.newCall(
        Request.Builder().url(server.url("/me")).apply { headers.forEach { header(it.first, it.second) } }.build()
    ).execute()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun markerHeadersBecomeAuthorizationAndAreStripped() {
        repeat(2) { server.enqueue(MockResponse().setBody("ok")) }
        get("X-Interceptor-Account-Name" to "ALICE")
        // The marker header gives the account name in upper case and still finds the lowercase
        // account, so names match regardless of case. That account's stored token becomes the
        // Bearer header.
        val byAccount = server.takeRequest()
        assertEquals("Bearer tok1", byAccount.getHeader("Authorization"))
        assertNull(byAccount.getHeader("X-Interceptor-Account-Name"))
        assertEquals(alice, tags[0]?.account)

        get("X-Interceptor-Account-Or-Token" to "Bearer given")
        val byToken = server.takeRequest()
        assertEquals("Bearer given", byToken.getHeader("Authorization"))
        assertNull(byToken.getHeader("X-Interceptor-Account-Or-Token"))
        // A marker header that already holds a token is sent on as the Authorization value, and no
        // account is attached to the request.
        assertNull(tags[1]?.account)
    }

    @Test
    fun taggedRequestIsRetriedWithTheAccountsNewToken() {
        // The first call gets a 401, and the account's token changes to tok2 before the
        // authenticator runs. The retry then carries tok2 and gets 200.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.getHeader("Authorization") == "Bearer tok2") MockResponse().setBody("ok")
                else MockResponse().setResponseCode(401).addHeader("WWW-Authenticate", "Bearer")
                    // The account's authenticator has renewed the token meanwhile.
                    .also { accounts.setAuthToken(alice, tokenType, "tok2") }
        }
        assertEquals(200, get("X-Interceptor-Account-Name" to "alice").code)
        assertEquals(listOf("Bearer tok1", "Bearer tok2"), List(2) { server.takeRequest().getHeader("Authorization") })
    }

    @Test
    fun untaggedRequestIsNotAuthenticated() {
        server.enqueue(MockResponse().setResponseCode(401).addHeader("WWW-Authenticate", "Bearer"))
        // This client has the authenticator but no TagInterceptor, so the request carries no tag.
        // The 401 comes back without a retry, after one request in all.
        val plain = OkHttpClient.Builder()
            .authenticator(AutoApiAuthenticator(context, accountType = type, authTokenType = tokenType)).build()
        assertEquals(401, plain.newCall(Request.Builder().url(server.url("/me")).build()).execute().code)
        assertEquals(1, server.requestCount)
    }
}
