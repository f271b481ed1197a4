/*
 * Checks that MultiApiAuthenticator asks its authenticators in list order and skips one that
 * throws or gives null. It must return the first request any of them gives, and give null when
 * every answer is null.
 */
package com.evlalin.acounts.auth

import okhttp3.Authenticator
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class MultiApiAuthenticatorTest {

    private val request = Request.Builder().url("http://localhost/a").build()
    private val response = Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(401).message("").build()

    @Test
    fun firstNonNullRequestWinsAndFailuresAreSkipped() {
        val first = request.newBuilder().header("Authorization", "Bearer 1").build()
        val second = request.newBuilder().header("Authorization", "Bearer 2").build()
        val multi = MultiApiAuthenticator(listOf(
            Authenticator { _, _ -> throw IllegalStateException() },
            Authenticator { _, _ -> null },
            Authenticator { _, _ -> first },
            Authenticator { _, _ -> second }
        ))
        // The third authenticator's request is returned by identity. The fourth's request is not
        // used.
        assertSame(first, multi.authenticate(null, response))
        assertNull(MultiApiAuthenticator(listOf(Authenticator { _, _ -> null })).authenticate(null, response))
    }
}
