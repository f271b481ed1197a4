/*
 * Abstract root for account exceptions built from a message alone.
 */
package com.evlalin.acounts.errors

import android.accounts.AccountsException

abstract class MessageAccountException(message: String) : AccountsException(message)
