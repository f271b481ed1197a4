/*
 * Drives Home through its views as a user would. It covers the side menu built from the server's
 * navigation, picking categories, pages and program lists, the bottom tabs, search and the back
 * key. Home's screen content lives in a child fragment in R.id.content. The getters below re-read
 * that fragment and its views on every access, since tabs and menu choices replace it. Each test
 * starts from a freshly launched activity against the class-wide stub server. Most steps poll with
 * waitUntil because menu items and lists arrive from the server asynchronously.
 */
package com.priredor.app.ui.home

import com.priredor.app.AppDriver.pointAppAt
import org.junit.After
import com.priredor.app.AppDriver
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.lapism.searchview.widget.SearchView
import com.priredor.app.AppDriver.currentScreen
import com.priredor.app.AppDriver.itemTexts
import com.priredor.app.AppDriver.titles
import android.widget.ImageButton
import com.priredor.app.AppDriver.waitUntil
import com.priredor.app.AppDriver.clickMenuRow
import com.priredor.app.AppDriver.launch
import com.priredor.app.R
import com.priredor.app.ui.newlist.NewsListFragment
import com.priredor.app.ui.settings.SettingsFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration
import com.priredor.app.ui.WebViewFragment
import com.priredor.app.ui.programlist.ProgramListFragment
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

