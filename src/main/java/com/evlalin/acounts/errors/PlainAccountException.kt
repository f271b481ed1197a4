package com.evlalin.acounts.errors

import android.accounts.AccountsException

/**
 * Open so subclasses such as NoAccountException can extend it directly.
 */
open class PlainAccountException(message: String) : AccountsException(message)
