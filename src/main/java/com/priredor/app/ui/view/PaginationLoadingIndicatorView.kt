/*
 * Footer for a paged list. It shows a spinner while loading, or an error message once errorText is
 * non-blank; the retry button appears only with the error, and only if a listener is set.
 */
package com.priredor.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.priredor.app.R

class PaginationLoadingIndicatorView @JvmOverloads constructor (context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

	var errorText: String? = null
		set(value) {
			field = value
			val error = findViewById<TextView>(R.id.error)
			error.text = value
			error.visibility = if (value.isNullOrBlank()) View.GONE else View.VISIBLE
			// The spinner and the error are mutually exclusive, and a blank string such as " "
			// counts as no error.
			findViewById<ProgressBar>(R.id.progress).visibility = if (value.isNullOrBlank()) View.VISIBLE else View.GONE

			val retry = findViewById<Button>(R.id.retryButton)
			// The button's visibility is worked out only here, so set onRetryClickListener before
			// errorText, or the button stays hidden.
			retry.visibility = if (error.visibility == View.VISIBLE && retry.hasOnClickListeners()) View.VISIBLE else View.GONE
		}

	var onRetryClickListener: OnClickListener? = null
		set(value) {
			field = value
			findViewById<Button>(R.id.retryButton).setOnClickListener(value)
		}

	override fun onFinishInflate() {
		super.onFinishInflate()

		// Hides both so the initial state shows only the progress bar.
		findViewById<TextView>(R.id.error).visibility = View.GONE
		findViewById<Button>(R.id.retryButton).visibility = View.GONE
	}
}
