/*
 * Exercises the ObjectBox store that DatabaseModule builds, through the query and repository
 * classes the screens use. The plain Application keeps the app's own graph from starting. Each
 * test instance opens a store from its field initialiser and tearDown closes it. Tests put
 * entities straight into boxes and read them back through PublicationQueries, NavigationItemDao,
 * StreamResultRepository and TagGroupStore. The publication helper fills the id, slug, publish
 * time and channel that the publication queries filter and sort on.
 */
package com.priredor.app.content.db

import android.app.Application
import com.priredor.app.AppDriver.waitUntil
import com.priredor.app.UZGType
import com.priredor.app.content.type.ContentType
import com.priredor.app.data.local.entity.Channel
import com.priredor.app.data.local.entity.Model
import com.priredor.app.data.local.entity.PublicationItems
import com.priredor.app.data.local.entity.Tag
import com.priredor.app.data.local.entity.NavigationItem
import com.priredor.app.data.local.entity.Publication
import com.priredor.app.data.local.entity.StreamResult
import com.priredor.app.data.local.entity.TagGroup
import com.priredor.app.di.DatabaseModule
import io.objectbox.BoxStore
import io.objectbox.exception.UniqueViolationException
import nl.evlalin.androidkotlinextensions.objectbox.toLiveData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneOffset

