/*
 * Converts ElementDto to and from JSON objects through Moshi. The constructor looks up one
 * delegate adapter per value type, and fromJson and toJson route each key through the matching
 * delegate. Reading fills local variables key by key and builds the DTO only after the object
 * closes, while writing emits every key in a fixed order. Nested items and cover go back through
 * Moshi's adapter for ElementDto, so trees of elements are read and written recursively.
 */
package com.priredor.app.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import nl.evlalin.androidkotlinextensions.Optional
import org.threeten.bp.OffsetDateTime

class ElementDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ElementDto>() {
    /**
     * Positions in this list are the indices selectName returns, so the when branches in fromJson
     * depend on this exact order; for example the key url matches index 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "created_on", "changed_on",
            "label", "tweet_id", "url", "body", "duration", "format", "post_id", "latitude",
            "longitude", "author", "type", "value", "items", "cdn_files", "cover")

    /**
     * The third argument only names the property in Moshi's error messages, and the empty set
     * means no qualifier annotations.
     */
    private val nullableStringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * One adapter serves both timestamps, since created_on and changed_on share a type.
     */
    private val nullableOptionalOfOffsetDateTimeAdapter:
            JsonAdapter<Optional<OffsetDateTime>> = moshi.adapter(Types.newParameterizedType(Optional::class.java,
            OffsetDateTime::class.java), emptySet(), "created_on")
    private val nullableOptionalOfStringAdapter:
            JsonAdapter<Optional<String>> = moshi.adapter(Types.newParameterizedType(Optional::class.java,
            String::class.java), emptySet(), "label")
    /**
     * javaObjectType gives the boxed Double class, because a generic type argument can't be the
     * primitive double.
     */
    private val nullableOptionalOfDoubleAdapter:
            JsonAdapter<Optional<Double>> = moshi.adapter(Types.newParameterizedType(Optional::class.java,
            Double::class.javaObjectType), emptySet(), "duration")
    /**
     * Builds a List<ElementDto> type, so each list entry is handled by Moshi's ElementDto adapter.
     */
    private val nullableListOfElementDtoAdapter:
            JsonAdapter<List<ElementDto>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            ElementDto::class.java), emptySet(), "items")
    private val nullableCdnFileListDtoAdapter: JsonAdapter<CdnFileListDto> =
            moshi.adapter(CdnFileListDto::class.java, emptySet(), "cdn_files")
    /**
     * Used for cover, a single nested element rather than a list.
     */
    private val nullableElementDtoAdapter: JsonAdapter<ElementDto> =
            moshi.adapter(ElementDto::class.java, emptySet(), "cover")

    /**
     * Keys may arrive in any order, and a key repeated in the input overwrites the earlier value,
     * since each branch just assigns.
     */
    override fun fromJson(reader: JsonReader): ElementDto {
        reader.beginObject()
        // Every value starts null, so a key absent from the JSON yields a null property in the
        // result.
        var id: String? = null
        var createdOn: Optional<OffsetDateTime>? = null
        var changedOn: Optional<OffsetDateTime>? = null
        var label: Optional<String>? = null
        var tweetId: Optional<String>? = null
        var url: Optional<String>? = null
        var body: Optional<String>? = null
        var duration: Optional<Double>? = null
        var format: Optional<String>? = null
        var postId: Optional<String>? = null
        var latitude: Optional<Double>? = null
        var longitude: Optional<Double>? = null
        var author: Optional<String>? = null
        var type: Optional<String>? = null
        var value: Optional<Double>? = null
        var items: List<ElementDto>? = null
        var cdnFiles: CdnFileListDto? = null
        var cover: ElementDto? = null
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not listed there.
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> createdOn = nullableOptionalOfOffsetDateTimeAdapter.fromJson(reader)
                2 -> changedOn = nullableOptionalOfOffsetDateTimeAdapter.fromJson(reader)
                3 -> label = nullableOptionalOfStringAdapter.fromJson(reader)
                4 -> tweetId = nullableOptionalOfStringAdapter.fromJson(reader)
                5 -> url = nullableOptionalOfStringAdapter.fromJson(reader)
                6 -> body = nullableOptionalOfStringAdapter.fromJson(reader)
                7 -> duration = nullableOptionalOfDoubleAdapter.fromJson(reader)
                8 -> format = nullableOptionalOfStringAdapter.fromJson(reader)
                9 -> postId = nullableOptionalOfStringAdapter.fromJson(reader)
                10 -> latitude = nullableOptionalOfDoubleAdapter.fromJson(reader)
                11 -> longitude = nullableOptionalOfDoubleAdapter.fromJson(reader)
                12 -> author = nullableOptionalOfStringAdapter.fromJson(reader)
                13 -> type = nullableOptionalOfStringAdapter.fromJson(reader)
                14 -> value = nullableOptionalOfDoubleAdapter.fromJson(reader)
                15 -> items = nullableListOfElementDtoAdapter.fromJson(reader)
                16 -> cdnFiles = nullableCdnFileListDtoAdapter.fromJson(reader)
                17 -> cover = nullableElementDtoAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key is dropped: its name and then its whole value, including any
                    // nested object or array, are skipped so the reader stays positioned on the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Must follow the loop so the reader consumes the closing brace before the DTO is built.
        reader.endObject()
        // Arguments are positional and must follow the constructor's property order.
        return ElementDto(id, createdOn, changedOn, label, tweetId, url, body, duration,
                format, postId, latitude, longitude, author, type, value, items,
                cdnFiles, cover)
    }

    /**
     * Writes all eighteen keys in the order of options, whatever values they hold; how a null
     * value appears in the output is left to the delegate adapter and the writer.
     */
    override fun toJson(writer: JsonWriter, value: ElementDto?) {
        // A null DTO is rejected rather than written as JSON null; callers that need null output
        // wrap this adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Each name call must be followed by exactly one value write, or the writer throws on the
        // next name.
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("created_on")
        nullableOptionalOfOffsetDateTimeAdapter.toJson(writer, value.created_on)
        writer.name("changed_on")
        nullableOptionalOfOffsetDateTimeAdapter.toJson(writer, value.changed_on)
        writer.name("label")
        nullableOptionalOfStringAdapter.toJson(writer, value.label)
        writer.name("tweet_id")
        nullableOptionalOfStringAdapter.toJson(writer, value.tweet_id)
        writer.name("url")
        nullableOptionalOfStringAdapter.toJson(writer, value.url)
        writer.name("body")
        nullableOptionalOfStringAdapter.toJson(writer, value.body)
        writer.name("duration")
        nullableOptionalOfDoubleAdapter.toJson(writer, value.duration)
        writer.name("format")
        nullableOptionalOfStringAdapter.toJson(writer, value.format)
        writer.name("post_id")
        nullableOptionalOfStringAdapter.toJson(writer, value.post_id)
        writer.name("latitude")
        nullableOptionalOfDoubleAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        nullableOptionalOfDoubleAdapter.toJson(writer, value.longitude)
        writer.name("author")
        nullableOptionalOfStringAdapter.toJson(writer, value.author)
        writer.name("type")
        nullableOptionalOfStringAdapter.toJson(writer, value.type)
        writer.name("value")
        nullableOptionalOfDoubleAdapter.toJson(writer, value.value)
        writer.name("items")
        nullableListOfElementDtoAdapter.toJson(writer, value.items)
        writer.name("cdn_files")
        nullableCdnFileListDtoAdapter.toJson(writer, value.cdn_files)
        writer.name("cover")
        nullableElementDtoAdapter.toJson(writer, value.cover)
        writer.endObject()
    }

    /**
     * Labels the adapter with the DTO's name in logs and debug output.
     */
    override fun toString(): String {
        return buildString(32) {
            append("GeneratedJsonAdapter(").append("ElementDto").append(')')
        }
    }
}
