/*
 * Drives the messaging service as Robolectric creates it. The test feeds it RemoteMessage bundles
 * and reads back what it posts to the shadow NotificationManager. One StubServer is started for
 * the whole class on a free port, and the app is pointed at it. This lets the tap-through test
 * load the article behind a link and lets the token test see the registration arrive. JUnit builds
 * a new test object per test, so each test gets a fresh service. The server and the push tokens it
 * records live for the whole class, and launched activities are closed after every test.
 */
package com.priredor.app.service

import com.priredor.app.AppDriver.pointAppAt
import org.junit.After
import com.priredor.app.AppDriver
import com.priredor.app.AppDriver.launch
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.messaging.RemoteMessage
import com.priredor.app.MainActivity
import com.priredor.app.PrireDorApp
import com.priredor.app.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** The FCM service as the system starts it (from the manifest), against stubs/server. */
@RunWith(RobolectricTestRunner::class)
class PrireDorMessagingServiceTest {

    /**
     * Closes activities launched by a test so the next test starts with none, while the
     * companion's server keeps running between tests.
     */
    @After
    fun closeActivities() = AppDriver.closeActivities()

    companion object {
        private val server = StubServer()

        @BeforeClass @JvmStatic
        fun startServer() {
            // Port 0 lets the server take any free port, and the app is pointed at it only after
            // it has started, so it gets the port actually bound.
            server.start(0)
            pointAppAt(server)
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * Built through Robolectric's service controller so onCreate has already run, as when the
     * system starts the service; the field initialiser gives each test object its own instance.
     */
    private val service = Robolectric.buildService(PrireDorMessagingService::class.java).create().get()
    /**
     * A getter, so each read returns all notifications posted so far instead of a list captured
     * when the test object was built.
     */
    private val notifications get() = shadowOf(service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /**
     * Builds a RemoteMessage straight from a Bundle: Long values go in with putLong and everything
     * else is cast to String, so any other value type fails with a ClassCastException; for example
     * "google.sent_time" to 2L becomes a long extra and "id" to "1" a string extra.
     */
    private fun message(vararg pairs: Pair<String, Any>) = RemoteMessage(Bundle().apply {
        pairs.forEach { (k, v) -> if (v is Long) putLong(k, v) else putString(k, v as String) }
    })

    @Test
    fun receivedMessagePostsANotificationThatOpensMainActivityWithItsData() {
        // A fixed sent time in milliseconds, so the notification's when can be compared with it
        // exactly.
        val sent = 1_600_000_000_000L
        service.onMessageReceived(message(
            "gcm.n.e" to "1", "gcm.notification.title" to "Nieuw", "gcm.notification.body" to "Er is nieuws",
            "google.sent_time" to sent, "url" to "https://broadcaster.example/raad-stemt-in-met-begroting"))

        // single() fails the test if no notification, or more than one, was posted.
        val n = notifications.single()
        assertEquals("push", n.channelId)
        assertEquals("Nieuw", n.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(sent, n.`when`)
        // Only these three bits are compared; masking n.flags with them lets the notification
        // carry other flags as well.
        val flags = Notification.FLAG_AUTO_CANCEL or Notification.FLAG_ONLY_ALERT_ONCE or Notification.FLAG_SHOW_LIGHTS
        assertEquals(flags, n.flags and flags)
        val pending = shadowOf(n.contentIntent)
        assertTrue(pending.isActivity && pending.isImmutable)
        val intent = pending.savedIntent
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        assertEquals("https://broadcaster.example/raad-stemt-in-met-begroting", intent.getStringExtra("url"))

        // MainActivity, opened by the tap, acts on the message's link: the slug loader finds the
        // article on the server and opens it.
        val activity = launch(intent)
        // The article screen is reached asynchronously, so the loop idles the main looper every 20
        // ms until the destination changes or ten seconds pass, and the assertions after it report
        // what was actually reached.
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController
        val deadline = System.currentTimeMillis() + 10_000
        while (nav.currentDestination?.id != R.id.webArticleDetailFragment && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(R.id.webArticleDetailFragment, nav.currentDestination?.id)
        // The link holds only a slug, so this id can only have come from the server's answer for
        // that link.
        assertEquals("bd3344b6-b053-4c3a-933e-56bdf51c4305", nav.currentBackStackEntry?.arguments?.getString("articleId"))
    }

    @Test
    fun notificationFallsBackToAppNameAndPrimaryColourAndUsesThePayloadsColour() {
        // A data-only message with no title or colour keys; its sent time of 1 orders it before
        // the second message.
        service.onMessageReceived(message("google.sent_time" to 1L, "id" to "1"))
        service.onMessageReceived(message("gcm.n.e" to "1", "gcm.notification.color" to "#00ff00", "google.sent_time" to 2L))
        // Sorting by when (1, then 2) pairs each notification with its message whatever order the
        // manager lists them in, and the destructuring needs at least two entries.
        val (plain, styled) = notifications.sortedBy { it.`when` }
        assertEquals("PrireDor", plain.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(ContextCompat.getColor(service, R.color.colorPrimary), plain.color)
        // "#00ff00" as an ARGB int with full alpha is 0xff00ff00.
        assertEquals(0xff00ff00.toInt(), styled.color)
        // Each message gets its own notification id.
        assertEquals(2, notifications.size)
    }

    @Test
    fun newTokenReachesTheServerWithTheStoredTopics() {
        // Read only for its side effect; the value is discarded.
        PrireDorApp.app // the application from the manifest
        service.onNewToken("fcm-new")
        val deadline = System.currentTimeMillis() + 10_000
        // The upload does not finish on the test thread, so the same poll-and-idle loop waits up
        // to ten seconds for the server to record the token.
        while (!server.pushTokens().containsKey("fcm-new") && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // !! fails the test with a NullPointerException if the token never arrived before the
        // deadline.
        val stored = server.pushTokens()["fcm-new"]!!
        assertEquals("android", stored["application"])
        // The stored topics must reach the server in exactly this order.
        assertEquals(listOf("tv", "news", "radio", "program", "episode"), stored["endpoint_channels"])
    }
}
