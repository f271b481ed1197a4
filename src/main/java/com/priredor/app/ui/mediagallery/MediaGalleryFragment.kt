/*
 * Shows one image from a URL in a zoomable view over the full screen, with a close icon in the
 * toolbar. The URL comes from navigation arguments and is also logged as a media view. Glide loads
 * it as a bitmap with submit(), so no target draws it, and the listener does all view work. Both
 * callbacks post their work to the image view's queue. Each posted block first checks that the
 * fragment still has a view. Success fits the bitmap and hides the progress bar. Failure shows a
 * toast and pops the back stack once.
 */
package com.priredor.app.ui.mediagallery

import timber.log.Timber
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.priredor.app.AnalyticsLogger
import com.priredor.app.GlideHelper
import com.priredor.app.R
import com.priredor.app.format.setupUpNavigationWithNavController
import com.priredor.app.ui.common.BaseFragment
import com.priredor.app.ui.common.ScreenMode
import it.sephiroth.android.library.imagezoom.ImageViewTouch
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase

class MediaGalleryFragment : BaseFragment() {
    lateinit var args: MediaGalleryFragmentArgs


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // An already inflated view is returned again rather than inflating a new layout.
        return view ?: inflater.inflate(R.layout.fragment_media_gallery, container, false)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments are read here, not in onCreate; arguments!! throws if none were given.
        args = MediaGalleryFragmentArgs.fromBundle(arguments!!)
        AnalyticsLogger.logMediaView(this, args.url)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        // The up arrow is replaced by a close icon; it uses the nav controller, so tapping it
        // leaves the gallery.
        toolbar.setupUpNavigationWithNavController(NavHostFragment.findNavController(this), upIcon = R.drawable.ic_close_black_24dp)
        updateUiMode(ScreenMode.IMMERSIVE)

        Timber.d("opening image " + args.url)
        GlideHelper.findRequestManager(requireView().findViewById<ImageViewTouch>(R.id.image))
                .asBitmap()
                .load(args.url)
                .addListener(object : RequestListener<Bitmap> {
                    // Returning true tells Glide the resource is handled here, so it is not passed
                    // on to any target.
                    override fun onResourceReady(resource: Bitmap, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        requireView().findViewById<ImageViewTouch>(R.id.image).post(Runnable {
                            // The gallery may have closed before this runs; its view is gone then.
                            if (this@MediaGalleryFragment.view == null) return@Runnable
                            // With FIT_IF_BIGGER, a bitmap larger than the view is shrunk to fit,
                            // and a smaller one keeps its size.
                            requireView().findViewById<ImageViewTouch>(R.id.image).setDisplayType(ImageViewTouchBase.DisplayType.FIT_IF_BIGGER);
                            // The bitmap is set with no starting matrix and the given zoom limits,
                            // and the spinner is hidden right after.
                            requireView().findViewById<ImageViewTouch>(R.id.image).setImageBitmap(resource, null, ImageViewTouchBase.ZOOM_INVALID, 1f);
                            requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
                        })
                        return true
                    }

                    // Returning false lets Glide go on with its normal failure handling after this
                    // listener.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                        requireView().findViewById<ImageViewTouch>(R.id.image).post(Runnable {
                            // Glide begins a failed request again when the fragment starts after
                            // the failure; the gallery shows the toast and closes once. A gallery
                            // closed before this runs has no view left and does nothing.
                            if (this@MediaGalleryFragment.view == null || NavHostFragment.findNavController(this@MediaGalleryFragment).currentDestination?.id != R.id.mediaGalleryFragment) return@Runnable
                            // The toast is shown only while the fragment has a context.
                            val context = this@MediaGalleryFragment.context
                            if (context != null) {
                                Toast.makeText(context, "Fout tijdens het laden van de media", Toast.LENGTH_LONG).show()
                            }
                            // Pops the gallery off the back stack, so the user returns to the
                            // previous screen.
                            NavHostFragment.findNavController(this@MediaGalleryFragment).popBackStack()
                        })
                        return false
                    }
                }).submit()
    }
}
