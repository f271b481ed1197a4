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

    // Initialised in init below, as no ObjectBox build plugin runs
    lateinit var children: ToMany<Tag>
    @JvmField @Transient var __boxStore: BoxStore? = null

    init {
        children = ToMany(this, TagGroupEntityInfo.children)
    }
}
