package com.priredor.app.ui

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.priredor.app.MainActivity
import com.priredor.app.R
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** The app launched from its manifest against stubs/server, for the player and programme screen tests. */
object MediaScreens {

    val server: StubServer by lazy { StubServer().start(0) }

    fun launch(): MainActivity {
        // Set on every launch: other test classes point the app at servers of their own.
        System.setProperty("priredor.contentApi", server.contentApiUrl())
        System.setProperty("priredor.appApi", server.appApiUrl())
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    }

    fun navController(activity: MainActivity): NavController =
        (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController

    /** Navigates as the app does and gives the fragment now shown by the nav host. */
    fun open(activity: MainActivity, action: Int, args: Bundle): Fragment {
        navController(activity).navigate(action, args)
        idle()
        return current(activity)
    }

    fun current(activity: MainActivity): Fragment =
        (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Runs the main looper until [done] holds (network answers arrive on other threads). With
     * [clockStepMs], the looper clock also moves on by that much each round, for delayed work such
     * as the player's retries of a failed load.
     */
    fun waitFor(what: String, clockStepMs: Long = 0, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        idle()
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(30)
            if (clockStepMs > 0) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(clockStepMs)) else idle()
        }
        assertTrue("timed out waiting for $what", done())
    }

    /** The view showing [text] under [root], or null. */
    fun findText(root: android.view.View, text: String): android.view.View? = when {
        root is android.widget.TextView && root.text.toString() == text -> root
        root is android.view.ViewGroup -> (0 until root.childCount).asSequence().mapNotNull { findText(root.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /** The texts of the views with [id] in all of a list's items, in the list's order (scrolls the list through). */
    fun itemTexts(list: androidx.recyclerview.widget.RecyclerView, id: Int): List<String> {
        val texts = sortedMapOf<Int, String>()
        for (position in 0 until (list.adapter?.itemCount ?: 0)) {
            list.scrollToPosition(position)
            idle()
            for (i in 0 until list.childCount) {
                val child = list.getChildAt(i)
                val text = child.findViewById<android.widget.TextView>(id)?.takeIf { it.visibility == android.view.View.VISIBLE } ?: continue
                texts[list.getChildAdapterPosition(child)] = text.text.toString()
            }
        }
        return texts.values.toList()
    }

    /** Taps the list item that shows [text], as a person does (the click goes to its clickable ancestor). */
    fun tap(root: android.view.View, text: String) {
        var view: android.view.View? = null
        waitFor("an item showing \"$text\"") { findText(root, text).also { view = it } != null }
        while (!view!!.isClickable) view = view!!.parent as android.view.View
        view!!.performClick()
        idle()
    }

    /** The raw JSON the server gives for one publication. */
    fun publicationJson(id: String): String =
        java.net.URL(server.contentApiUrl() + "publications/" + id).readText()
}
