/*
 * Runs the app once under Robolectric against the stub server and records what its first screen
 * shows. The companion starts the server and points the app at it when the class loads, which
 * happens before the test builds MainActivity. The test pumps the main looper until the side-menu
 * store has rows or 15 seconds pass, then waits about another second. It then walks the visible
 * view tree for texts and draws the decor view into a PNG. The server is stopped at the end of the
 * single test method.
 */
package com.priredor.app

import com.priredor.app.AppDriver.pointAppAt
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.server.StubServer

/**
 * The start command (README): starts stubs/server, launches the app's launcher activity through
 * its Application under Robolectric pointed at that server, and leaves what the first screen shows
 * in target/first-screen.txt (its visible texts) and target/first-screen.png.
 * Not a test: its name keeps it out of `mvn test`; run it with `-Dtest=AppLaunch`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLaunch {

    /**
     * Initialised when the class loads, so the app is already aimed at the server before any
     * activity exists.
     */
    companion object {
        private val server = StubServer().start(0).also {
            pointAppAt(it)
        }
    }

    @Test
    fun launch() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits up to 15 s for Home's menu fetch to reach the store. Sleeping lets the background
        // fetch run, and idling the main looper runs whatever it posted back.
        val deadline = System.currentTimeMillis() + 15_000
        do {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        } while (activity.navigationItemDao.count == 0L && System.currentTimeMillis() < deadline)
        // Ten more rounds, about one second, let the rest of the screen load after the menu
        // arrives. The loop above can also end at its deadline with an empty store, and the
        // snapshot is taken either way.
        repeat(10) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }

        val root = activity.window.decorView
        val texts = mutableListOf<String>()
        // Depth-first walk that skips a view that is not VISIBLE together with its whole subtree,
        // so texts come out in child order from visible views only.
        fun collect(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(root)
        File("target").mkdirs()
        // One text per line with a trailing newline, so a screen without texts gives a file
        // holding a single newline.
        File("target/first-screen.txt").writeText(texts.joinToString("\n") + "\n")

        // coerceAtLeast(1) keeps createBitmap from throwing when the decor view reports a width or
        // height of 0.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/first-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("First screen: ${texts.size} texts in target/first-screen.txt, picture in target/first-screen.png")
        server.stop()
    }
}
