package com.priredor.app.ui.eventstream

import android.webkit.WebView
import androidx.core.os.bundleOf
import com.priredor.app.R
import com.priredor.app.ui.AppScreens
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

    companion object {
        private val server = StubServer()

        @BeforeClass @JvmStatic
        fun startServer() {
            server.start(0)
            System.setProperty("priredor.contentApi", server.contentApiUrl())
            System.setProperty("priredor.appApi", server.appApiUrl())
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()

        const val RAAD_LIVE = "8c57bde6-a8f1-4f82-b7c3-e52add4337f2"
    }

    private val app = AppScreens()

    /** Stream results reach the store through the fetch MainActivity starts. */
    private fun storeStreams() = app.idleUntil("streams") { app.activity.programRepository.queryAllSorted().find().isNotEmpty() }

    @Test
    fun navigatingToAStoredStreamResultShowsItsPage() {
        storeStreams()
        app.nav.navigate(R.id.eventStreamFragment, bundleOf("streamResultId" to RAAD_LIVE))
        app.idleUntil("event stream") { app.current() is EventStreamFragment }
        val view = app.current()!!.requireView().findViewById<WebView>(R.id.webview)
        assertEquals("https://www.youtube.com/watch?v=dQw4w9WgXcQ", shadowOf(view).lastLoadedUrl)
    }

    @Test
    fun eventMenuItemStillOpensACustomTab() {
        storeStreams()
        app.installBrowser("https://www.youtube.com/watch?v=dQw4w9WgXcQ")
        app.clickMenuRow("Gemeenteraad live")
        assertEquals("https://www.youtube.com/watch?v=dQw4w9WgXcQ", app.nextStartedActivity()!!.dataString)
        assertEquals(R.id.homeFragment, app.nav.currentDestination?.id)
    }
}
