/*
 * Opens the Colofon page from the side menu and drives its WebView through Robolectric's
 * ShadowWebView, which loads nothing. The test therefore calls the fragment's WebViewClient and
 * WebChromeClient callbacks itself. It reads the fragment's responses from the shadow: the last
 * URL, the evaluated JavaScript and the goBack count. Back handling is checked in three cases:
 * with web history, at the first page, and while a fullscreen custom view is showing.
 */
package com.priredor.app.ui

import com.priredor.app.AppDriver.pointAppAt
import org.junit.After
import com.priredor.app.AppDriver
import com.priredor.app.AppDriver.launch
import com.priredor.app.AppDriver.navController
import com.priredor.app.AppDriver.currentScreen
import com.priredor.app.AppDriver.idle
import com.priredor.app.AppDriver.waitUntil
import com.priredor.app.AppDriver.clickMenuRow
import com.priredor.app.AppDriver.installBrowser
import com.priredor.app.AppDriver.nextStartedActivity
import android.os.Message
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.priredor.app.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView
import stubs.server.StubServer

/** A web page of the side menu, in WebViewFragment. */
@RunWith(RobolectricTestRunner::class)
class WebViewFragmentTest {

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

    private val activity = launch()
    private val base = server.contentApiUrl().removeSuffix("/content/")

    /**
     * Looked up again on each call so it reads the WebViewFragment now on screen; the cast fails
     * if another screen is showing.
     */
    private fun webView(): WebView = (currentScreen(activity) as WebViewFragment).requireView().findViewById(R.id.webview)

    @Test
    fun webPageMenuItemOpensItsUrl() {
        clickMenuRow(activity, "Colofon")
        waitUntil("web page") { currentScreen(activity) is WebViewFragment }
        assertEquals(R.id.webViewFragment, navController(activity).currentDestination?.id)
        assertEquals("$base/pages/colofon", shadowOf(webView()).lastLoadedUrl)
        // The site's header and footer are hidden once the page is there.
        shadowOf(webView()).webViewClient.onPageFinished(webView(), "$base/pages/colofon")
        // onPageFinished is invoked by hand because the shadow never finishes a load; the fragment
        // answers by injecting this CSS through evaluateJavascript.
        assertTrue(shadowOf(webView()).lastEvaluatedJavascript.contains(".header, .footer { display: none!important; }"))
    }

    @Test
    fun backStepsThroughTheHistoryAndNewWindowsOpenInACustomTab() {
        clickMenuRow(activity, "Colofon")
        waitUntil("web page") { currentScreen(activity) is WebViewFragment }
        val view = webView()
        // A link inside the page leads to a second page.
        shadowOf(view).pushEntryToHistory("$base/pages/colofon")
        // Two history entries and a visited-history callback for the second page make back a step
        // within the page rather than off the screen.
        shadowOf(view).pushEntryToHistory("$base/pages/tip")
        shadowOf(view).webViewClient.doUpdateVisitedHistory(view, "$base/pages/tip", false)
        // With history to go back to, back calls goBack exactly once and the web view destination
        // stays current.
        activity.onBackPressed()
        idle()
        assertEquals(1, shadowOf(view).goBackInvocations)
        assertEquals(R.id.webViewFragment, navController(activity).currentDestination?.id)

        // A link that asks for a new window goes to a custom tab.
        installBrowser(activity, "https://elders.example/pagina")
        // The shadow reports an anchor hit carrying the target URL, and true from onCreateWindow
        // means the fragment handled the new-window request.
        shadowOf(view).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://elders.example/pagina"))
        assertTrue(shadowOf(view).webChromeClient.onCreateWindow(view, false, true, Message.obtain()))
        // installBrowser registered a handler for this URL above, so the custom tab intent
        // resolves and is recorded as started.
        assertEquals("https://elders.example/pagina", nextStartedActivity(activity)!!.dataString)

        // Back at the first page, back leaves the screen.
        shadowOf(view).webViewClient.doUpdateVisitedHistory(view, "$base/pages/colofon", false)
        // Once the history update names the first page, back is no longer consumed by the web view
        // and returns to Home.
        activity.onBackPressed()
        idle()
        assertEquals(R.id.homeFragment, navController(activity).currentDestination?.id)
    }

    @Test
    fun backLeavesAFullscreenVideoAndTellsThePage() {
        clickMenuRow(activity, "Colofon")
        waitUntil("web page") { currentScreen(activity) is WebViewFragment }
        var hidden = false
        // A bare View is shown as the custom view with a callback that records being called, so
        // back must hide it through that callback instead of leaving the screen.
        shadowOf(webView()).webChromeClient.onShowCustomView(View(activity), WebChromeClient.CustomViewCallback { hidden = true })
        activity.onBackPressed()
        idle()
        assertTrue(hidden)
        assertTrue(currentScreen(activity) is WebViewFragment)
    }
}
