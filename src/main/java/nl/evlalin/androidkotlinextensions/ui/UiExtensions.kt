/*
 * Helpers that hide the soft keyboard for an Activity and convert dp values to pixels.
 */
package nl.evlalin.androidkotlinextensions.ui

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Dismisses the keyboard and clears the focus from the active view.
 */
fun Activity.dismissKeyboard() {
    val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    val currentFocus = this.currentFocus ?: View(this)
    imm.hideSoftInputFromWindow(currentFocus.windowToken, 0)
    currentFocus.clearFocus()
}

fun Number.dpToPx(context: Context): Int {
    // Truncates toward zero: 10 dp at density 2.75 gives 27.5, returned as 27.
    return (this.toDouble() * context.resources.displayMetrics.density).toInt()
}
