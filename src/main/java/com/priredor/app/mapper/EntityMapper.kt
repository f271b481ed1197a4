/*
 * Turns remote DTOs into ObjectBox entities, inserting or updating each one by its string id so
 * that repeated syncs reuse the same rows. Every upsert method follows one pattern: look the
 * entity up by id in its box, create and put a fresh one if none exists, copy fields from the DTO,
 * resolve nested DTOs through the other upsert methods, then put the entity again. A publication
 * pulls in its model, status, title, channels, containers and items, and those items pull in
 * elements, assets, tags and further publications. Some fields are copied outright, others go
 * through applyUpdate or an Optional presence check.
 */
package com.priredor.app.mapper

import com.priredor.app.data.local.entity.Asset
import com.priredor.app.data.local.entity.AssetEntityInfo
import com.priredor.app.data.local.entity.CdnFile
import com.priredor.app.data.local.entity.CdnFileEntityInfo
import com.priredor.app.data.local.entity.Channel
import com.priredor.app.data.local.entity.ChannelEntityInfo
import com.priredor.app.data.local.entity.Container
import com.priredor.app.data.local.entity.ContainerEntityInfo
import com.priredor.app.data.local.entity.Element
import com.priredor.app.data.local.entity.ElementEntityInfo
import com.priredor.app.data.local.entity.Model
import com.priredor.app.data.local.entity.ModelEntityInfo
import com.priredor.app.data.local.entity.NavigationItem
import com.priredor.app.data.local.entity.NavigationItemEntityInfo
import com.priredor.app.data.local.entity.Publication
import com.priredor.app.data.local.entity.PublicationEntityInfo
import com.priredor.app.data.local.entity.PublicationItems
import com.priredor.app.data.local.entity.Status
import com.priredor.app.data.local.entity.StatusEntityInfo
import com.priredor.app.data.local.entity.StreamResult
import com.priredor.app.data.local.entity.StreamResultEntityInfo
import com.priredor.app.data.local.entity.Tag
import com.priredor.app.data.local.entity.TagEntityInfo
import com.priredor.app.data.remote.dto.AssetDto
import com.priredor.app.data.remote.dto.AssetListDto
import com.priredor.app.data.remote.dto.BooleanDto
import com.priredor.app.data.remote.dto.CdnFileDto
import com.priredor.app.data.remote.dto.ChannelDto
import com.priredor.app.data.remote.dto.ContainerDto
import com.priredor.app.data.remote.dto.ElementBoxDto
import com.priredor.app.data.remote.dto.ElementDto
import com.priredor.app.data.remote.dto.IntegerDto
import com.priredor.app.data.remote.dto.ModelDto
import com.priredor.app.data.remote.dto.NavigationItemDto
import com.priredor.app.data.remote.dto.PublicationDto
import com.priredor.app.data.remote.dto.PublicationItemsDto
import com.priredor.app.data.remote.dto.StatusDto
import com.priredor.app.data.remote.dto.StreamResultDto
import com.priredor.app.data.remote.dto.TagDto
import com.priredor.app.data.remote.dto.TagListDto
import com.priredor.app.data.remote.dto.TextDto
import com.priredor.app.format.setItems
import io.objectbox.BoxStore
import io.objectbox.relation.ToMany
import io.objectbox.relation.ToOne
import nl.evlalin.androidkotlinextensions.Optional
import nl.evlalin.androidkotlinextensions.applyUpdate
import java.util.UUID

/**
 * Holds only the BoxStore. Every method opens its box with boxFor on each call, and every write is
 * a separate box.put, because the mapper opens no transaction itself; callers that need one write
 * for a whole tree must wrap the call.
 */
class EntityMapper(private val boxStore: BoxStore) {

    /**
     * There are three cases: a null dto leaves the relation as it is, a present Optional holding
     * null clears the target, and a present value is upserted and linked.
     */
    private fun applyBooleanElement(one: ToOne<Element>, dto: Optional<BooleanDto>?) {
        dto?.let { one.target = it.get()?.let { v -> upsertBooleanElement(v) } }
    }

