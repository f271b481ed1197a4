/*
 * Converts PublicationDto to and from a JSON object by matching thirteen snake_case keys to its
 * properties. A delegate adapter for each property type is obtained from the Moshi instance when
 * the adapter is built. fromJson then walks the object key by key, hands each value to its
 * delegate and finally builds the DTO. toJson writes the properties back under the same keys in a
 * fixed order. Only id is required, and every other property stays null when its key is absent.
 */
package com.priredor.app.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import nl.evlalin.androidkotlinextensions.Optional
import org.threeten.bp.OffsetDateTime

/**
 * The Moshi instance must be able to supply adapters for Optional, LanguageMappedDto and the
 * nested DTO types, because every delegate is looked up in the property initializers below; a
 * lookup failure therefore surfaces when this adapter is constructed rather than on the first
 * parse.
 */
class PublicationDtoJsonAdapter(
        moshi: Moshi
) : JsonAdapter<PublicationDto>() {
    /**
     * selectName returns the index of the matched string in this list, so the order here defines
     * the branches in fromJson: "label" sits at index 3 and lands in branch 3. Reordering or
     * inserting a name without renumbering those branches would store values in the wrong
     * properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "changed_on", "created_on",
        "label", "publish_on", "unpublished_on", "slug", "model", "status", "channels", "containers",
        "title", "items")

    /**
     * The trailing string is the property name Moshi uses when reporting errors from this
     * delegate.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * This one instance serves both changed_on and created_on, since both carry the same
     * Optional<OffsetDateTime> type; likewise the LanguageMappedDto<OffsetDateTime> delegate below
     * covers both publish_on and unpublished_on.
     */
    private val nullableOptionalOfOffsetDateTimeAdapter: JsonAdapter<Optional<OffsetDateTime?>?> =
        moshi.adapter(Types.newParameterizedType(Optional::class.java, OffsetDateTime::class.java),
        emptySet(), "changedOn")

    private val nullableOptionalOfStringAdapter: JsonAdapter<Optional<String?>?> =
        moshi.adapter(Types.newParameterizedType(Optional::class.java, String::class.java),
        emptySet(), "label")

    private val nullableLanguageMappedDtoOfOffsetDateTimeAdapter:
            JsonAdapter<LanguageMappedDto<OffsetDateTime>?> =
        moshi.adapter(Types.newParameterizedType(LanguageMappedDto::class.java,
        OffsetDateTime::class.java), emptySet(), "publishOn")

    private val nullableLanguageMappedDtoOfStringAdapter:
            JsonAdapter<LanguageMappedDto<String>?> =
        moshi.adapter(Types.newParameterizedType(LanguageMappedDto::class.java, String::class.java),
        emptySet(), "slug")

    private val nullableOptionalOfModelDtoAdapter: JsonAdapter<Optional<ModelDto?>?> =
        moshi.adapter(Types.newParameterizedType(Optional::class.java, ModelDto::class.java),
        emptySet(), "model")

    private val nullableLanguageMappedDtoOfStatusDtoAdapter:
            JsonAdapter<LanguageMappedDto<StatusDto>?> =
        moshi.adapter(Types.newParameterizedType(LanguageMappedDto::class.java, StatusDto::class.java),
        emptySet(), "status")

    private val nullableListOfChannelDtoAdapter: JsonAdapter<List<ChannelDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ChannelDto::class.java),
        emptySet(), "channels")

    private val nullableListOfContainerDtoAdapter: JsonAdapter<List<ContainerDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ContainerDto::class.java),
        emptySet(), "containers")

    private val nullableLanguageMappedDtoOfTextDtoAdapter:
            JsonAdapter<LanguageMappedDto<TextDto>?> =
        moshi.adapter(Types.newParameterizedType(LanguageMappedDto::class.java, TextDto::class.java),
        emptySet(), "title")

    private val nullableLanguageMappedDtoOfPublicationItemsDtoAdapter:
            JsonAdapter<LanguageMappedDto<PublicationItemsDto>?> =
        moshi.adapter(Types.newParameterizedType(LanguageMappedDto::class.java,
        PublicationItemsDto::class.java), emptySet(), "items")

    /**
     * Keys may arrive in any order. Each local starts null and keeps whatever the last occurrence
     * of its key held, so a duplicated key keeps only its final value.
     */
    override fun fromJson(reader: JsonReader): PublicationDto {
        var id: String? = null
        var changedOn: Optional<OffsetDateTime?>? = null
        var createdOn: Optional<OffsetDateTime?>? = null
        var label: Optional<String?>? = null
        var publishOn: LanguageMappedDto<OffsetDateTime>? = null
        var unpublishedOn: LanguageMappedDto<OffsetDateTime>? = null
        var slug: LanguageMappedDto<String>? = null
        var model: Optional<ModelDto?>? = null
        var status: LanguageMappedDto<StatusDto>? = null
        var channels: List<ChannelDto>? = null
        var containers: List<ContainerDto>? = null
        var title: LanguageMappedDto<TextDto>? = null
        var items: LanguageMappedDto<PublicationItemsDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A result of -1 means the name matched none of the options.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its whole value, nested objects included, must be consumed
                    // so that the reader is positioned at the next key.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for id is rejected here, which is separate from the
                    // missing-key check made after the loop.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    // Whatever this delegate returns is stored as is, including null; every
                    // remaining optional branch behaves the same way.
                    changedOn = nullableOptionalOfOffsetDateTimeAdapter.fromJson(reader)
                }
                2 -> {
                    createdOn = nullableOptionalOfOffsetDateTimeAdapter.fromJson(reader)
                }
                3 -> {
                    label = nullableOptionalOfStringAdapter.fromJson(reader)
                }
                4 -> {
                    publishOn = nullableLanguageMappedDtoOfOffsetDateTimeAdapter.fromJson(reader)
                }
                5 -> {
                    unpublishedOn = nullableLanguageMappedDtoOfOffsetDateTimeAdapter.fromJson(reader)
                }
                6 -> {
                    slug = nullableLanguageMappedDtoOfStringAdapter.fromJson(reader)
                }
                7 -> {
                    model = nullableOptionalOfModelDtoAdapter.fromJson(reader)
                }
                8 -> {
                    status = nullableLanguageMappedDtoOfStatusDtoAdapter.fromJson(reader)
                }
                9 -> {
                    channels = nullableListOfChannelDtoAdapter.fromJson(reader)
                }
                10 -> {
                    containers = nullableListOfContainerDtoAdapter.fromJson(reader)
                }
                11 -> {
                    title = nullableLanguageMappedDtoOfTextDtoAdapter.fromJson(reader)
                }
                12 -> {
                    items = nullableLanguageMappedDtoOfPublicationItemsDtoAdapter.fromJson(reader)
                }
            }
        }
        // The object must be closed before the result is built, so that the reader leaves this
        // object fully consumed.
        reader.endObject()
        // id is the only property checked for presence. An object without an "id" key fails with a
        // missing-property error, while every other absent key simply leaves its property null.
        return PublicationDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                changedOn = changedOn,
                createdOn = createdOn,
                label = label,
                publishOn = publishOn,
                unpublishedOn = unpublishedOn,
                slug = slug,
                model = model,
                status = status,
                channels = channels,
                containers = containers,
                title = title,
                items = items
        )
    }

    /**
     * Writing a null DTO throws immediately, so callers that may hold null must use the nullSafe
     * wrapper that the message names.
     */
    override fun toJson(writer: JsonWriter, value: PublicationDto?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written under its key in the same order as the options list, even when
        // its value is null; whether that null then appears in the output depends on the writer's
        // own null settings.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("changed_on")
        nullableOptionalOfOffsetDateTimeAdapter.toJson(writer, value.changedOn)
        writer.name("created_on")
        nullableOptionalOfOffsetDateTimeAdapter.toJson(writer, value.createdOn)
        writer.name("label")
        nullableOptionalOfStringAdapter.toJson(writer, value.label)
        writer.name("publish_on")
        nullableLanguageMappedDtoOfOffsetDateTimeAdapter.toJson(writer, value.publishOn)
        writer.name("unpublished_on")
        nullableLanguageMappedDtoOfOffsetDateTimeAdapter.toJson(writer, value.unpublishedOn)
        writer.name("slug")
        nullableLanguageMappedDtoOfStringAdapter.toJson(writer, value.slug)
        writer.name("model")
        nullableOptionalOfModelDtoAdapter.toJson(writer, value.model)
        writer.name("status")
        nullableLanguageMappedDtoOfStatusDtoAdapter.toJson(writer, value.status)
        writer.name("channels")
        nullableListOfChannelDtoAdapter.toJson(writer, value.channels)
        writer.name("containers")
        nullableListOfContainerDtoAdapter.toJson(writer, value.containers)
        writer.name("title")
        nullableLanguageMappedDtoOfTextDtoAdapter.toJson(writer, value.title)
        writer.name("items")
        nullableLanguageMappedDtoOfPublicationItemsDtoAdapter.toJson(writer, value.items)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 36 equals the exact length of the returned label (21 characters of
        // prefix, 14 for "PublicationDto" and one closing parenthesis), so the builder never has
        // to grow.
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("PublicationDto").append(')')
        }
    }
}
