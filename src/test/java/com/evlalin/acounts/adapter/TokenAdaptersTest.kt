/*
 * Checks the JSON adapters of the accounts library through Moshi and Gson. AccessToken must be
 * read and written under its snake_case wire names, with unknown fields skipped. ApiError must
 * choose which message describes it. Gson must accept a numeric field sent as a string.
 */
package com.evlalin.acounts.adapter

import com.evlalin.acounts.ApiError
import com.evlalin.acounts.auth.AccessToken
import com.google.gson.GsonBuilder
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class TokenAdaptersTest {

    private val moshi = MoshiAdapters.apply(Moshi.Builder()).build()

    @Test
    fun moshiReadsAndWritesAccessTokenUnderItsWireNames() {
        val adapter = moshi.adapter(AccessToken::class.java)
        val token = adapter.fromJson("""{"access_token":"abc","expires_in":3600,"token_type":"Bearer","unknown":{"x":[1]}}""")
        // The nested unknown object is skipped, and the two absent fields, scope and refresh
        // token, stay null.
        assertEquals(AccessToken("abc", 3600, "Bearer", null, null), token)
        assertEquals(
            """{"access_token":"abc","expires_in":3600,"token_type":"Bearer","scope":"s","refresh_token":"r"}""",
            adapter.toJson(token!!.copy(scope = "s", refreshToken = "r"))
        )
    }

    @Test
    fun moshiApiErrorDescribesItselfByPreference() {
        val adapter = moshi.adapter(ApiError::class.java)
        // error_description wins over error when both are present. With neither present,
        // describeError gives null.
        assertEquals("bad secret", adapter.fromJson("""{"error":"invalid_client","error_description":"bad secret"}""")!!.describeError())
        assertEquals("invalid_client", adapter.fromJson("""{"error":"invalid_client"}""")!!.describeError())
        assertNull(adapter.fromJson("{}")!!.describeError())
    }

    @Test
    fun gsonReadsAccessTokenLeniently() {
        val gson = GsonAdapters.apply(GsonBuilder()).create()
        assertEquals(
            AccessToken("abc", 3600, null, null, null),
            gson.fromJson("""{"access_token":"abc","expires_in":"3600","token_type":null}""", AccessToken::class.java)
        )
        // A non-numeric string for expires_in yields a null field instead of an exception.
        assertNull(gson.fromJson("""{"expires_in":"abc"}""", AccessToken::class.java).expiresIn)
    }
}
