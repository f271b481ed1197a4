package com.priredor.app.data.local.entity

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

    // Relations are initialised by the ObjectBox build plugin
    lateinit var publication: ToMany<Publication>

    /**
     * Each position field is its own list of publications, and any of them may be empty.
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

    /**
     * Asset relations are ToMany, so any number of assets can be attached per field, or none.
     */
    lateinit var broadcast: ToMany<Asset>
    lateinit var image: ToMany<Asset>
    lateinit var video: ToMany<Asset>
    lateinit var banner: ToMany<Asset>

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
     * ToOne fields hold at most one Element each, unlike the ToMany lists above.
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

}
