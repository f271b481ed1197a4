/*
 * A header for a news item, with title and tag texts, an optional video indicator, and an image
 * loaded through Glide with a cross-fade. Each text setter hides its child when the text is empty.
 * The image setter starts or clears the image request, which is reloaded on attach and cleared on
 * detach except in the layout editor preview.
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

open class NewsHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    var title: String? = null
        set(value) {
            field = value

            findViewById<TextView>(R.id.title)!!.apply {
                text = value
                visibility = if (text?.length ?: 0 > 0) View.VISIBLE else View.GONE
            }
        }

    var tag: String? = null
        set(value) {
            field = value

            findViewById<TextView>(R.id.tag)!!.apply {
                text = value
                // null or "" hides the tag child, while "Sport" shows it.
                visibility = if (text?.length ?: 0 > 0) View.VISIBLE else View.GONE
            }
        }

    var image: Uri? = null
        set(value) {
            field = value

            loadImage()
        }

    var hasVideo: Boolean = false
        set(value) {
            field = value

            // This uses ?., so a layout without R.id.videoIndicator ignores the flag, whereas
            // title and tag use !! and throw.
            findViewById<ImageView>(R.id.videoIndicator)?.apply {
                visibility = if (value) View.VISIBLE else View.GONE
            }
        }

    private fun loadImage() = with(findViewById<ImageView>(R.id.image)) {
        when (val value = image) {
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

        // Edit mode is the layout editor preview, where Glide loading is skipped; the image setter
        // itself does not check it.
        if (isInEditMode) return

        loadImage()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        if (isInEditMode) return

        // The stored Uri stays in the field after clearing, so the next attach reloads it.
        GlideHelper.findRequestManager(findViewById<ImageView>(R.id.image)).clear(findViewById<ImageView>(R.id.image))
    }

    override fun setOnClickListener(callback: View.OnClickListener?) {
        super.setOnClickListener(callback)
    }
}
