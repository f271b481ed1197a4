package com.priredor.app.ui.programdetail

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.priredor.app.R
import com.priredor.app.ui.MediaScreens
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

    private fun openProgramme(id: String): RecyclerView {
        val activity = MediaScreens.launch()
        val fragment = MediaScreens.open(activity, R.id.action_to_programDetailFragment, ProgramDetailFragmentArgs.Builder(id).build().toBundle())
        return fragment.requireView().findViewById(R.id.list)
    }

    @Test
    fun detailShowsEpisodesThenFragmentsAndAnEpisodeOpensItsVideo() {
        val list = openProgramme("04986548-7713-42b1-a3f6-f86a3c368ca3")
        val activity = list.context as com.priredor.app.MainActivity
        MediaScreens.waitFor("the episodes") {
            MediaScreens.itemTexts(list, R.id.title) == listOf("Regio Vandaag van maandag", "Regio Vandaag van zondag")
        }
        assertNotNull(MediaScreens.findText(list, "Regio Vandaag"))

        MediaScreens.tap(list, activity.getString(R.string.program_segments_fragments))
        MediaScreens.waitFor("the fragments") {
            MediaScreens.itemTexts(list, R.id.title) == listOf("De winnende goal in de derby", "De nieuwe brug vanuit de lucht")
        }

        MediaScreens.tap(list, activity.getString(R.string.program_segments_episodes))
        MediaScreens.tap(list, "Regio Vandaag van zondag")
        assertEquals(R.id.videoDetailFragment, MediaScreens.navController(activity).currentDestination?.id)
        assertEquals("eb556f01-3c4d-473a-8a8b-74450a525f91", (MediaScreens.current(activity) as VideoDetailFragment).args.publicationId)
    }

    @Test
    fun scrollingToTheEndAppendsTheNextPageOfEpisodes() {
        val list = openProgramme("e7deb76d-6a5d-4b03-b748-2dbc7b4bc2a0")
        // The first page holds 16 episodes, the newest first; the 17th and oldest comes with the next.
        MediaScreens.waitFor("the first page") { MediaScreens.findText(list, "Muziek na middernacht van zaterdag") != null }
        list.smoothScrollToPosition(list.adapter!!.itemCount - 1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

        MediaScreens.waitFor("the oldest episode") {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            MediaScreens.idle()
            MediaScreens.findText(list, "Muziek na middernacht, nacht 16") != null
        }
        assertEquals(1, MediaScreens.server.requests().count { "skip=16" in it && "e7deb76d" in it })
    }
}
