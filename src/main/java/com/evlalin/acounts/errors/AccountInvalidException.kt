/*
 * Same shape as the disabled variant: a message plus an Account, through BaseAccountException.
 */
package com.evlalin.acounts.errors

import android.accounts.Account

class AccountInvalidException(message: String, account: Account) : BaseAccountException(message, account)
