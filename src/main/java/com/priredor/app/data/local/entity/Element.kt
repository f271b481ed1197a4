/*
 * ObjectBox entity for a content element. It links to other elements as parents, items and cover,
 * and also to publication items and CDN files. It can extract a YouTube or Vimeo video ID from its
 * url; both extractors return null for a null url or no match.
 */
package com.priredor.app.data.local.entity

import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToMany
import io.objectbox.relation.ToOne
import org.threeten.bp.OffsetDateTime
import java.util.regex.Pattern

@Entity
class Element: IdentifiableEntity {

    @Id(assignable = true)
    override var internalId: Long = 0

    lateinit var id: String
    var type: String? = null
    var order: Int = 0
    var format: String? = null
    var url: String? = null
    var body: String? = null
    var author: String? = null
    var label: String? = null
    var value: Double? = null
    var durationDouble: Double? = null
    var postId: String? = null
    var tweetId: String? = null
    var longitude: Double? = null
    var latitude: Double? = null
    /**
     * parent, items and cover all target Element, so elements can nest inside one another or refer
     * to each other.
     */
    lateinit var parent: ToMany<Element>
    lateinit var publicationItems: ToMany<PublicationItems>
    lateinit var cdnFiles: ToMany<CdnFile>
    lateinit var items: ToMany<Element>
    lateinit var cover: ToOne<Element>
    var createdOn: OffsetDateTime? = null
    var changedOn: OffsetDateTime? = null
    @JvmField @Transient var __boxStore: BoxStore? = null

    init {
        parent = ToMany(this, ElementEntityInfo.parentRelation)
        publicationItems = ToMany(this, ElementEntityInfo.publicationItemsRelation)
        cdnFiles = ToMany(this, ElementEntityInfo.cdnFilesRelation)
        items = ToMany(this, ElementEntityInfo.itemsRelation)
        cover = ToOne(this, ElementEntityInfo.coverRelation)
    }

    fun getYoutubeId(): String? {
        url?.let { url ->
            val pattern = Pattern.compile(
                    "(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|\\/e\\/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|embed%\u200c\u200b2F|youtu.be%2F|%2Fv%2F)[^#\\&\\?\\n]*")
            val matcher = pattern.matcher(url)
            return if (matcher.find())
                matcher.group()
            else null
        }

        return null
    }

    fun getVimeoId(): String? {
        url?.let { url ->
            val pattern = Pattern.compile("(https?://)?(www.)?(player.)?vimeo.com/([a-z]*/)*([0-9]{6,11})[?]?.*")
            val matcher = pattern.matcher(url)
            return if (matcher.find())
                matcher.group(5)
            else null
        }

        return null
    }
}
