/*
 * Player view that binds media through the base class and changes the video's shape by rewriting
 * the constraint dimension ratio of its inner PlayerView.
 */
package com.priredor.app.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.priredor.app.R

open class VideoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BasePlayerView(context, attrs, defStyleAttr) {

    fun bindMedia(media: BasePlayerView.MediaData) {
        setMedia(media)
    }

    fun setAspectRatio(ratio: String?) {
        // The PlayerView with id videoPlayer must sit in a ConstraintLayout for this cast to
        // succeed.
        findViewById<PlayerView>(R.id.videoPlayer).let { playerView ->
            val params =
                playerView.layoutParams as ConstraintLayout.LayoutParams
            params.dimensionRatio = ratio
            // Reassigning the params makes the layout measure again, so a ratio such as "16:9"
            // takes effect.
            playerView.layoutParams = params
        }
    }
}
