package com.priredor.app.ui.webarticledetail

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.priredor.app.MainActivity
import com.priredor.app.R
import com.priredor.app.ui.view.SliceWebView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView
import stubs.server.StubServer

/** The web article screen, reached from MainActivity's NavController as the app navigates to it. */
@RunWith(RobolectricTestRunner::class)
class WebArticleDetailTest {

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

        const val BRIDGE = "mobileApi"
        const val MAASBRUG = "53c25209-d733-4390-8aec-bb36c55f6059"
        const val DERBY = "6bb8e816-1f8e-4ab6-a193-78ae78d792e1"
        const val MUSEUM = "515c3593-151e-4e4b-ada4-b0e1af1d3943"
        const val RAAD = "bd3344b6-b053-4c3a-933e-56bdf51c4305"
    }

    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val nav: NavController =
        (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController

    private fun idleUntil(what: String, timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    private fun current(): Fragment? =
        (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    private fun openArticle(id: String) {
        nav.navigate(R.id.action_to_webArticleDetailFragment, WebArticleDetailFragmentArgs.Builder(id).build().toBundle())
        idleUntil("article $id") { html(id) != null }
    }

    /** The web view of the article screen showing [id], or null. */
    private fun webView(id: String): SliceWebView? =
        (current() as? WebArticleDetailFragment)?.takeIf { it.args.articleId == id }
            ?.view?.findViewById(R.id.webview)

    private fun html(id: String): String? =
        webView(id)?.let { shadowOf(it).lastLoadDataWithBaseURL?.data }

    private fun shownArticleId(): String? =
        nav.currentDestination?.takeIf { it.id == R.id.webArticleDetailFragment }
            ?.let { (current() as? WebArticleDetailFragment)?.args?.articleId }

    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    /** A browser that custom tabs can go to, so CustomTabLauncher has a handler. */
    private fun installBrowser() {
        val info = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "org.browser"; name = "org.browser.Main" }
        }
        shadowOf(activity.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://museum.example/rivier")), info)
    }

    /** Every placeholder and block tag of the templates was filled in. */
    private fun assertNoPlaceholders(page: String) =
        assertTrue(page, !page.contains("{%") && !Regex("\\{ \\w+ \\}").containsMatchIn(page))

    @Test
    fun articleFromServerRendersTitleAndEveryElementType() {
        openArticle(MAASBRUG)
        html(MAASBRUG)!!.let { page ->
            assertEquals("file:///android_asset/html/", shadowOf(webView(MAASBRUG)!!).lastLoadDataWithBaseURL.baseUrl)
            assertTrue(page, page.contains("<h1 class=\"heading\">Nieuwe Maasbrug gaat in mei open</h1>"))
            assertTrue(page, page.contains("<p class=\"\">De nieuwe Maasbrug tussen"))
            assertTrue(page, page.contains("<H2 class=\"color-black\">Eerst fietsers</H2>"))
            assertTrue(page, page.contains("<p>We zijn trots dat we binnen de planning blijven.</p>"))
            assertTrue(page, page.contains("<footer>Wethouder Bakker</footer>"))
            assertTrue(page, Regex("<figure class=\"asset-image\">\\s*<img src=\"http://127.0.0.1:\\d+/cdn/[^\"]+\" alt=\"Het brugdek\"").containsMatchIn(page))
            assertTrue(page, page.contains("<figcaption class=\"author\">Foto: Jan Smit</figcaption>"))
            assertTrue(page, page.contains("<span class=\"author\">Anouk de Vries</span>"))
            assertNoPlaceholders(page)
        }
        openArticle(MUSEUM)
        html(MUSEUM)!!.let { page ->
            assertEquals(3, Regex("<figure class=\"carousel-item").findAll(page).count())
            assertEquals(1, Regex("<figure class=\"carousel-item active\"").findAll(page).count())
            assertTrue(page, page.contains("carouselStep('carousel-"))
            assertTrue(page, page.contains("<iframe class=\"map\"") && page.contains("openstreetmap.org/export/embed.html"))
            assertTrue(page, page.contains("<a href=\"https://museum.example/rivier\">Website van het museum</a>"))
            assertNoPlaceholders(page)
        }
        openArticle(DERBY)
        html(DERBY)!!.let { page ->
            assertTrue(page, Regex("<video class=\"asset-video\" id=\"video-a0f1c2d3-0001-4b5c-8d9e-0f1a2b3c4d01\"[^>]* src=\"http://127.0.0.1:\\d+/").containsMatchIn(page))
            assertTrue(page, page.contains("https://www.youtube.com/embed/dQw4w9WgXcQ"))
        }
        openArticle(RAAD)
        html(RAAD)!!.let { page -> assertTrue(page, page.contains("twitter-tweet")) }
    }

    @Test
    fun relatedArticleOpens() {
        openArticle(MAASBRUG)
        val view = webView(MAASBRUG)!!
        // The page has loaded: scripts queued before it now run.
        shadowOf(view).webViewClient.onPageFinished(view, "file:///android_asset/html/")
        idleUntil("read-more items") { shadowOf(view).lastEvaluatedJavascript?.contains("related-article") == true &&
            shadowOf(view).lastEvaluatedJavascript.contains("mobileApi.openArticle(") }
        val script = shadowOf(view).lastEvaluatedJavascript
        val related = Regex("mobileApi.openArticle\\(\\\\'([0-9a-f-]+)\\\\'\\)").findAll(script).map { it.groupValues[1] }.toList()
        assertTrue(script, related.isNotEmpty() && related.size <= 4 && MAASBRUG !in related)

        (shadowOf(view).getJavascriptInterface(BRIDGE) as SliceWebView.MobileApiBridge).openArticle(related[0])
        idleUntil("related article") { html(related[0]) != null }
        assertEquals(related[0], shownArticleId())
    }

    @Test
    fun siteLinkOpensTheLinkedArticleThroughTheSlugLoader() {
        openArticle(MAASBRUG)
        val view = webView(MAASBRUG)!!
        assertTrue(shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, request("https://news.example/fc-priredor-wint-derby")))
        idleUntil("linked article") { html(DERBY) != null }
        assertEquals(DERBY, shownArticleId())
        assertTrue(server.requests().any { it.contains("slug") && it.contains("fc-priredor-wint-derby") })
        // The slug loader took itself off the stack: back returns to the first article.
        nav.popBackStack()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MAASBRUG, shownArticleId())
    }

    @Test
    fun unknownPathAndOutsideLinksGoOutsideTheApp() {
        installBrowser()
        openArticle(MUSEUM)
        val view = webView(MUSEUM)!!
        // A link to another site opens in a custom tab.
        assertTrue(shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, request("https://museum.example/rivier")))
        val tab = shadowOf(activity).nextStartedActivity
        assertEquals(Uri.parse("https://museum.example/rivier"), tab.data)
        assertEquals("org.browser", tab.`package`)

        // A path of the site that is no article: the slug loader hands it to another app.
        assertTrue(shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, request("https://news.example/bestaat-niet")))
        var started: Intent? = null
        idleUntil("outside app") {
            started = shadowOf(activity).nextStartedActivity ?: shadowOf(activity.application).nextStartedActivity
            started != null
        }
        assertEquals(Uri.parse("https://news.example/bestaat-niet"), started!!.data)
        assertEquals(R.id.webArticleDetailFragment, nav.currentDestination?.id)
    }
}
