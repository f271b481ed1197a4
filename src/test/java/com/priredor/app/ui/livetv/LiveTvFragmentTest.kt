/*
 * Tests the live TV screen against the shared stub server: the menu entry opens it, and its
 * LiveStreamPlayer plays the stream URL it is given. A released player starts again on a new
 * stream, and a stream that fails to load shows an error that Retry clears before loading the
 * stream again. The ExoPlayer instance inside the PlayerView is filled in asynchronously, so every
 * check first polls with waitUntil.
 */
package com.priredor.app.ui.livetv

import org.junit.After
import com.priredor.app.AppDriver
import com.priredor.app.AppDriver.sharedServer
import com.priredor.app.AppDriver.launchOnSharedServer
import com.priredor.app.AppDriver.navController
import com.priredor.app.AppDriver.currentScreen
import com.priredor.app.AppDriver.open
import com.priredor.app.AppDriver.waitUntil
import com.priredor.app.AppDriver.tap
import android.net.Uri
import android.util.Rational
import android.view.View
import android.widget.TextView
import com.priredor.app.ui.common.ScreenMode
import com.google.android.exoplayer2.ui.PlayerView
import com.priredor.app.R
import com.priredor.app.ui.NoPlayServicesCastContext
import com.priredor.app.ui.view.LiveStreamPlayer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Robolectric swaps in the NoPlayServicesCastContext shadow for this class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [NoPlayServicesCastContext::class])
class LiveTvFragmentTest {

    @After
    fun closeActivities() = AppDriver.closeActivities()

    @Test
    fun liveTvFromTheMenuGivesThePlayerItsStreamUrl() {
        val activity = launchOnSharedServer()
        tap(currentScreen(activity)!!.requireView(), "Live tv")

        val fragment = currentScreen(activity)!! as LiveTvFragment
        assertEquals(R.id.liveTvFragment, navController(activity).currentDestination?.id)
        // LiveStreamPlayer wraps an ExoPlayer PlayerView, and that inner view's player is what
        // gets inspected.
        val exo = fragment.requireView().findViewById<LiveStreamPlayer>(R.id.player).findViewById<PlayerView>(R.id.videoPlayer)
        waitUntil("the stream's media item") { exo.player?.currentMediaItem != null }
        // The stream URL comes from the content API URL: a base ending in /content/ becomes the
        // same base ending in /live/tv.wav.
        assertEquals(sharedServer.contentApiUrl().replace("/content/", "/live/tv.wav"),
            exo.player!!.currentMediaItem!!.playbackProperties!!.uri.toString())
        assertEquals(true, exo.player!!.playWhenReady)
        // The menu entry passes no logo argument.
        assertEquals(null, fragment.args.logo)
        // Immersive, and a playing stream asks for a 16:9 picture-in-picture window.
        assertEquals(ScreenMode.IMMERSIVE, fragment.getCurrentUiMode())
        assertEquals(Rational(16, 9), fragment.getPipAspectRatio())
    }

    @Test
    fun aReleasedPlayerPlaysTheNextStreamItIsGiven() {
        val activity = launchOnSharedServer()
        tap(currentScreen(activity)!!.requireView(), "Live tv")
        val player = currentScreen(activity)!!.requireView().findViewById<LiveStreamPlayer>(R.id.player)
        val exo = player.findViewById<PlayerView>(R.id.videoPlayer)
        waitUntil("the stream's media item") { exo.player?.currentMediaItem != null }

        // After release the same view must accept a new stream; the wait below checks that the
        // radio Uri became the current media item.
        player.release()
        val radio = sharedServer.contentApiUrl().replace("/content/", "/live/radio.wav")
        player.startCast(Uri.parse(radio), null)
        waitUntil("the next stream's media item") { exo.player?.currentMediaItem?.playbackProperties?.uri?.toString() == radio }
        assertEquals(true, exo.player!!.playWhenReady)
    }

    @Test
    fun aStreamThatCannotBeLoadedShowsTheErrorAndRetryLoadsItAgain() {
        val activity = launchOnSharedServer()
        val url = sharedServer.contentApiUrl().replace("/content/", "/live/gone.wav")
        // The screen is opened directly with navigation args: a stream path that fails to load,
        // and no logo.
        val view = open(activity, R.id.action_to_liveTvFragment, LiveTvFragmentArgs.Builder(url, null).build().toBundle()).requireView()
        val error = view.findViewById<TextView>(R.id.error)
        // Each poll here uses a clock step of 200 ms, giving the failing load room to report its
        // error.
        waitUntil("the playback error", clockStepMs = 200) { error.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.media_playback_error_without_exception_message), error.text.toString())
        // While the error shows, the player is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, view.findViewById<View>(R.id.videoPlayer).visibility)

        // The click hides the error and shows the player at once, before any new request is sent;
        // the wait then counts at least two requests for the stream.
        view.findViewById<View>(R.id.retryButton).performClick()
        assertEquals(View.GONE, error.visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.videoPlayer).visibility)
        waitUntil("the stream asked for again") { sharedServer.requests().count { "/live/gone.wav" in it } >= 2 }
    }
}
