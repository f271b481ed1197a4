package com.priredor.app.data.local.entity

import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToMany
import io.objectbox.relation.ToOne

/**
 * ObjectBox stores each ToMany relation separately, so every field below links to its own list of
 * targets.
 */
@Entity
class PublicationItems : IdentifiableEntity {

    @Id
    override var internalId: Long = 0

    // Relations are initialised here, as no ObjectBox build plugin runs
    @JvmField var publication: ToMany<Publication> = ToMany(this, PublicationItemsEntityInfo.publication)

    /**
     * Each position field is its own list of publications, and any of them may be empty.
     */
    @JvmField var positionFifteen: ToMany<Publication> = ToMany(this, PublicationItemsEntityInfo.positionFifteen)
    @JvmField var positionFourteen: ToMany<Publication> = ToMany(this, PublicationItemsEntityInfo.positionFourteen)
    @JvmField var positionThirteen: ToMany<Publication> = ToMany(this, PublicationItemsEntityInfo.positionThirteen)
    @JvmField var positionTwelve: ToMany<Publication> = ToMany(this, PublicationItemsEntityInfo.positionTwelve)
    @JvmField var positionEleven: ToMany<Publication> = ToMany(this, PublicationItemsEntityInfo.positionEleven)
    @JvmField var positionTen: ToMany<Publication> = ToMany(this, PublicationItemsEntityInfo.positionTen)
    @JvmField var positionNine: ToMany<Publication> = ToMany(this, PublicationItemsEntityInfo.positionNine)
    @JvmField var positionEight: ToMany<Publication> = ToMany(this, PublicationItemsEntityInfo.positionEight)
    @JvmField var positionSeven: ToMany<Publication> = ToMany(this, PublicationItemsEntityInfo.positionSeven)
    @JvmField var positionSix: ToMany<Publication> = ToMany(this, PublicationItemsEntityInfo.positionSix)
    @JvmField var positionFive: ToMany<Publication> = ToMany(this, PublicationItemsEntityInfo.positionFive)
    @JvmField var positionFour: ToMany<Publication> = ToMany(this, PublicationItemsEntityInfo.positionFour)
    @JvmField var positionThree: ToMany<Publication> = ToMany(this, PublicationItemsEntityInfo.positionThree)
    @JvmField var positionTwo: ToMany<Publication> = ToMany(this, PublicationItemsEntityInfo.positionTwo)
    @JvmField var positionOne: ToMany<Publication> = ToMany(this, PublicationItemsEntityInfo.positionOne)

    /**
     * Asset relations are ToMany, so any number of assets can be attached per field, or none.
     */
    @JvmField var broadcast: ToMany<Asset> = ToMany(this, PublicationItemsEntityInfo.broadcast)
    @JvmField var image: ToMany<Asset> = ToMany(this, PublicationItemsEntityInfo.image)
    @JvmField var video: ToMany<Asset> = ToMany(this, PublicationItemsEntityInfo.video)
    @JvmField var banner: ToMany<Asset> = ToMany(this, PublicationItemsEntityInfo.banner)

    @JvmField var position: ToMany<Tag> = ToMany(this, PublicationItemsEntityInfo.position)
    @JvmField var televisionProgram: ToMany<Publication> = ToMany(this, PublicationItemsEntityInfo.televisionProgram)
    @JvmField var radioProgram: ToMany<Publication> = ToMany(this, PublicationItemsEntityInfo.radioProgram)

    @JvmField var broadcastFragment: ToMany<Tag> = ToMany(this, PublicationItemsEntityInfo.broadcastFragment)
    @JvmField var program: ToMany<Publication> = ToMany(this, PublicationItemsEntityInfo.program)
    @JvmField var tags: ToMany<Tag> = ToMany(this, PublicationItemsEntityInfo.tags)
    @JvmField var dossiers: ToMany<Tag> = ToMany(this, PublicationItemsEntityInfo.dossiers)

    @JvmField var headerImage: ToMany<Asset> = ToMany(this, PublicationItemsEntityInfo.headerImage)
    @JvmField var elements: ToMany<Element> = ToMany(this, PublicationItemsEntityInfo.elements)

    /**
     * ToOne fields hold at most one Element each, unlike the ToMany lists above.
     */
    @JvmField var showInArticle: ToOne<Element> = ToOne(this, PublicationItemsEntityInfo.showInArticle)
    @JvmField var skip: ToOne<Element> = ToOne(this, PublicationItemsEntityInfo.skip)
    @JvmField var title: ToOne<Element> = ToOne(this, PublicationItemsEntityInfo.title)
    @JvmField var cardTitle: ToOne<Element> = ToOne(this, PublicationItemsEntityInfo.cardTitle)
    @JvmField var cardLayout: ToOne<Element> = ToOne(this, PublicationItemsEntityInfo.cardLayout)
    @JvmField var layout: ToOne<Element> = ToOne(this, PublicationItemsEntityInfo.layout)
    @JvmField var url: ToOne<Element> = ToOne(this, PublicationItemsEntityInfo.url)
    @JvmField var location: ToOne<Element> = ToOne(this, PublicationItemsEntityInfo.location)
    @JvmField var headline: ToOne<Element> = ToOne(this, PublicationItemsEntityInfo.headline)
    @JvmField var summary: ToOne<Element> = ToOne(this, PublicationItemsEntityInfo.summary)
    @JvmField var author: ToOne<Element> = ToOne(this, PublicationItemsEntityInfo.author)
    @JvmField @Transient var __boxStore: BoxStore? = null
}
