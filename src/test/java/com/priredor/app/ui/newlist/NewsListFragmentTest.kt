/*
 * Tests the news lists shown in Home's bottom-navigation tabs against a stub server that each test
 * starts: tab 0 is the default category's news, tab 1 is most read, and tab 2 is videos. The tests
 * cover item order, refresh after views change the ranking, paging by skip, a failed page with its
 * retry row, and banner views reported back to the server. The home, content and list getters look
 * the fragments up again on every access, so they follow whichever NewsListFragment the current
 * tab holds.
 */
package com.priredor.app.ui.newlist

import com.priredor.app.AppDriver.pointAppAt
import com.priredor.app.AppDriver
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.priredor.app.AppDriver.currentScreen
import com.priredor.app.AppDriver.launch
import com.priredor.app.AppDriver.itemViews
import com.priredor.app.AppDriver.titles
import com.priredor.app.AppDriver.waitUntil
import com.priredor.app.R
import com.priredor.app.ui.home.HomeFragment
import com.priredor.app.ui.view.AdView
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** The news lists in Home's tabs, against stubs/server: order, refresh, paging, retry, banners. */
@RunWith(RobolectricTestRunner::class)
class NewsListFragmentTest {

    @After
    fun closeActivities() = AppDriver.closeActivities()

    /**
     * Property initializers run in declaration order, so the server is started on a free port and
     * the app is pointed at it before activity launches below.
     */
    private val server = StubServer().start(0).also {
        pointAppAt(it)
    }

    /**
     * The server belongs to this test instance and is stopped after each test.
     */
    @After
    fun stopServer() = server.stop()

    private val activity = launch()
    private val home get() = currentScreen(activity) as HomeFragment
    private val content get() = home.childFragmentManager.findFragmentById(R.id.content) as NewsListFragment
    private val list get() = content.requireView().findViewById<RecyclerView>(R.id.list)

    /**
     * Most read, by the data set's views: the last three days, news channel, 16 in all. The fixed
     * positions of the server's "vaste posities" (liveblog first, dossier second) come first.
     */
    private val mostRead = listOf(
        "LIVE: storm trekt over de regio", "Dossier: de nieuwe Maasbrug", "FC PrireDor wint derby in blessuretijd",
        "Nieuwe Maasbrug gaat in mei open", "Bakkerij sluit na honderd jaar de deuren",
        "Raad stemt in met begroting: meer geld voor buurthuizen", "Ruim tweeduizend hardlopers trotseren de regen",
        "Provincie investeert in busverbindingen op het platteland", "Museum opent expositie over het rivierlandschap",
        "Fietspad langs het kanaal wordt vernieuwd", "Stadstheater viert vijftigjarig bestaan",
        "Orgelconcert in de Grote Kerk", "Fotowedstrijd over de rivier van start", "Boekenmarkt trekt verzamelaars",
        "Koren zingen op het marktplein", "Filmhuis vertoont klassiekers")

    private fun openTab(tab: Int) {
        // Setting currentItem switches Home's content to that tab's list.
        home.requireView().findViewById<AHBottomNavigation>(R.id.bottomNavigation).currentItem = tab
    }

    private fun showsUntil(expected: List<String>): List<String> {
        // The wait polls until the titles match exactly, and the returned list lets the caller
        // assert on it.
        waitUntil { titles(list) == expected }
        return titles(list)
    }

    /**
     * The retry row is the list's last item view, after the loaded articles.
     */
    private fun retryRow() = itemViews(list).last()

    /** The default category's news, as the news tab shows it. */
    private val regio = listOf(
        "LIVE: storm trekt over de regio", "Dossier: de nieuwe Maasbrug", "Nieuwe Maasbrug gaat in mei open",
        "Bakkerij sluit na honderd jaar de deuren", "Provincie investeert in busverbindingen op het platteland",
        "Fietspad langs het kanaal wordt vernieuwd", "Dijkversterking start na de zomer")

    @Test
    fun eachListTypeShowsTheServersItemsInOrder() {
        assertEquals(regio, showsUntil(regio))
        openTab(1)
        // Most read's first page holds 15 items.
        assertEquals(mostRead.take(15), showsUntil(mostRead.take(15)))
        openTab(2)
        val videos = listOf("De winnende goal in de derby", "De nieuwe brug vanuit de lucht",
            "Regio Vandaag van maandag", "Regio Vandaag van zondag", "Sportcafé aflevering 12")
        assertEquals(videos, showsUntil(videos))
    }

