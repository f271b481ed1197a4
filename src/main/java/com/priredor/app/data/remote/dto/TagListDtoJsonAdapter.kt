/*
 * Converts TagListDto to and from a JSON object with keys label and items, using adapters obtained
 * from the supplied Moshi. Reading collects values into locals and records in a bit mask whether
 * label appeared. It then calls the synthetic constructor that takes this mask, so an absent label
 * falls back to its declared default. Writing emits both keys in fixed order.
 */
package com.priredor.app.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TagListDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TagListDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("label", "items")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "label")
    private val nullableListOfTagDtoAdapter: JsonAdapter<List<TagDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TagDto::class.java),
        emptySet(), "items")

    @Volatile
    private var constructorRef: Constructor<TagListDto>? = null

    override fun fromJson(reader: JsonReader): TagListDto {
        var label: String? = null
        var items: List<TagDto>? = null
        // Set bits mean use the default, and bit 0 is label, so {"label":"x"} leaves mask0 at -2.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    label = nullableStringAdapter.fromJson(reader)
                    // Marks label as present so its default value is not used
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                // items declares no default, so it takes no mask bit, and an absent key leaves it
                // null.
                1 -> items = nullableListOfTagDtoAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The constructor is found by reflection on first use and then cached. The volatile field
        // lets threads share it, and a race only repeats the lookup.
        val localConstructor: Constructor<TagListDto> = this.constructorRef
            ?: TagListDto::class.java.getDeclaredConstructor(String::class.java, List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The final null fills the marker parameter that sets this constructor apart from the
        // primary one.
        return localConstructor.newInstance(
                label,
                items,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: TagListDto?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("label")
        nullableStringAdapter.toJson(writer, value.label)
        writer.name("items")
        nullableListOfTagDtoAdapter.toJson(writer, value.items)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TagListDto)"
}
