/*
 * Checks the Cast wiring of a launched app. The provider class named in the manifest metadata is
 * created by reflection, the way the Cast framework would create it, and its options are read.
 * Then the live-tv row of Home's menu is looked up and checked for a MediaRouteButton. The stub
 * server supplies the menu, and the server lifecycle and activity cleanup match the other launch
 * tests.
 */
package com.priredor.app.cast

import com.priredor.app.AppDriver.pointAppAt
import org.junit.After
import com.priredor.app.AppDriver
import android.content.pm.PackageManager
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.gms.cast.framework.OptionsProvider
import com.priredor.app.AppDriver.launch
import com.priredor.app.AppDriver.menuRow
import com.priredor.app.R
import com.priredor.app.ui.view.MenuItemRedViewModel
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

/** Cast: the options provider the Cast framework finds through the manifest, and the menu's Cast button. */
@RunWith(RobolectricTestRunner::class)
class CastOptionsProviderTest {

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
    fun castOptionsComeFromTheProviderNamedInTheManifestAndTheMenuShowsACastButton() {
        val activity = launch()
        val meta = activity.packageManager.getApplicationInfo(activity.packageName, PackageManager.GET_META_DATA).metaData
        // The !! fails the test if the manifest lacks this key, which the Cast framework reads to
        // find the provider.
        val name = meta.getString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME")!!
        // Needs a public no-argument constructor, which the Cast framework also requires of an
        // options provider.
        val provider = Class.forName(name).getDeclaredConstructor().newInstance() as OptionsProvider
        assertEquals("CC1AD845", provider.getCastOptions(activity).receiverApplicationId)
        // The provider adds no session providers of its own.
        assertNull(provider.getAdditionalSessionProviders(activity))

        // The live-tv row of Home's menu carries the Cast button; with no Cast device the app runs on.
        val row = menuRow(activity) { models -> models.indexOfFirst { it is MenuItemRedViewModel } }
        assertTrue(row.findViewById<MediaRouteButton>(R.id.routeButton) != null)
    }
}
