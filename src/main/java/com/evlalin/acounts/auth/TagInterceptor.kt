/*
 * Fills in a missing Authorization header on outgoing OkHttp requests from one of two marker
 * headers. A Bearer value is copied as is; otherwise the value names an account of accountType,
 * whose authTokenType token is read from AccountManager, which may block. Both marker headers are
 * then stripped, and a RequestTag holding the found account is attached before the request
 * proceeds.
 */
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
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber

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
) : Interceptor {
    /**
     * Keeps only the application context, so the interceptor does not hold on to a shorter-lived
     * context.
     */
    private val context: Context = context.applicationContext

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest: Request = chain.request()
        val existingAuthHeader = originalRequest.header("Authorization");
        // An existing Authorization header wins: the request is sent unchanged, with its marker
        // headers and tag left as they are.
        if (existingAuthHeader != null) {
            if (debug) {
                Timber.d("Request already has an authorization header, skipping")
            }
            return chain.proceed(originalRequest)
        }


        // Reuses a RequestTag found as the request's plain tag; otherwise a fresh one is created.
        var tag : RequestTag? = originalRequest.tag() as? RequestTag
        if (tag == null) {
            tag = RequestTag()
        }

        val builder: Request.Builder = originalRequest.newBuilder()
        val accountManager = AccountManager.get(context)
        val accountOrToken: String? = originalRequest.header("X-Interceptor-Account-Or-Token")
        val accountName: String? = originalRequest.header("X-Interceptor-Account-Name")
        if (debug) {
            Timber.d("TagInterceptor called with account=$accountName token=${accountOrToken?.ellipsisToken()} url=${originalRequest.url}");
        }
        // The account name header takes precedence, so with both headers set only
        // X-Interceptor-Account-Name is used. With neither, no header is added.
        var authIdentifier = accountName ?: accountOrToken;

        if (authIdentifier != null) {
            // The prefix check is case-sensitive: "Bearer abc" is forwarded verbatim, while
            // "bearer abc" is looked up as an account name.
            if (authIdentifier.startsWith("Bearer")) {
                builder.addHeader("Authorization", authIdentifier)
            } else {
                if (debug) {
                    Timber.d("Intercepting account for $authIdentifier (Authorization)")
                }
                // The lookup ignores case. An unknown name leaves account null, so the tag's
                // account is null and no Authorization header is added.
                val account: Account? = accountManager.getAccountByName(accountType, authIdentifier)
                tag.account = account
                if (debug) {
                    val password = account?.let { accountManager.getPassword(it) }
                    Timber.d("Account ${account?.name} peek=${account?.peekAuthToken(
                        authTokenType, accountManager)?.ellipsisToken()} type=${authTokenType} password=${if (password != null) "<hidden>" else null}")
                }
                // Returns the cached token if there is one; otherwise it waits on AccountManager,
                // so it can block this thread and throw IOException.
                val token: String? = account?.token(authTokenType, accountManager);

                if (debug) {
                    Timber.d("Token for intercepted account ${token?.ellipsisToken()}")
                }
                val tokenExpiryDate = account?.getTokenExpiresAt(accountManager)?.let { Date(it) }
                // Expiry comes from the "expiresAt" user data in milliseconds. An expired token is
                // only logged and is still sent.
                if (tokenExpiryDate != null && tokenExpiryDate.before(Date())) {
                    Timber.w("Token has expired at $tokenExpiryDate")
                }

                if (token != null) {
                    builder.header("Authorization", BearerHeader.toBearerHeader(token))
                }
            }
        }
        // clean up the interceptor headers
        builder.removeHeader("X-Interceptor-Account-Or-Token")
        // Runs on every path past the early return, so the marker headers never reach the server.
        builder.removeHeader("X-Interceptor-Account-Name")

        // The tag is attached even when no account was looked up.
        builder.tag(RequestTag::class.java, tag)
        return chain.proceed(builder.build())
    }
}
