package com.evlalin.acounts.errors

/**
 * Caught by PlainAccountException handlers, which sit outside the MessageAccountException branch.
 */
class PlainSubAccountException(message: String) : PlainAccountException(message)
