/*
 * Tests Home's programme lists on the shared stub server. The side menu's TV and radio entries
 * replace Home's content fragment with a ProgramListFragment that shows each programme in the
 * server's order, and a tap on a programme opens its detail screen with its id.
 */
package com.priredor.app.ui.programlist

import org.junit.After
import com.priredor.app.AppDriver
import com.priredor.app.AppDriver.launchOnSharedServer
import com.priredor.app.AppDriver.navController
import com.priredor.app.AppDriver.currentScreen
import com.priredor.app.AppDriver.waitUntil
import com.priredor.app.AppDriver.titles
import com.priredor.app.AppDriver.tap
import androidx.recyclerview.widget.RecyclerView
import com.priredor.app.R
import com.priredor.app.ui.NoPlayServicesCastContext
import com.priredor.app.ui.programdetail.ProgramDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [NoPlayServicesCastContext::class])
class ProgramListFragmentTest {

    @After
    fun closeActivities() = AppDriver.closeActivities()

    @Test
    fun tvAndRadioProgrammesListInOrderAndATapOpensTheDetail() {
        val activity = launchOnSharedServer()
        val home = currentScreen(activity)!!
        // While Home's content is not yet a ProgramListFragment, this returns an empty list, so
        // the waits keep polling through the fragment swap.
        fun shownTitles(): List<String> {
            val list = home.childFragmentManager.findFragmentById(R.id.content) as? ProgramListFragment ?: return emptyList()
            return titles(list.requireView().findViewById<RecyclerView>(R.id.list))
        }

        // The tap finds the menu entry by its visible text.
        tap(home.requireView(), "Televisie terugkijken")
        waitUntil("the TV programmes") { shownTitles() == listOf("Regio Vandaag", "Sportcafé") }

        tap(home.requireView(), "Radio terugluisteren")
        waitUntil("the radio programmes") { shownTitles() == listOf("Ochtendradio", "Muziek na middernacht") }

        val list = home.childFragmentManager.findFragmentById(R.id.content)!!.requireView()
        tap(list, "Muziek na middernacht")
        assertEquals(R.id.programDetailFragment, navController(activity).currentDestination?.id)
        // The detail screen receives the programme's id as its argument.
        assertEquals("e7deb76d-6a5d-4b03-b748-2dbc7b4bc2a0", (currentScreen(activity)!! as ProgramDetailFragment).args.id)
    }
}
