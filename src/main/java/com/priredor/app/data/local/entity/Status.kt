package com.priredor.app.data.local.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import n.c.a.j_2

@Entity
class Status(
    @Id
    override var internalId: Long = 0,

    var body: String? = null,
    var changedOn: j_2? = null,
    var createdOn: j_2? = null,
    var label: String? = null
) : IdentifiableEntity {
    /**
     * Reading id before it has been assigned throws UninitializedPropertyAccessException.
     */
    lateinit var id: String
}
