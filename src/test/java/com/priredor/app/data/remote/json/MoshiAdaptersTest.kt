/*
 * Parses publication JSON with the Moshi instance NetworkModule builds, passes both results to
 * EntityMapper and reads the stored publication back. The first payload sets every field. The
 * second, for the same id, leaves some keys out and sends null or empty values for others. The
 * stored result shows which fields keep their earlier value and which are cleared.
 */
package com.priredor.app.data.remote.json

import android.app.Application
import com.priredor.app.content.db.PublicationQueries
import com.priredor.app.data.remote.dto.PublicationDto
import com.priredor.app.di.DatabaseModule
import com.priredor.app.di.NetworkModule
import com.priredor.app.mapper.EntityMapper
import nl.evlalin.androidkotlinextensions.Optional
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneOffset

/** The Moshi the app builds (NetworkModule) reading publications the mapper then stores. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MoshiAdaptersTest {

    /**
     * Built from the module factories directly, not from the app graph, under a plain Application.
     */
    private val moshi = NetworkModule().createMoshi(MoshiModelAdapters())
    private val store = DatabaseModule().createBoxStore(RuntimeEnvironment.getApplication())

    @After
    fun tearDown() = store.close()

    @Test
    fun anAbsentKeyKeepsTheStoredValueANullOrEmptyValueClearsItAndAValueSetsIt() {
        val adapter = moshi.adapter(PublicationDto::class.java)
        val first = adapter.fromJson("""{"id": "p", "label": "Eerst", "changed_on": "2021-03-04T10:15:30+01:00",
            "created_on": "2021-03-04T10:00:00+01:00", "slug": {"nl-NL": "eerst"}, "model": {"id": "m"}, "channels": [{"id": "c"}]}""")!!
        val changed = OffsetDateTime.of(2021, 3, 4, 10, 15, 30, 0, ZoneOffset.ofHours(1))
        // The parsed value keeps its +01:00 offset, so it equals a date built with that same
        // offset, not merely one at the same instant.
        assertEquals(changed, first.changedOn?.value)
        // A null becomes an empty Optional, [] an empty Optional too, {} for a list an empty list.
        val second = adapter.fromJson("""{"id": "p", "changed_on": null, "model": [], "channels": {}, "containers": null}""")!!
        // label is absent from the second payload, so the DTO field stays null.
        assertNull(second.label)
        assertEquals(Optional<OffsetDateTime>(), second.changedOn)
        assertEquals(Optional<Any>(), second.model)
        assertTrue(second.channels!!.isEmpty())
        assertNull(second.containers)

        val mapper = EntityMapper(store)
        mapper.upsertPublication(first)
        // The first upsert stores the parsed changed_on as it is.
        assertEquals(changed, PublicationQueries(store).publicationQuery("p").findFirst()!!.changedOn)
        mapper.upsertPublication(second)
        val stored = PublicationQueries(store).publicationQuery("p").findFirst()!!
        // label, slug and created_on are absent from the second payload, so they keep the first
        // upsert's values.
        assertEquals("Eerst", stored.label)
        assertEquals("eerst", stored.slug)
        assertEquals(first.createdOn?.value, stored.createdOn)
        // changed_on came as null and channels as {}, so both are cleared. model came as [], an
        // empty Optional, yet the stored model target stays m.
        assertNull(stored.changedOn)
        assertEquals("m", stored.model.target?.id)
        assertTrue(stored.channels.isEmpty())
    }
}
