/*
 * Abstract root for account exceptions built from a message and an Account.
 */
package com.evlalin.acounts.errors

import android.accounts.Account
import android.accounts.AccountsException

abstract class BaseAccountException(message: String, account: Account) : AccountsException(message)
