/*
 * A FrameLayout whose window-insets listener either consumes the system window insets or returns
 * them unchanged, depending on consumeInsets.
 */
package com.priredor.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.ViewCompat

class InsetFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    var consumeInsets = true
        set(value) {
            field = value
            // Asks for a new insets pass so that the listener runs again with the new flag.
            ViewCompat.requestApplyInsets(this)
        }

    init {
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            if (consumeInsets) {
                insets.consumeSystemWindowInsets()
            } else {
                insets
            }
        }
    }
}
