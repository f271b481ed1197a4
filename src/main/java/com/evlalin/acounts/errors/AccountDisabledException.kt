/*
 * Distinct AccountsException type taking a message and an Account, via BaseAccountException.
 */
package com.evlalin.acounts.errors

import android.accounts.Account

class AccountDisabledException(message: String, account: Account) : BaseAccountException(message, account)
