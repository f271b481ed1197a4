package com.priredor.app.ui.programlist

import androidx.recyclerview.widget.RecyclerView
import com.priredor.app.R
import com.priredor.app.ui.MediaScreens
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

    @Test
    fun tvAndRadioProgrammesListInOrderAndATapOpensTheDetail() {
        val activity = MediaScreens.launch()
        val home = MediaScreens.current(activity)
        fun shownTitles(): List<String> {
            val list = home.childFragmentManager.findFragmentById(R.id.content) as? ProgramListFragment ?: return emptyList()
            return MediaScreens.itemTexts(list.requireView().findViewById<RecyclerView>(R.id.list), R.id.title)
        }

        MediaScreens.tap(home.requireView(), "Televisie terugkijken")
        MediaScreens.waitFor("the TV programmes") { shownTitles() == listOf("Regio Vandaag", "Sportcafé") }

        MediaScreens.tap(home.requireView(), "Radio terugluisteren")
        MediaScreens.waitFor("the radio programmes") { shownTitles() == listOf("Ochtendradio", "Muziek na middernacht") }

        val list = home.childFragmentManager.findFragmentById(R.id.content)!!.requireView()
        MediaScreens.tap(list, "Muziek na middernacht")
        assertEquals(R.id.programDetailFragment, MediaScreens.navController(activity).currentDestination?.id)
        assertEquals("e7deb76d-6a5d-4b03-b748-2dbc7b4bc2a0", (MediaScreens.current(activity) as ProgramDetailFragment).args.id)
    }
}
