/*
 * ObjectBox entity for a channel. It has an app-assigned internalId, a required string id,
 * optional descriptive text and offset timestamps, and no relations.
 */
package com.priredor.app.data.local.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import org.threeten.bp.OffsetDateTime

@Entity
class Channel: IdentifiableEntity {

    @Id(assignable = true)
    override var internalId: Long = 0

    lateinit var id: String
    var type: String? = null
    var name: String? = null
    var label: String? = null
    var slug: String? = null
    var createdOn: OffsetDateTime? = null
    var changedOn: OffsetDateTime? = null
}
