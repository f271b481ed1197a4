/*
 * Shows one news entry. Each property setter writes its value straight into a child view found by
 * id, so those children must already be in place, because this class inflates nothing. Text views
 * and the video icon hide when they have nothing to show. The image is loaded with Glide when it
 * is set and again on each attach, and cleared on detach, so a re-attached view reloads from the
 * stored Uri.
 */
package com.priredor.app.ui.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.priredor.app.GlideApp
import com.priredor.app.R

class NewsItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

	var title: String? = null
		set(value) {
			field = value
			val view = findViewById<TextView>(R.id.title)
			view.text = value
			// The check reads the view's text after the assignment, so both null and "" give GONE.
			view.visibility = if (view.text.isNullOrEmpty()) View.GONE else View.VISIBLE
		}

	var tag: String? = null
		set(value) {
			field = value
			val view = findViewById<TextView>(R.id.tag)
			view.text = value
			view.visibility = if (view.text.isNullOrEmpty()) View.GONE else View.VISIBLE
		}

	var image: Uri? = null
		set(value) {
			field = value
			loadImage()
		}

	var hasVideo: Boolean = false
		set(value) {
			field = value
			findViewById<ImageView>(R.id.videoIcon).visibility = if (value) View.VISIBLE else View.GONE
		}

	private fun loadImage() {
		val url = image
		val imageView = findViewById<ImageView>(R.id.image)

		// A null Uri cancels any pending load and empties the ImageView, so an old picture is not
		// left behind.
		if (url == null) {
			GlideApp.with(imageView).clear(imageView)
		} else {
			GlideApp.with(imageView).load(url).centerCrop().transition(DrawableTransitionOptions.withCrossFade()).into(imageView)
		}
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		// Layout preview skips Glide, so the image is neither loaded nor cleared there.
		if (isInEditMode) return

		// The detach step cleared the request, so this reload restores the picture from the stored
		// field.
		loadImage()
	}

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		if (isInEditMode) return

		val imageView = findViewById<ImageView>(R.id.image)
		GlideApp.with(imageView).clear(imageView)
	}

	override fun setOnClickListener(l: OnClickListener?) {
		super.setOnClickListener(l)
	}
}
