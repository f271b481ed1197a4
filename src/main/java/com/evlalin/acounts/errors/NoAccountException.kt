/*
 * Message-only AccountsException subtype extending the open PlainAccountException.
 */
package com.evlalin.acounts.errors

class NoAccountException(message: String) : PlainAccountException(message)
