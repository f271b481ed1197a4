/*
 * Robolectric tests of the settings tab, item 3 of the bottom navigation. In the first test the
 * messaging service registers an FCM token, and turning news off must remove it from both the
 * stored topics and the endpoint_channels the StubServer keeps for that token. In the second,
 * topics stored beforehand must show on the switches, and toggling must rewrite the store. One
 * StubServer serves the whole class: it is started and pointed at before the first test and
 * stopped after the last.
 */
package com.priredor.app.ui.settings

import com.priredor.app.AppDriver.pointAppAt
import org.junit.After
import com.priredor.app.AppDriver
import com.priredor.app.AppDriver.launch
import android.os.Looper
import android.view.View
import android.widget.Switch
import android.widget.TextView
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.priredor.app.AppDriver.waitUntil
import com.priredor.app.MainActivity
import com.priredor.app.R
import com.priredor.app.service.PrireDorMessagingService
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** The "more" tab of Home: push-topic switches, against the push API of stubs/server. */
@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {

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
     * Null until the server holds a registration for the token, so the waits below keep polling
     * until the app's request arrives.
     */
    private fun channelsOf(token: String) = server.pushTokens()[token]?.get("endpoint_channels")

    @Test
    fun switchingATopicOffSendsTheRemainingTopicsToTheServer() {
        val activity = launch()
        // FCM hands the app its token; it is registered with the stored (default) topics.
        Robolectric.buildService(PrireDorMessagingService::class.java).create().get().onNewToken("fcm-settings")
        // The lists are compared in order, so the default topics must arrive in exactly this
        // order.
        waitUntil { channelsOf("fcm-settings") == listOf("tv", "news", "radio", "program", "episode") }

        activity.findViewById<AHBottomNavigation>(R.id.bottomNavigation).setCurrentItem(3)
        // Idling the main looper lets the tab's fragment come up before its views are looked up.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("App versie v2020-14/76", activity.findViewById<TextView>(R.id.appVersion).text.toString())
        val news = activity.findViewById<Switch>(R.id.pushNews)
        assertTrue(news.isChecked)

        // The tap goes to the row that holds the switch; the switch's changed state shows that the
        // row toggles it.
        activity.findViewById<View>(R.id.pushNewsHolder).performClick()

        assertFalse(news.isChecked)
        assertEquals(listOf("tv", "radio", "program", "episode"), activity.prefs.pushTopics.toList())
        waitUntil { channelsOf("fcm-settings") == listOf("tv", "radio", "program", "episode") }
    }

    @Test
    fun switchesShowTheStoredTopicsAndTheLastOneOffStoresNone() {
        val activity = launch()
        // Set before the tab opens, so the switches are bound from this list.
        activity.prefs.pushTopics = arrayOf("radio")
        activity.findViewById<AHBottomNavigation>(R.id.bottomNavigation).setCurrentItem(3)
        shadowOf(Looper.getMainLooper()).idle()
        val ids = listOf(R.id.pushNews, R.id.pushEpisodes, R.id.pushPrograms, R.id.pushTv, R.id.pushRadio)
        assertEquals(listOf(false, false, false, false, true), ids.map { activity.findViewById<Switch>(it).isChecked })

        activity.findViewById<View>(R.id.pushRadioHolder).performClick()
        // An empty stored list stays empty: it does not fall back to the defaults.
        assertEquals(emptyList<String>(), activity.prefs.pushTopics.toList())
        activity.findViewById<View>(R.id.pushTvHolder).performClick()
        assertEquals(listOf("tv"), activity.prefs.pushTopics.toList())
    }
}
