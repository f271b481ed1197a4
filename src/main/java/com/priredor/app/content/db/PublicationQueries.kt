/*
 * Builds ObjectBox queries over stored publications, and runs some of them directly to look up,
 * clear or delete records. Each method starts a fresh builder from the one publication box. It
 * narrows the builder with link conditions on the model, items or channel relations, then adds
 * in-memory filters and sort orders. Methods that return a Query leave running and closing it to
 * the caller, while the find-style methods build and run the query at once. The calls share no
 * state beyond the box itself.
 */
package com.priredor.app.content.db

import com.priredor.app.UZGType
import com.priredor.app.content.type.ContentType
import com.priredor.app.data.local.entity.ChannelEntityInfo
import com.priredor.app.data.local.entity.ElementEntityInfo
import com.priredor.app.data.local.entity.ModelEntityInfo
import com.priredor.app.data.local.entity.Publication
import com.priredor.app.data.local.entity.PublicationEntityInfo
import com.priredor.app.data.local.entity.PublicationItemsEntityInfo
import com.priredor.app.data.local.entity.TagEntityInfo
import com.priredor.app.util.AppPreferences
import io.objectbox.BoxStore
import io.objectbox.query.Query
import io.objectbox.query.QueryFilter
import timber.log.Timber
import java.util.concurrent.TimeUnit

class PublicationQueries(private val boxStore: BoxStore) {

    /**
     * The box is fetched once per instance from the store passed in, and every query in this class
     * starts from it.
     */
    private val publicationBox = boxStore.boxFor(Publication::class.java)

    /**
     * Query banners by location
     *
     */
    fun queryByLocations(
        locations: Array<String> = arrayOf("App 320x50", "App 320x100")
    ): Query<Publication> {
        val builder = publicationBox.query()
        // Each link block adds a separate condition on a related entity, so all three must hold
        // together: the banner model, an items location whose body is one of the given strings,
        // and the fixed channel id.
        builder
            .link(PublicationEntityInfo.model)
            .equal(ModelEntityInfo.idProperty, ContentType.BANNER.uuid)
        builder
            .link(PublicationEntityInfo.items)
            .link(PublicationItemsEntityInfo.location)
            .`in`(ElementEntityInfo.bodyProperty, locations)
        builder
            .link(PublicationEntityInfo.channels)
            .`in`(ChannelEntityInfo.idProperty, arrayOf("0f8f4b3f-b84b-4bb5-8d64-74d278fc797d"))
        return builder.build()
    }

    /**
     * Query banners by location
     *
     */
    fun queryByPreferredLocations(
        preferredLocations: Array<String>
    ): Query<Publication> {
        val builder = publicationBox.query()
        builder
            .link(PublicationEntityInfo.model)
            .equal(ModelEntityInfo.idProperty, ContentType.BANNER.uuid)

        // This filter runs in memory on each banner that passes the database condition. A
        // publication without items or a location yields null, which never matches the non-null
        // strings in preferredLocations.
        builder.filter { publication ->
            val location = publication.items.target?.location?.target?.body
            preferredLocations.contains(location) &&
                publication.hasChannel("0f8f4b3f-b84b-4bb5-8d64-74d278fc797d") &&
                publication.isPublished
        }

        // Banners sort by where their location sits in preferredLocations. With [A, B], a banner
        // at B gets 1 and sorts after a banner at A, which gets 0.
        builder.sort { a, b ->
            val aIndex = bannerLocationSorterValue(a, preferredLocations)
            val bIndex = bannerLocationSorterValue(b, preferredLocations)
            aIndex.compareTo(bIndex)
        }

        return builder.build()
    }

    private fun bannerLocationSorterValue(
        publication: Publication,
        preferredLocations: Array<String>
    ): Int {
        val index = preferredLocations.indexOf(publication.items.target?.location?.target?.body)
        // Locations not in the list map to Int.MAX_VALUE, so they sort after every listed
        // location.
        return if (index == -1) Int.MAX_VALUE else index
    }

    fun reset() = Unit

    fun queryByProgram(programId: String): Query<Publication> {
        val builder = publicationBox.query()

        // The program relation is matched with a PublicationEntityInfo.id property, so programId
        // is compared against the id of the linked program publication.
        builder
            .link(PublicationEntityInfo.items)
            .link(PublicationItemsEntityInfo.program)
            .`in`(PublicationEntityInfo.id, arrayOf(programId))

        // HasFlagFilter keeps only publications that carry the primary marker tag. The orderings
        // apply in sequence, so createdOn and then changedOn only break ties on publishOn, newest
        // first.
        builder.filter(HasFlagFilter())
        builder.orderDesc(PublicationEntityInfo.publishOn)
        builder.orderDesc(PublicationEntityInfo.createdOn)
        builder.orderDesc(PublicationEntityInfo.changedOn)

        return builder.build()
    }

