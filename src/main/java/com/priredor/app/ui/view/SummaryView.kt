package com.priredor.app.ui.view

import android.content.Context
import android.util.AttributeSet

class SummaryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseHtmlTextView(context, attrs, defStyleAttr) {

	var text: String? = null
		set(value) {
			field = value
			value?.let {
				// Null keeps the previously rendered HTML; only non-null text is applied.
				setHtml(it)
			}
		}

	override fun setOnClickListener(l: OnClickListener?) {
		super.setOnClickListener(l)
	}
}
