package com.evlalin.acounts.util

import android.accounts.Account
import android.accounts.AccountManager

/**
 * Returns an [Account] if a match is found by the [name] supplied with the [accountType].
 * Names are compared ignoring case.
 */
fun AccountManager.getAccountByName(accountType: String, name: String): Account? {
    val accounts = getAccountsByType(accountType)
    // The first match wins if names differ only in case; no accounts gives null.
    return accounts.find {
        it.name.equals(name, ignoreCase = true)
    }
}
