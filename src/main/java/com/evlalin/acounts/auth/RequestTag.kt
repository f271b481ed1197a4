/*
 * Mutable account holder attached as a request tag; AutoApiAuthenticator ignores untagged
 * requests.
 */
package com.evlalin.acounts.auth

import android.accounts.Account

data class RequestTag(var account: Account? = null)
