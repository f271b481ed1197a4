package com.priredor.app.ui.mediagallery

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import com.priredor.app.R
import com.priredor.app.ui.AppScreens
import com.priredor.app.ui.view.SliceWebView
import com.priredor.app.ui.webarticledetail.WebArticleDetailFragment
import com.priredor.app.ui.webarticledetail.WebArticleDetailFragmentArgs
import it.sephiroth.android.library.imagezoom.ImageViewTouch
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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

        const val MAASBRUG = "53c25209-d733-4390-8aec-bb36c55f6059"
    }

    private val app = AppScreens()

    /** Opens the article and returns its page's bridge and the page. */
    private fun openArticle(): Pair<SliceWebView.MobileApiBridge, String> {
        app.nav.navigate(R.id.action_to_webArticleDetailFragment, WebArticleDetailFragmentArgs.Builder(MAASBRUG).build().toBundle())
        var page: String? = null
        var view: SliceWebView? = null
        app.idleUntil("article") {
            view = (app.current() as? WebArticleDetailFragment)?.view?.findViewById(R.id.webview)
            page = view?.let { shadowOf(it).lastLoadDataWithBaseURL?.data }
            page != null
        }
        return shadowOf(view!!).getJavascriptInterface("mobileApi") as SliceWebView.MobileApiBridge to page!!
    }

    @Test
    fun photoInAnArticleOpensTheGalleryWithThatImage() {
        val (bridge, page) = openArticle()
        val photo = Regex("<figure class=\"asset-image\">\\s*<img src=\"([^\"]+)\"").find(page)!!.groupValues[1]
        bridge.openImageUrlInGallery(photo)
        app.idleUntil("gallery") { app.current() is MediaGalleryFragment }
        val gallery = app.current() as MediaGalleryFragment
        assertEquals(photo, gallery.args.url)
        val image = gallery.requireView().findViewById<ImageViewTouch>(R.id.image)
        app.idleUntil("image") { image.drawable != null }
        assertEquals(View.GONE, gallery.requireView().findViewById<ProgressBar>(R.id.progress).visibility)
        // The gallery closes with the close icon.
        val toolbar = gallery.requireView().findViewById<Toolbar>(R.id.toolbar)
        assertEquals(R.drawable.ic_close_black_24dp, shadowOf(toolbar.navigationIcon).createdFromResId)
    }

    @Test
    fun anImageThatFailsToLoadShowsAToastAndGoesBack() {
        val (bridge, _) = openArticle()
        bridge.openImageUrlInGallery(server.contentApiUrl() + "geen-plaatje")
        app.idleUntil("back to the article") {
            ShadowToast.getTextOfLatestToast() != null && app.current() is WebArticleDetailFragment
        }
        assertEquals("Fout tijdens het laden van de media", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.webArticleDetailFragment, app.nav.currentDestination?.id)
        assertNotNull(app.nav.getBackStackEntry(R.id.homeFragment))
    }
}
