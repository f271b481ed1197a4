/*
 * Turns text into styled SpannableStrings. Three helpers each put one span (colour, italic or
 * bold) across the whole text through applySpan. Two plus operators join pieces into a new
 * SpannableString with their spans kept. build only runs its lambda and returns the result.
 */
package nl.evlalin.androidkotlinextensions.text

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

fun foregroundColored(colorInt: Int, text: CharSequence): SpannableString {
    return text.applySpan(ForegroundColorSpan(colorInt))
}

fun italicized(text: CharSequence): SpannableString {
    return text.applySpan(StyleSpan(Typeface.ITALIC))
}

fun CharSequence.bolded(): SpannableString {
    return applySpan(StyleSpan(Typeface.BOLD))
}

/**
 * TextUtils.concat keeps the spans of both parts.
 */
operator fun SpannableString.plus(other: SpannableString): SpannableString {
    return SpannableString(TextUtils.concat(this, other))
}

operator fun SpannableString.plus(other: String): SpannableString {
    return SpannableString(TextUtils.concat(this, other))
}

/**
 * A SpannableString receiver is spanned in place and returned, not copied.
 */
private fun CharSequence.applySpan(span: Any): SpannableString {
    // Because a SpannableString receiver is the same object, calling foregroundColored and then
    // bolded on its result leaves both spans on one value. The first result therefore changes too.
    val string = when (this) {
        is String -> SpannableString(this)
        is SpannableString -> this
        else -> SpannableString(this)
    }

    // Covers the whole text; with EXCLUSIVE_EXCLUSIVE, text later inserted at either edge stays
    // unstyled.
    string.apply { setSpan(span, 0, string.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
    return string
}

fun build(func: (() -> SpannableString)): SpannableString {
    return func()
}
