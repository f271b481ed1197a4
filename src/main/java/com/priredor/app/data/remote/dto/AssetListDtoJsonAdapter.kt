/*
 * Converts AssetListDto to and from JSON. label has a Kotlin default, so fromJson records in a bit
 * mask whether the label key was seen. It then builds the object through the constructor that
 * takes the values, the mask and a marker, so that an absent label gets its default. items has no
 * default and no null check, so an absent or null items key yields null.
 */
package com.priredor.app.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AssetListDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AssetListDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("label", "items")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "label")

    /**
     * The parameterized List type lets Moshi resolve the element type, so each element is read by
     * the AssetDto adapter.
     */
    private val nullableListOfAssetDtoAdapter: JsonAdapter<List<AssetDto>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, AssetDto::class.java), emptySet(), "items")

    @Volatile
    private var constructorRef: Constructor<AssetListDto>? = null

    override fun fromJson(reader: JsonReader): AssetListDto {
        var label: String? = null
        var items: List<AssetDto>? = null
        // Bit 0 cleared means "label" was present in the JSON; otherwise its default is used.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    label = this.nullableStringAdapter.fromJson(reader)
                    // mask0 starts at -1, which has all bits set. ANDing it with 0xfffffffe clears
                    // bit 0 and gives -2, which tells the constructor that label was supplied,
                    // even if its value was null.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> items = this.nullableListOfAssetDtoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The parameter types must match that constructor's signature exactly: String, List, an
        // int mask and the default-constructor marker. Otherwise getDeclaredConstructor throws.
        val localConstructor: Constructor<AssetListDto> = this.constructorRef
            ?: AssetListDto::class.java.getDeclaredConstructor(String::class.java, List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // If mask0 is still -1, the constructor ignores the passed label and applies its default.
        // The final null fills the marker parameter.
        return localConstructor.newInstance(label, items, mask0, null)
    }

    /**
     * Both keys are always written, so a label that came from its default is serialized just like
     * one that was read.
     */
    override fun toJson(writer: JsonWriter, value: AssetListDto?) {
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("label")
        this.nullableStringAdapter.toJson(writer, value.label)
        writer.name("items")
        this.nullableListOfAssetDtoAdapter.toJson(writer, value.items)
        writer.endObject()
    }

    /**
     * A capacity of 34 fits the result exactly: 21 characters for "GeneratedJsonAdapter(", plus 12
     * for "AssetListDto", plus 1 for ")".
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("AssetListDto").append(')')
    }
}