    /**
     * Same three-way rule as applyBooleanElement, with the value stored through
     * upsertIntegerElement.
     */
    private fun applyIntegerElement(one: ToOne<Element>, dto: Optional<IntegerDto>?) {
        dto?.let { one.target = it.get()?.let { v -> upsertIntegerElement(v) } }
    }

    /**
     * Unlike the single-element setters, any missing level here (null dto, empty Optional or null
     * items) passes an empty list to setItems instead of leaving the relation alone. Each tag goes
     * through upsertTag without a sort, so stored sort values are kept.
     */
    fun setTags(many: ToMany<Tag>, dto: Optional<TagListDto>?) {
        dto?.get()?.items?.let { list ->
            many.setItems(list.map { upsertTag(it) })
        } ?: many.setItems(emptyList())
    }

    /**
     * The list index becomes each element's order; for example, the third DTO is stored with order
     * 2. A null items list passes an empty list.
     */
    fun setElements(many: ToMany<Element>, data: ElementBoxDto) {
        many.setItems(data.items?.mapIndexed { i, dto -> upsertElement(dto, i) } ?: emptyList())
    }

    /**
     * Same rule as setTags: any missing level yields an empty list, otherwise each asset is
     * upserted in DTO order.
     */
    fun setAssets(many: ToMany<Asset>, dto: Optional<AssetListDto>?) {
        dto?.get()?.items?.let { list -> many.setItems(list.map { upsertAsset(it) }) } ?: many.setItems(emptyList())
    }

    /**
     * Public form of the single-element rule: a null dto keeps the target, an empty Optional
     * clears it, and a value is upserted through upsertTextElement.
     */
    fun setTextElement(one: ToOne<Element>, dto: Optional<TextDto>?) {
        dto?.let { one.target = it.get()?.let { v -> upsertTextElement(v) } }
    }

    fun upsertAsset(source: AssetDto): Asset {
        val box = boxStore.boxFor(Asset::class.java)
        // The query is closed by use after findFirst, which gives the first row whose id matches,
        // or null when there is none.
        val existing = box.query()?.equal(AssetEntityInfo.idProperty, source.id)?.build()?.use { it.findFirst() }
        // A new entity is put at once, before its fields are filled, so it is stored and attached
        // to the box before the relations below are set; the put at the end saves everything else.
        val entity = existing ?: Asset().also { it.id = source.id; box.put(it) }
        // Plain assignment: a null in the DTO overwrites the stored value, unlike the applyUpdate
        // fields in other methods.
        entity.changedOn = source.changedOn
        entity.createdOn = source.createdOn
        entity.label = source.label
        entity.name = source.name
        entity.body = source.body
        entity.author = source.author
        entity.duration = source.duration
        // cdnFiles and cover are only touched when present in the DTO, so an absent cover never
        // clears an existing one.
        source.cdnFiles?.let { entity.cdnFiles.setItems(it.items.map { c -> upsertCdnFile(c) }) }
        source.cover?.let { entity.cover.target = upsertElement(it) }
        box.put(entity)
        return entity
    }

    /**
     * Each field set here is copied outright with no relations, so the row mirrors its latest DTO.
     */
    fun upsertCdnFile(source: CdnFileDto): CdnFile {
        val box = boxStore.boxFor(CdnFile::class.java)
        val existing = box.query()?.equal(CdnFileEntityInfo.idProperty, source.id)?.build()?.use { it.findFirst() }
        val entity = existing ?: CdnFile().also { it.id = source.id; box.put(it) }
        entity.changedOn = source.changedOn
        entity.createdOn = source.createdOn
        entity.label = source.label
        entity.cdn = source.cdn
        entity.bucket = source.bucket
        entity.profile = source.profile
        entity.file = source.file
        entity.url = source.url
        entity.width = source.width
        entity.height = source.height
        box.put(entity)
        return entity
    }

