/*
 * Resolves bearer challenges for requests tied to an Android account, fetching tokens through
 * AccountManager. authenticate acts only on requests carrying a RequestTag and skips token
 * endpoints. AccountRequireType decides whether a request without an account is an error or is
 * just left unauthenticated. From the third response on it throws. Otherwise, one thread at a time
 * under the semaphore, it reuses lastRetrievedToken or invalidates the used token and asks
 * AccountManager for a new one, launching any intent returned instead.
 */
package com.evlalin.acounts.auth

import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.AccountsException
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.evlalin.acounts.errors.AccountDisabledException
import com.evlalin.acounts.errors.AccountInvalidException
import com.evlalin.acounts.errors.NoAccountException
import com.evlalin.acounts.util.countResponses
import com.evlalin.acounts.util.ellipsisToken
import com.evlalin.acounts.util.getCurrentAccount
import com.evlalin.acounts.util.getRequestAccount
import java.io.IOException
import java.util.concurrent.Semaphore
import okhttp3.Authenticator
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import timber.log.Timber

class AutoApiAuthenticator constructor(
  private val context: Context,
  private val accountManager: AccountManager = AccountManager.get(context),
  private val accountType: String,
  private val authTokenType: String,
  private val debugMessages: Boolean = false,
  private val accountRequireType: AccountRequireType = AccountRequireType.REQUIRE_EXPLICIT_ACCOUNT,
  private val tokenPath: String = "sessions/token"
) : Authenticator {

  /**
   * REQUIRE_EXPLICIT_ACCOUNT always throws without a request account,
   * IGNORE_IF_AUTH_HEADER_PRESENT throws only when there is also no Authorization header, and
   * DONT_REQUIRE never throws.
   */
  enum class AccountRequireType {
    REQUIRE_EXPLICIT_ACCOUNT, IGNORE_IF_AUTH_HEADER_PRESENT, DONT_REQUIRE
  }

  /**
   * Last token returned by AccountManager, possibly null; it is shared across calls and written
   * while the semaphore is held.
   */
  private var lastRetrievedToken: String? = null

  /**
   * Single permit, so concurrent 401s do not each invalidate and refetch the token.
   */
  private val semaphore = Semaphore(1)

  @Throws(IOException::class, AccountsException::class)
  override fun authenticate(route: Route?, response: Response): Request? {
    // Return null if no RequestTag is bound to the request
    if (response.request.tag(RequestTag::class.java) == null) {
      Timber.w("Request has now tag bound to it, not authenticating")
      return null
    }

    if (debugMessages) {
      Timber.d("Authenticator called for challenges ${response.challenges().joinToString(", "){ "${it.scheme} with realm ${it.realm}" } }")
    }

    val responseCount = response.countResponses()
    val url: HttpUrl = response.request.url

    if (debugMessages) {
      Timber.d("Starting authentication flow for ${url.toUrl()} with responsecount $responseCount")
    }

    // Token endpoints get null so the 401 returns to the caller rather than triggering another
    // token request.
    if (url.toUrl().path.contains(tokenPath)) {
      Timber.e("Authentication related endpoints should not try to authenticate the user!")
      return null
    }

    // Pull the account from the request, fail hard if it is required but not present
    var account: Account? = response.request.getRequestAccount()
    // Example: IGNORE_IF_AUTH_HEADER_PRESENT with an Authorization header present returns null
    // here instead of throwing.
    if (account == null) {
      val shouldCheckForTokenInHeader = accountRequireType == AccountRequireType.REQUIRE_EXPLICIT_ACCOUNT
                  || accountRequireType == AccountRequireType.IGNORE_IF_AUTH_HEADER_PRESENT && response.request.header("Authorization") == null

      if (accountRequireType != AccountRequireType.DONT_REQUIRE && shouldCheckForTokenInHeader) {
        Timber.w("No account was found for the given request. " +
              "Did you forget to add the TagInterceptor or set an account? Cancelling authentication for $url")
        throw NoAccountException("Failed to authenticate for there were no accounts to authenticate with for $url")
      }
      else {
        if (debugMessages) {
          Timber.w("No request account given, not authenticating")
        }
        return null
      }
    }

    // Give up after 3 attempts
    if (responseCount >= 3) {
      Timber.e("Failed 3 times already, cancelling authentication for $url")
      // The account is non-null at this point, so the thrown exception can carry it.
      throw AccountDisabledException("Failed to resolve authentication challenges for $url", account)
    }

    // Everything up to the finally runs under the single permit, including the blocking
    // AccountManager call.
    semaphore.acquire()
    try {
      val hasBearerStrategy = response.challenges().any { it.scheme == "Bearer" }

      if (!hasBearerStrategy) {
        Timber.w("No stategies returned by the server to resolve authentication failure")
        throw AccountInvalidException("No stategies returned by the server to resolve authentication failure", account)
      }

      // Find the current account
      val currentAccount = context.getCurrentAccount(accountType) ?: return null
      if (debugMessages) {
        Timber.d("Solving Bearer challenge for ${currentAccount.name}")
      }

      // Invalidate or use the cached auth token
      val usedToken = response.request.header("Authorization")?.replace("Bearer", "")?.trim()
      if (debugMessages) {
        Timber.d("Used token ${usedToken?.ellipsisToken()}")
      }
      // A failed token that differs from lastRetrievedToken means a newer token already exists, so
      // the request is retried with that one. Otherwise the failed token is invalidated in
      // AccountManager before fetching.
      if (usedToken != null) {
        if (lastRetrievedToken != null && lastRetrievedToken != usedToken) {
          val requestBuilder = response.request.newBuilder()
          requestBuilder.header("Authorization", "Bearer ${lastRetrievedToken!!}")
          return requestBuilder.build();
        }
        if (debugMessages) {
          Timber.d("invalidating auth token")
        }
        accountManager.invalidateAuthToken(accountType, usedToken)
      }
      try {
         val invalidateCurrent = accountManager.peekAuthToken(currentAccount, authTokenType) == usedToken

        // getAuthToken without an activity returns a future, and .result blocks until
        // AccountManager answers, so this must not run on the main thread.
        val bundle = accountManager
              .getAuthToken(currentAccount, authTokenType, null, null, null, null).result
        // Start the intent returned by the account manager, if there is one
        val intent = bundle.getParcelable<Parcelable>(AccountManager.KEY_INTENT) as? Intent
        // When user input is needed, AccountManager returns an intent instead of a token. It is
        // started as a new task because context need not be an Activity, and the request is
        // abandoned with null.
        if (intent != null) {
          if (debugMessages) {
            Timber.d("Starting token bundle intent")
          }
          intent.flags = intent.flags or Intent.FLAG_ACTIVITY_NEW_TASK
          context.startActivity(intent)
          return null
        }
        val token = bundle.getString(AccountManager.KEY_AUTHTOKEN)
        lastRetrievedToken = token

        if (debugMessages) {
          Timber.d("Got new token for type=$authTokenType ${token?.ellipsisToken()}")
        }
        if (token == null) {
          throw AccountInvalidException("Retrieved token was null, account token + refreshtoken appear to have been expired", account)
        } else {
          val requestBuilder = response.request.newBuilder()
          requestBuilder.header("Authorization", "Bearer $token")
          return requestBuilder.build()
        }
      } catch (e: Exception) {
        // Any failure here, including the AccountInvalidException thrown for a null token, is
        // swallowed, and the method falls through to return null.
        e.printStackTrace()
      }
    } finally {
      // Runs on every exit path, including early returns and exceptions thrown after acquire.
      semaphore.release()
    }
    return null
  }
}
