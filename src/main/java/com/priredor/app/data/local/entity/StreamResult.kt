/*
 * Stores a stream entry in ObjectBox and derives its thumbnail URL and current activity.
 */
package com.priredor.app.data.local.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import java.util.Date

@Entity
class StreamResult(
    @Id
    override var internalId: Long = 0,

    var end: Date? = null,
    var name: String? = null,
    var position: Int? = null,
    var start: Date? = null,
    var thumbnail: String? = null,
    var type: String? = null,
    var url: String? = null
) : IdentifiableEntity {

    lateinit var id: String

    /**
     * Prepends the fixed media host to thumbnail; null stays null.
     */
    val thumbnailUrl: String?
        get() = if (thumbnail != null) "https://media.example/" + thumbnail else null

    /**
     * A null start or end leaves that side open, so both null gives true; a start equal to now
     * still passes, since after is strict.
     */
    val isActiveNow: Boolean
        get() {
            val now = Date()
            if (start != null) {
                if (start!!.after(now))
                    return false
            }
            if (end != null) {
                if (end!!.before(now))
                    return false
            }
            return true
        }
}
