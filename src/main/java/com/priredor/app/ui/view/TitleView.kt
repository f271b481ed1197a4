/*
 * Title view that remembers the last string given to setText and renders it as HTML through
 * setHtml.
 */
package com.priredor.app.ui.view

import android.content.Context
import android.util.AttributeSet

class TitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseHtmlTextView(context, attrs, defStyleAttr) {

    var titleText: String? = null
        private set

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
    }

    fun setText(value: String?) {
        titleText = value
        // A null value is recorded but leaves the displayed text unchanged.
        value?.also { setHtml(it) }
    }

}
