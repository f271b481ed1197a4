/*
 * ObjectBox entity for an asset: text fields, a duration, timestamps, one cover Element and many
 * CdnFile records.
 */
package com.priredor.app.data.local.entity

import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToMany
import io.objectbox.relation.ToOne
import org.threeten.bp.OffsetDateTime

@Entity
class Asset: IdentifiableEntity {

    /**
     * ObjectBox does not generate this ID; the app assigns it, and it is kept apart from the
     * string id.
     */
    @Id(assignable = true)
    override var internalId: Long = 0

    lateinit var id: String
    var name: String? = null
    var label: String? = null
    var body: String? = null
    var author: String? = null
    lateinit var cover: ToOne<Element>
    lateinit var cdnFiles: ToMany<CdnFile>
    var duration: Long? = null
    var createdOn: OffsetDateTime? = null
    var changedOn: OffsetDateTime? = null
    @JvmField @Transient var __boxStore: BoxStore? = null

    /**
     * The relation wrappers are built from the generated relation info before ObjectBox fills or
     * reads them. The transient __boxStore field is what they use to resolve targets.
     */
    init {
        cover = ToOne(this, AssetEntityInfo.coverRelation)
        cdnFiles = ToMany(this, AssetEntityInfo.cdnFilesRelation)
    }
}
