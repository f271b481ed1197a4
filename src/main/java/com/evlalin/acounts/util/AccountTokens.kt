package com.evlalin.acounts.util

import android.accounts.Account
import android.accounts.AccountManager
import java.io.IOException

/**
 * Blocks until an auth token for this account is available, without notifying the user
 * if authentication fails.
 */
@Throws(IOException::class)
fun Account.blockingAuthToken(authTokenType: String, accountManager: AccountManager) =
    accountManager.blockingGetAuthToken(this, authTokenType, false)

/**
 * Returns the token expiry time in milliseconds, if present and parseable
 */
fun Account.getTokenExpiresAt(accountManager: AccountManager) = accountManager
    .getUserData(this, "expiresAt")
    ?.toLongOrNull()

/**
 * Returns the cached auth token of this [Account] without blocking, or null if there is none.
 */
fun Account.peekAuthToken(authTokenType: String, accountManager: AccountManager) = accountManager.peekAuthToken(this, authTokenType)

/**
 * Tries to peek for an auth token before blocking by requesting it specifically
 */
@Throws(IOException::class)
fun Account.token(authTokenType: String, accountManager: AccountManager) =
    peekAuthToken(authTokenType, accountManager) ?: blockingAuthToken(authTokenType, accountManager)
