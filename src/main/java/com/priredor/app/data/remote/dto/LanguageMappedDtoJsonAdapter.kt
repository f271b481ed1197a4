/*
 * Reads and writes LanguageMappedDto<T> as an object whose one known key, nl-NL, holds a value
 * parsed by the adapter Moshi supplies for the single type argument. Other keys are skipped.
 * Reading goes through the defaults constructor with a bitmask, so an absent nl-NL and an explicit
 * null both end up as null.
 */
package com.priredor.app.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class LanguageMappedDtoJsonAdapter<T>(
  moshi: Moshi,
  types: Array<out Type>
) : JsonAdapter<LanguageMappedDto<T>>() {
  init {
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
  }

  @Volatile
  private var constructorRef: Constructor<LanguageMappedDto<T>>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("nl-NL")

  /**
   * The delegate is taken directly from types[0], so T can be any type Moshi can adapt. A null
   * from it is accepted as is.
   */
  private val nullableTNullableAnyAdapter: JsonAdapter<T?> = moshi.adapter(types[0], emptySet(),
      "nlNl")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("LanguageMappedDto").append(')')
  }

  override fun fromJson(reader: JsonReader): LanguageMappedDto<T> {
    var nlNl: T? = null
    // Bit 0 is cleared once "nl-NL" was read, so the default constructor keeps the given value.
    var mask1 = 0xffffffff.toInt()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          nlNl = nullableTNullableAnyAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // T erases to Object, so the constructor is looked up with Any as its first parameter type.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<LanguageMappedDto<T>> = this.constructorRef ?:
        (LanguageMappedDto::class.java.getDeclaredConstructor(Any::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        as Constructor<LanguageMappedDto<T>>).also {
            this.constructorRef = it
        }
    // Example: {} keeps mask1 at -1, so bit 0 tells the constructor to use the default of null.
    return localConstructor.newInstance(
        nlNl,
        mask1,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: LanguageMappedDto<T>?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("nl-NL")
    // The value is written under nl-NL, the same key the reader matches, so the output reads back
    // in.
    nullableTNullableAnyAdapter.toJson(writer, value.nlNl)
    writer.endObject()
  }
}