    fun findBySlug(slug: String): List<Publication> {
        val builder = publicationBox.query()
        builder.equal(PublicationEntityInfo.slug, slug)
        return builder.build().find()
    }

    fun findProgramForEpisode(item: Publication): Publication? {
        // Only the first program of the episode's items is used. The method returns null at once
        // if the items, the program list or its first entry is missing.
        val programId = item.items
            .target
            ?.program
            ?.firstOrNull()
            ?.id ?: return null

        val builder = publicationBox.query()
        builder.link(PublicationEntityInfo.model).equal(ModelEntityInfo.idProperty, ContentType.PROGRAMMA_TV.uuid)
        // Every PROGRAMMA_TV publication is loaded and checked in memory for a relation to that
        // program id.
        builder.filter { it.hasRelatedProgram(programId) }
        val programs = builder.build().find()

        // More than one match is logged with titles and ids but is not treated as an error, and
        // the first one found is returned.
        if (programs.size > 1) {
            Timber.w(
                "Found more than 1 programs for episode/fragment ${item.id} " +
                    "(${programs.joinToString(", ") { prog ->
                        "${prog.titleRelation.target?.body} with id=${prog.id}"
                    }})"
            )
        }

        return programs.firstOrNull()
    }

    /**
     * Query content by added relation to a program
     *
     */
    fun queryAvailableByProgram(programId: String): Query<Publication> {
        val builder = publicationBox.query()

        builder
            .link(PublicationEntityInfo.items)
            .link(PublicationItemsEntityInfo.program)
            .`in`(PublicationEntityInfo.id, arrayOf(programId))

        // This matches the same way as queryByProgram but keeps publications with the secondary
        // marker tag instead of the primary one.
        builder.filter(IsAvailableFilter())

        builder.orderDesc(PublicationEntityInfo.publishOn)
        builder.orderDesc(PublicationEntityInfo.createdOn)
        builder.orderDesc(PublicationEntityInfo.changedOn)

        return builder.build()
    }

    fun queryRecent(): Query<Publication> {
        val builder = publicationBox.query()

        val properties = arrayOf(PublicationEntityInfo.views, PublicationEntityInfo.publishOn)

        // Only publications with at least one view from the fixed channel are candidates.
        builder.greater(PublicationEntityInfo.views, 0L)

        builder
            .link(PublicationEntityInfo.channels)
            .`in`(ChannelEntityInfo.idProperty, arrayOf("063bd6a5-c059-49c9-bd1e-6ce7817364a5"))

        // The cutoff is three days back, in epoch seconds. At a clock of 1,000,000,000,000 ms it
        // is (1,000,000,000,000 − 259,200,000) / 1000 = 999,740,800. The lambda captures this
        // value when the query is built, so a query that is reused keeps the old cutoff.
        val cutoffSeconds = (System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3)) / 1000
        // A missing publishOn becomes -1, which is below any positive cutoff, so undated items are
        // dropped.
        builder.filter {
            (it.publishOn?.toEpochSecond() ?: -1) >= cutoffSeconds
        }

        // Results are ordered by most views first, and publishOn breaks ties, newest first.
        properties.forEach(builder::orderDesc)
        return builder.build()
    }

    fun queryByPreferences(prefs: AppPreferences): Query<Publication> {
        val builder = publicationBox.query()

        builder
            .link(PublicationEntityInfo.channels)
            .`in`(
                ChannelEntityInfo.idProperty,
                arrayOf(
                    "063bd6a5-c059-49c9-bd1e-6ce7817364a5"
                )
            )

        // Publications with no preference value get Int.MAX_VALUE and sort after every ranked one.
        // Lower preference values come first.
        builder.sort { a, b ->
            val aPref = a.getPrefValue(prefs) ?: Int.MAX_VALUE
            val bPref = b.getPrefValue(prefs) ?: Int.MAX_VALUE
            aPref.compareTo(bPref)
        }
        builder.orderDesc(PublicationEntityInfo.publishOn)
        builder.orderDesc(PublicationEntityInfo.createdOn)
        builder.orderDesc(PublicationEntityInfo.changedOn)
        return builder.build()
    }

    fun queryVideoFragments(): Query<Publication> {
        val builder = publicationBox.query()

        builder.link(PublicationEntityInfo.model)
            .equal(ModelEntityInfo.idProperty, ContentType.UZG_FRAGMENT_VIDEO.uuid)

        // Only video fragments whose broadcastFragment tag is one of the two fixed tag ids are
        // kept.
        builder.link(PublicationEntityInfo.items)
            .link(PublicationItemsEntityInfo.broadcastFragment)
            .`in`(
                TagEntityInfo.id,
                arrayOf(
                    "baf40ba8-fd35-446b-963f-2c2755f419e7",
                    "b67f6646-4ae4-462b-bebb-7f00c4f8b8c4"
                )
            )

        val properties = arrayOf(PublicationEntityInfo.views, PublicationEntityInfo.publishOn)

        builder.greater(PublicationEntityInfo.views, 0L)

        // This uses the same window logic as queryRecent but spans seven days. The cutoff is
        // likewise fixed when the query is built.
        val cutoffSeconds = (System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7)) / 1000
        builder.filter {
            (it.publishOn?.toEpochSecond() ?: -1) >= cutoffSeconds
        }
        properties.forEach(builder::orderDesc)
        return builder.build()
    }

    private class HasFlagFilter : QueryFilter<Publication> {
        override fun keep(publication: Publication): Boolean {
            return publication.hasPrimaryMarkerTag()
        }
    }

    private class IsAvailableFilter : QueryFilter<Publication> {
        override fun keep(publication: Publication): Boolean {
            return publication.hasSecondaryMarkerTag()
        }
    }

    fun findPrerolls(newsItem: Publication): List<Publication> {
        val builder = publicationBox.query()
        builder.link(PublicationEntityInfo.model).equal(ModelEntityInfo.idProperty, ContentType.PREROLL.uuid)
        // IsPrerollFilter keeps only prerolls for which hasUnitRatio holds.
        builder.filter(IsPrerollFilter())

        return builder.build().find()
    }

    fun findPrerollsForEpisode(episode: Publication): List<Publication> {
        val builder = publicationBox.query()
        builder.link(PublicationEntityInfo.model).equal(ModelEntityInfo.idProperty, ContentType.PREROLL.uuid)
        // A preroll is kept when it links to any program of the episode. An episode without items
        // or programs yields false for every preroll, so the result is empty.
        builder.filter {
            episode.items.target?.program?.any { p ->
                it.isLinkedToProgram(p.id)
            } ?: false
        }

        return builder.build().find()
    }

    private class IsPrerollFilter : QueryFilter<Publication> {
        override fun keep(publication: Publication): Boolean {
            return publication.hasUnitRatio()
        }
    }

    /**
     * Query publications from a channel for a given type.
     *
     * @param type type providing the channel id
     * @return query reference
     */
    fun queryByType(type: UZGType): Query<Publication> {
        val builder = publicationBox.query()
        builder.link(PublicationEntityInfo.channels).`in`(ChannelEntityInfo.idProperty, arrayOf(type.channelId))
        // publishOn is sorted ascending (oldest first), while createdOn and changedOn break ties
        // newest first.
        builder.order(PublicationEntityInfo.publishOn)
        builder.orderDesc(PublicationEntityInfo.createdOn)
        builder.orderDesc(PublicationEntityInfo.changedOn)
        return builder.build()
    }

    /**
     * The built query is returned open, and the caller must close it.
     */
    fun publicationQuery(id: String): Query<Publication> {
        return publicationBox.query().apply {
            equal(PublicationEntityInfo.id, id)
        }.build()
    }

    fun clearViews(models: Array<ContentType>, idsToRetain: List<String>) {
        val builder = publicationBox.query()
        builder.link(PublicationEntityInfo.model)
            .`in`(
                ModelEntityInfo.idProperty,
                models.map { it.uuid }.toTypedArray()
            )
        // The retained ids are checked with a linear list lookup for each candidate.
        builder.filter { !idsToRetain.contains(it.id) }

        // Each match has its views set to null and is written back one put at a time, outside any
        // transaction.
        builder.build().find().forEach {
            it.views = null
            publicationBox.put(it)
        }
    }

    fun cleanUp(
        models: Array<ContentType>,
        channelIds: Array<String>,
        idsToRetain: List<String>
    ) {
        val builder = publicationBox.query()
        // An empty models or channelIds array adds no condition for that relation. With both
        // empty, every publication whose id is not in idsToRetain is removed.
        if (models.isNotEmpty()) {
            builder.link(PublicationEntityInfo.model)
                .`in`(
                    ModelEntityInfo.idProperty,
                    models.map { it.uuid }.toTypedArray()
                )
        }
        if (channelIds.isNotEmpty()) {
            builder
                .link(PublicationEntityInfo.channels)
                .`in`(ChannelEntityInfo.idProperty, channelIds)
        }
        builder.filter { !idsToRetain.contains(it.id) }

        val publications = builder.build().find()
        if (publications.size > 0) {
            Timber.d("Cleaning up ${publications.size} publications (models=$models, channels=$channelIds, idsToRetain=$idsToRetain)")
        }

        for (publication in publications) {
            // Removal goes by internalId, the box key, not by the string id used for idsToRetain.
            publicationBox.remove(publication.internalId)
        }
    }
}
