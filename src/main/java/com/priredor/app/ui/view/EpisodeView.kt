/*
 * Binds episode data to the title, text, lengthIndicator and image children of a layout. Each text
 * setter stores the value, shows it, and hides the child when it is empty. The image setter drives
 * Glide. Because the image request follows the window lifecycle, a stored Uri is loaded again on
 * attach and cleared on detach.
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
import com.priredor.app.GlideHelper
import com.priredor.app.R

open class EpisodeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    var title: String? = null
        set(value) {
            field = value

            // Title uses !!, so a layout without R.id.title throws here; text and lengthIndicator
            // use ?. and skip a missing child.
            findViewById<TextView>(R.id.title)!!.apply {
                text = value
                // The check reads back the TextView's text: null or "" gives GONE, while "12:30"
                // gives VISIBLE.
                visibility = if (text?.length ?: 0 > 0) View.VISIBLE else View.GONE
            }
        }

    var text: String? = null
        set(value) {
            field = value

            findViewById<TextView>(R.id.text)?.apply {
                text = value
                visibility = if (text?.length ?: 0 > 0) View.VISIBLE else View.GONE
            }
        }

    var lengthIndicator: String? = null
        set(value) {
            field = value

            findViewById<TextView>(R.id.lengthIndicator)?.apply {
                text = value
                visibility = if (text?.length ?: 0 > 0) View.VISIBLE else View.GONE
            }
        }

    var image: Uri? = null
        set(value) {
            field = value

            loadImage()
        }

    private fun loadImage() = with(findViewById<ImageView>(R.id.image)) {
        when (val value = image) {
            // A null image clears the ImageView's request instead of loading anything.
            null -> GlideHelper.findRequestManager(this).clear(this)
            else -> GlideHelper.findRequestManager(this)
                .load(value)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(this)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        loadImage()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing on detach lets the request go, and onAttachedToWindow reloads it from the
        // stored image field.
        GlideHelper.findRequestManager(findViewById<ImageView>(R.id.image)).clear(findViewById<ImageView>(R.id.image))
    }

    override fun setOnClickListener(callback: View.OnClickListener?) {
        super.setOnClickListener(callback)
    }
}
