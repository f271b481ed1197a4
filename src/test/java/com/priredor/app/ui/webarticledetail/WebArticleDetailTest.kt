/*
 * Robolectric tests of the web article screen, which renders an article as HTML into a
 * SliceWebView. Tests open articles through the NavController and read back the HTML last given to
 * loadDataWithBaseURL. They play the page's part by calling the view's client, chrome client and
 * mobileApi bridge by hand. A StubServer, started once for the class, serves the articles and logs
 * requests, which tests count to detect fetches, slug lookups and ad click-throughs. Every test
 * launches its own MainActivity and first waits for Home's news.
 */
package com.priredor.app.ui.webarticledetail

import com.priredor.app.AppDriver.pointAppAt
import org.junit.After
import org.junit.Before
import com.priredor.app.AppDriver
import com.priredor.app.AppDriver.launch
import com.priredor.app.AppDriver.navController
import com.priredor.app.AppDriver.currentScreen
import com.priredor.app.AppDriver.idle
import com.priredor.app.AppDriver.waitUntil
import com.priredor.app.AppDriver.installBrowser
import com.priredor.app.AppDriver.nextStartedActivity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.webkit.WebResourceRequest
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.priredor.app.R
import com.priredor.app.content.type.ContentType
import com.priredor.app.data.local.entity.Publication
import com.priredor.app.ui.view.SliceWebView
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The web article screen, reached from MainActivity's NavController as the app navigates to it. */
@RunWith(RobolectricTestRunner::class)
class WebArticleDetailTest {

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