    /**
     * Same outright copy as upsertCdnFile; a channel sets no relations here.
     */
    fun upsertChannel(source: ChannelDto): Channel {
        val box = boxStore.boxFor(Channel::class.java)
        val existing = box.query()?.equal(ChannelEntityInfo.idProperty, source.id)?.build()?.use { it.findFirst() }
        val entity = existing ?: Channel().also { it.id = source.id; box.put(it) }
        entity.changedOn = source.changedOn
        entity.createdOn = source.createdOn
        entity.label = source.label
        entity.name = source.name
        entity.type = source.type
        entity.slug = source.slug
        box.put(entity)
        return entity
    }

    fun upsertContainer(source: ContainerDto): Container {
        val box = boxStore.boxFor(Container::class.java)
        val existing = box.query()?.equal(ContainerEntityInfo.idProperty, source.id)?.build()?.use { it.findFirst() }
        val entity = existing ?: Container().also { it.id = source.id; box.put(it) }
        entity.changedOn = source.changedOn
        entity.createdOn = source.createdOn
        entity.publishedOn = source.publishedOn
        entity.unpublishedOn = source.unpublishedOn
        entity.body = source.body
        entity.label = source.label
        // Publications are upserted without sort or container, so this path does not link them
        // back to this container. Containers and publications can nest each other, so the
        // recursion depth follows the DTO nesting.
        source.publications?.let { entity.publications.setItems(it.map { p -> upsertPublication(p) }) }
        box.put(entity)
        return entity
    }

    fun upsertBooleanElement(source: BooleanDto): Element {
        val box = boxStore.boxFor(Element::class.java)
        val existing = box.query()?.equal(ElementEntityInfo.idProperty, source.id)?.build()?.use { it.findFirst() }
        val entity = existing ?: Element().also { it.id = source.id; box.put(it) }
        // Timestamps and label go through applyUpdate, which receives the stored value and the DTO
        // field and returns what gets stored.
        entity.createdOn = applyUpdate(entity.createdOn, source.createdOn)
        entity.changedOn = applyUpdate(entity.changedOn, source.changedOn)
        entity.label = applyUpdate(entity.label, source.label)
        // The value is stored as a double: 1.0 when isTrue() holds, otherwise 0.0. A null
        // source.value leaves the stored value.
        source.value?.let { entity.value = if (source.isTrue()) 1.0 else 0.0 }
        box.put(entity)
        return entity
    }

    fun upsertElement(source: ElementDto, order: Int? = null): Element {
        // An element without an id gets a random UUID, so it never matches a stored row and each
        // call inserts a new element.
        val id = source.id ?: UUID.randomUUID().toString()
        val box = boxStore.boxFor(Element::class.java)
        val existing = box.query()?.equal(ElementEntityInfo.idProperty, id)?.build()?.use { it.findFirst() }
        val entity = existing ?: Element().also { it.id = id; box.put(it) }
        // order is only written when given; nested items and covers are upserted without it, so
        // their stored order stays.
        order?.let { entity.order = it }
        entity.createdOn = applyUpdate(entity.createdOn, source.created_on)
        entity.changedOn = applyUpdate(entity.changedOn, source.changed_on)
        entity.label = applyUpdate(entity.label, source.label)
        entity.tweetId = applyUpdate(entity.tweetId, source.tweet_id)
        entity.url = applyUpdate(entity.url, source.url)
        entity.body = applyUpdate(entity.body, source.body)
        entity.format = applyUpdate(entity.format, source.format)
        entity.postId = applyUpdate(entity.postId, source.post_id)
        entity.latitude = applyUpdate(entity.latitude, source.latitude)
        entity.longitude = applyUpdate(entity.longitude, source.longitude)
        entity.author = applyUpdate(entity.author, source.author)
        entity.type = applyUpdate(entity.type, source.type)
        entity.value = applyUpdate(entity.value, source.value)
        entity.durationDouble = applyUpdate(entity.durationDouble, source.duration)
        // Child items, CDN files and the cover recurse through the same upsert methods, each only
        // when present in the DTO.
        source.items?.let { entity.items.setItems(it.map { e -> upsertElement(e) }) }
        source.cdn_files?.let { entity.cdnFiles.setItems(it.items.map { f -> upsertCdnFile(f) }) }
        source.cover?.let { entity.cover.target = upsertElement(it) }
        box.put(entity)
        return entity
    }

