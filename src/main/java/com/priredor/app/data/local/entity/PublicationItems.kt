/*
 * Stores a publication-items record in ObjectBox where, besides internalId and __boxStore, every
 * field is a relation. publication, program and the fifteen numbered position slots point to
 * Publication, the asset lists point to Asset, and the tag lists point to Tag. The single-valued
 * fields such as title or url each point to one Element. Every relation object is built in the
 * init block from the matching PublicationItemsEntityInfo entry, so no lateinit relation is ever
 * read unset. The relations load and save their targets through __boxStore, which ObjectBox fills
 * in when the entity is put into or read from a box.
 */
package com.priredor.app.data.local.entity

import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToMany
import io.objectbox.relation.ToOne

@Entity
class PublicationItems : IdentifiableEntity {

    /**
     * 0 marks an object not yet stored; ObjectBox assigns the id on the first put and writes it
     * back here.
     */
    @Id
    override var internalId: Long = 0

    // Relations are initialised in init below, as no ObjectBox build plugin runs
    lateinit var publication: ToMany<Publication>

    /**
     * Each numbered slot is its own ToMany relation with its own relation info, so Publications
     * added to one slot do not appear through any other slot.
     */
    lateinit var positionFifteen: ToMany<Publication>
    lateinit var positionFourteen: ToMany<Publication>
    lateinit var positionThirteen: ToMany<Publication>
    lateinit var positionTwelve: ToMany<Publication>
    lateinit var positionEleven: ToMany<Publication>
    lateinit var positionTen: ToMany<Publication>
    lateinit var positionNine: ToMany<Publication>
    lateinit var positionEight: ToMany<Publication>
    lateinit var positionSeven: ToMany<Publication>
    lateinit var positionSix: ToMany<Publication>
    lateinit var positionFive: ToMany<Publication>
    lateinit var positionFour: ToMany<Publication>
    lateinit var positionThree: ToMany<Publication>
    lateinit var positionTwo: ToMany<Publication>
    lateinit var positionOne: ToMany<Publication>

    lateinit var broadcast: ToMany<Asset>
    lateinit var image: ToMany<Asset>
    lateinit var video: ToMany<Asset>
    lateinit var banner: ToMany<Asset>

    /**
     * position targets Tag, unlike the numbered positionOne to positionFifteen slots above, which
     * target Publication.
     */
    lateinit var position: ToMany<Tag>
    lateinit var televisionProgram: ToMany<Publication>
    lateinit var radioProgram: ToMany<Publication>

    lateinit var broadcastFragment: ToMany<Tag>
    lateinit var program: ToMany<Publication>
    lateinit var tags: ToMany<Tag>
    lateinit var dossiers: ToMany<Tag>

    lateinit var headerImage: ToMany<Asset>
    lateinit var elements: ToMany<Element>

    /**
     * Each ToOne holds at most one Element, kept as the target's id; while unset, its target id is
     * 0 and its target is null.
     */
    lateinit var showInArticle: ToOne<Element>
    lateinit var skip: ToOne<Element>
    lateinit var title: ToOne<Element>
    lateinit var cardTitle: ToOne<Element>
    lateinit var cardLayout: ToOne<Element>
    lateinit var layout: ToOne<Element>
    lateinit var url: ToOne<Element>
    lateinit var location: ToOne<Element>
    lateinit var headline: ToOne<Element>
    lateinit var summary: ToOne<Element>
    lateinit var author: ToOne<Element>
    @JvmField @Transient var __boxStore: BoxStore? = null

    /**
     * Runs on every construction, including when ObjectBox builds the object while reading, so
     * each relation exists before any code can touch it. Each relation pairs this entity with its
     * own RelationInfo, and mixing up two entries would store one relation's data under another.
     */
    init {
        publication = ToMany(this, PublicationItemsEntityInfo.publication)
        positionFifteen = ToMany(this, PublicationItemsEntityInfo.positionFifteen)
        positionFourteen = ToMany(this, PublicationItemsEntityInfo.positionFourteen)
        positionThirteen = ToMany(this, PublicationItemsEntityInfo.positionThirteen)
        positionTwelve = ToMany(this, PublicationItemsEntityInfo.positionTwelve)
        positionEleven = ToMany(this, PublicationItemsEntityInfo.positionEleven)
        positionTen = ToMany(this, PublicationItemsEntityInfo.positionTen)
        positionNine = ToMany(this, PublicationItemsEntityInfo.positionNine)
        positionEight = ToMany(this, PublicationItemsEntityInfo.positionEight)
        positionSeven = ToMany(this, PublicationItemsEntityInfo.positionSeven)
        positionSix = ToMany(this, PublicationItemsEntityInfo.positionSix)
        positionFive = ToMany(this, PublicationItemsEntityInfo.positionFive)
        positionFour = ToMany(this, PublicationItemsEntityInfo.positionFour)
        positionThree = ToMany(this, PublicationItemsEntityInfo.positionThree)
        positionTwo = ToMany(this, PublicationItemsEntityInfo.positionTwo)
        positionOne = ToMany(this, PublicationItemsEntityInfo.positionOne)
        broadcast = ToMany(this, PublicationItemsEntityInfo.broadcast)
        image = ToMany(this, PublicationItemsEntityInfo.image)
        video = ToMany(this, PublicationItemsEntityInfo.video)
        banner = ToMany(this, PublicationItemsEntityInfo.banner)
        position = ToMany(this, PublicationItemsEntityInfo.position)
        televisionProgram = ToMany(this, PublicationItemsEntityInfo.televisionProgram)
        radioProgram = ToMany(this, PublicationItemsEntityInfo.radioProgram)
        broadcastFragment = ToMany(this, PublicationItemsEntityInfo.broadcastFragment)
        program = ToMany(this, PublicationItemsEntityInfo.program)
        tags = ToMany(this, PublicationItemsEntityInfo.tags)
        dossiers = ToMany(this, PublicationItemsEntityInfo.dossiers)
        headerImage = ToMany(this, PublicationItemsEntityInfo.headerImage)
        elements = ToMany(this, PublicationItemsEntityInfo.elements)
        showInArticle = ToOne(this, PublicationItemsEntityInfo.showInArticle)
        skip = ToOne(this, PublicationItemsEntityInfo.skip)
        title = ToOne(this, PublicationItemsEntityInfo.title)
        cardTitle = ToOne(this, PublicationItemsEntityInfo.cardTitle)
        cardLayout = ToOne(this, PublicationItemsEntityInfo.cardLayout)
        layout = ToOne(this, PublicationItemsEntityInfo.layout)
        url = ToOne(this, PublicationItemsEntityInfo.url)
        location = ToOne(this, PublicationItemsEntityInfo.location)
        headline = ToOne(this, PublicationItemsEntityInfo.headline)
        summary = ToOne(this, PublicationItemsEntityInfo.summary)
        author = ToOne(this, PublicationItemsEntityInfo.author)
    }
}
