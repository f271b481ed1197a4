/*
 * Tests a programme's detail screen against the shared stub server. It opens the screen directly
 * with a programme id and switches between its episode and fragment tabs, and a tapped episode
 * opens its video. Episodes are paged by skip, and coming back from an episode must not add
 * lifecycle observers. Every call to openProgramme launches a new activity, and the list's context
 * is that activity.
 */
package com.priredor.app.ui.programdetail

import org.junit.After
import com.priredor.app.AppDriver
import com.priredor.app.AppDriver.sharedServer
import com.priredor.app.AppDriver.launchOnSharedServer
import com.priredor.app.AppDriver.navController
import com.priredor.app.AppDriver.currentScreen
import com.priredor.app.AppDriver.open
import com.priredor.app.AppDriver.idle
import com.priredor.app.AppDriver.waitUntil
import com.priredor.app.AppDriver.findText
import com.priredor.app.AppDriver.titles
import com.priredor.app.AppDriver.tap
import android.os.Looper
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView
import com.priredor.app.R
import com.priredor.app.ui.NoPlayServicesCastContext
import com.priredor.app.ui.video.VideoDetailFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [NoPlayServicesCastContext::class])
class ProgramDetailFragmentTest {

    @After
    fun closeActivities() = AppDriver.closeActivities()

    /**
     * The list returned is the detail screen's RecyclerView; callers poll it, because episodes and
     * fragments arrive asynchronously.
     */
    private fun openProgramme(id: String): RecyclerView {
        val activity = launchOnSharedServer()
        val fragment = open(activity, R.id.action_to_programDetailFragment, ProgramDetailFragmentArgs.Builder(id).build().toBundle())
        return fragment.requireView().findViewById(R.id.list)
    }

    @Test
    fun detailShowsEpisodesThenFragmentsAndAnEpisodeOpensItsVideo() {
        val list = openProgramme("04986548-7713-42b1-a3f6-f86a3c368ca3")
        val activity = list.context as com.priredor.app.MainActivity
        // The fragments stored by the start's popular videos may reach the list before the episodes:
        // the controller then shows the fragments. The tabs show once both have come.
        tap(list, activity.getString(R.string.program_segments_episodes))
        waitUntil("the episodes") {
            titles(list) == listOf("Regio Vandaag van maandag", "Regio Vandaag van zondag")
        }
        assertNotNull(findText(list, "Regio Vandaag"))

        tap(list, activity.getString(R.string.program_segments_fragments))
        waitUntil("the fragments") {
            titles(list) == listOf("De winnende goal in de derby", "De nieuwe brug vanuit de lucht")
        }

        // The episodes tab is chosen again so the tapped title is one of the listed episodes.
        tap(list, activity.getString(R.string.program_segments_episodes))
        tap(list, "Regio Vandaag van zondag")
        assertEquals(R.id.videoDetailFragment, navController(activity).currentDestination?.id)
        // The video screen receives the episode's publication id as its argument.
        assertEquals("eb556f01-3c4d-473a-8a8b-74450a525f91", (currentScreen(activity)!! as VideoDetailFragment).args.publicationId)
    }

    @Test
    fun scrollingToTheEndAppendsTheNextPageOfEpisodes() {
        val list = openProgramme("e7deb76d-6a5d-4b03-b748-2dbc7b4bc2a0")
        // The first page holds 16 episodes, the newest first; the 17th and oldest comes with the next.
        waitUntil("the first page") { findText(list, "Muziek na middernacht van zaterdag") != null }
        // A smooth scroll to the end and five seconds of looper time let the list ask for the next
        // page.
        list.smoothScrollToPosition(list.adapter!!.itemCount - 1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

        waitUntil("the oldest episode") {
            // The scroll is repeated on every poll, because the appended page extends the adapter
            // past the earlier end.
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            idle()
            findText(list, "Muziek na middernacht, nacht 16") != null
        }
        // The second page of this programme is asked for exactly once, with skip=16 after the 16
        // episodes of the first page.
        assertEquals(1, sharedServer.requests().count { "skip=16" in it && "e7deb76d" in it })
    }

    @Test
    fun comingBackFromAnEpisodeLeavesTheScreenWithTheObserversItHad() {
        val list = openProgramme("04986548-7713-42b1-a3f6-f86a3c368ca3")
        val activity = list.context as com.priredor.app.MainActivity
        val screen = currentScreen(activity)!!
        tap(list, activity.getString(R.string.program_segments_episodes))
        tap(list, "Regio Vandaag van zondag")
        // The observer count is taken while the programme screen is in the back stack, before
        // returning to it.
        val observers = (screen.lifecycle as LifecycleRegistry).observerCount
        activity.onBackPressed()
        // The identity check requires the same fragment instance, resumed again rather than
        // recreated.
        waitUntil("the programme again") { currentScreen(activity) === screen && screen.isResumed }
        assertEquals(observers, (screen.lifecycle as LifecycleRegistry).observerCount)
    }
}
