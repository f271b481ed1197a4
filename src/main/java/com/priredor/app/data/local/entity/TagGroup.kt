package com.priredor.app.data.local.entity

import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToMany

@Entity
class TagGroup(
    @Id
    override var internalId: Long = 0
) : IdentifiableEntity {

    /**
     * Reading id before it has been assigned throws UninitializedPropertyAccessException.
     */
    lateinit var id: String

    // Initialised here, as no ObjectBox build plugin runs
    @JvmField var children: ToMany<Tag> = ToMany(this, TagProperties.children)
    @JvmField @Transient var __boxStore: BoxStore? = null
}