    fun upsertIntegerElement(source: IntegerDto): Element {
        val box = boxStore.boxFor(Element::class.java)
        val existing = box.query()?.equal(ElementEntityInfo.idProperty, source.id)?.build()?.use { it.findFirst() }
        val entity = existing ?: Element().also { it.id = source.id; box.put(it) }
        entity.createdOn = applyUpdate(entity.createdOn, source.createdOn)
        entity.changedOn = applyUpdate(entity.changedOn, source.changedOn)
        entity.label = applyUpdate(entity.label, source.label)
        // An absent value keeps the stored one, a present Optional holding null clears it, and an
        // integer such as 3 is stored as 3.0.
        source.value?.let { entity.value = it.get()?.toDouble() }
        box.put(entity)
        return entity
    }

    /**
     * Writes only the text fields, so value, order and relations already on a shared Element row
     * are left as they are.
     */
    fun upsertTextElement(source: TextDto): Element {
        val box = boxStore.boxFor(Element::class.java)
        val existing = box.query()?.equal(ElementEntityInfo.idProperty, source.id)?.build()?.use { it.findFirst() }
        val entity = existing ?: Element().also { it.id = source.id; box.put(it) }
        entity.createdOn = applyUpdate(entity.createdOn, source.created_on)
        entity.changedOn = applyUpdate(entity.changedOn, source.changed_on)
        entity.label = applyUpdate(entity.label, source.label)
        entity.body = applyUpdate(entity.body, source.body)
        entity.format = applyUpdate(entity.format, source.format)
        box.put(entity)
        return entity
    }

    /**
     * Every field set here goes through applyUpdate; upsertPublication calls this for a
     * publication's model.
     */
    fun upsertModel(source: ModelDto): Model {
        val box = boxStore.boxFor(Model::class.java)
        val existing = box.query()?.equal(ModelEntityInfo.idProperty, source.id)?.build()?.use { it.findFirst() }
        val entity = existing ?: Model().also { it.id = source.id; box.put(it) }
        entity.author = applyUpdate(entity.author, source.author)
        entity.body = applyUpdate(entity.body, source.body)
        entity.description = applyUpdate(entity.description, source.description)
        entity.label = applyUpdate(entity.label, source.label)
        entity.slug = applyUpdate(entity.slug, source.slug)
        box.put(entity)
        return entity
    }

    fun upsertNavigationItem(source: NavigationItemDto, order: Int): NavigationItem {
        val box = boxStore.boxFor(NavigationItem::class.java)
        val existing = box.query()?.equal(NavigationItemEntityInfo.id, source.id)?.build()?.use { it.findFirst() }
        val entity = existing ?: NavigationItem().also { it.id = source.id; box.put(it) }
        // position is overwritten with the caller's order on every call, unlike the optional order
        // in upsertElement.
        entity.position = order
        entity.changedOn = source.changedOn
        entity.createdOn = source.createdOn
        entity.label = source.label
        entity.body = source.body
        entity.title = source.title
        entity.url = source.url
        entity.slug = source.slug
        entity.alt = source.alt
        box.put(entity)
        return entity
    }

