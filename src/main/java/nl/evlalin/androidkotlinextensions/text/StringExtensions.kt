/*
 * String helpers: HTML escaping through Html.escapeHtml, and turning null, empty or
 * whitespace-only text into null in three call styles.
 */
package nl.evlalin.androidkotlinextensions.text

import android.text.Html

fun String.escapeHtml(): String = Html.escapeHtml(this)

fun nullIfBlank(input: String?): String? {
    // isNotBlank treats whitespace-only text as blank. For example, "  " gives null, while " a "
    // is returned unchanged and not trimmed.
    return input?.let { if (it.isNotBlank()) it else null }
}

/**
 * The same as nullIfBlank(input), called on the string.
 */
@JvmName("nullIfBlankOf")
fun String?.nullIfBlank(): String? = nullIfBlank(this)

/**
 * The same as nullIfBlank(input), read as a property of the string.
 */
val String?.nullIfBlank: String? get() = nullIfBlank(this)

/**
 * The end is index plus length, e.g. "abcd".rangeFirst("bc") gives 1..3; null when not found.
 */
fun String.rangeFirst(string: String, startIndex: Int = 0, ignoreCase: Boolean = false): IntRange? {
    val index = this.indexOf(string, startIndex, ignoreCase)
    return if (index >= 0) IntRange(index, index + string.length) else null
}
