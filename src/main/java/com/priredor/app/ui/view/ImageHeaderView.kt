/*
 * Shows one centre-cropped image, loaded through Glide from the image Uri with no cross-fade.
 * Setting image starts or clears the request, attaching reloads it, and detaching clears it.
 */
package com.priredor.app.ui.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.priredor.app.GlideHelper
import com.priredor.app.R

open class ImageHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    var image: Uri? = null
        set(value) {
            field = value

            loadImage()
        }

    private fun loadImage() = with(findViewById<ImageView>(R.id.image)) {
        when (val value = image) {
            // Setting image to null clears the ImageView's request rather than keeping the last
            // picture.
            null -> GlideHelper.findRequestManager(this).clear(this)
            else -> GlideHelper.findRequestManager(this)
                .load(value)
                .centerCrop()
                .into(this)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The reload is needed because onDetachedFromWindow cleared the request while the Uri
        // stayed in the field.
        loadImage()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        GlideHelper.findRequestManager(findViewById<ImageView>(R.id.image)).clear(findViewById<ImageView>(R.id.image))
    }

    override fun setOnClickListener(callback: View.OnClickListener?) {
        super.setOnClickListener(callback)
    }
}
