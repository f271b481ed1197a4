/*
 * Message-only MessageAccountException subtype, catchable by that base or by AccountsException.
 */
package com.evlalin.acounts.errors

class ReasonAccountException(message: String) : MessageAccountException(message)
