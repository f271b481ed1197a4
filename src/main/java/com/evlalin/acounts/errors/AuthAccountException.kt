/*
 * Message-only AccountsException subtype; callers can catch it as MessageAccountException too.
 */
package com.evlalin.acounts.errors

class AuthAccountException(message: String) : MessageAccountException(message)
