package nl.evlalin.androidkotlinextensions.text

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

fun foregroundColored(colorInt: Int, s: CharSequence): SpannableString {
    return s.applySpan(ForegroundColorSpan(colorInt))
}

fun italicized(s: CharSequence): SpannableString {
    return s.applySpan(StyleSpan(Typeface.ITALIC))
}

fun CharSequence.bolded(): SpannableString {
    return applySpan(StyleSpan(Typeface.BOLD))
}

/**
 * TextUtils.concat keeps the spans of both parts.
 */
operator fun SpannableString.plus(s: SpannableString): SpannableString {
    return SpannableString(TextUtils.concat(this, s))
}

operator fun SpannableString.plus(s: String): SpannableString {
    return SpannableString(TextUtils.concat(this, s))
}

/**
 * A SpannableString receiver is spanned in place and returned, not copied.
 */
private fun CharSequence.applySpan(span: Any): SpannableString {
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
