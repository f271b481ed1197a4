/*
 * Drives the app under Robolectric from tests. launch records each activity so closeActivities can
 * destroy them together. pointAppAt sets system properties that must be in place before launch.
 * Most helpers end by running the main looper through idle, and waitUntil repeats that with real
 * sleeps so answers from network threads can arrive. View helpers walk the view tree for visible
 * text, bind adapter items into fresh holders, and tap or scroll to whatever a test names.
 */
package com.priredor.app

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.EpoxyModel
import com.priredor.app.content.db.NavigationItemDao
import com.priredor.app.content.db.TagQueries
import com.priredor.app.ui.home.HomeFragment
import com.priredor.app.ui.newlist.PublicationListViewModel
import io.objectbox.BoxStore
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/**
 * Test-side driving of the running app: launching MainActivity, its NavController and shown
 * fragment, waiting with the main looper running, reading and tapping what views show, Home's side
 * menu, and the activities the app starts.
 */
object AppDriver {

    /**
     * Filled by launch and emptied by closeActivities. This object lives for the whole test run,
     * so anything left here outlives the test that launched it.
     */
    private val launched = mutableListOf<ActivityController<MainActivity>>()

    /** MainActivity started through the app's Application; the caller's test class set the servers. */
    fun launch(intent: Intent? = null): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).also { launched += it }.setup().get()

    /**
     * Destroys what [launch] started, so that answers still arriving from the test's server find no
     * screen of it to lay out while the next test starts.
     */
    fun closeActivities() {
        launched.forEach { it.close() }
        launched.clear()
        // Runs the work the closing posted on the main looper before returning.
        idle()
    }

    /** Points the app at [server] through the properties di/ reads where it makes the base URLs. */
    fun pointAppAt(server: StubServer) {
        System.setProperty("priredor.contentApi", server.contentApiUrl())
        System.setProperty("priredor.appApi", server.appApiUrl())
    }

    /** A stubs/server shared by the test classes that do not start one of their own, started on first use. */
    val sharedServer: StubServer by lazy { StubServer().start(0) }

    /** MainActivity pointed at [sharedServer], the main looper run once. */
    fun launchOnSharedServer(): MainActivity {
        // Set on every launch: other test classes point the app at servers of their own.
        pointAppAt(sharedServer)
        // One idle lets work posted during start-up run before the test reads views.
        return launch().also { idle() }
    }

    /** The raw JSON [sharedServer] gives for one publication. */
    fun publicationJson(id: String): String =
        java.net.URL(sharedServer.contentApiUrl() + "publications/" + id).readText()

    private fun navHost(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment

    fun navController(activity: MainActivity): NavController = navHost(activity).navController

    /** The fragment the nav host shows. */
    fun currentScreen(activity: MainActivity): Fragment? = navHost(activity).childFragmentManager.primaryNavigationFragment

    /** Navigates as the app does and gives the fragment now shown by the nav host. */
    fun open(activity: MainActivity, action: Int, args: Bundle): Fragment {
        navController(activity).navigate(action, args)
        idle()
        // The !! fails the test if navigation left no primary fragment.
        return currentScreen(activity)!!
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The app's store, as the injector handed it to [activity]'s repositories. */
    fun boxStore(activity: MainActivity): BoxStore = NavigationItemDao::class.java.getDeclaredField("boxStore")
        .apply { isAccessible = true }.get(activity.navigationItemDao) as BoxStore

    /**
     * Home's news list reloads its first page once the default category's tag is in the store, and
     * that page replaces the stored news: an article a test opens, or another tab's list, may lose
     * publications to a reload that ends later. Waits for that reload's end, then for a quiet
     * moment in which none starts.
     */
    fun waitForHomesNews(activity: MainActivity) {
        // Home shows its news list as a child fragment in R.id.content. ViewModelProvider on that
        // fragment gives the same view model the list uses.
        val list = (currentScreen(activity) as HomeFragment).childFragmentManager.findFragmentById(R.id.content)!!
        val news = ViewModelProvider(list)[PublicationListViewModel::class.java]
        val tags = TagQueries(boxStore(activity))
        // True only when the last load succeeded and the selected category's tag exists in the
        // store. No selected id counts as not loaded.
        val loaded = {
            news.state.value?.isSuccess == true &&
                activity.prefs.selectedNewsCategoryId?.let { id -> tags.queryById(id).use { it.findFirst() != null } } == true
        }
        // Each round waits for that state, sleeps 300 ms and runs the looper again. If a new
        // reload cleared the state meanwhile, the loop waits once more.
        do {
            waitUntil("Home's news of the default category", done = loaded)
            Thread.sleep(300)
            idle()
        } while (!loaded())
    }

    /**
     * Runs the main looper until [done] holds (network answers arrive on other threads), failing
     * with [what] after [timeoutMs]. With [clockStepMs], the looper clock also moves on by that much
     * each round, for delayed work such as layout passes or the player's retries of a failed load.
     */
    fun waitUntil(what: String = "the condition", timeoutMs: Long = 10_000, clockStepMs: Long = 0, done: () -> Boolean) {
        // The deadline is wall-clock time, not the looper's clock, so clockStepMs does not bring
        // the timeout closer. For example, 10 000 ms with 20 ms sleeps allows at most about 500
        // rounds.
        val deadline = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            // done is checked after each idle, so a condition that is already true returns after
            // one idle with no sleep.
            if (done()) return
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out after $timeoutMs ms waiting for $what")
            Thread.sleep(20)
            // idleFor moves the looper's clock forward and runs the work that falls due in that
            // span.
            if (clockStepMs > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(clockStepMs))
        }
    }

    /** The visible, non-blank texts under [view], in layout order. */
    fun texts(view: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            // A view that is not visible hides its whole subtree, and each child's own visibility
            // is checked again on the way down.
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }

    /** The view showing [text] under [root], or null. */
    fun findText(root: View, text: String): View? = when {
        root is TextView && root.text.toString() == text -> root
        // Depth-first in child order, and the sequence stops at the first match. Unlike texts,
        // visibility is not checked here.
        root is ViewGroup -> (0 until root.childCount).asSequence().mapNotNull { findText(root.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /** Every adapter position of [list] bound into a fresh view holder (none while it has no adapter). */
    @Suppress("UNCHECKED_CAST")
    fun itemViews(list: RecyclerView): List<View> {
        // Each position gets a new holder from createViewHolder rather than the list's recycled
        // ones, so this also covers items that are off screen or not yet laid out.
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>? ?: return emptyList()
        return (0 until adapter.itemCount).map { i ->
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(i))
            adapter.bindViewHolder(holder, i)
            holder.itemView
        }
    }

    /** The texts each item of [list] shows. */
    fun itemTexts(list: RecyclerView): List<List<String>> = itemViews(list).map { texts(it) }

    /**
     * Null when the item has no title view or that view is not visible.
     */
    private fun titleOf(item: View): String? =
        item.findViewById<TextView>(R.id.title)?.takeIf { it.visibility == View.VISIBLE }?.text?.toString()

    /** The titles (visible view id `title`) the items of [list] show, in its order, items without one left out. */
    fun titles(list: RecyclerView): List<String> = itemViews(list).mapNotNull(::titleOf)

    /** The laid-out view under [root] showing [text]; a list [root] is first scrolled to the item showing it. */
    private fun shownText(root: View, text: String): View {
        var view: View? = null
        // Each round finds the item's index again and scrolls to it, since the list's items can
        // change while the app loads.
        waitUntil("a view showing \"$text\"", clockStepMs = 50) {
            // Layout passes run on the next frames: the looper's clock moves on.
            if (root is RecyclerView) itemViews(root).indexOfFirst { text in texts(it) }.takeIf { it >= 0 }?.let(root::scrollToPosition)
            // view keeps the match found in the last round, and that match is returned once the
            // wait ends.
            findText(root, text).also { view = it } != null
        }
        return view!!
    }

    /** The laid-out item of [list] showing [text]. */
    fun laidOut(list: RecyclerView, text: String): View {
        var item = shownText(list, text)
        // Climbs from the text view up to the list's direct child, which is the item view. This
        // requires the view to sit inside list.
        while (item.parent !== list) item = item.parent as View
        return item
    }

    /** Taps the view under [root] that shows [text], as a person does (the click goes to its clickable ancestor). */
    fun tap(root: View, text: String) {
        var view = shownText(root, text)
        // Climbs to the nearest clickable ancestor, so a clickable view must exist on the way up.
        while (!view.isClickable) view = view.parent as View
        view.performClick()
        idle()
    }

    /** The row of Home's side menu at the position [pick] chooses among the menu's models, once it is built, laid out. */
    fun menuRow(activity: MainActivity, pick: (List<EpoxyModel<*>>) -> Int): View {
        val list = activity.findViewById<RecyclerView>(R.id.menuItems)
        // A lambda, so each call reads the controller's current models.
        val models = { (list.adapter as EpoxyControllerAdapter).copyOfModels }
        // pick returns -1 while the row is missing, as indexOfFirst does with no match, so the
        // wait continues until the row is found.
        waitUntil("the menu row") { pick(models()) >= 0 }
        val position = pick(models())
        list.scrollToPosition(position)
        // Measures and lays out the list by hand at its current size, so that a holder exists at
        // the scrolled-to position before the looper runs.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
        list.layout(list.left, list.top, list.right, list.bottom)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Opens Home's side menu with the toolbar's menu button, then clicks its row titled [title]. */
    fun clickMenuRow(activity: MainActivity, title: String) {
        val menu = activity.findViewById<View>(R.id.menu)
        // A menu still closing from the last choice finishes first.
        if (menu.visibility == View.VISIBLE) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The navigation button is found as the toolbar child that is an ImageButton showing the
        // navigation icon, compared by identity.
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map(toolbar::getChildAt)
            .first { it is ImageButton && it.drawable === toolbar.navigationIcon }.performClick()
        val list = activity.findViewById<RecyclerView>(R.id.menuItems)
        waitUntil("the side menu open") { menu.visibility == View.VISIBLE }
        // The pick matches each freshly bound item's title text, so the index it returns is the
        // menu's adapter position.
        menuRow(activity) { itemViews(list).indexOfFirst { titleOf(it) == title } }.performClick()
        idle()
    }

    /** A browser for custom tabs and links to [url], so the launcher finds a handler. */
    fun installBrowser(activity: MainActivity, url: String) {
        // Only the component names are set, which is enough for the package manager shadow to
        // resolve the intent.
        val info = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "org.browser"; name = "org.browser.Main" }
        }
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)), info)
    }

    /** The next activity the app started, from the activity or its Application. */
    fun nextStartedActivity(activity: MainActivity): Intent? =
        shadowOf(activity).nextStartedActivity ?: shadowOf(activity.application).nextStartedActivity
}
