/*
 * Calls the app's network client directly against the stub server and checks both what it returns
 * and what it leaves in the store. The activity field is created but never started, then injected
 * by hand, so its client, repositories and prefs come from the real graph without Home's own
 * fetches. await subscribes to an Rx Single and pumps the main looper until a value or an error
 * arrives. stale plants publications the way an earlier fetch would have left them, so tests can
 * check whether a fetch removes or keeps them. The server is shared by the whole class and stopped
 * after the last test.
 */
package com.priredor.app.data.remote.network

import com.priredor.app.AppDriver
import com.priredor.app.AppDriver.pointAppAt
import android.os.Looper
import com.priredor.app.MainActivity
import com.priredor.app.UZGType
import com.priredor.app.content.db.ContainerDao
import com.priredor.app.content.db.PublicationQueries
import com.priredor.app.content.db.TagQueries
import com.priredor.app.content.type.ContentType
import com.priredor.app.data.local.entity.Channel
import com.priredor.app.data.local.entity.Model
import com.priredor.app.data.local.entity.Publication
import com.priredor.app.data.local.entity.PublicationItems
import com.priredor.app.data.local.entity.Tag
import dagger.android.AndroidInjection
import io.reactivex.Single
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.OffsetDateTime
import stubs.server.StubServer

/** The network source the app builds, against stubs/server, storing what it fetched. */
@RunWith(RobolectricTestRunner::class)
class NetworkSourceTest {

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

