package com.priredor.app.data.local.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import n.c.a.j_2

@Entity
class Channel: IdentifiableEntity {

    @Id(assignable = true)
    override var internalId: Long = 0

    /**
     * id must be set before it is read, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var id: String
    var type: String? = null
    var name: String? = null
    var label: String? = null
    var slug: String? = null
    var createdOn: j_2? = null
    var changedOn: j_2? = null
}
