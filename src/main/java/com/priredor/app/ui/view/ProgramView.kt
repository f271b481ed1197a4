/*
 * Shows a program with an optional title, optional text and a Glide-loaded image. Setters push
 * values into child views found by id. The image is loaded when it is set and on attach, and
 * cleared on detach, so a re-attached view shows it again.
 */
package com.priredor.app.ui.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.priredor.app.GlideApp
import com.priredor.app.R

open class ProgramView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

	var title: String? = null
		set(value) {
			field = value
			val view = findViewById<TextView>(R.id.title)
			view.text = value
			// Null or empty text hides the title.
			view.visibility = if (view.text.isNullOrEmpty()) View.GONE else View.VISIBLE
		}

	var text: String? = null
		set(value) {
			field = value
			// The text view is optional in the layouts that use this view
			val view: TextView? = findViewById(R.id.text)
			if (view != null) {
				view.text = value
				view.visibility = if (view.text.isNullOrEmpty()) View.GONE else View.VISIBLE
			}
		}

	var image: Uri? = null
		set(value) {
			field = value
			loadImage()
		}

	private fun loadImage() {
		// This guard covers both the setter and the attach step, so no Glide work runs in layout
		// preview.
		if (isInEditMode) return

		val url = image
		val imageView = findViewById<ImageView>(R.id.image)

		// Null clears any earlier load; otherwise the Uri is center-cropped with no transition.
		if (url == null) {
			GlideApp.with(imageView).clear(imageView)
		} else {
			GlideApp.with(imageView).load(url).centerCrop().into(imageView)
		}
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		// Reloads what the detach step cleared.
		loadImage()
	}

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		val imageView = findViewById<ImageView>(R.id.image)
		// Cancels the request and frees the ImageView while it is off the window.
		GlideApp.with(imageView).clear(imageView)
	}

	override fun setOnClickListener(l: OnClickListener?) {
		super.setOnClickListener(l)
	}
}
