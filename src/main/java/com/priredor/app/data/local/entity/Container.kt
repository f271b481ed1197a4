/*
 * ObjectBox entity for a container: label, body, four Date timestamps, a to-many publications list
 * and a single publication link.
 */
package com.priredor.app.data.local.entity

import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToMany
import io.objectbox.relation.ToOne
import java.util.Date

@Entity
class Container: IdentifiableEntity {

    @Id(assignable = true)
    override var internalId: Long = 0

    var label: String? = null
    lateinit var id: String
    var body: String? = null
    /**
     * Timestamps here are java.util.Date, a type ObjectBox stores natively.
     */
    var createdOn: Date? = null
    var changedOn: Date? = null
    var unpublishedOn: Date? = null
    var publishedOn: Date? = null
    /**
     * publications and publication are two separate relations, and neither is updated from the
     * other.
     */
    lateinit var publications: ToMany<Publication>
    lateinit var publication: ToOne<Publication>
    @JvmField @Transient var __boxStore: BoxStore? = null

    /**
     * Both relations must exist before ObjectBox loads or saves the container.
     */
    init {
        publications = ToMany(this, ContainerEntityInfo.publicationsRelation)
        publication = ToOne(this, ContainerEntityInfo.publicationRelation)
    }
}
