/*
 * Reads and writes LabeledListDto<T> for the one element type passed in types, building a list
 * adapter for that type from Moshi. Because label has a Kotlin default, fromJson builds the object
 * through the synthetic defaults constructor. It passes a bitmask that marks which parameters were
 * absent from the JSON. The items key has no default, so it must be present and non-null.
 */
package com.priredor.app.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class LabeledListDtoJsonAdapter<T>(
  moshi: Moshi,
  types: Array<out Type>
) : JsonAdapter<LabeledListDto<T>>() {
  /**
   * Moshi passes one Type per type parameter, and anything other than exactly one cannot be mapped
   * to T.
   */
  init {
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
  }

  /**
   * The reflected constructor is looked up on first use and then cached. Volatile makes the cached
   * reference visible across threads, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<LabeledListDto<T>>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("label", "items")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "label")

  private val listOfTNullableAnyAdapter: JsonAdapter<List<T>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      types[0]), emptySet(), "items")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("LabeledListDto").append(')')
  }

  override fun fromJson(reader: JsonReader): LabeledListDto<T> {
    var label: String? = null
    var items: List<T>? = null
    // Bit 0 is cleared once "label" was read, so the default constructor keeps the given value.
    var mask1 = 0xffffffff.toInt()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          label = nullableStringAdapter.fromJson(reader)
          // Example: {"items":[]} leaves mask1 at -1, so bit 0 stays set and the constructor
          // applies label's default of null. With {"label":"a","items":[]}, bit 0 is cleared and
          // "a" is kept.
          mask1 = mask1 and 0xfffffffe.toInt()
        }
        1 -> {
          items = listOfTNullableAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items",
              "items", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The parameter types are label, items, the int mask and the marker type, matching the
    // constructor Kotlin emits for defaults. The trailing null passed below fills the marker
    // argument.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<LabeledListDto<T>> = this.constructorRef ?:
        (LabeledListDto::class.java.getDeclaredConstructor(String::class.java, List::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        as Constructor<LabeledListDto<T>>).also {
            this.constructorRef = it
        }
    return localConstructor.newInstance(
        label,
        items ?: throw Util.missingProperty("items", "items", reader),
        mask1,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: LabeledListDto<T>?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("label")
    nullableStringAdapter.toJson(writer, value.label)
    writer.name("items")
    listOfTNullableAnyAdapter.toJson(writer, value.items)
    writer.endObject()
  }
}
