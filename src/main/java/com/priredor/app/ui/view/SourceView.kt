/*
 * Shows a source link's title in the child view R.id.link. The title is set as given, and a null
 * title leaves the text empty rather than hiding it.
 */
package com.priredor.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.priredor.app.R

class SourceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

	var title: String? = null
		set(value) {
			field = value
			findViewById<TextView>(R.id.link).text = value
		}

	override fun setOnClickListener(l: OnClickListener?) {
		super.setOnClickListener(l)
	}
}
