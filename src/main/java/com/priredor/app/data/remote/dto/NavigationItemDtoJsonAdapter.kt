/*
 * Converts NavigationItemDto to and from JSON objects through Moshi, mapping snake_case keys such
 * as changed_on onto the DTO's properties. fromJson reads keys in any order into local variables
 * and builds the DTO only after the object ends, while toJson writes all nine properties in a
 * fixed order. The delegate adapters for strings and timestamps are fetched from the Moshi
 * instance once, at construction, and reused for every call.
 */
package com.priredor.app.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.OffsetDateTime

public class NavigationItemDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NavigationItemDto>() {
    /**
     * The position of each name here is the branch number used in fromJson's when, so reordering
     * this list without the branches would put values into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "changed_on", "created_on",
            "label", "body", "title", "url", "slug", "alt")

    /**
     * Used only for id, the one property that may not be null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableOffsetDateTimeAdapter: JsonAdapter<OffsetDateTime?> =
        moshi.adapter(OffsetDateTime::class.java, emptySet(), "changedOn")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "label")

    public override fun fromJson(reader: JsonReader): NavigationItemDto {
        var id: String? = null
        var changedOn: OffsetDateTime? = null
        var createdOn: OffsetDateTime? = null
        var label: String? = null
        var body: String? = null
        var title: String? = null
        var url: String? = null
        var slug: String? = null
        var alt: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for id fails here at once, while an absent id key
                    // fails later, when the DTO is built.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                }
                1 -> changedOn = nullableOffsetDateTimeAdapter.fromJson(reader)
                2 -> createdOn = nullableOffsetDateTimeAdapter.fromJson(reader)
                3 -> label = nullableStringAdapter.fromJson(reader)
                4 -> body = nullableStringAdapter.fromJson(reader)
                5 -> title = nullableStringAdapter.fromJson(reader)
                6 -> url = nullableStringAdapter.fromJson(reader)
                7 -> slug = nullableStringAdapter.fromJson(reader)
                8 -> alt = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be skipped so that the next selectName
                    // starts at the following key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Optional properties whose keys were absent stay null, so an absent key and an explicit
        // null give the same DTO.
        return NavigationItemDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            changedOn = changedOn,
            createdOn = createdOn,
            label = label,
            body = body,
            title = title,
            url = url,
            slug = slug,
            alt = alt
        )
    }

    public override fun toJson(writer: JsonWriter, value: NavigationItemDto?) {
        if (value == null) {
            // A null value is rejected rather than written, so callers wanting nullable output
            // must wrap this adapter.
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
        writer.name("body")
        nullableStringAdapter.toJson(writer, value.body)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.name("slug")
        nullableStringAdapter.toJson(writer, value.slug)
        writer.name("alt")
        nullableStringAdapter.toJson(writer, value.alt)
        writer.endObject()
    }

    /**
     * The 39 is only the builder's starting capacity and does not change the text.
     */
    public override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("NavigationItemDto").append(')')
    }
}
