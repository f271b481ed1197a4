/*
 * Checks that a launch builds the app's dependency graph, lands on Home and fills the side-menu
 * store from the stub server. The server starts once before the class's tests and stops after all
 * of them. Each test's activities are closed afterwards through AppDriver.
 */
package com.priredor.app

import com.priredor.app.AppDriver.pointAppAt
import com.priredor.app.AppDriver.launch
import org.junit.After
import androidx.navigation.fragment.NavHostFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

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

    @Test
    fun launcherActivityStartsOnHome() {
        val activity = launch()
        // The Application built the graph and was injected by it: an unset lateinit field throws.
        PrireDorApp.app.run { listOf(prefs, moshi, appExecutors, dispatchingAndroidInjector, boxStore) }
        // Runs pending main-thread work so navigation has settled before the current destination
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        val nav = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        assertEquals(R.id.homeFragment, nav.navController.currentDestination?.id)
        // Home asks the network source for the side menu; it arrives from stubs/server into the store.
        val deadline = System.currentTimeMillis() + 10_000
        // Polls every 50 ms for up to 10 s. If the deadline passes with the store still empty, the
        // assert below fails.
        while (activity.navigationItemDao.count == 0L && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(activity.navigationItemDao.count > 0)
    }
}
