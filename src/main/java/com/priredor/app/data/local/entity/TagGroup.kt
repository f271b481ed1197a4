package com.priredor.app.data.local.entity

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

    // Initialised by the ObjectBox build plugin
    lateinit var children: ToMany<Tag>
}
