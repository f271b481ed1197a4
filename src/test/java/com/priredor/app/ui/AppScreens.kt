package com.priredor.app.ui

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.priredor.app.MainActivity
import com.priredor.app.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Test helper: MainActivity started through the app's Application, its NavController, the shown
 * fragment, waiting with the main looper running, and the side menu's rows.
 */
class AppScreens {
    val activity: MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
    val nav: NavController get() = host.navController

    fun current(): Fragment? = host.childFragmentManager.primaryNavigationFragment

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun idleUntil(what: String, timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (condition()) return
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** A browser for custom tabs and links to [url], so the launcher finds a handler. */
    fun installBrowser(url: String) {
        val info = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "org.browser"; name = "org.browser.Main" }
        }
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)), info)
    }

    private fun exactly(px: Int) = View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY)

    fun nextStartedActivity(): Intent? =
        shadowOf(activity).nextStartedActivity ?: shadowOf(activity.application).nextStartedActivity

    /** Opens the side menu with the toolbar's menu button, then clicks its row titled [title]. */
    fun clickMenuRow(title: String) {
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map(toolbar::getChildAt)
            .first { it is ImageButton && it.drawable === toolbar.navigationIcon }.performClick()
        val list = activity.findViewById<RecyclerView>(R.id.menuItems)
        idleUntil("menu row $title") {
            (0 until (list.adapter?.itemCount ?: 0)).any { position ->
                list.scrollToPosition(position)
                list.measure(exactly(1000), exactly(4000))
                list.layout(0, 0, 1000, 4000)
                val row = list.findViewHolderForAdapterPosition(position)?.itemView
                val shown = row?.findViewById<TextView>(R.id.title)?.text?.toString()
                (shown == title).also { if (it) row!!.performClick() }
            }
        }
        idle()
    }
}
