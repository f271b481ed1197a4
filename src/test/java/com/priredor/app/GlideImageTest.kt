/*
 * Launches Home against the stub server and waits until its news list shows at least seven titles.
 * It then waits for two items' image views to get a bitmap and compares each centre pixel with the
 * solid colour the server serves for that item. NATIVE graphics mode lets decoded bitmaps carry
 * real pixels, which the colour check relies on. A second test calls getBestCdnFileForScreen on a
 * hand-built list of CDN files without any activity.
 */
package com.priredor.app

import com.priredor.app.AppDriver.pointAppAt
import org.junit.After
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.TransitionDrawable
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.priredor.app.AppDriver.currentScreen
import com.priredor.app.AppDriver.launch
import com.priredor.app.AppDriver.laidOut
import com.priredor.app.AppDriver.titles
import com.priredor.app.AppDriver.waitUntil
import com.priredor.app.data.local.entity.Asset
import com.priredor.app.data.local.entity.CdnFile
import com.priredor.app.format.getBestCdnFileForScreen
import com.priredor.app.ui.home.HomeFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.server.StubServer

/** Covers in the news list load through Glide and the app's request classes from stubs/server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GlideImageTest {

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

    /** The colour in the middle of the picture [item]'s image view shows, null while it has none. */
    private fun shownColour(item: View): Int? {
        val drawable = item.findViewById<ImageView>(R.id.image).drawable
        // A TransitionDrawable holds the incoming picture in layer 1, so that layer is unwrapped
        // first. A placeholder or any other non-bitmap drawable yields null, which the waits treat
        // as not loaded yet.
        val bitmap = ((drawable as? TransitionDrawable)?.getDrawable(1) ?: drawable) as? BitmapDrawable ?: return null
        // For example, a 320x180 bitmap is sampled at (160, 90); in a solid-colour image any pixel
        // gives the same answer.
        return bitmap.bitmap.getPixel(bitmap.bitmap.width / 2, bitmap.bitmap.height / 2)
    }

    @Test
    fun aCoverShowsTheImageTheServerServesForIt() {
        val activity = launch()
        val home = currentScreen(activity) as HomeFragment
        // A lambda rather than a value, so every poll reads the list that is current at that
        // moment instead of one captured too early.
        val list = { home.childFragmentManager.findFragmentById(R.id.content)!!.requireView().findViewById<RecyclerView>(R.id.list) }
        waitUntil { titles(list()).size >= 7 }
        // The large header (GlideHelper's request manager) and a plain item (GlideApp): their
        // header images are solid #4f4f5f and #af7f3f PNGs on the server.
        val header = "LIVE: storm trekt over de regio"
        waitUntil { shownColour(laidOut(list(), header)) != null }
        // Expected colours are ARGB with full alpha. toInt() turns the Long literal 0xff4f4f5f
        // into the signed Int that getPixel returns.
        assertEquals(0xff4f4f5f.toInt(), shownColour(laidOut(list(), header)))
        val item = "Bakkerij sluit na honderd jaar de deuren"
        waitUntil { shownColour(laidOut(list(), item)) != null }
        assertEquals(0xffaf7f3f.toInt(), shownColour(laidOut(list(), item)))
    }

    @Test
    fun theWidestFileNoWiderThanTheScreenIsPicked() {
        // The width is the URL's last "_" part before the extension; the screen is 320 px wide.
        val files = Asset().cdnFiles.apply {
            add(CdnFile().apply { url = "https://cdn.example/brug_3000.jpg" })
            add(CdnFile().apply { url = "https://cdn.example/brug_100.jpg" })
        }
        // With a 320 px screen, 3000 is too wide, so 100 is the widest file that fits, even though
        // it was added last.
        assertEquals("https://cdn.example/brug_100.jpg", files.getBestCdnFileForScreen().url)
    }
}
