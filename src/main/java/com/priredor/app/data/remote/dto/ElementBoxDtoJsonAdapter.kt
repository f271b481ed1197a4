/*
 * Converts between JSON and ElementBoxDto while honouring the default declared for label. fromJson
 * records in a bit mask whether label was present. It then builds the object through a defaults
 * constructor found by reflection and caches that constructor for later calls. toJson writes both
 * keys directly.
 */
package com.priredor.app.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ElementBoxDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ElementBoxDto>() {
  @Volatile
  private var constructorRef: Constructor<ElementBoxDto>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("label", "items")
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "label")
  private val nullableListOfElementDtoAdapter: JsonAdapter<List<ElementDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ElementDto::class.java), emptySet(),
      "items")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ElementBoxDto").append(')') }

  override fun fromJson(reader: JsonReader): ElementBoxDto {
    var label: String? = null
    var items: List<ElementDto>? = null
    // All bits start set, meaning use the default. Reading label clears bit 0: -1 and 0xfffffffe
    // gives -2, so the parsed label is kept. If label never appears, the mask stays -1 and label
    // takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          label = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // items has no default, so it needs no mask bit; when it is absent, the null local is
        // passed straight through.
        1 -> items = nullableListOfElementDtoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The synthetic defaults constructor fills in parameters whose bit is still set in the mask.
    val localConstructor: Constructor<ElementBoxDto> = this.constructorRef
        ?: ElementBoxDto::class.java.getDeclaredConstructor(String::class.java, List::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
    // The trailing null fills the DefaultConstructorMarker parameter.
    return localConstructor.newInstance(
        label,
        items,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ElementBoxDto?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("label")
    nullableStringAdapter.toJson(writer, value_.label)
    writer.name("items")
    nullableListOfElementDtoAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
