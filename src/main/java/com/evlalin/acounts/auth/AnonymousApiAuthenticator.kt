/*
 * Answers HTTP authentication challenges by retrying the failed request with a bearer token
 * supplied by a DynamicAnonymousToken. authenticate skips token endpoints and throws once the
 * response count reaches 3. It also requires a Bearer challenge unless forceTokenCheck is set.
 * Under a lock on the token source, it either reuses the last token it fetched or invalidates the
 * source and blocks for a fresh token. lastRetrievedToken is the state carried between calls.
 */
package com.evlalin.acounts.auth

import android.accounts.AuthenticatorException
import android.accounts.OperationCanceledException
import com.evlalin.acounts.errors.AuthAccountException
import com.evlalin.acounts.errors.ReasonAccountException
import com.evlalin.acounts.util.countResponses
import com.evlalin.acounts.util.ellipsisToken
import java.io.IOException
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import timber.log.Timber

open class AnonymousApiAuthenticator(
  private val debugMessages: Boolean = false,
  private val dynamicAnonymousToken: DynamicAnonymousToken? = null,
  private val tokenPath: String = "sessions/token",
  private val forceTokenCheck: Boolean = false
) : Authenticator {
  /**
   * Token source driven by the authenticator: peek reads a cached value, removeToken invalidates
   * it and blockingGetAuthToken fetches a new one.
   */
  interface DynamicAnonymousToken {
    @Throws(IOException::class)
    fun blockingGetAuthToken(): String?
    fun removeToken()
    fun peek(): String?
    fun update(newValue: String)
  }

  /**
   * Result of the most recent blockingGetAuthToken call, possibly null; it is read and written
   * only inside the synchronized block.
   */
  private var lastRetrievedToken: String? = null

  @Throws(IOException::class)
  override fun authenticate(route: Route?, response: Response): Request? {
    val responseCount = response.countResponses()
    if (debugMessages) {
      Timber.d(
        "Responsecount %d",
        responseCount
      )
    }

    val url = response.request.url

    // Requests to the token path get null, so the 401 goes back to the caller instead of retrying
    // token retrieval through itself.
    if (url.toUrl().path.contains(tokenPath)) {
      Timber.e("Authentication related endpoints should not try to authenticate the user!")
      return null
    }

    // Once the count reaches 3, this throws rather than returning null, so the failure surfaces as
    // an exception.
    if (responseCount >= 3) {
      Timber.e("Failed 3 times already, cancelling authentication for $url")
      throw AuthAccountException("Failed to resolve authentication challenges for $url")
    }

    // With forceTokenCheck the challenges are not inspected; otherwise at least one challenge must
    // use the Bearer scheme.
    val hasBearerStrategy = forceTokenCheck || response.challenges().any { it.scheme == "Bearer" }

    if (!hasBearerStrategy) {
      Timber.w("No stategies returned by the server to resolve authentication failure")
      throw ReasonAccountException("No stategies returned by the server to resolve authentication failure")
    }

    // Without a token source there is nothing to retry with, so the 401 is passed through.
    if (dynamicAnonymousToken == null) return null

    // Drops "Bearer" and surrounding whitespace, e.g. "Bearer abc" gives "abc"; it is null when
    // the request had no Authorization header.
    val usedToken = response.request.header("Authorization")?.replace("Bearer", "")?.trim()
    if (debugMessages) Timber.d("Used token %s", usedToken?.ellipsisToken())
    // Locking the shared token source serialises concurrent 401s, so only one thread at a time
    // invalidates or fetches.
    synchronized(dynamicAnonymousToken) {
      // Example: the request failed with T1 while lastRetrievedToken is already T2, so it is
      // retried with T2; only when the failed token equals the last fetched one is the source
      // invalidated.
      if (usedToken != null) {
        // Try with last obtained token, instead of pulling a new one for every failed request
        if (lastRetrievedToken != null && lastRetrievedToken != usedToken) {
          val requestBuilder = response.request.newBuilder()
          requestBuilder.header("Authorization", "Bearer ${lastRetrievedToken!!}")
          return requestBuilder.build()
        } else {
          if (debugMessages) Timber.d("invalidating auth token")
          dynamicAnonymousToken.removeToken()
        }
      }
      try {
        // May block; a null result is reported by throwing ReasonAccountException.
        val authToken = dynamicAnonymousToken.blockingGetAuthToken()
        lastRetrievedToken = authToken
        if (debugMessages) Timber.d("Got new token %s", authToken?.ellipsisToken())
        if (authToken != null) {
          val requestBuilder = response.request.newBuilder()
          requestBuilder.header("Authorization", "Bearer $authToken")
          return requestBuilder.build()
        } else {
          throw ReasonAccountException("Retrieved token was null, account token + refreshtoken appear to have been expired")
        }
      } catch (e: OperationCanceledException) {
        e.printStackTrace()
      } catch (e: AuthenticatorException) {
        e.printStackTrace()
      } catch (e: IOException) {
        e.printStackTrace()
      }
      // Reached after a caught cancel, authenticator or IO failure; null gives up and hands the
      // 401 back.
      return null
    }
  }
}
