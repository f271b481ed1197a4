package com.evlalin.acounts.util

/**
 * Returns this string, or if it is longer than 15 characters, its first 10 characters followed
 * by the count of the remaining ones.
 */
fun String.ellipsisToken() = if(this.length > 15) {
    // Example: a 40-character token shows 10 characters then "+ 30 more characters".
    val first10 = this.substring(0, 10)
    "$first10 + ${this.length - 10} more characters"
} else this
