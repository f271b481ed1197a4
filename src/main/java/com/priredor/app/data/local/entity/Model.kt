/*
 * ObjectBox entity for a model record. It has an app-assigned internalId, a required string id and
 * optional text fields.
 */
package com.priredor.app.data.local.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
class Model: IdentifiableEntity {

    @Id(assignable = true)
    override var internalId: Long = 0

    lateinit var id: String
    var label: String? = null
    var body: String? = null
    var description: String? = null
    var slug: String? = null
    var author: String? = null
}
