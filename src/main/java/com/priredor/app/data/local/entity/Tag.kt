/*
 * Stores a tag's label, slug, body, sort order and timestamps in ObjectBox.
 */
package com.priredor.app.data.local.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import org.threeten.bp.OffsetDateTime

@Entity
class Tag(
    @Id
    override var internalId: Long = 0,

    var body: String? = null,
    var changedOn: OffsetDateTime? = null,
    var createdOn: OffsetDateTime? = null,
    var label: String? = null,
    var slug: String? = null,
    var sort: Int? = null
) : IdentifiableEntity {
    /**
     * Not set by the constructor; reading it before assignment throws.
     */
    lateinit var id: String
}
