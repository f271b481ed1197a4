/*
 * Stores a resized file's nullable type and url as an ObjectBox entity.
 */
package com.priredor.app.data.local.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
class ResizedCdnFile(
    @Id
    override var internalId: Long = 0,

    var type: String? = null,
    var url: String? = null
) : IdentifiableEntity