    /** Results are delivered on the main thread, so the main looper runs while waiting. */
    private fun <T : Any> await(single: Single<T>): T {
        val observer = single.test()
        val deadline = System.currentTimeMillis() + 10_000
        // Stops at the first value or error, or after 10 s. After a timeout, values().single()
        // fails because nothing arrived.
        while (observer.valueCount() == 0 && observer.errorCount() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        observer.assertNoErrors()
        return observer.values().single()
    }

    // Injected by the app's graph as its onCreate would be, without starting Home, whose own
    // fetches would change the store while a test looks at it.
    private val activity = Robolectric.buildActivity(MainActivity::class.java).get().also { AndroidInjection.inject(it) }
    /**
     * A getter, so each read goes back to the activity's injected field.
     */
    private val source get() = activity.networkClient
    private val store = AppDriver.boxStore(activity)
    private val queries = PublicationQueries(store)
    private val box = store.boxFor(Publication::class.java)

    /** A publication an earlier fetch stored and the server no longer lists. */
    private fun stale(id: String, type: ContentType, channel: String? = null, tag: String? = null, program: String? = null) = Publication().apply {
        this.id = id
        // Maximal views and a current publishOn make a leftover rank first in a most-viewed-first
        // query such as queryVideoFragments. That way it would show up in the ordered lists the
        // tests compare.
        views = Int.MAX_VALUE
        publishOn = OffsetDateTime.now()
        // Reuses the Model already stored with that id, if there is one, so the planted
        // publication points at the same entity the fetched ones use rather than a new Model
        // carrying the same id.
        model.target = store.boxFor(Model::class.java).query().build().find().firstOrNull { it.id == type.uuid }
            ?: Model().apply { this.id = type.uuid }
        channel?.let { c -> channels.add(store.boxFor(Channel::class.java).query().build().find().firstOrNull { it.id == c } ?: Channel().apply { this.id = c }) }
        tag?.let { t -> items.target = PublicationItems().apply { broadcastFragment.add(Tag().apply { this.id = t }) } }
        // The programme must already be stored, and items must already be set, which only the tag
        // argument does. A program argument without a tag throws at items.target!!.
        program?.let { items.target!!.program.add(queries.publicationQuery(it).findFirst()!!) }
        box.put(this)
    }

    private fun ids(list: List<Publication>) = list.map { it.id }

    @Test
    fun streamsAreStoredInTheServersOrder() {
        val fetched = await(activity.networkClient.fetchStreams())
        assertEquals(fetched.map { it.id }, activity.streamResultRepository.queryAllSorted().find().map { it.id })
        assertEquals(4, fetched.size)
    }

    @Test
    fun pushTopicsGoOutWithATokenAndANewTokenAfterA401() {
        await(activity.networkClient.updatePushTopics("fcm-1", arrayOf("news", "tv")))
        assertTrue(server.pushTokens().containsKey("fcm-1"))
        server.expireTokens()
        await(activity.networkClient.updatePushTopics("fcm-2", arrayOf("radio")))
        assertTrue(server.pushTokens().containsKey("fcm-2"))
    }

    @Test
    fun bannersAndPrerollsReplaceTheStoredSetOfTheirKind() {
        // Planted first so the fetches have an older item of each kind to replace. Both are
        // asserted gone at the end.
        stale("old-banner", ContentType.BANNER, BANNERS)
        stale("old-preroll", ContentType.PREROLL)
        await(source.fetchLatestPublications())
        // A later page (empty here) only adds; it does not replace what page 0 stored.
        await(source.fetchLatestPublications(1))
        await(source.fetchPrerolls())
        // Only the two fetched placements come back, with no leftover banner.
        assertEquals(setOf(KAASBOER_320X50, GARAGE_320X100), ids(queries.queryByLocations().find()).toSet())
        assertEquals(listOf(STICKY), ids(queries.queryByPreferredLocations(arrayOf("App 320x50 Sticky")).find()))
        // Only the preroll whose show_in_article is true plays before an article.
        assertEquals(listOf(FIETSENWINKEL), ids(queries.findPrerolls(Publication())))
        assertNull(queries.publicationQuery("old-banner").findFirst())
        assertNull(queries.publicationQuery("old-preroll").findFirst())
    }

    @Test
    fun mostViewedAndPopularVideosKeepTheServersRankingAndDropOldRanks() {
        // old-ranked is shown gone by the queryRecent list equalling exactly the two fetched
        // pages. old-video is checked separately after the video fetch.
        stale("old-ranked", ContentType.ARTIKEL, NEWS)
        stale("old-video", ContentType.UZG_FRAGMENT_VIDEO, tag = FRAGMENTS)
        val viewed = await(source.fetchViewedPublications(0)).items.map { it.id }
        assertTrue(viewed.size >= 5)
        // A later page adds its items after the first page's.
        val more = await(source.fetchViewedPublications(1)).items.map { it.id }
        // Exact equality means the stored ranking is page 0 followed by page 1 with nothing else.
        assertEquals(viewed + more, ids(queries.queryRecent().find()))
        val videos = await(source.fetchPopularVideos(0)).items.map { it.id }
        // The stored query must repeat the fetched video order in full, starting with these two.
        assertEquals(listOf(WINNENDE_GOAL, BRUG_VAN_BOVEN), videos.take(2))
        assertEquals(videos, ids(queries.queryVideoFragments().find()))
        assertNull(queries.publicationQuery("old-video").findFirst())
    }

    @Test
    fun newsOfATagFollowsTheFixedPositionsAndASearchReplacesIt() {
        val tagged = await(source.fetchTaggedPublications(0, null, false, arrayOf(ECONOMIE))).items.map { it.id }
        assertEquals(listOf(MAASBRUG, BAKKERIJ, WERKLOOSHEID), tagged)
        // The fixed positions came with page 0; the third of them leads the list.
        assertEquals(listOf(WERKLOOSHEID, MAASBRUG, BAKKERIJ), ids(queries.queryByPreferences(activity.prefs).find()))
        // The tag fetch also stores the tag itself, together with its body.
        assertEquals("Economie", TagQueries(store).queryById(ECONOMIE).findFirst()?.body)
        val found = await(source.fetchTaggedPublications(0, "maasbrug", true, null)).items.map { it.id }
        assertTrue(MAASBRUG in found && BAKKERIJ !in found)
        // Compared as sets: after the search, the stored list holds exactly the search hits, so
        // BAKKERIJ from the tag fetch is no longer in it.
        assertEquals(found.toSet(), ids(queries.queryByPreferences(activity.prefs).find()).toSet())
    }

    @Test
    fun programmeListsAndAProgrammesEpisodesAndFragments() {
        // Fetching TV and then radio checks that each type's list is replaced independently.
        await(source.fetchTypePublications(0, UZGType.TELEVISION))
        await(source.fetchTypePublications(0, UZGType.RADIO))
        // Loading the radio list leaves the TV list in place.
        assertEquals(listOf(REGIO_VANDAAG, SPORTCAFE), ids(queries.queryByType(UZGType.TELEVISION).find()))
        assertEquals(listOf(OCHTENDRADIO, MUZIEK), ids(queries.queryByType(UZGType.RADIO).find()))

        await(source.fetchProgramPublications(REGIO_VANDAAG, 0, UZGType.TELEVISION, EPISODES))
        // Planted after the TV list fetch has stored REGIO_VANDAAG, because stale looks the
        // programme up. The exact list below shows the fragments fetch dropped it.
        stale("old-fragment", ContentType.UZG_FRAGMENT_VIDEO, tag = FRAGMENTS, program = REGIO_VANDAAG)
        await(source.fetchProgramPublications(REGIO_VANDAAG, 0, UZGType.TELEVISION, FRAGMENTS))
        // The fragments fetch leaves the programme's episodes MAANDAG and ZONDAG in place.
        assertEquals(listOf(MAANDAG, ZONDAG), ids(queries.queryByProgram(REGIO_VANDAAG).find()))
        assertEquals(listOf(WINNENDE_GOAL, BRUG_VAN_BOVEN), ids(queries.queryAvailableByProgram(REGIO_VANDAAG).find()))
    }

    @Test
    fun aContainerItsArticlesOnePublicationAndItsRelated() {
        val containers = ContainerDao(store)
        val container = await(source.fetchContainer(DOSSIER))
        // Fetching the container stores all four of its publications, DOSSIER_PUBLICATION
        // included.
        assertEquals(setOf(MAASBRUG, DOSSIER_PUBLICATION, FIETSPAD, DIJK), containers.queryById(DOSSIER).findFirst()!!.publications.map { it.id }.toSet())
        await(source.fetchContainerPublications(DOSSIER, 0, ContentType.ARTIKEL, container))
        // After the articles fetch the container holds three publications, without
        // DOSSIER_PUBLICATION.
        assertEquals(setOf(MAASBRUG, FIETSPAD, DIJK), containers.queryById(DOSSIER).findFirst()!!.publications.map { it.id }.toSet())
        // The link is stored in both directions: DIJK also lists the container.
        assertTrue(queries.publicationQuery(DIJK).findFirst()!!.containers.any { it.id == DOSSIER })

        val article = await(source.fetchPublication(MAASBRUG))
        assertEquals("nieuwe-maasbrug-gaat-in-mei-open", queries.publicationQuery(MAASBRUG).findFirst()!!.slug)
        val tags = article.tags.map { it.id }.toSet()
        val related = await(source.fetchRelatedPublications(article))
        // Between two and five related items come back. Each is stored as an article sharing at
        // least one tag with MAASBRUG.
        assertTrue(related.size in 2..5)
        for (stored in related.map { queries.publicationQuery(it.id).findFirst()!! }) {
            assertEquals(ContentType.ARTIKEL.uuid, stored.model.target?.id)
            assertTrue(stored.tags.any { it.id in tags })
        }
    }

    @Test
    fun menuInServerOrderALookupBySlugAndTrackedInteractions() {
        // The menu sits several wrappers deep in the response, and each !! fails the test if a
        // level is missing.
        val menu = await(source.fetchNavigation()).items!!.nlNl!!.app!!.valueOrNull!!.items!!
        assertEquals(menu.map { it.id }, activity.navigationItemDao.queryAllSorted().find().map { it.id })
        // The menu fetch also sets prefs. The default category is the last item's slug, and the
        // selected category is the slug of the item titled tag.
        assertEquals(menu.last().slug, activity.prefs.defaultNewsCategoryId)
        assertEquals(menu.first { it.title == "tag" }.slug, activity.prefs.selectedNewsCategoryId)
        assertTrue(activity.navigationItemDao.findRadioStream()!!.url!!.endsWith("/live/radio.wav"))
        assertEquals("Live tv", activity.navigationItemDao.findTvStream()?.body)
        assertEquals("Televisie terugkijken", activity.navigationItemDao.findById("televisie")?.body)

        val bySlug = await(source.fetchPublicationsBySlug("fc-priredor-wint-derby")).valueOrNull!!.items
        assertEquals(listOf(DERBY), bySlug.map { it.id })
        // A slug lookup returns the publication but stores nothing.
        assertTrue(queries.findBySlug("fc-priredor-wint-derby").isEmpty())

        await(source.trackView(LIVEBLOG))
        await(source.trackClickthrough(LIVEBLOG))
        // Each tracking call reaches the server exactly once.
        assertEquals(1L, server.interactionCount(LIVEBLOG, "View"))
        assertEquals(1L, server.interactionCount(LIVEBLOG, "Clickthrough"))
    }
}

/**
 * Ids of tags and items in the stub server's data that the tests above refer to, private to this
 * file.
 */
private const val NEWS = "063bd6a5-c059-49c9-bd1e-6ce7817364a5"
private const val BANNERS = "0f8f4b3f-b84b-4bb5-8d64-74d278fc797d"
private const val ECONOMIE = "f0d2fba1-3191-4505-bbea-15bd617cc04c"
private const val EPISODES = "baf40ba8-fd35-446b-963f-2c2755f419e7"
private const val FRAGMENTS = "b67f6646-4ae4-462b-bebb-7f00c4f8b8c4"
private const val DOSSIER = "70199857-aa6a-409b-83ba-f7b64ea82300"
private const val KAASBOER_320X50 = "38b0f8f9-4e70-49e4-a5fa-a17e9bcef4c9"
private const val GARAGE_320X100 = "917a429b-2ea8-4994-b39b-865e9e91f3b2"
private const val STICKY = "efbc288b-3d85-45ea-9886-2440ab93be4c"
private const val FIETSENWINKEL = "c59dbf93-62b7-4e83-aece-85fdf1be9d3a"
private const val MAASBRUG = "53c25209-d733-4390-8aec-bb36c55f6059"
private const val BAKKERIJ = "2c191d92-7e94-4230-a267-d53a7f4e3e22"
private const val WERKLOOSHEID = "35cf7d41-17d8-42aa-ad48-14275fed3460"
private const val FIETSPAD = "e6c888ed-d254-45eb-9f86-c78a0d96a39c"
private const val DIJK = "832cd32b-86cf-4a55-b217-f238397f9d60"
private const val DERBY = "6bb8e816-1f8e-4ab6-a193-78ae78d792e1"
private const val DOSSIER_PUBLICATION = "61238abb-7490-42e5-b596-ebdc622a8a20"
private const val LIVEBLOG = "986b9817-08ca-437f-ad08-b73779843e1a"
private const val REGIO_VANDAAG = "04986548-7713-42b1-a3f6-f86a3c368ca3"
private const val SPORTCAFE = "ee069a20-250a-4d1e-baa9-8d77797b2b22"
private const val OCHTENDRADIO = "f57952ae-3efc-4245-82cb-7608865ca2e1"
private const val MUZIEK = "e7deb76d-6a5d-4b03-b748-2dbc7b4bc2a0"
private const val MAANDAG = "1fa8e676-7e66-4f0a-a190-32b135f48b3a"
private const val ZONDAG = "eb556f01-3c4d-473a-8a8b-74450a525f91"
private const val WINNENDE_GOAL = "bb2265f8-1110-4f3d-80e6-aa76ed35d554"
private const val BRUG_VAN_BOVEN = "18a83767-dbae-426f-be8c-71f05a800ba3"
