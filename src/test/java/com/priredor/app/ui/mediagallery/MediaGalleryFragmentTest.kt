/*
 * Tests the media gallery as an article page's JavaScript bridge opens it. First the stubbed
 * article is loaded into its SliceWebView, then the "mobileApi" interface registered on that view
 * is called. Three cases follow: an image that loads, an image the server lacks, which toasts and
 * returns to the article, and a gallery closed while its loaded image still waits on the main
 * thread. The server is shared by the class, and each test launches its own activity.
 */
package com.priredor.app.ui.mediagallery

import com.priredor.app.AppDriver.pointAppAt
import org.junit.After
import com.priredor.app.AppDriver
import com.priredor.app.AppDriver.launch
import com.priredor.app.AppDriver.navController
import com.priredor.app.AppDriver.currentScreen
import com.priredor.app.AppDriver.waitUntil
import com.priredor.app.AppDriver.idle
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import com.priredor.app.R
import com.priredor.app.ui.view.SliceWebView
import com.priredor.app.ui.webarticledetail.WebArticleDetailFragment
import com.priredor.app.ui.webarticledetail.WebArticleDetailFragmentArgs
import it.sephiroth.android.library.imagezoom.ImageViewTouch
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer

/** The media gallery, opened from a photo in an article as the page's bridge call does. */
@RunWith(RobolectricTestRunner::class)
class MediaGalleryFragmentTest {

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

        // The publication id of the stub data set's article about the Maasbrug.
        const val MAASBRUG = "53c25209-d733-4390-8aec-bb36c55f6059"
    }

    private val activity = launch()

    /** Opens the article and returns its page's bridge and the page. */
    private fun openArticle(): Pair<SliceWebView.MobileApiBridge, String> {
        // The article screen is reached by navigating straight to it with the publication id as
        // its argument.
        navController(activity).navigate(R.id.action_to_webArticleDetailFragment, WebArticleDetailFragmentArgs.Builder(MAASBRUG).build().toBundle())
        var page: String? = null
        var view: SliceWebView? = null
        // The page counts as loaded once the shadow WebView has recorded data from
        // loadDataWithBaseURL; until then page stays null and the wait keeps polling.
        waitUntil("article") {
            view = (currentScreen(activity) as? WebArticleDetailFragment)?.view?.findViewById(R.id.webview)
            page = view?.let { shadowOf(it).lastLoadDataWithBaseURL?.data }
            page != null
        }
        // The bridge is the object the fragment registered as the "mobileApi" JavaScript
        // interface, and calling it stands in for the page's own script call.
        return shadowOf(view!!).getJavascriptInterface("mobileApi") as SliceWebView.MobileApiBridge to page!!
    }

    @Test
    fun photoInAnArticleOpensTheGalleryWithThatImage() {
        val (bridge, page) = openArticle()
        // The regex takes the src of an img that directly follows an opening figure tag with class
        // asset-image, allowing only whitespace between them.
        val photo = Regex("<figure class=\"asset-image\">\\s*<img src=\"([^\"]+)\"").find(page)!!.groupValues[1]
        bridge.openImageUrlInGallery(photo)
        waitUntil("gallery") { currentScreen(activity) is MediaGalleryFragment }
        val gallery = currentScreen(activity) as MediaGalleryFragment
        // The gallery receives the URL exactly as the page gave it.
        assertEquals(photo, gallery.args.url)
        val image = gallery.requireView().findViewById<ImageViewTouch>(R.id.image)
        waitUntil("image") { image.drawable != null }
        // The progress bar is GONE once the drawable is set.
        assertEquals(View.GONE, gallery.requireView().findViewById<ProgressBar>(R.id.progress).visibility)
        // The gallery closes with the close icon.
        val toolbar = gallery.requireView().findViewById<Toolbar>(R.id.toolbar)
        assertEquals(R.drawable.ic_close_black_24dp, shadowOf(toolbar.navigationIcon).createdFromResId)
    }

    @Test
    fun anImageThatFailsToLoadShowsAToastAndGoesBack() {
        val (bridge, _) = openArticle()
        // The stub server has no resource at this path, so the image load fails.
        bridge.openImageUrlInGallery(server.contentApiUrl() + "geen-plaatje")
        waitUntil("back to the article") {
            ShadowToast.getTextOfLatestToast() != null && currentScreen(activity) is WebArticleDetailFragment
        }
        assertEquals("Fout tijdens het laden van de media", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.webArticleDetailFragment, navController(activity).currentDestination?.id)
        // Only the gallery was popped; Home is still on the back stack below the article.
        assertNotNull(navController(activity).getBackStackEntry(R.id.homeFragment))
    }

    @Test
    fun closingTheGalleryWhileItsImageArrivesLeavesTheArticle() {
        val (bridge, page) = openArticle()
        bridge.openImageUrlInGallery(Regex("<figure class=\"asset-image\">\\s*<img src=\"([^\"]+)\"").find(page)!!.groupValues[1])
        idle()
        val gallery = currentScreen(activity) as MediaGalleryFragment
        // The loaded image waits on the main thread while the gallery is closed.
        val deadline = System.currentTimeMillis() + 10_000
        while (shadowOf(Looper.getMainLooper()).isIdle && System.currentTimeMillis() < deadline) Thread.sleep(10)
        navController(activity).popBackStack()
        // Pending transactions are run so the gallery is gone before idle() delivers the image;
        // the article must then be the screen.
        gallery.parentFragmentManager.executePendingTransactions()
        idle()
        assertTrue(currentScreen(activity) is WebArticleDetailFragment)
    }
}
