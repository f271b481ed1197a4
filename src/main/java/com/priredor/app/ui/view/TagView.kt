/*
 * Text view that remembers the last string passed to its setText(String?) in tagText, which
 * callers can read but not assign.
 */
package com.priredor.app.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class TagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var tagText: String? = null
        private set

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
    }

    fun setText(value: String?) {
        // The inherited CharSequence setText overloads bypass this method and leave tagText
        // unchanged.
        tagText = value
        super.setText(value)
    }
}
