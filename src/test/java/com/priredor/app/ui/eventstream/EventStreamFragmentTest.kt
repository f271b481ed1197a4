/*
 * Checks the two ways an event stream is reached. Navigating the graph to eventStreamFragment with
 * a stored stream result id loads that result's page in a WebView. The side menu's entry instead
 * starts a browser intent and stays on Home. Both tests first wait for the stream results that
 * MainActivity fetches to land in its repository, since the screen and the menu entry read them
 * from there.
 */
package com.priredor.app.ui.eventstream

import com.priredor.app.AppDriver.pointAppAt
import org.junit.After
import com.priredor.app.AppDriver
import com.priredor.app.AppDriver.launch
import com.priredor.app.AppDriver.navController
import com.priredor.app.AppDriver.currentScreen
import com.priredor.app.AppDriver.waitUntil
import com.priredor.app.AppDriver.clickMenuRow
import com.priredor.app.AppDriver.installBrowser
import com.priredor.app.AppDriver.nextStartedActivity
import android.webkit.WebView
import androidx.core.os.bundleOf
import com.priredor.app.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** Event streams: the destination in the graph, and the menu's custom tab. */
@RunWith(RobolectricTestRunner::class)
class EventStreamFragmentTest {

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

        // Id of a stream result served by the stub server, passed as the streamResultId argument.
        const val RAAD_LIVE = "8c57bde6-a8f1-4f82-b7c3-e52add4337f2"
    }

    private val activity = launch()

    /** Stream results reach the store through the fetch MainActivity starts. */
    private fun storeStreams() = waitUntil("streams") { activity.streamResultRepository.queryAllSorted().find().isNotEmpty() }

    @Test
    fun navigatingToAStoredStreamResultShowsItsPage() {
        storeStreams()
        // Navigates straight to the destination with the argument, so the page URL can only come
        // from the stored result with that id.
        navController(activity).navigate(R.id.eventStreamFragment, bundleOf("streamResultId" to RAAD_LIVE))
        waitUntil("event stream") { currentScreen(activity) is EventStreamFragment }
        val view = currentScreen(activity)!!.requireView().findViewById<WebView>(R.id.webview)
        assertEquals("https://www.youtube.com/watch?v=dQw4w9WgXcQ", shadowOf(view).lastLoadedUrl)
    }

    @Test
    fun eventMenuItemStillOpensACustomTab() {
        storeStreams()
        // Registers a handler for the URL so the intent resolves and nextStartedActivity can
        // return it.
        installBrowser(activity, "https://www.youtube.com/watch?v=dQw4w9WgXcQ")
        clickMenuRow(activity, "Gemeenteraad live")
        assertEquals("https://www.youtube.com/watch?v=dQw4w9WgXcQ", nextStartedActivity(activity)!!.dataString)
        // The custom tab opens outside the navigation graph, so Home stays the current
        // destination.
        assertEquals(R.id.homeFragment, navController(activity).currentDestination?.id)
    }
}
