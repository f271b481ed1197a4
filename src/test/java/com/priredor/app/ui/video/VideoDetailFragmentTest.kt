/*
 * Robolectric tests of the video detail screen, opened by a navigation action with an id on the
 * app's shared server. A known id must give the ExoPlayer inside VideoPlayerView the .wav asset
 * URL from that publication's JSON, set it to play when ready, and show the title. An unknown id
 * must show the unavailable texts and hide the player.
 */
package com.priredor.app.ui.video

import org.junit.After
import com.priredor.app.AppDriver
import com.priredor.app.AppDriver.sharedServer
import com.priredor.app.AppDriver.launchOnSharedServer
import com.priredor.app.AppDriver.publicationJson
import com.priredor.app.AppDriver.open
import com.priredor.app.AppDriver.idle
import com.priredor.app.AppDriver.waitUntil
import android.view.View
import android.widget.TextView
import com.google.android.exoplayer2.ui.PlayerView
import com.priredor.app.R
import com.priredor.app.ui.view.VideoPlayerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.priredor.app.ui.NoPlayServicesCastContext

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [NoPlayServicesCastContext::class])
class VideoDetailFragmentTest {

    @After
    fun closeActivities() = AppDriver.closeActivities()

    private val goalId = "bb2265f8-1110-4f3d-80e6-aa76ed35d554"

    @Test
    fun videoFromTheServerGivesThePlayerItsAssetAndTitle() {
        val activity = launchOnSharedServer()
        val fragment = open(activity, R.id.action_to_videoDetailFragment,
            VideoDetailFragmentArgs.Builder(goalId).build().toBundle())
        val view = fragment.requireView()
        val exo = view.findViewById<VideoPlayerView>(R.id.player).findViewById<PlayerView>(R.id.videoPlayer)
        // Polled, because the player gets its media item only after the publication has been
        // fetched.
        waitUntil("the video's media item") { exo.player?.currentMediaItem != null }

        // Read from the server's JSON rather than hard-coded: the first url value that has /media/
        // in its path and ends in .wav.
        val assetUrl = Regex("\"url\":\"([^\"]*/media/[^\"]*\\.wav)\"").find(publicationJson(goalId))!!.groupValues[1]
        assertEquals(assetUrl, exo.player!!.currentMediaItem!!.playbackProperties!!.uri.toString())
        assertEquals(true, exo.player!!.playWhenReady)
        assertEquals("De winnende goal in de derby", view.findViewById<TextView>(R.id.title).text.toString())
    }

    @Test
    fun publicationTheServerDoesNotKnowShowsUnavailable() {
        val activity = launchOnSharedServer()
        val fragment = open(activity, R.id.action_to_videoDetailFragment,
            VideoDetailFragmentArgs.Builder("no-such-video").build().toBundle())
        val view = fragment.requireView()
        // The logged request shows the fetch was tried; the views are checked only after the
        // idle() that follows.
        waitUntil("the failed fetch") { sharedServer.requests().any { "no-such-video" in it } }
        idle()

        assertEquals(activity.getString(R.string.episode_unavailable_title), view.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(activity.getString(R.string.episode_unavailable_message), view.findViewById<TextView>(R.id.subtitle).text.toString())
        assertEquals(View.GONE, view.findViewById<View>(R.id.player).visibility)
    }
}
