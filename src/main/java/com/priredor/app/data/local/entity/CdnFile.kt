/*
 * Describes one CDN file and turns its url into a Uri. The url can be used as stored, or with its
 * {format} placeholder filled in for a width.
 */
package com.priredor.app.data.local.entity

import android.net.Uri
import com.priredor.app.PrireDorApp
import com.priredor.app.format.ScreenMetrics
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import org.threeten.bp.OffsetDateTime

@Entity
class CdnFile : IdentifiableEntity {

    @Id(assignable = true)
    override var internalId: Long = 0

    lateinit var id: String
    var bucket: String? = null
    var cdn: String? = null
    /**
     * May contain a {format} placeholder. For example, ".../{format}/img_640.jpg" with width 720
     * becomes ".../w_720/img_640.jpg". widthFromUrl reads 640 here: it takes the text after the
     * last underscore, up to the first dot.
     */
    var url: String? = null
    var file: String? = null
    var profile: String? = null
    var label: String? = null
    var width: Int? = null
    var height: Int? = null
    var createdOn: OffsetDateTime? = null
    var changedOn: OffsetDateTime? = null

    // Width parsed from the last underscore-separated part of the URL
    val widthFromUrl: Int?
        get() =
            url?.split("_")?.last()?.split(".")?.firstOrNull()?.toIntOrNull()

    /**
     * Parses url unchanged, so any {format} placeholder stays in place. Null when url is unset.
     */
    val uri: Uri?
        get() =
            if (url != null)
                Uri.parse(url)
            else
                null

    // Fills the {format} placeholder of the URL with the requested width
    fun getUriForWidth(width: Int = ScreenMetrics.screenWidth(PrireDorApp.app)): Uri? =
            url?.replace("{format}", "w_$width")?.let { Uri.parse(it) }
}
