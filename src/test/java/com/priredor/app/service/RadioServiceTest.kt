/*
 * Exercises live radio end to end, starting from a click on Home's radio row, which asks for
 * RadioService to start. The test then creates that service itself from the recorded start intent.
 * It checks the player, the static playing and relay state the row observes, and the foreground
 * notification. Robolectric does not run started services on its own, so every start and every
 * notification action is replayed by hand through the same ServiceController with startCommand.
 * Each command is followed by idling the main looper. Stopping works the same way: the stop
 * request is read off the application shadow and destroy() is then called explicitly.
 */
package com.priredor.app.service

import com.priredor.app.AppDriver.pointAppAt
import org.junit.After
import com.priredor.app.AppDriver
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.google.android.exoplayer2.SimpleExoPlayer
import com.priredor.app.AppDriver.launch
import com.priredor.app.AppDriver.menuRow
import com.priredor.app.PrireDorApp
import com.priredor.app.R
import com.priredor.app.ui.view.MenuItemRadioViewModel
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** Live radio: Home's radio menu item, the foreground RadioService with its player and notification. */
@RunWith(RobolectricTestRunner::class)
class RadioServiceTest {

    @After
    fun closeActivities() = AppDriver.closeActivities()

    companion object {
        private val server = StubServer()

        @BeforeClass @JvmStatic
        fun startServer() {
            server.start(0)
            pointAppAt(server)
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * Runs the work queued on the main looper; the assertions after each service command read UI
     * state that only settles once that work has run.
     */
    private val idle = { shadowOf(Looper.getMainLooper()).idle() }
    private val notifications get() =
        shadowOf(PrireDorApp.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /**
     * The player field is private, so it is read by reflection; renaming the field or changing its
     * type in RadioService breaks this lookup or cast.
     */
    private fun RadioService.player() =
        RadioService::class.java.getDeclaredField("player").apply { isAccessible = true }.get(this) as SimpleExoPlayer

    /**
     * Compares the resource id the row's image drawable was created from, which identifies the
     * play or pause icon without comparing drawables.
     */
    private fun View.showsIcon(id: Int) =
        shadowOf(findViewById<ImageView>(R.id.image).drawable).createdFromResId == id

    @Test
    fun radioItemPlaysItsStreamInTheForegroundServiceAndChoosingItAgainStopsIt() {
        val activity = launch()
        val url = server.contentApiUrl().replace("/content/", "/live/radio.wav")
        // The lambda receives the menu's view models and returns the index of the first
        // MenuItemRadioViewModel, whose row is returned.
        val row = menuRow(activity) { models -> models.indexOfFirst { it is MenuItemRadioViewModel } }
        assertTrue(row.showsIcon(R.drawable.ic_play_arrow_black_24dp))

        row.performClick()
        val start = shadowOf(PrireDorApp.app).nextStartedService
        assertEquals(RadioService::class.java.name, start.component?.className)
        // startCommand(0, 1) means no flags and start id 1; the later commands use ids 2 and 3 so
        // each counts as a new start.
        val controller = Robolectric.buildService(RadioService::class.java, start).create().startCommand(0, 1)
        idle()
        val player = controller.get().player()
        assertEquals(url, player.currentMediaItem?.playbackProperties?.uri.toString())
        assertTrue(player.playWhenReady)
        assertTrue(RadioService.isPlaying)
        assertTrue(row.showsIcon(R.drawable.ic_pause_black_24dp))
        // The spinner is compared with the buffering relay's current value, not a fixed state,
        // since the player may still be buffering at this point.
        assertEquals(RadioService.bufferingRelay.value, row.findViewById<ProgressBar>(R.id.progress).visibility == View.VISIBLE)
        val n = notifications.single()
        assertEquals("Radio live", n.extras.getString(Notification.EXTRA_TITLE))
        // Order matters: index 0 is Stop and index 1 is play/pause, and the steps below pick
        // actions by these indexes.
        assertEquals(listOf("Stop", "Pauzeren"), n.actions.map { it.title.toString() })
        assertEquals("Radio live", shadowOf(controller.get()).lastForegroundNotification.extras.getString(Notification.EXTRA_TITLE))

        // The notification's play/pause pauses the stream; the indicator follows.
        controller.withIntent(shadowOf(n.actions[1].actionIntent).savedIntent).startCommand(0, 2)
        idle()
        assertFalse(player.playWhenReady)
        assertTrue(row.showsIcon(R.drawable.ic_play_arrow_black_24dp))
        // The notification is rebuilt on pause, so it is read again instead of reusing n, and its
        // second action now reads Afspelen.
        assertEquals("Afspelen", notifications.single().actions[1].title.toString())
        // The original action's saved intent is sent again and switches back to playing, so one
        // intent serves both directions.
        controller.withIntent(shadowOf(n.actions[1].actionIntent).savedIntent).startCommand(0, 3)
        idle()
        assertTrue(player.playWhenReady)

        // Choosing the playing item again stops the service: it ends with its notification.
        row.performClick()
        // The click only records a stop request on the application shadow; the service is not torn
        // down until destroy() runs on the next line.
        assertEquals(RadioService::class.java.name, shadowOf(PrireDorApp.app).nextStoppedService.component?.className)
        controller.destroy()
        idle()
        assertTrue(notifications.isEmpty())
        assertFalse(RadioService.isPlaying)
        // After teardown the link relay must hold no link.
        assertNull(RadioService.linkRelay.value?.valueOrNull)
        assertTrue(row.showsIcon(R.drawable.ic_play_arrow_black_24dp))
    }

    @Test
    fun notificationStopEndsTheServiceAndAPauseRequestWhileStoppedStartsNothing() {
        PrireDorApp.app
        // Called before anything plays; the next line checks that this request started no service.
        RadioService.stopOrPause(false)
        assertNull(shadowOf(PrireDorApp.app).nextStartedService)

        // play() only sends the start intent, and the service is then built from that intent as in
        // the first test.
        RadioService.play(server.contentApiUrl().replace("/content/", "/live/radio.wav"))
        val controller = Robolectric.buildService(RadioService::class.java, shadowOf(PrireDorApp.app).nextStartedService)
            .create().startCommand(0, 1)
        idle()
        assertTrue(RadioService.isPlaying)
        // actions[0] is the notification's Stop action.
        val stop = notifications.single().actions[0]
        controller.withIntent(shadowOf(stop.actionIntent).savedIntent).startCommand(0, 2)
        // Stop makes the service stop itself, which the shadow records; destroy() is still needed
        // to run onDestroy and remove the notification.
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
        controller.destroy()
        assertTrue(notifications.isEmpty())
        assertFalse(RadioService.isPlaying)
    }
}
