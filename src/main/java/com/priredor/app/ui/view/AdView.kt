/*
 * Shows an ad banner from a Publication and tells a listener when that ad becomes visible or stops
 * being visible. bind takes the URL of the first CDN file of the first banner, stores the
 * publication and loads the image with Glide. The request listener reports visible = true once the
 * image is ready while the view is attached, and detaching reports visible = false for the bound
 * publication. Clicks go to the banner image, not to the layout itself.
 */
package com.priredor.app.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.priredor.app.GlideHelper
import com.priredor.app.R
import com.priredor.app.data.local.entity.Publication

class AdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * A publication may get false without ever getting true, for example when the view detaches
     * before its image arrives.
     */
    interface AdVisibilityListener {
        fun onAdVisibilityChanged(ad: Publication, visible: Boolean)
    }

    /**
     * Set only when bind found a URL; while null, detach and image-ready events report nothing.
     */
    private var publication: Publication? = null

    private var visibilityListener: AdVisibilityListener? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // An unbound view, or one whose last bind found no URL, reports nothing.
        val publication = this.publication ?: return

        visibilityListener?.onAdVisibilityChanged(publication, false)
    }

    fun setOnAdVisibilityChangeListener(onAdVisibilityChangeListener: AdVisibilityListener) {
        this.visibilityListener = onAdVisibilityChangeListener
    }

    /**
     * Overridden so taps are taken by the banner image; the layout's own click listener is never
     * set by this call.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        findViewById<ImageView>(R.id.banner_image_view).setOnClickListener(l)
    }

    /**
     * Returns silently at the first missing level (items target, banner list, first banner, first
     * CDN file, its URL); publication and the image are then left unset and no image loads.
     */
    fun bind(ad: Publication) {
        // Forgets the previous ad and its image first, so a recycled view never shows or reports
        // it again.
        this.publication = null
        // Clearing also cancels an in-flight request, whose listener would otherwise report the
        // newly bound publication as visible.
        GlideHelper.findRequestManager(this).clear(findViewById<ImageView>(R.id.banner_image_view))
        val adItems = ad.items.target ?: return
        val banners = adItems.banner ?: return
        val firstBanner = banners.firstOrNull() ?: return
        val firstBannerFile = firstBanner.cdnFiles?.firstOrNull() ?: return

        firstBannerFile.url?.let { url ->
            this.publication = ad

            loadImage(url)
        }
    }

    fun setBottomSpacingVisible(bottomSpacing: Boolean) {
        // The ?. makes the call do nothing on a layout without ticker_text.
        findViewById<TextView>(R.id.ticker_text)?.visibility = if (bottomSpacing) View.VISIBLE else View.GONE
    }

    private fun loadImage(url: String) {
        GlideHelper
            .findRequestManager(this)
            .load(url)
            .dontAnimate()
            .addListener(object : RequestListener<Drawable> {
                // Returning false lets Glide go on with its normal failure handling; no visibility
                // event is sent, so a failed image never counts as shown.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean) = false

                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    // Checked again when the image arrives, since it may arrive after detach or
                    // after a bind that found no URL.
                    if (isAttachedToWindow && publication != null) {
                        visibilityListener?.onAdVisibilityChanged(publication!!, true)
                    }

                    // False leaves Glide to put the drawable into the image view itself.
                    return false
                }
            })
            .into(findViewById<ImageView>(R.id.banner_image_view))
    }
}