    /**
     * sort and container are optional. The nested publications upserted from PublicationItems pass
     * neither, so their stored sort and container links stay unchanged.
     * The sort is stored in the views field.
     */
    fun upsertPublication(source: PublicationDto, sort: Int? = null, container: Container? = null): Publication {
        // Publications are matched by id, so the same publication reached through several lists
        // updates one row.
        val box = boxStore.boxFor(Publication::class.java)
        val existing = box.query()?.equal(PublicationEntityInfo.id, source.id)?.build()?.use { it.findFirst() }
        val entity = existing ?: Publication().also { it.id = source.id; box.put(it) }
        entity.changedOn = applyUpdate(entity.changedOn, source.changedOn)
        entity.createdOn = applyUpdate(entity.createdOn, source.createdOn)
        entity.label = applyUpdate(entity.label, source.label)
        // A missing field keeps the stored value, as applyUpdate does; a present one stores its
        // nl-NL value, null included.
        source.publishOn?.let { entity.publishOn = it.get() }
        source.unpublishedOn?.let { entity.unpublishedOn = it.get() }
        source.slug?.let { entity.slug = it.get() }
        // model
        source.model?.get()?.let { entity.model.targetId = upsertModel(it).internalId }
        // status
        source.status?.get()?.let { entity.status.targetId = upsertStatus(it).internalId }
        // title
        source.title?.get()?.let { entity.titleRelation.targetId = upsertTextElement(it).internalId }
        // channels
        source.channels?.let { entity.channels.setItems(it.map { c -> upsertChannel(c) }) }
        // containers
        source.containers?.let { entity.containers.setItems(it.map { c -> upsertContainer(c) }) }
        // The caller's container is added after the DTO containers are handled, so it is appended
        // to either the freshly set list or the kept one.
        container?.let { entity.containers.add(it) }
        // items
        source.items?.get()?.let { entity.items.targetId = upsertPublicationItems(it, entity.items.target).internalId }
        sort?.let { entity.views = it }
        box.put(entity)
        return entity
    }

    /**
     * There is no id lookup: the caller passes the current items target, which is reused and
     * updated, and null starts a new PublicationItems. The early put stores it before its
     * relations are filled, and upsertPublication then links it by internalId.
     */
    fun upsertPublicationItems(source: PublicationItemsDto, existing: PublicationItems?): PublicationItems {
        val box = boxStore.boxFor(PublicationItems::class.java)
        val entity = existing ?: PublicationItems()
        box.put(entity)
        // single elements
        setTextElement(entity.author, source.author)
        // Each single element keeps, clears or replaces its target by the Optional rule of
        // setTextElement and its siblings.
        setTextElement(entity.summary, source.summary)
        setTextElement(entity.headline, source.headline)
        setTextElement(entity.location, source.location)
        setTextElement(entity.url, source.url)
        setTextElement(entity.layout, source.layout)
        setTextElement(entity.cardLayout, source.cardLayout)
        setTextElement(entity.cardTitle, source.cardTitle)
        setTextElement(entity.title, source.title)
        // skip and showInArticle use the integer and boolean variants, so their values land in
        // Element.value as doubles.
        applyIntegerElement(entity.skip, source.skip)
        applyBooleanElement(entity.showInArticle, source.showInArticle)
        // nested lists
        source.elements?.let { setElements(entity.elements, it) }
        // Nested publications get no sort or container, so their views and container links stay as
        // stored.
        source.program?.get()?.items?.let { entity.program.setItems(it.map { p -> upsertPublication(p) }) }
        setAssets(entity.headerImage, source.headerImage)
        setTags(entity.dossiers, source.dossiers)
        setTags(entity.tags, source.tags)
        setTags(entity.broadcastFragment, source.broadcastFragment)
        setAssets(entity.banner, source.banner)
        setAssets(entity.video, source.video)
        setAssets(entity.image, source.image)
        setAssets(entity.broadcast, source.broadcast)
        // Radio and television programs follow the same rule as program: an absent Optional or
        // null items keeps the stored list.
        source.radioProgram?.get()?.items?.let { entity.radioProgram.setItems(it.map { p -> upsertPublication(p) }) }
        source.televisionProgram?.get()?.items?.let { entity.televisionProgram.setItems(it.map { p -> upsertPublication(p) }) }
        // Each numbered position holds its own publication list, filled independently from the
        // matching DTO field.
        source.positionOne?.get()?.items?.let { entity.positionOne.setItems(it.map { p -> upsertPublication(p) }) }
        source.positionTwo?.get()?.items?.let { entity.positionTwo.setItems(it.map { p -> upsertPublication(p) }) }
        source.positionThree?.get()?.items?.let { entity.positionThree.setItems(it.map { p -> upsertPublication(p) }) }
        source.positionFour?.get()?.items?.let { entity.positionFour.setItems(it.map { p -> upsertPublication(p) }) }
        source.positionFive?.get()?.items?.let { entity.positionFive.setItems(it.map { p -> upsertPublication(p) }) }
        source.positionSix?.get()?.items?.let { entity.positionSix.setItems(it.map { p -> upsertPublication(p) }) }
        source.positionSeven?.get()?.items?.let { entity.positionSeven.setItems(it.map { p -> upsertPublication(p) }) }
        source.positionEight?.get()?.items?.let { entity.positionEight.setItems(it.map { p -> upsertPublication(p) }) }
        source.positionNine?.get()?.items?.let { entity.positionNine.setItems(it.map { p -> upsertPublication(p) }) }
        source.positionTen?.get()?.items?.let { entity.positionTen.setItems(it.map { p -> upsertPublication(p) }) }
        source.positionEleven?.get()?.items?.let { entity.positionEleven.setItems(it.map { p -> upsertPublication(p) }) }
        source.positionTwelve?.get()?.items?.let { entity.positionTwelve.setItems(it.map { p -> upsertPublication(p) }) }
        source.positionThirteen?.get()?.items?.let { entity.positionThirteen.setItems(it.map { p -> upsertPublication(p) }) }
        source.positionFourteen?.get()?.items?.let { entity.positionFourteen.setItems(it.map { p -> upsertPublication(p) }) }
        source.positionFifteen?.get()?.items?.let { entity.positionFifteen.setItems(it.map { p -> upsertPublication(p) }) }
        // The second put saves the relation changes made after the early put.
        box.put(entity)
        return entity
    }

