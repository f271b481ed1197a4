/*
 * Builds on BasePlayerView by inflating a live-stream layout in the constructor and showing or
 * hiding its toolbar along with the player controller. It also moves the cast button into that
 * toolbar. startCast gives the base class a stream Uri with Cast metadata and asks it to play when
 * ready.
 */
package com.priredor.app.ui.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.common.images.WebImage
import com.priredor.app.PrireDorApp
import com.priredor.app.R

open class LiveStreamPlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BasePlayerView(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.view_player_livestream, this, true)
    }

    override fun notifyControllerHidden() {
        super.notifyControllerHidden()

        // This runs after the base handling, so the toolbar disappears together with the
        // controller.
        findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
    }

    override fun notifyControllerShown() {
        super.notifyControllerShown()

        findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
    }

    fun startCast(streamUrl: Uri, thumbUrl: Uri?) {
        setMedia(BasePlayerView.MediaData(
            url = streamUrl,
            mediaMetadata = MediaMetadata().apply {
                // If app_name were Foo, the title would be "Foo Live TV" and the artist "Foo".
                putString(MediaMetadata.KEY_TITLE, PrireDorApp.app.getString(R.string.app_name) + " Live TV")
                putString(MediaMetadata.KEY_ARTIST, PrireDorApp.app.getString(R.string.app_name))

                // A null thumbnail leaves the metadata with no image.
                if (thumbUrl != null) {
                    addImage(WebImage(thumbUrl))
                }
            }
        ))

        setPlayWhenReady(true)
    }

    override fun onFinishInflate() {
        // Called only when this view is inflated from XML, and the layout added in init is already
        // in place, so both route buttons can be found.
        super.onFinishInflate()

        // Hide the player's own cast button
        localPlayerView.findViewById<View>(R.id.mediaRouteButton)?.visibility = View.GONE

        // Attach cast button
        findViewById<Toolbar>(R.id.toolbar).findViewById<MediaRouteButton>(R.id.mediaRouteButton)?.let { castButton ->
            CastButtonFactory.setUpMediaRouteButton(castButton.context.applicationContext, castButton)
        }
    }
}
