/*
 * Reads and writes PublicationsRequestDto as JSON with Moshi, handing each value to a per-type
 * adapter that is obtained once in the constructor. fromJson matches keys by index against options
 * and records which properties were present in a bit mask. It then passes that mask to the Kotlin
 * default-arguments constructor, which is looked up by reflection on first use and cached in
 * constructorRef. toJson writes all seventeen keys in a fixed order. The option indices, the when
 * branches, the mask bits and the constructor argument order must stay aligned.
 */
package com.priredor.app.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PublicationsRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PublicationsRequestDto>() {
    /**
     * selectName returns an index into these names, so the when branches in fromJson depend on
     * this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("fields", 
            "sort", "limit", "skip", "offset", "items", "status", "model", "tags", "channels",
            "containers", "slug", "locales", "q", "publish_on", "created_on", "changed_on")

    /**
     * This adapter is non-null, so fromJson rejects a JSON null for fields instead of replacing it
     * with the default.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "fields")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "sort")

    /**
     * Int::class.javaObjectType asks for a boxed Integer, so a JSON null can be read as a null
     * Int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "limit")

    /**
     * One adapter serves all eleven FilterItem array properties.
     */
    private val nullableArrayOfFilterItemAdapter: JsonAdapter<Array<FilterItem>?> =
            moshi.adapter(Types.arrayOf(FilterItem::class.java), emptySet(), "items")

    private val nullableFilterItemAdapter: JsonAdapter<FilterItem?> = moshi.adapter(
            FilterItem::class.java, emptySet(), "model")

    /**
     * Set on the first parse. Concurrent first calls may each look the constructor up and store
     * it, and later calls reuse the stored one.
     */
    @Volatile
    private var constructorRef: Constructor<PublicationsRequestDto>? = null

    override fun fromJson(reader: JsonReader): PublicationsRequestDto {
        var fields: String? = null
        var sort: String? = null
        var limit: Int? = null
        var skip: Int? = null
        var offset: Int? = null
        var items: Array<FilterItem>? = null
        var status: Array<FilterItem>? = null
        var model: FilterItem? = null
        var tags: Array<FilterItem>? = null
        var channels: Array<FilterItem>? = null
        var containers: Array<FilterItem>? = null
        var slug: Array<FilterItem>? = null
        var locales: Array<FilterItem>? = null
        var query: Array<FilterItem>? = null
        var publishOn: Array<FilterItem>? = null
        var createdOn: Array<FilterItem>? = null
        var changedOn: Array<FilterItem>? = null
        // Starts with all bits set, which means every property uses its declared default. Each
        // branch clears the bit at its option index once that key is seen. For input {"limit":5}
        // only bit 2 is cleared, giving 0xfffffffb, so fields, skip and offset still get
        // DEFAULT_FIELDS, 0 and 0.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for fields throws. A missing fields key instead leaves bit
                    // 0 set, and the default applies.
                    fields = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fields", "fields", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    sort = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    limit = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // An explicit null here still clears the bit, so {"skip":null} yields skip =
                    // null rather than the default 0.
                    skip = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    offset = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    items = nullableArrayOfFilterItemAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    status = nullableArrayOfFilterItemAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    model = nullableFilterItemAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    tags = nullableArrayOfFilterItemAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    channels = nullableArrayOfFilterItemAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    containers = nullableArrayOfFilterItemAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    slug = nullableArrayOfFilterItemAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    locales = nullableArrayOfFilterItemAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    query = nullableArrayOfFilterItemAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    publishOn = nullableArrayOfFilterItemAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    createdOn = nullableArrayOfFilterItemAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    changedOn = nullableArrayOfFilterItemAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The constructor looked up here takes the seventeen properties, then the Int mask, then
        // the marker type. This is the constructor Kotlin provides for calls that rely on default
        // arguments.
        @Suppress("UNCHECKED_CAST") 
        val localConstructor: Constructor<PublicationsRequestDto> = this.constructorRef ?:
                PublicationsRequestDto::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
                Int::class.javaObjectType, Array<FilterItem>::class.java,
                Array<FilterItem>::class.java, FilterItem::class.java,
                Array<FilterItem>::class.java, Array<FilterItem>::class.java,
                Array<FilterItem>::class.java, Array<FilterItem>::class.java,
                Array<FilterItem>::class.java, Array<FilterItem>::class.java,
                Array<FilterItem>::class.java, Array<FilterItem>::class.java,
                Array<FilterItem>::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        // mask0 tells the constructor which parameters to replace with defaults, and the final
        // null fills the marker parameter. Bit i of the mask refers to parameter i, which is why
        // the options order mirrors the property order.
        return localConstructor.newInstance(
            fields,
            sort,
            limit,
            skip,
            offset,
            items,
            status,
            model,
            tags,
            channels,
            containers,
            slug,
            locales,
            query,
            publishOn,
            createdOn,
            changedOn,
            mask0,
            null
        )
    }

    /**
     * A null value throws here instead of being written as JSON null, so callers that may hold
     * null need the nullSafe() wrapper.
     */
    override fun toJson(writer: JsonWriter, value: PublicationsRequestDto?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written in property order even when its value is null. The nullable
        // adapters pass null on to the writer, and the writer's serializeNulls setting decides
        // whether those nulls appear in the output.
        writer.beginObject()
        writer.name("fields")
        stringAdapter.toJson(writer, value.fields)
        writer.name("sort")
        nullableStringAdapter.toJson(writer, value.sort)
        writer.name("limit")
        nullableIntAdapter.toJson(writer, value.limit)
        writer.name("skip")
        nullableIntAdapter.toJson(writer, value.skip)
        writer.name("offset")
        nullableIntAdapter.toJson(writer, value.offset)
        writer.name("items")
        nullableArrayOfFilterItemAdapter.toJson(writer, value.items)
        writer.name("status")
        nullableArrayOfFilterItemAdapter.toJson(writer, value.status)
        writer.name("model")
        nullableFilterItemAdapter.toJson(writer, value.model)
        writer.name("tags")
        nullableArrayOfFilterItemAdapter.toJson(writer, value.tags)
        writer.name("channels")
        nullableArrayOfFilterItemAdapter.toJson(writer, value.channels)
        writer.name("containers")
        nullableArrayOfFilterItemAdapter.toJson(writer, value.containers)
        writer.name("slug")
        nullableArrayOfFilterItemAdapter.toJson(writer, value.slug)
        writer.name("locales")
        nullableArrayOfFilterItemAdapter.toJson(writer, value.locales)
        writer.name("q")
        // query is written under q, the same key that fromJson reads it from.
        nullableArrayOfFilterItemAdapter.toJson(writer, value.query)
        writer.name("publish_on")
        nullableArrayOfFilterItemAdapter.toJson(writer, value.publish_on)
        writer.name("created_on")
        nullableArrayOfFilterItemAdapter.toJson(writer, value.created_on)
        writer.name("changed_on")
        nullableArrayOfFilterItemAdapter.toJson(writer, value.changed_on)
        writer.endObject()
    }

    /**
     * Returns a fixed label for debugging output; the 44 is only the initial buffer capacity.
     */
    override fun toString(): String {
        return buildString(44) {
            append("GeneratedJsonAdapter(").append("PublicationsRequestDto").append(')')
        }
    }
}