        // Publication ids the StubServer serves; tests open them as article ids and look for them
        // in request paths.
        const val MAASBRUG = "53c25209-d733-4390-8aec-bb36c55f6059"
        const val DERBY = "6bb8e816-1f8e-4ab6-a193-78ae78d792e1"
        const val MUSEUM = "515c3593-151e-4e4b-ada4-b0e1af1d3943"
        const val RAAD = "bd3344b6-b053-4c3a-933e-56bdf51c4305"
        const val DEBAT = "3e9d7c21-4b6a-4f0e-9a55-2d8c1b7e6f40"
        const val LIVEBLOG = "986b9817-08ca-437f-ad08-b73779843e1a"
        const val KAASBOER = "38b0f8f9-4e70-49e4-a5fa-a17e9bcef4c9"
        const val MAASBRUG_DOSSIER = "70199857-aa6a-409b-83ba-f7b64ea82300"
        const val BOOM_OP_SPOOR = "d99c0815-43fc-470c-b685-cfc8b1f9e930"
    }

    private val activity = launch()
    private val nav get() = navController(activity)

    /** Home's reload of the default category could take an article a test opens from the store. */
    @Before
    fun waitForHomesNews() = AppDriver.waitForHomesNews(activity)

    private fun openArticle(id: String) {
        // Then waits until the screen showing this id has loaded its HTML, so callers can read
        // html(id) right away.
        nav.navigate(R.id.action_to_webArticleDetailFragment, WebArticleDetailFragmentArgs.Builder(id).build().toBundle())
        waitUntil("article $id") { html(id) != null }
    }

    /** The web view of the article screen showing [id], or null. */
    private fun webView(id: String): SliceWebView? =
        (currentScreen(activity) as? WebArticleDetailFragment)?.takeIf { it.args.articleId == id }
            ?.view?.findViewById(R.id.webview)

    /**
     * The data of the view's last recorded loadDataWithBaseURL call; null if no such call was made
     * or the current screen shows another id.
     */
    private fun html(id: String): String? =
        webView(id)?.let { shadowOf(it).lastLoadDataWithBaseURL?.data }

    /**
     * Non-null only when the destination is also the article screen, so a slug loader or dossier
     * on top gives null.
     */
    private fun shownArticleId(): String? =
        nav.currentDestination?.takeIf { it.id == R.id.webArticleDetailFragment }
            ?.let { (currentScreen(activity) as? WebArticleDetailFragment)?.args?.articleId }

    /**
     * mobileApi is the name the page's scripts call; the cast fails if the view registered another
     * type under that name.
     */
    private fun bridge(view: SliceWebView) = shadowOf(view).getJavascriptInterface("mobileApi") as SliceWebView.MobileApiBridge

    /**
     * Only the URL varies; the rest describes a tapped GET of the main frame.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    /** Every placeholder and block tag of the templates was filled in. */
    private fun assertNoPlaceholders(page: String) =
        assertTrue(page, !page.contains("{%") && !Regex("\\{ \\w+ \\}").containsMatchIn(page))

    /**
     * A prefix match, so a path with anything after the id, such as a query string, also counts.
     */
    private fun publicationRequests(id: String) = server.requests().count { it.startsWith("GET /content/publications/$id") }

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
            // Any port is accepted because the stub server's port is not fixed; the image must
            // come from its /cdn/ path.
            assertTrue(page, Regex("<figure class=\"asset-image\">\\s*<img src=\"http://127.0.0.1:\\d+/cdn/[^\"]+\" alt=\"Het brugdek\"").containsMatchIn(page))
            assertTrue(page, page.contains("<figcaption class=\"author\">Foto: Jan Smit</figcaption>"))
            assertTrue(page, page.contains("<span class=\"author\">Anouk de Vries</span>"))
            assertNoPlaceholders(page)
        }
        // Share sends the article's link on the site.
        val toolbar = currentScreen(activity)!!.requireView().findViewById<Toolbar>(R.id.toolbar)
        // The share item's intent carries the text intent in EXTRA_INTENT, as a chooser intent
        // does.
        val shared = toolbar.menu.findItem(R.id.share).intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://news.example/nieuwe-maasbrug-gaat-in-mei-open", shared.getStringExtra(Intent.EXTRA_TEXT))

        openArticle(MUSEUM)
        html(MUSEUM)!!.let { page ->
            assertEquals(3, Regex("<figure class=\"carousel-item").findAll(page).count())
            assertEquals(1, Regex("<figure class=\"carousel-item active\"").findAll(page).count())
            assertTrue(page, page.contains("carouselStep('carousel-"))
            assertTrue(page, page.contains("<iframe class=\"map\"") && page.contains("openstreetmap.org/export/embed.html"))
            // At zoom 15 the world's 360 degrees span 256 * 2^15 px: 425 x 350 px around 51.8426, 5.859.
            assertTrue(page, page.contains("bbox=5.85%2C51.838%2C5.868%2C51.847"))
            assertTrue(page, page.contains("<a href=\"https://museum.example/rivier\">Website van het museum</a>"))
            assertNoPlaceholders(page)
        }
        openArticle(RAAD)
        html(RAAD)!!.let { page -> assertTrue(page, page.contains("twitter-tweet")) }
        openArticle(DEBAT)
        html(DEBAT)!!.let { page ->
            assertTrue(page, Regex("<audio class=\"asset-audio\" id=\"audio-c4d5e6f7-0002-4a1b-9c2d-3e4f5a6b7c02\"[^>]* src=\"http://127.0.0.1:\\d+/").containsMatchIn(page))
            assertNoPlaceholders(page)
        }
    }

    @Test
    fun videoPlaysThePrerollTheAppFetchedAtItsStart() {
        val publications = AppDriver.boxStore(activity).boxFor(Publication::class.java)
        // Waits until the store holds a publication of the preroll type, so a preroll exists
        // before the video article renders.
        waitUntil("the prerolls MainActivity fetches") { publications.query().build().find().any { it.model.target?.id == ContentType.PREROLL.uuid } }
        openArticle(DERBY)
        html(DERBY)!!.let { page ->
            assertTrue(page, Regex("<video class=\"asset-video\" id=\"video-a0f1c2d3-0001-4b5c-8d9e-0f1a2b3c4d01\"[^>]* src=\"http://127.0.0.1:\\d+/").containsMatchIn(page))
            assertTrue(page, page.contains("https://www.youtube.com/embed/dQw4w9WgXcQ"))
            // Either of two preroll ids is accepted; the test does not fix which one the page
            // gets.
            assertTrue(page, Regex("data-preroll=\"https://regional-news.example/pre_roll/(c59dbf93-62b7-4e83-aece-85fdf1be9d3a|251303e2-b980-4f38-b1d6-c8ccdc98da5b).xml\"").containsMatchIn(page))
            assertNoPlaceholders(page)
        }
    }

    /** The newest item of the liveblog goes first into the page's liveblog container. */
    private fun insertsTheNewestItem(script: String) =
        script.contains("prepend") && script.contains("liveblog-item-$BOOM_OP_SPOOR") && script.contains("#liveblog-container")

    @Test
    fun liveblogShowsItsItemsFromTheContainer() {
        openArticle(LIVEBLOG)
        val view = webView(LIVEBLOG)!!
        html(LIVEBLOG)!!.let { page ->
            assertTrue(page, page.contains("<body class=\"hero-top agenda-hero programmering liveblog\">"))
            assertTrue(page, page.contains("<div id=\"liveblog-container\"></div>"))
            // The title heading must come before the first article tag of the page.
            assertTrue(page, page.indexOf("<h1 class=\"heading\">LIVE: storm trekt over de regio</h1>") < page.indexOf("<article"))
        }
        // Robolectric loads no page, so the test reports the page as finished to the view's client
        // by hand.
        shadowOf(view).webViewClient.onPageFinished(view, "file:///android_asset/html/")
        // The page's script engine: no items on the page yet, so every item is missing.
        val scripts = mutableListOf<String>()
        var answered: Any? = null
        // Up to 20 seconds of polling; each poll advances the main looper 25 ms and answers the
        // newest evaluated script in the page's place.
        waitUntil("liveblog item", 20_000) {
            // Time passes on the main thread, for the view's retries while the page loads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            val callback = shadowOf(view).lastEvaluatedJavascriptCallback
            if (callback != null && callback !== answered) {
                answered = callback
                val script = shadowOf(view).lastEvaluatedJavascript
                scripts += script
                // Scripts ending in .length are counts and get 0; every other script gets "", a
                // JSON empty string.
                callback.onReceiveValue(if (script.endsWith(".length")) "0" else "\"\"")
            }
            scripts.any(::insertsTheNewestItem)
        }
        val insert = scripts.first(::insertsTheNewestItem)
        // The insert must carry the item's text with every template tag filled in.
        assertTrue(insert, insert.contains("Tussen het station en de brug rijden voorlopig geen treinen.") && !insert.contains("{%"))
    }

    @Test
    fun liveblogReloadsEveryMinuteWithOneTimerPerView() {
        val clock = TestScheduler()
        // Timers on RxJava's computation scheduler now run on this clock, which moves only when
        // advanceTimeBy is called; the finally block resets the plugins for other tests.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            // Baselines, since the class's single server keeps the requests logged by earlier
            // tests.
            val before = publicationRequests(LIVEBLOG)
            val maasbrug = publicationRequests(MAASBRUG)
            openArticle(LIVEBLOG)
            waitUntil("first load") { publicationRequests(LIVEBLOG) == before + 1 }
            // One minute on the test clock fires one reload: before + 2.
            clock.advanceTimeBy(60, TimeUnit.SECONDS)
            waitUntil("reload") { publicationRequests(LIVEBLOG) == before + 2 }
            // The view is made again (another article on top, then back): still one timer.
            openArticle(MAASBRUG)
            // No timer runs while the liveblog has no view.
            clock.advanceTimeBy(60, TimeUnit.SECONDS)
            // A real pause plus an idle give a stray reload time to reach the server before the
            // count is checked.
            Thread.sleep(500)
            idle()
            assertEquals(before + 2, publicationRequests(LIVEBLOG))
            nav.popBackStack()
            // Back on the liveblog its view is made again, which fetches once more: before + 3.
            waitUntil("back on the liveblog") { publicationRequests(LIVEBLOG) == before + 3 }
            clock.advanceTimeBy(60, TimeUnit.SECONDS)
            // >= so that an extra reload from a second timer cannot stall the wait; the exact
            // check below catches it.
            waitUntil("reload") { publicationRequests(LIVEBLOG) >= before + 4 }
            Thread.sleep(500)
            idle()
            // Exactly four: if the first view's timer had also kept running, this minute would
            // have given before + 5.
            assertEquals(before + 4, publicationRequests(LIVEBLOG))
            // The article that is no liveblog was not reloaded.
            assertEquals(maasbrug + 1, publicationRequests(MAASBRUG))
        } finally {
            RxJavaPlugins.reset()
        }
    }

    @Test
    fun relatedArticleOpens() {
        openArticle(MAASBRUG)
        val view = webView(MAASBRUG)!!
        // The page has loaded: scripts queued before it now run.
        shadowOf(view).webViewClient.onPageFinished(view, "file:///android_asset/html/")
        // Polls until the last evaluated script holds openArticle calls, which are the read-more
        // items.
        waitUntil("read-more items") { shadowOf(view).lastEvaluatedJavascript?.contains("mobileApi.openArticle(") == true }
        val script = shadowOf(view).lastEvaluatedJavascript
        // In the script the ids sit in backslash-escaped quotes, so the regex expects a backslash
        // before each quote; only lowercase hex and dashes are captured.
        val related = Regex("mobileApi.openArticle\\(\\\\'([0-9a-f-]+)\\\\'\\)").findAll(script).map { it.groupValues[1] }.toList()
        // One to four related ids, none of them the open article.
        assertTrue(script, related.isNotEmpty() && related.size <= 4 && MAASBRUG !in related)

        bridge(view).openArticle(related[0])
        waitUntil("related article") { html(related[0]) != null }
        assertEquals(related[0], shownArticleId())
    }

    @Test
    fun siteLinkOpensTheLinkedArticleThroughTheSlugLoader() {
        openArticle(MAASBRUG)
        val view = webView(MAASBRUG)!!
        // true means the app takes the link over and the web view does not load it.
        assertTrue(shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, request("https://news.example/fc-priredor-wint-derby")))
        waitUntil("linked article") { html(DERBY) != null }
        assertEquals(DERBY, shownArticleId())
        assertTrue(server.requests().any { it.contains("slug") && it.contains("fc-priredor-wint-derby") })
        // The slug loader took itself off the stack: back returns to the first article.
        nav.popBackStack()
        idle()
        assertEquals(MAASBRUG, shownArticleId())

        // A second time the article is found in the store, without asking the server.
        val asked = server.requests().size
        // This time the link goes through the bridge's onOpenUri instead of the web view client.
        bridge(webView(MAASBRUG)!!).onOpenUri("https://news.example/fc-priredor-wint-derby")
        waitUntil("linked article from the store") { html(DERBY) != null }
        // Only requests made after asked count, so the first slug lookup is left out.
        assertTrue(server.requests().drop(asked).none { it.contains("slug") })
    }

    @Test
    fun unknownPathAndOutsideLinksGoOutsideTheApp() {
        // A browser for this URL is installed first; the custom tab is then expected to target its
        // package, org.browser.
        installBrowser(activity, "https://museum.example/rivier")
        openArticle(MUSEUM)
        val view = webView(MUSEUM)!!
        // A link to another site opens in a custom tab.
        assertTrue(shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, request("https://museum.example/rivier")))
        val tab = nextStartedActivity(activity)!!
        assertEquals(Uri.parse("https://museum.example/rivier"), tab.data)
        assertEquals("org.browser", tab.`package`)

        // A path of the site that is no article: the slug loader hands it to another app.
        assertTrue(shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, request("https://news.example/bestaat-niet")))
        var started: Intent? = null
        // Polled, since the slug lookup comes before anything starts; the lambda stores what it
        // finds in started.
        waitUntil("outside app") { started = nextStartedActivity(activity); started != null }
        assertEquals(Intent.ACTION_VIEW, started!!.action)
        assertEquals(Uri.parse("https://news.example/bestaat-niet"), started!!.data)
        assertEquals(MUSEUM, shownArticleId())
    }

    @Test
    fun pageCallbacksOpenTheDossierTheAdAndFullscreenVideo() {
        openArticle(MAASBRUG)
        val fragment = currentScreen(activity) as WebArticleDetailFragment
        val view = webView(MAASBRUG)!!
        // An ad's click-through is counted, then its link opens in a custom tab.
        installBrowser(activity, "https://kaasboer.example/")
        bridge(view).openAd(KAASBOER, "https://kaasboer.example/")
        // The tab is checked at once, while the click-through count is polled because it reaches
        // the server on its own.
        assertEquals("https://kaasboer.example/", nextStartedActivity(activity)!!.dataString)
        waitUntil("click-through") { server.interactionCount(KAASBOER, "Clickthrough") == 1L }

        // A video goes fullscreen in the screen's holder; back leaves fullscreen first.
        val video = View(activity)
        var hidden = false
        // The lambda is the chrome client's hide callback; hidden turns true when the screen calls
        // it.
        shadowOf(view).webChromeClient.onShowCustomView(video) { hidden = true }
        val holder = fragment.requireView().findViewById<FrameLayout>(R.id.customViewHolder)
        assertEquals(View.VISIBLE, holder.visibility)
        assertSame(video, holder.getChildAt(0))
        // This back press only leaves fullscreen: the callback runs, the holder hides and the
        // article stays.
        activity.onBackPressed()
        assertTrue(hidden)
        assertEquals(View.GONE, holder.visibility)
        assertEquals(MAASBRUG, shownArticleId())

        // The dossier tag opens the dossier.
        bridge(view).openDossier(MAASBRUG_DOSSIER)
        idle()
        assertEquals(R.id.dossierDetailFragment, nav.currentDestination?.id)
    }

    @Test
    fun unknownArticleLeavesABlankPageWithoutShare() {
        // Navigated directly, because openArticle would wait for HTML that never comes.
        nav.navigate(R.id.action_to_webArticleDetailFragment, WebArticleDetailFragmentArgs.Builder("bestaat-niet").build().toBundle())
        waitUntil("failed load") { server.requests().any { it.startsWith("GET /content/publications/bestaat-niet") } }
        val fragment = currentScreen(activity) as WebArticleDetailFragment
        val refresh = fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        // The spinner turning off marks the end of the failed load, so the checks below see its
        // outcome.
        waitUntil("spinner off") { !refresh.isRefreshing }
        assertEquals("about:blank", shadowOf(webView("bestaat-niet")!!).lastLoadedUrl)
        assertNull(fragment.requireView().findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.share))
    }
}
