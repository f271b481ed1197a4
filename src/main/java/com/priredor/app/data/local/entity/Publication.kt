/*
 * Maps a publication to a stored ObjectBox entity. It holds lifecycle timestamps, plain fields and
 * to-one and to-many relations to containers, channels, a PublicationItems record, a title
 * element, a status and a model. Most checks and derived values read through items.target and
 * return false, 1, null or an empty list when a relation or list is absent. The relation wrappers
 * are created in init before any accessor can run. Date texts use a localized medium date with a
 * short time.
 */
package com.priredor.app.data.local.entity

import com.priredor.app.content.type.ContentType
import com.priredor.app.format.toDate
import com.priredor.app.util.AppPreferences
import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.relation.ToMany
import io.objectbox.relation.ToOne
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle
import java.util.Date

@Entity
class Publication : IdentifiableEntity {
    var createdOn: OffsetDateTime?= null
    var changedOn: OffsetDateTime?= null
    var publishOn: OffsetDateTime?= null
    var unpublishedOn: OffsetDateTime?= null

    /**
     * Reading this before it is assigned throws, and displayTitle and getPrefValue both read it.
     */
    lateinit var id: String
    override var internalId: Long= 0
    var label: String?= null
    var slug: String?= null
    var views: Int?= 0

    lateinit var containers: ToMany<Container>
    lateinit var channels: ToMany<Channel>
    lateinit var items: ToOne<PublicationItems>
    lateinit var titleRelation: ToOne<Element>
    lateinit var status: ToOne<Status>
    lateinit var model: ToOne<Model>
    @JvmField @Transient var __boxStore: BoxStore? = null

    /**
     * Binds each wrapper to this instance and its generated property, so every lateinit relation
     * is set before use.
     */
    init {
        containers = ToMany(this, PublicationEntityInfo.containers)
        channels = ToMany(this, PublicationEntityInfo.channels)
        items = ToOne(this, PublicationEntityInfo.items)
        titleRelation = ToOne(this, PublicationEntityInfo.title)
        status = ToOne(this, PublicationEntityInfo.status)
        model = ToOne(this, PublicationEntityInfo.model)
    }

    fun hasVideo(): Boolean {
        // An absent items target or elements list gives false, and the first nested item labelled
        // exactly "Video" gives true.
        val items: PublicationItems = this.items.target?: return false
        for (e in items.elements?: return false) {
            for (item in e.items)
                if (item.label == "Video")
                    return true
        }
        return false
    }

    fun hasUnitRatio(): Boolean {
        val items: PublicationItems = this.items.target?: return false
        val element: Element =  items.showInArticle?.target?: return false
        // This is an exact double comparison, so 1.0 matches and 0.999 does not.
        return element.value == 1.0
    }

    fun isDossier(): Boolean {
        // A missing model gives a null id, which never equals the uuid, so the result is false.
        return this.model.target?.id == ContentType.DOSSIER.uuid
    }

    fun hasDossierContainer(): Boolean {
        this.containers.forEach { container ->
            if (container.label == ContentType.DOSSIER.value)
                return true
        }

        return false
    }

    fun hasPrimaryMarkerTag(): Boolean {
        val items: PublicationItems = this.items.target?: return false
        // Only the tag ids are compared, and a null broadcastFragment list gives false.
        for (t in items.broadcastFragment?: return false)
            if (t.id == "baf40ba8-fd35-446b-963f-2c2755f419e7")
                return true

        return false
    }

    fun hasSecondaryMarkerTag(): Boolean {
        val items: PublicationItems = this.items.target?: return false
        for (t in items.broadcastFragment?: return false)
            if (t.id == "b67f6646-4ae4-462b-bebb-7f00c4f8b8c4")
                return true

        return false
    }

    fun hasChannel(channelId: String): Boolean {
        for (c in this.channels)
            if (c.id == channelId)
                return true

        return false
    }

    fun isLiveblog(): Boolean {
        return this.model.target?.id == ContentType.LIVEBLOG.uuid
    }

    fun hasRelatedProgram(programId: String): Boolean {
        val items: PublicationItems = this.items.target?: return false
        // Only the program list is searched here, and isLinkedToProgram searches the radio and
        // television lists instead.
        for (p in items.program?: return false)
            if (p.id == programId)
                return true

        return false
    }

    val isPublished: Boolean
        get() {
            val now: Date= Date()
            val publishOn: Date?= this.publishOn?.toDate()
            val unpublishOn: Date?= this.unpublishedOn?.toDate()
            // Both bounds are inclusive and a null bound is open. With publishOn yesterday and
            // unpublishedOn tomorrow the result is true, and with unpublishedOn an hour ago it is
            // false.
            return (publishOn == null || !publishOn.after(now)) && (unpublishOn == null || !now.after(unpublishOn))
        }

    fun isLinkedToProgram(programId: String): Boolean {
        val items: PublicationItems = this.items.target?: return false

        // A null list counts as empty, so the search goes on to the television list.
        for (p in items.radioProgram?: emptyList())
            if (p.id == programId)
                return true

        for (p in items.televisionProgram?: emptyList())
            if (p.id == programId)
                return true

        return false
    }

    val leadingNumber: Int
        get() {
            val cardLayout: Element = this.items.target?.cardLayout?.target?: return 1
            val headerHtml= cardLayout.body?: return 1
            // Takes the first space-separated token of the card layout body. "3 Top stories" gives
            // 3, "Top stories" gives 1, and "" splits to [""] and gives 1.
            val number: String?= headerHtml.split(" ").firstOrNull()

            number?.let {
                return it.toIntOrNull()?: 1
            }?: run {
                return 1
            }
        }

    val changedTimeText: String?
        get() {
            this.changedOn?.let {
                // The instant is moved to the device zone before formatting.
                return DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT).format(it.atZoneSameInstant(ZoneId.systemDefault()))
            }?: run {
                return null
            }
        }

    val publishDateText: String?
        get() {
            this.publishOn?.let {
                // This formats in the value's own offset, with no conversion to the device zone.
                return DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT).format(it)
            }?: run { return null }
        }

    val assets: List<Asset>
        get() = this.items.target?.headerImage?.toList()?: listOf()

    val titleText: String?
        get() {
            // Prefers the direct title relation, then falls back to the items' title element.
            return this.titleRelation.target?.body?: this.items.target?.title?.target?.body
        }

    /**
     * Looks up the value stored in [prefs] for the id of this publication.
     * @param prefs preferences that are queried
     * @return the stored value, or null
     * */
    fun getPrefValue(prefs: AppPreferences): Int? {
        // The lookup key is this publication's id.
        return prefs.indexOfPosition(this.id)
    }

    val displayTitle: String
        get() {
            // Falls back to id, so the result is never null.
            return this.titleRelation.target?.body?: this.id
        }

    val modelType: ContentType?
        get() {
            // Looks up the type by the model's body label, unlike isDossier and isLiveblog, which
            // compare the model id.
            val code: String = this.model.target?.body?: return null
            return ContentType.findByLabel(code)
        }

    val itemsCode: String?
        get() {
            return this.items.target?.cardTitle?.target?.body
        }

    val publishTimeText: String?
        get() {
            this.publishOn?.let {
                return DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT).format(it.atZoneSameInstant(ZoneId.systemDefault()))
            }?: run { return null }
        }

    val tags: List<Tag>
        get() = this.itemTags

    val itemTags: List<Tag>
        get() = this.items.target?.tags?: listOf()

    val firstAsset: Asset?
        get() {
            // Reads the broadcast list, while assets reads headerImage.
            return this.items.target?.broadcast?.firstOrNull()
        }
}
