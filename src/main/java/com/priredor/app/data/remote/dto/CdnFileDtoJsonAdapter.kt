/*
 * Converts CdnFileDto to and from JSON with Moshi. fromJson collects the eleven keys in any order
 * into locals, skips unknown keys, and constructs the object after the closing brace. toJson
 * writes all eleven keys in the order of the options list. id is the only required key: a null or
 * missing id raises a JsonDataException, while every other property becomes null when it is absent
 * or null.
 */
package com.priredor.app.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.OffsetDateTime

class CdnFileDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CdnFileDto>() {
    /**
     * The indices 0 to 10 returned by selectName follow this order and must stay in step with the
     * when branches; changed_on comes before created_on here, unlike in the BooleanDto adapter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "changed_on", "created_on", "label", "cdn", "bucket", "profile", "file", "url", "width", "height")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * Shared by changedOn and createdOn; reading the timestamp text depends on an OffsetDateTime
     * adapter registered on the Moshi instance passed in.
     */
    private val nullableOffsetDateTimeAdapter: JsonAdapter<OffsetDateTime?> =
            moshi.adapter(OffsetDateTime::class.java, emptySet(), "changedOn")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "label")

    /**
     * javaObjectType asks for the boxed Integer adapter, which accepts JSON null: a width of 640
     * reads as 640 and null reads as null, while a fractional number such as 12.5 fails.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "width")

    override fun toString(): String = "GeneratedJsonAdapter(CdnFileDto)"

    override fun fromJson(reader: JsonReader): CdnFileDto {
        reader.beginObject()
        var id: String? = null
        var changedOn: OffsetDateTime? = null
        var createdOn: OffsetDateTime? = null
        var label: String? = null
        var cdn: String? = null
        var bucket: String? = null
        var profile: String? = null
        var file: String? = null
        var url: String? = null
        var width: Int? = null
        var height: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Separates "id": null, reported here by unexpectedNull, from an absent id,
                    // reported by missingProperty when the object is built.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                            "id", reader)
                }
                1 -> {
                    changedOn = nullableOffsetDateTimeAdapter.fromJson(reader)
                }
                2 -> {
                    createdOn = nullableOffsetDateTimeAdapter.fromJson(reader)
                }
                3 -> {
                    label = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    cdn = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    bucket = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    profile = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    file = nullableStringAdapter.fromJson(reader)
                }
                8 -> {
                    url = nullableStringAdapter.fromJson(reader)
                }
                9 -> {
                    width = nullableIntAdapter.fromJson(reader)
                }
                10 -> {
                    height = nullableIntAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name leaves the reader on the next key,
                    // even when the unknown value is a nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":"f1","url":"x","width":640} gives url "x", width 640 and null for the
        // other eight optional properties.
        return CdnFileDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                changedOn = changedOn,
                createdOn = createdOn,
                label = label,
                cdn = cdn,
                bucket = bucket,
                profile = profile,
                file = file,
                url = url,
                width = width,
                height = height
        )
    }

    override fun toJson(writer: JsonWriter, value: CdnFileDto?) {
        // Passing null throws instead of writing JSON null; wrap the adapter with nullSafe() to
        // allow it.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("changed_on")
        nullableOffsetDateTimeAdapter.toJson(writer, value.changedOn)
        writer.name("created_on")
        nullableOffsetDateTimeAdapter.toJson(writer, value.createdOn)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value.label)
        writer.name("cdn")
        nullableStringAdapter.toJson(writer, value.cdn)
        writer.name("bucket")
        nullableStringAdapter.toJson(writer, value.bucket)
        writer.name("profile")
        nullableStringAdapter.toJson(writer, value.profile)
        writer.name("file")
        nullableStringAdapter.toJson(writer, value.file)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.name("width")
        nullableIntAdapter.toJson(writer, value.width)
        writer.name("height")
        nullableIntAdapter.toJson(writer, value.height)
        writer.endObject()
    }
}
