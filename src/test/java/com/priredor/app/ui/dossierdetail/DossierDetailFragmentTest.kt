/*
 * Walks from Home's news list into a dossier and on to one of its articles. After each tap the
 * test polls with waitUntil because the lists fill from the stub server asynchronously. Views are
 * found through lambdas rather than stored, so each check reads the list of whichever fragment is
 * on screen at that moment.
 */
package com.priredor.app.ui.dossierdetail

import com.priredor.app.AppDriver.pointAppAt
import org.junit.After
import com.priredor.app.AppDriver
import androidx.recyclerview.widget.RecyclerView
import com.priredor.app.AppDriver.currentScreen
import com.priredor.app.AppDriver.launch
import com.priredor.app.AppDriver.itemTexts
import com.priredor.app.AppDriver.tap
import com.priredor.app.AppDriver.titles
import com.priredor.app.AppDriver.waitUntil
import com.priredor.app.R
import com.priredor.app.ui.home.HomeFragment
import com.priredor.app.ui.webarticledetail.WebArticleDetailFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

/** A dossier reached from the news list, against stubs/server. */
@RunWith(RobolectricTestRunner::class)
class DossierDetailFragmentTest {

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

    @Test
    fun aDossierShowsItsHeaderAndArticlesInOrderAndOneOpens() {
        val home = currentScreen(activity) as HomeFragment
        // Reads the list inside Home's child content fragment; !! fails if no content fragment is
        // attached yet.
        val news = { home.childFragmentManager.findFragmentById(R.id.content)!!.requireView().findViewById<RecyclerView>(R.id.list) }
        waitUntil { "Dossier: de nieuwe Maasbrug" in titles(news()) }
        tap(news(), "Dossier: de nieuwe Maasbrug")

        val dossier = { (currentScreen(activity) as DossierDetailFragment).requireView().findViewById<RecyclerView>(R.id.list) }
        val articles = listOf("Nieuwe Maasbrug gaat in mei open", "Fietspad langs het kanaal wordt vernieuwd",
            "Dijkversterking start na de zomer")
        // Waits for both the screen change and the full article list; titles lists only the
        // article rows, while the first row of itemTexts holds the dossier's own title as its
        // header.
        waitUntil { currentScreen(activity) is DossierDetailFragment && titles(dossier()) == articles }
        assertEquals(articles, titles(dossier()))
        assertEquals(listOf("Dossier: de nieuwe Maasbrug"), itemTexts(dossier()).first())

        tap(dossier(), "Fietspad langs het kanaal wordt vernieuwd")
        waitUntil { currentScreen(activity) is WebArticleDetailFragment }
        // The opened article is identified by the articleId argument the detail fragment received.
        assertEquals("e6c888ed-d254-45eb-9f86-c78a0d96a39c",
            currentScreen(activity)!!.requireArguments().getString("articleId"))
    }
}