    /**
     * Same applyUpdate pattern as upsertModel; upsertPublication links the result by internalId.
     */
    fun upsertStatus(source: StatusDto): Status {
        val box = boxStore.boxFor(Status::class.java)
        val existing = box.query()?.equal(StatusEntityInfo.id, source.id)?.build()?.use { it.findFirst() }
        val entity = existing ?: Status().also { it.id = source.id; box.put(it) }
        entity.changedOn = applyUpdate(entity.changedOn, source.changedOn)
        entity.createdOn = applyUpdate(entity.createdOn, source.createdOn)
        entity.body = applyUpdate(entity.body, source.body)
        entity.label = applyUpdate(entity.label, source.label)
        box.put(entity)
        return entity
    }

    /**
     * Each field is copied outright and no relations are set, so a null in the DTO clears the
     * stored value.
     */
    fun upsertStreamResult(source: StreamResultDto): StreamResult {
        val box = boxStore.boxFor(StreamResult::class.java)
        val existing = box.query()?.equal(StreamResultEntityInfo.id, source.id)?.build()?.use { it.findFirst() }
        val entity = existing ?: StreamResult().also { it.id = source.id; box.put(it) }
        entity.url = source.url
        entity.type = source.type
        entity.thumbnail = source.thumbnail
        entity.name = source.name
        entity.start = source.start
        entity.end = source.end
        entity.position = source.position
        box.put(entity)
        return entity
    }

    /**
     * changedOn and createdOn are copied outright while the text fields go through applyUpdate.
     * sort is written only when given, and setTags never gives it.
     */
    fun upsertTag(source: TagDto, sort: Int? = null): Tag {
        val box = boxStore.boxFor(Tag::class.java)
        val existing = box.query()?.equal(TagEntityInfo.id, source.id)?.build()?.use { it.findFirst() }
        val entity = existing ?: Tag().also { it.id = source.id; box.put(it) }
        entity.changedOn = source.changedOn
        entity.createdOn = source.createdOn
        entity.label = applyUpdate(entity.label, source.label)
        entity.body = applyUpdate(entity.body, source.body)
        entity.slug = applyUpdate(entity.slug, source.slug)
        sort?.let { entity.sort = it }
        box.put(entity)
        return entity
    }
}