    @Test
    fun refreshReplacesTheListWithTheServersNewOrder() {
        // The news tab's reload of the default category would take most read's articles.
        AppDriver.waitForHomesNews(activity)
        openTab(1)
        showsUntil(mostRead.take(15))
        // The theatre piece gets 40 more views than the 95 it had: it passes the cycle path's 130.
        repeat(40) { postView("e7e2e1d6-ba40-4701-8bcc-7fb01491fc25") }
        // Before the refresh, the theatre piece is at index 10 and the cycle path at index 9.
        // After it they swap, indexes 0 to 8 and 11 to 14 stay put, and the list still holds 15
        // items.
        content.onRefresh()
        val reordered = mostRead.take(9) + listOf("Stadstheater viert vijftigjarig bestaan",
            "Fietspad langs het kanaal wordt vernieuwd") + mostRead.subList(11, 15)
        assertEquals(reordered, showsUntil(reordered))
    }

    @Test
    fun scrollingToTheEndAppendsTheNextPage() {
        // The news tab's reload of the default category would take most read's articles.
        AppDriver.waitForHomesNews(activity)
        openTab(1)
        showsUntil(mostRead.take(15))
        // Scrolling to the last item and then idling two seconds lets the list ask for the next
        // page.
        list.smoothScrollToPosition(list.adapter!!.itemCount - 1)
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        assertEquals(mostRead, showsUntil(mostRead))
        // The second page is asked for with skip=15, the size of the first page.
        assertTrue(server.requests().any { it.contains("skip=15") })
    }

    @Test
    fun aFailedPageShowsRetryAndRetryLoadsIt() {
        // Each list reloads when the default category's tag reaches the store, which the news
        // tab's first page brings: it comes first.
        showsUntil(regio)
        openTab(1)
        showsUntil(mostRead.take(15))
        // With the content fragment as owner, the provider returns the same view model instance
        // the fragment uses.
        val model = ViewModelProvider(content)[PublicationListViewModel::class.java]
        // The first page must be loaded before the server stops, so the failure hits the next
        // page's request.
        waitUntil { model.state.value?.isSuccess == true }
        // The port is kept so the server can start again at the address the app already uses.
        val port = server.port()
        server.stop()
        content.onRetry()
        waitUntil { retryRow().findViewById<View>(R.id.retryButton)?.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.generic_loading_more_failed),
            retryRow().findViewById<TextView>(R.id.error).text.toString())
        // The server is back on the same port, so the retry reaches it and the list grows to all
        // 16 titles.
        server.start(port)
        retryRow().findViewById<Button>(R.id.retryButton).performClick()
        assertEquals(mostRead, showsUntil(mostRead))
    }

    @Test
    fun anOwnBannerReportsItsViewToTheServer() {
        // The id of the stub data set's sticky banner.
        val sticky = "efbc288b-3d85-45ea-9886-2440ab93be4c"
        val stickyAd = { content.requireView().findViewById<android.view.ViewGroup>(R.id.stickyAd) }
        waitUntil { server.interactionCount(sticky, "View") > 0 }
        // The view is reported exactly once, however often the banner is laid out.
        assertEquals(1L, server.interactionCount(sticky, "View"))
        assertEquals(View.VISIBLE, stickyAd().visibility)
        assertEquals(sticky, (stickyAd().getChildAt(0) as AdView).tag)
    }

    @Test
    fun inListBannersFollowTheThirdAndEighthModelAndReportTheirViewOnceShown() {
        val banners = listOf("38b0f8f9-4e70-49e4-a5fa-a17e9bcef4c9", "917a429b-2ea8-4994-b39b-865e9e91f3b2")
        // Seven titles and two banners make nine item views.
        waitUntil { titles(list).size == 7 && itemViews(list).count { it is AdView } == 2 }
        // Three titles come before the first banner and four more before the second, which puts
        // the banners at indexes 3 and 8.
        assertEquals(listOf(3, 8), itemViews(list).withIndex().filter { it.value is AdView }.map { it.index })
        list.scrollToPosition(3)
        // Each poll idles the looper for 50 ms of clock time, so scroll and visibility callbacks
        // can run before the server's counts are read again.
        waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            banners.any { server.interactionCount(it, "View") > 0 }
        }
        // Across both banners only one view is counted, because only the banner at position 3 was
        // scrolled into view.
        assertEquals(1L, banners.sumOf { server.interactionCount(it, "View") })
    }

    /**
     * Posts one View interaction for a publication the way the app reports it; the server must
     * answer 204 No Content. The refresh test uses it to raise a piece's view count.
     */
    private fun postView(id: String) {
        val connection = URL(server.contentApiUrl() + "publications/$id/interactions").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write("""{"label":"View"}""".toByteArray()) }
        assertEquals(204, connection.responseCode)
        connection.disconnect()
    }
}
