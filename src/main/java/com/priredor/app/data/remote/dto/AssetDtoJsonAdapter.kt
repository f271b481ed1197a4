/*
 * Converts AssetDto to and from JSON with Moshi, using one delegate adapter per property type that
 * is fetched once from the Moshi instance at construction. fromJson walks the object's keys and
 * matches each one by index against options. It hands each value to the matching delegate and
 * skips keys it does not know, then fails if id was null or missing. toJson always writes all ten
 * keys in one fixed order, whatever order they were read in. Whether null properties actually
 * appear depends on how the writer handles nulls.
 */
package com.priredor.app.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.OffsetDateTime

class AssetDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AssetDto>() {
    /**
     * The position of each name here is the index that selectName returns, so it must match the
     * when branches in fromJson. For example, "cdn_files" is 8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "changed_on", "created_on",
        "label", "name", "body", "duration", "author", "cdn_files", "cover")

    /**
     * This adapter is used only for id, which is the one non-nullable property, so its null result
     * is treated as an error in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * One adapter is shared by both timestamp keys, so changed_on and created_on are parsed in
     * exactly the same format.
     */
    private val nullableOffsetDateTimeAdapter: JsonAdapter<OffsetDateTime?> =
        moshi.adapter(OffsetDateTime::class.java, emptySet(), "changedOn")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "label")

    /**
     * javaObjectType asks for the boxed Long, so a JSON null can be returned as null instead of
     * failing as a primitive would.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "duration")

    private val nullableCdnFileListDtoAdapter: JsonAdapter<CdnFileListDto?> =
        moshi.adapter(CdnFileListDto::class.java, emptySet(), "cdnFiles")

    private val nullableElementDtoAdapter: JsonAdapter<ElementDto?> =
        moshi.adapter(ElementDto::class.java, emptySet(), "cover")

    /**
     * Every local starts as null, so any key absent from the JSON stays null. If a key appears
     * twice, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): AssetDto {
        var id: String? = null
        var changedOn: OffsetDateTime? = null
        var createdOn: OffsetDateTime? = null
        var label: String? = null
        var name: String? = null
        var body: String? = null
        var duration: Long? = null
        var author: String? = null
        var cdnFiles: CdnFileListDto? = null
        var cover: ElementDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the index of the key in options, or -1 for a key not listed there.
            when (reader.selectName(this.options)) {
                // A JSON null for id fails right here. An absent id is caught only after the whole
                // object has been read, when the result is built.
                0 -> id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 ->
                    changedOn = this.nullableOffsetDateTimeAdapter.fromJson(reader)
                2 ->
                    createdOn = this.nullableOffsetDateTimeAdapter.fromJson(reader)
                3 -> label = this.nullableStringAdapter.fromJson(reader)
                4 -> name = this.nullableStringAdapter.fromJson(reader)
                5 -> body = this.nullableStringAdapter.fromJson(reader)
                6 -> duration = this.nullableLongAdapter.fromJson(reader)
                7 -> author = this.nullableStringAdapter.fromJson(reader)
                8 -> cdnFiles = this.nullableCdnFileListDtoAdapter.fromJson(reader)
                9 -> cover = this.nullableElementDtoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-property error for id is raised after endObject, so the reader has already
        // consumed the whole object.
        return AssetDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            changedOn = changedOn,
            createdOn = createdOn,
            label = label,
            name = name,
            body = body,
            duration = duration,
            author = author,
            cdnFiles = cdnFiles,
            cover = cover
        )
    }

    /**
     * A null value is rejected instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: AssetDto?) {
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value.id)
        writer.name("changed_on")
        this.nullableOffsetDateTimeAdapter.toJson(writer, value.changedOn)
        writer.name("created_on")
        this.nullableOffsetDateTimeAdapter.toJson(writer, value.createdOn)
        writer.name("label")
        this.nullableStringAdapter.toJson(writer, value.label)
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value.name)
        writer.name("body")
        this.nullableStringAdapter.toJson(writer, value.body)
        writer.name("duration")
        this.nullableLongAdapter.toJson(writer, value.duration)
        writer.name("author")
        this.nullableStringAdapter.toJson(writer, value.author)
        writer.name("cdn_files")
        this.nullableCdnFileListDtoAdapter.toJson(writer, value.cdnFiles)
        writer.name("cover")
        this.nullableElementDtoAdapter.toJson(writer, value.cover)
        writer.endObject()
    }

    /**
     * A capacity of 30 fits the full result exactly: 21 characters for "GeneratedJsonAdapter(",
     * plus 8 for "AssetDto", plus 1 for ")".
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("AssetDto").append(')')
    }
}
