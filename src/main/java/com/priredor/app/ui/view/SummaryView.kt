/*
 * Summary block rendered as HTML through setHtml from BaseHtmlTextView, where every value, null
 * included, replaces what was shown before.
 */
package com.priredor.app.ui.view

import android.content.Context
import android.util.AttributeSet

class SummaryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseHtmlTextView(context, attrs, defStyleAttr) {

	var text: String? = null
		set(value) {
			field = value
			// Null clears the previously rendered HTML.
			setHtml(value ?: "")
		}

	override fun setOnClickListener(l: OnClickListener?) {
		super.setOnClickListener(l)
	}
}
