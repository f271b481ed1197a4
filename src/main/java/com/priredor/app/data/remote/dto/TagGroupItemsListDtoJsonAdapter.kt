/*
 * Converts TagGroupItemsListDto to and from JSON with Moshi, reading total as a nullable integer
 * and items as a required array of TagDto. Unknown keys are skipped, and a missing or null items
 * array fails decoding. Each TagDto element goes through the TagDto adapter Moshi returns.
 */
package com.priredor.app.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Adapter for objects of type `TagGroupItemsListDto` with non-null values.
 */
public class TagGroupItemsListDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TagGroupItemsListDto>() {
  override fun toString(): String = "GeneratedJsonAdapter(TagGroupItemsListDto)"

  private val options: JsonReader.Options = JsonReader.Options.of("total", 
      "items")

  /**
   * javaObjectType requests the boxed Integer adapter so that a JSON null total reads as null; the
   * primitive int adapter would reject it.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "total")

  /**
   * A single bad element fails the whole array, for example a tag missing its id.
   */
  private val arrayOfTagDtoAdapter: JsonAdapter<Array<TagDto>> =
      moshi.adapter(Types.arrayOf(TagDto::class.java), emptySet(), "items")

  public override fun fromJson(reader: JsonReader): TagGroupItemsListDto {
    var total: Int? = null
    var items: Array<TagDto>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> total = nullableIntAdapter.fromJson(reader)
        // An empty array is accepted, but a literal null throws here.
        1 -> items = arrayOfTagDtoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("items", "items", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If "items" never appeared, the variable is still null and the missing-property error is
    // thrown at this point.
    return TagGroupItemsListDto(
        total = total,
        items = items ?: throw Util.missingProperty("items", "items", reader)
    )
  }

  /**
   * total is written before items, matching the options order.
   */
  public override fun toJson(writer: JsonWriter, value_: TagGroupItemsListDto?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("total")
    nullableIntAdapter.toJson(writer, value_.total)
    writer.name("items")
    arrayOfTagDtoAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
