package com.evlalin.acounts.auth

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import com.evlalin.acounts.BearerHeader
import com.evlalin.acounts.util.ellipsisToken
import com.evlalin.acounts.util.getAccountByName
import com.evlalin.acounts.util.getTokenExpiresAt
import com.evlalin.acounts.util.peekAuthToken
import com.evlalin.acounts.util.token
import java.io.IOException
import java.util.Date
import l.e0
import l.g0
import l.z

/**
 * Adds an "Authorization" header to requests that don't carry one yet. The value comes from the
 * "X-Interceptor-Account-Name" or "X-Interceptor-Account-Or-Token" header: a value starting with
 * "Bearer" is used as it is, anything else is looked up as an account of [accountType] whose
 * [authTokenType] token is then used.
 *
 * The looked up account is stored in the request's [RequestTag].
 */
class TagInterceptor(
        context: Context,
        private val accountType: String,
        private val authTokenType: String,
        private val debug: Boolean = false,
) : z {
    /**
     * Application context, so no shorter-lived context passed in is held here.
     */
    private val context: Context = context.applicationContext

    @Throws(IOException::class)
    override fun intercept(chain: z.a): g0 {
        val originalRequest: e0 = chain.g()
        val existingAuthHeader = originalRequest.d("Authorization");
        if (existingAuthHeader != null) {
            if (debug) {
                p.a.a.a("Request already has an authorization header, skipping")
            }
            // An existing header is kept as is; the marker headers are not stripped here.
            return chain.a(originalRequest)
        }


        // Reuses a RequestTag already on the request, otherwise starts a new one.
        var tag : RequestTag? = originalRequest.i() as? RequestTag
        if (tag == null) {
            tag = RequestTag()
        }

        val builder: e0.a = originalRequest.h()
        val am = AccountManager.get(context)
        val accountOrToken: String? = originalRequest.d("X-Interceptor-Account-Or-Token")
        val accountName: String? = originalRequest.d("X-Interceptor-Account-Name")
        if (debug) {
            p.a.a.a("TagInterceptor called with account=$accountName token=${accountOrToken?.ellipsisToken()} url=${originalRequest.k()}");
        }
        // The account-name header wins; the account-or-token header is read only when it is
        // absent.
        var authIdentifier = accountName ?: accountOrToken;

        if (authIdentifier != null) {
            // Case-sensitive prefix, so a lower-case "bearer ..." value is looked up as an account
            // name.
            if (authIdentifier.startsWith("Bearer")) {
                builder.a("Authorization", authIdentifier)
            } else {
                if (debug) {
                    p.a.a.a("Intercepting account for $authIdentifier (Authorization)")
                }
                val account: Account? = am.getAccountByName(accountType, authIdentifier)
                tag.account = account
                if (debug) {
                    val password = account?.let { am.getPassword(it) }
                    p.a.a.a("Account ${account?.name} peek=${account?.peekAuthToken(
                        authTokenType, am)?.ellipsisToken()} type=${authTokenType} password=${if (password != null) "<hidden>" else null}")
                }
                // With no cached token this blocks the calling thread until the account manager
                // returns one.
                val token: String? = account?.token(authTokenType, am);

                if (debug) {
                    p.a.a.a("Token for intercepted account ${token?.ellipsisToken()}")
                }
                val tokenExpiryDate = account?.getTokenExpiresAt(am)?.let { Date(it) }
                // Expiry is only logged; the stale token is still sent.
                if (tokenExpiryDate != null && tokenExpiryDate.before(Date())) {
                    p.a.a.d("Token has expired at $tokenExpiryDate")
                }

                if (token != null) {
                    builder.d("Authorization", BearerHeader.toBearerHeader(token))
                }
            }
        }
        // clean up the interceptor headers
        builder.g("X-Interceptor-Account-Or-Token")
        // Removal runs on every path past the early return, so marker headers are not sent on.
        builder.g("X-Interceptor-Account-Name")

        builder.h(RequestTag::class.java, tag)
        return chain.a(builder.b())
    }
}
