/*
 * Quote block that inflates its own layout at construction, so the children exist before any
 * setter runs. The quote text is set directly, and quotee and occupation are combined into one
 * styled subtitle line.
 */
package com.priredor.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.priredor.app.R
import nl.evlalin.androidkotlinextensions.text.bolded
import nl.evlalin.androidkotlinextensions.text.build
import nl.evlalin.androidkotlinextensions.text.foregroundColored
import nl.evlalin.androidkotlinextensions.text.plus

class QuoteView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

	init {
		LayoutInflater.from(context).inflate(R.layout.view_quote, this, true)
	}

	var quote: String? = null
		set(value) {
			field = value
			// Null simply empties the text; the view stays visible.
			findViewById<TextView>(R.id.quote).text = value
		}

	var quotee: String? = null
		set(value) {
			field = value
			// Both setters rebuild the whole subtitle from the two stored fields, so the order in
			// which they are set does not matter.
			updateSubtitle()
		}

	var occupation: String? = null
		set(value) {
			field = value
			updateSubtitle()
		}

	private fun updateSubtitle() {
		// Example: quotee "Ann" with occupation "Chef" gives "• Ann - Chef", with the bullet in
		// colorPrimary and "Chef" in bold. If both are null, the line is still "•  - ".
		findViewById<TextView>(R.id.sub).text = build {
			foregroundColored(ContextCompat.getColor(context, R.color.colorPrimary), "• ")
				.plus(quotee ?: "")
				.plus(" - ")
				.plus((occupation ?: "").bolded())
		}
	}

	override fun setOnClickListener(l: OnClickListener?) {
		super.setOnClickListener(l)
	}
}