/** The store as DatabaseModule builds it, through the queries the screens observe. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StoreQueriesTest {

    /**
     * JUnit makes a new instance for every test, so each test opens the store here and tearDown
     * closes it before the next one builds its own.
     */
    private val store: BoxStore = DatabaseModule().createBoxStore(RuntimeEnvironment.getApplication())

    @After
    fun tearDown() = store.close()

    private fun publication(id: String, slug: String, channel: Channel, publishOn: String) = Publication().apply {
        this.id = id
        this.slug = slug
        // Parsed with its offset, so 10:00+01:00 is the instant 09:00 UTC.
        this.publishOn = OffsetDateTime.parse(publishOn)
        channels.add(channel)
    }

    @Test
    fun publicationsComeBackByTypeInPublishOrderAndBySlugAndId() {
        val box = store.boxFor(Publication::class.java)
        val tv = Channel().apply { id = UZGType.TELEVISION.channelId }
        // p2 is put before p1, so the result p1, p2 can only come from ordering by publishOn, not
        // from insertion order. r1 sits on the radio channel and must be filtered out by type.
        box.put(publication("p2", "second", tv, "2021-03-02T10:00:00+01:00"))
        box.put(publication("p1", "first", tv, "2021-03-01T10:00:00+01:00"))
        box.put(publication("r1", "radio", Channel().apply { id = UZGType.RADIO.channelId }, "2021-03-01T09:00:00+01:00"))
        val queries = PublicationQueries(store)

        assertEquals(listOf("p1", "p2"), queries.queryByType(UZGType.TELEVISION).find().map { it.id })
        assertEquals(listOf("r1"), queries.findBySlug("radio").map { it.id })
        assertEquals("second", queries.publicationQuery("p2").findFirst()?.slug)
        // The channel relation comes back from the store holding exactly the one channel that was
        // put.
        assertEquals(tv.id, queries.publicationQuery("p2").findFirst()?.channels?.single()?.id)
    }

    @Test
    fun popularVideosAreFoundByTheirFragmentTagAndModelMostViewedFirst() {
        val model = Model().apply { id = ContentType.UZG_FRAGMENT_VIDEO.uuid }
        // The same id the network tests use for the fragments tag. The query selects on this tag
        // together with the fragment-video model.
        val fragmentTag = Tag().apply { id = "b67f6646-4ae4-462b-bebb-7f00c4f8b8c4" }
        val otherTag = Tag().apply { id = "other" }
        fun video(id: String, views: Int, tag: Tag) = Publication().apply {
            this.id = id
            this.views = views
            publishOn = OffsetDateTime.now(ZoneOffset.UTC).minusDays(1)
            this.model.target = model
            items.target = PublicationItems().apply { broadcastFragment.add(tag) }
        }
        // untagged has the most views but the wrong tag, and unseen has the right tag but 0 views,
        // so both are left out. Of the rest, many (9 views) leads few (3 views).
        store.boxFor(Publication::class.java).put(listOf(
            video("few", 3, fragmentTag), video("many", 9, fragmentTag), video("untagged", 20, otherTag), video("unseen", 0, fragmentTag)
        ))
        assertEquals(listOf("many", "few"), PublicationQueries(store).queryVideoFragments().find().map { it.id })
    }

    @Test
    fun menuItemsComeInPositionOrderAndLiveDataFollowsLaterPuts() {
        val box = store.boxFor(NavigationItem::class.java)
        // Put at positions 2, 0, 1, so the sorted result n0, n1, n2 proves the sort.
        box.put(listOf(2, 0, 1).map { p -> NavigationItem().apply { id = "n$p"; position = p } })
        val dao = NavigationItemDao(store)
        val live = dao.queryAllSorted().toLiveData()
        val seen = mutableListOf<List<String>>()
        // Every delivery is recorded, so each wait looks at the latest list the observer received.
        live.observeForever { items -> seen += items.map { it.id } }
        // The store delivers LiveData updates from its own thread.
        waitUntil { seen.lastOrNull() == listOf("n0", "n1", "n2") }

        // Position -1 sorts before 0, so the new item leads the list.
        box.put(NavigationItem().apply { id = "first"; position = -1 })
        waitUntil { seen.last() == listOf("first", "n0", "n1", "n2") }

        // Only n1 is kept, so first, n0 and n2 are removed. The count check confirms the removal
        // reached the store and not only the LiveData.
        dao.removeItemsNotIn(listOf(NavigationItem().apply { id = "n1" }))
        waitUntil { seen.last() == listOf("n1") }
        assertEquals(1L, dao.count)
    }

    @Test
    fun streamsAreReplacedWhole() {
        val streams = StreamResultRepository(store)
        streams.replaceAll(listOf(StreamResult(position = 1).apply { id = "a" }, StreamResult(position = 0).apply { id = "b" }))
        // The second call keeps b, re-read from the store, and adds c. a is gone because it is
        // missing from the new list, and position order puts b (0) before c (1).
        streams.replaceAll(listOf(streams.findById("b")!!, StreamResult(position = 1).apply { id = "c" }))
        assertEquals(listOf("b", "c"), streams.queryAllSorted().find().map { it.id })
    }

    @Test
    fun relationsComeBackFromTheStoreAStringIdIsUniqueAndAFailedTransactionLeavesNothing() {
        TagGroupStore(store)
        val groups = store.boxFor(TagGroup::class.java)
        groups.put(TagGroup().apply { id = "g"; children.add(Tag().apply { id = "a" }); children.add(Tag().apply { id = "b" }) })
        val group = groups.query().build().findFirst()!!
        assertEquals(setOf("a", "b"), group.children.map { it.id }.toSet())
        // Removing from a ToMany changes only the in-memory list. applyChangesToDb writes the
        // change, so a fresh query sees only b.
        group.children.remove(group.children.first { it.id == "a" })
        group.children.applyChangesToDb()
        assertEquals(listOf("b"), groups.query().build().findFirst()!!.children.map { it.id })

        val box = store.boxFor(Publication::class.java)
        box.put(publication("p", "first", Channel().apply { id = "c" }, "2021-03-01T10:00:00+01:00").apply { model.target = Model().apply { id = "m" } })
        val queries = PublicationQueries(store)
        val stored = queries.publicationQuery("p").findFirst()!!
        assertEquals("m", stored.model.target?.id)
        stored.slug = "again"
        // Putting the entity that was read back updates it in place. The count stays 1 and the
        // slug lookup finds the new value.
        box.put(stored)
        assertEquals(listOf("again"), queries.findBySlug("again").map { it.slug })
        assertEquals(1L, box.count())
        // Both puts share one transaction. The second repeats id p, so the whole transaction rolls
        // back and q is not stored either.
        try {
            store.runInTx {
                box.put(Publication().apply { id = "q" })
                box.put(Publication().apply { id = "p" })
            }
            fail("a second publication with id p was stored")
        } catch (expected: UniqueViolationException) {
        }
        assertNull(queries.publicationQuery("q").findFirst())
        assertEquals(1L, box.count())
    }

    @Test
    fun anEpisodesPrerollsAreThoseLinkedToItsProgrammeAndCleanUpKeepsWhatIsRetained() {
        val box = store.boxFor(Publication::class.java)
        val preroll = Model().apply { id = ContentType.PREROLL.uuid }
        val programme = Publication().apply { id = "programme" }
        box.put(programme)
        fun prerollFor(id: String, linked: Boolean) = Publication().apply {
            this.id = id
            model.target = preroll
            items.target = PublicationItems().apply { if (linked) televisionProgram.add(programme) }
        }
        box.put(listOf(prerollFor("linked", true), prerollFor("other", false)))
        val episode = Publication().apply { id = "episode"; items.target = PublicationItems().apply { program.add(programme) } }
        box.put(episode)
        val queries = PublicationQueries(store)
        assertEquals(listOf("linked"), queries.findPrerollsForEpisode(episode).map { it.id })

        // Prerolls outside the retained ids go; publications of other models stay.
        queries.cleanUp(arrayOf(ContentType.PREROLL), arrayOf(), listOf("other"))
        // linked is the only publication missing afterwards.
        assertEquals(setOf("programme", "episode", "other"), box.query().build().find().map { it.id }.toSet())
    }
}
