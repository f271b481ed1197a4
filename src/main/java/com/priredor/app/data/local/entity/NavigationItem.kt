/*
 * ObjectBox entity for a navigation entry. Its kind comes from matching the title against a fixed
 * set of type names, and one check flags web view entries whose url contains "tip".
 */
package com.priredor.app.data.local.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import org.threeten.bp.OffsetDateTime

@Entity
class NavigationItem : IdentifiableEntity {

    @Id(assignable = true)
    override var internalId: Long = 0

    lateinit var id: String
    var title: String? = null
    var alt: String? = null
    var label: String? = null
    var slug: String? = null
    var url: String? = null
    var position: Int = 0
    var body: String? = null
    var createdOn: OffsetDateTime? = null
    var changedOn: OffsetDateTime? = null

    /**
     * value is the text that the title is matched against.
     */
    enum class NavigationType(val value: String) {
        TAG("tag"),
        TV_STREAM("tv_stream"),
        TV_UZG("tv_uzg"),
        RADIO_STREAM("radio_stream"),
        RADIO_UZG("radio_uzg"),
        WEBVIEW("webview"),
    }

    // The navigation type is derived from the title
    val type: NavigationType?
        get() {
            // The match ignores case, so the title "TV_Stream" gives TV_STREAM; a null or unknown
            // title gives null.
            for (type in NavigationType.values()) {
                if (type.value.equals(title, ignoreCase = true)) {
                    return type
                }
            }

            return null
        }

    /**
     * The "tip" check is case-sensitive and is false when url is null.
     */
    val isTipWebView: Boolean
        get() = type == NavigationType.WEBVIEW && (url?.contains("tip") == true)

}
