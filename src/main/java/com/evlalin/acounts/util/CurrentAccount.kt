package com.evlalin.acounts.util

import android.accounts.AccountManager
import android.content.Context

/**
 * Returns the current account (the first one of [accountType]) from the account manager, or null.
 */
fun Context.getCurrentAccount(accountType: String) = AccountManager.get(this).getAccountsByType(accountType).firstOrNull()
