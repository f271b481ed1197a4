package com.priredor.app

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import java.time.Duration
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Shadows.shadowOf

/** Test-side driving of the running app: waiting on the main looper, reading what views show. */
object AppDriver {

    /** Runs the main looper until [done] holds or [timeoutMs] passed; the caller asserts after. */
    fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        shadowOf(Looper.getMainLooper()).idle()
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Lets background work and the main looper run for [ms]. */
    fun settle(ms: Long = 500) {
        val until = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < until) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The item of [list] whose view `title` shows [title], scrolled to and laid out. */
    fun laidOut(list: RecyclerView, title: String): View {
        val item = { list.children.firstOrNull { it.findViewById<TextView>(R.id.title)?.text?.toString() == title } }
        list.scrollToPosition(itemViews(list).indexOfFirst { it.findViewById<TextView>(R.id.title)?.text?.toString() == title })
        val deadline = System.currentTimeMillis() + 5_000
        while (item() == null && System.currentTimeMillis() < deadline) {
            // Layout passes run on the next frames: let the looper's clock move on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        return checkNotNull(item()) { "no '$title' among ${list.childCount} laid out: " + list.children.map { texts(it) }.toList() }
    }

    fun tap(list: RecyclerView, title: String) = laidOut(list, title).performClick()

    fun currentScreen(activity: MainActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    /** The visible, non-blank texts under [view], in layout order. */
    fun texts(view: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }

    /** Every adapter position of [list] bound into a fresh view holder. */
    @Suppress("UNCHECKED_CAST")
    fun itemViews(list: RecyclerView): List<View> {
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return (0 until adapter.itemCount).map { i ->
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(i))
            adapter.bindViewHolder(holder, i)
            holder.itemView
        }
    }

    /** The texts each item of [list] shows. */
    fun itemTexts(list: RecyclerView): List<List<String>> = itemViews(list).map { texts(it) }

    /** The titles (view id `title`) the items of [list] show, items without one left out. */
    fun titles(list: RecyclerView): List<String> =
        itemViews(list).mapNotNull { it.findViewById<TextView>(R.id.title)?.text?.toString() }
}
