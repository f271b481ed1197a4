/*
 * Prefixes a token for a bearer header, so "abc" becomes "Bearer abc".
 */
package com.evlalin.acounts

object BearerHeader {

    fun toBearerHeader(token: String) = "Bearer $token"
}