/** Home as a person meets it: the side menu from the server, categories, bottom tabs, search. */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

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
    private val home get() = currentScreen(activity) as HomeFragment
    /**
     * Generic lookup in Home's view; T is inferred at the call site, so asking for the wrong type
     * fails with a ClassCastException there.
     */
    private fun <T : View> view(id: Int): T = home.requireView().findViewById(id)
    private val menu get() = view<RecyclerView>(R.id.menuItems)
    /**
     * Null until Home has attached a content fragment.
     */
    private val content get() = home.childFragmentManager.findFragmentById(R.id.content)
    private fun contentList() = content!!.requireView().findViewById<RecyclerView>(R.id.list)

    @Test
    fun homeOpensWithTheMenuItemsOfTheServersNavigation() {
        // Waits for at least the fourteen rows compared below; the first text of each row is its
        // label.
        waitUntil { menu.adapter!!.itemCount >= 14 }
        assertEquals(
            listOf("Regio", "Politiek", "Sport", "Cultuur", "Economie", "Televisie terugkijken",
                "Radio terugluisteren", "Live tv", "Live radio", "Colofon",
                "PrireDor TV live", "PrireDor Radio live", "Gemeenteraad live", "Tip de redactie"),
            itemTexts(menu).map { it.first() })
    }

    @Test
    fun choosingACategoryShowsItsTitleAndItsNews() {
        waitUntil { menu.adapter!!.itemCount >= 11 }
        clickMenuRow(activity, "Politiek")
        val politics = listOf(
            "Raad stemt in met begroting: meer geld voor buurthuizen",
            "Provincie investeert in busverbindingen op het platteland")
        waitUntil { titles(contentList()) == politics }
        assertEquals(politics, titles(contentList()))
        assertEquals("Politiek", view<TextView>(R.id.toolbarTitle).text.toString())
        // A category shows its name as text, so the title view is visible and the toolbar image is
        // gone.
        assertEquals(View.VISIBLE, view<View>(R.id.toolbarTitle).visibility)
        assertEquals(View.GONE, view<View>(R.id.toolbarImage).visibility)
    }

    @Test
    fun bottomTabsSwitchTheScreens() {
        val tabs = view<AHBottomNavigation>(R.id.bottomNavigation)
        val toolbar = view<Toolbar>(R.id.toolbar)
        assertNotNull(toolbar.menu.findItem(R.id.search))
        // Tabs 1 to 3 are selected in turn; after each one, the search action must be gone, and
        // the content fragment's class and type argument are recorded, e.g. a fragment without a
        // type yields SettingsFragment:null.
        val shown = (1..3).map { tab ->
            tabs.currentItem = tab
            // isResumed is checked so the fragment read next is the new tab's fragment and not the
            // outgoing one.
            waitUntil { content?.isResumed == true }
            assertNull(toolbar.menu.findItem(R.id.search))
            content!!.let { it.javaClass.simpleName + ":" + it.arguments?.getString("type") }
        }
        assertEquals(listOf("NewsListFragment:MOST_READ", "NewsListFragment:MOST_POPULAR_VIDEOS",
            "SettingsFragment:null"), shown)
        tabs.currentItem = 0
        // Tab 0 brings back a news list of the news type, and with it the search action.
        waitUntil { (content as? NewsListFragment)?.isNewsType() == true && content!!.isResumed }
        assertNotNull(toolbar.menu.findItem(R.id.search))
    }

    @Test
    fun aSearchShowsTheServersMatches() {
        // Waits for more than three titles so the default news list is in place before the search
        // replaces it.
        waitUntil { titles(contentList()).size > 3 }
        val toolbar = view<Toolbar>(R.id.toolbar)
        toolbar.menu.performIdentifierAction(R.id.search, 0)
        val searchView = view<SearchView>(R.id.searchView)
        assertEquals(View.VISIBLE, searchView.visibility)
        val field = searchView.children.filterIsInstance<EditText>().single()
        // The spaces around the term are typed on purpose: the request check below asserts the
        // query reaches the server trimmed.
        field.setText("  maasbrug ")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val matches = listOf("Nieuwe Maasbrug gaat in mei open", "Dossier: de nieuwe Maasbrug",
            "Fietspad langs het kanaal wordt vernieuwd")
        waitUntil { titles(contentList()) == matches }
        assertEquals(matches, titles(contentList()))
        // The server's request log must hold a request with the trimmed term after [fz]= and no
        // request carrying it with a leading space.
        assertTrue(server.requests().any { it.contains("[fz]=maasbrug") && !it.contains(" maasbrug") })
    }

    @Test
    fun menuEntriesOpenAProgramListACategoryAndAPage() {
        waitUntil { menu.adapter!!.itemCount >= 11 }
        val tabs = view<AHBottomNavigation>(R.id.bottomNavigation)
        clickMenuRow(activity, "Televisie terugkijken")
        waitUntil { content is ProgramListFragment }
        assertTrue(content is ProgramListFragment)
        // A program list hides the bottom tabs, and returning to a news category shows them again.
        assertEquals(View.GONE, tabs.visibility)
        clickMenuRow(activity, "Sport")
        waitUntil { (content as? NewsListFragment)?.isNewsType() == true }
        assertEquals(View.VISIBLE, tabs.visibility)
        assertEquals("Sport", view<TextView>(R.id.toolbarTitle).text.toString())
        clickMenuRow(activity, "Colofon")
        waitUntil { currentScreen(activity) is WebViewFragment }
        // The page URL passed as the url argument is the server's base URL plus pages/colofon.
        assertEquals(server.baseUrl() + "pages/colofon", currentScreen(activity)!!.requireArguments().getString("url"))
    }

    @Test
    fun backReturnsToTheNewsTabThenClosesTheMenuThenTheSearch() {
        val tabs = view<AHBottomNavigation>(R.id.bottomNavigation)
        // Advances the main looper's clock by one second so delayed work and animations finish
        // before each check.
        val frames = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        tabs.currentItem = 2
        frames()
        // Back from a non-news tab returns to tab 0 instead of leaving Home.
        activity.onBackPressed()
        assertEquals(0, tabs.currentItem)
        assertTrue((content as NewsListFragment).isNewsType())

        // Clicking the toolbar's first ImageButton opens the side menu.
        view<Toolbar>(R.id.toolbar).children.filterIsInstance<ImageButton>().first().performClick()
        frames()
        assertEquals(View.VISIBLE, view<View>(R.id.menu).visibility)
        // Back closes the open menu first, leaving it INVISIBLE rather than GONE.
        activity.onBackPressed()
        frames()
        assertEquals(View.INVISIBLE, view<View>(R.id.menu).visibility)

        view<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.search, 0)
        frames()
        assertEquals(View.VISIBLE, view<View>(R.id.searchView).visibility)
        // Back then closes the search view the same way, and Home stays the current screen.
        activity.onBackPressed()
        frames()
        assertEquals(View.INVISIBLE, view<View>(R.id.searchView).visibility)
        assertTrue(currentScreen(activity) is HomeFragment)
    }
}
