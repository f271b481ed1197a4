/*
 * Converts StreamResultDto to and from JSON with one adapter per value kind. A non-null String
 * adapter handles id, url and type, and nullable adapters handle thumbnail, name, start, end and
 * position. fromJson gathers keys into locals and rejects the object if a required key is absent.
 * toJson writes all eight keys in options order.
 */
package com.priredor.app.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class StreamResultDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StreamResultDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "url", "type", "thumbnail",
      "name", "start", "end", "position")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "thumbnail")

  /**
   * The date format in JSON is whatever Date adapter moshi has registered.
   */
  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "start")

  /**
   * javaObjectType asks for the boxed Integer type, matching the nullable Int that position holds.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "position")

  override fun toString(): String = "GeneratedJsonAdapter(StreamResultDto)"

  override fun fromJson(reader: JsonReader): StreamResultDto {
    reader.beginObject()
    var id: String? = null
    var url: String? = null
    var type: String? = null
    var thumbnail: String? = null
    var name: String? = null
    var start: Date? = null
    var end: Date? = null
    var position: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for id, url or type fails at once with unexpectedNull; an absent key
        // fails after the loop with missingProperty.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        2 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        // For the optional fields, an absent key and an explicit null both leave the property
        // null, so the two cases are indistinguishable after parsing.
        3 -> thumbnail = nullableStringAdapter.fromJson(reader)
        4 -> name = nullableStringAdapter.fromJson(reader)
        5 -> start = nullableDateAdapter.fromJson(reader)
        6 -> end = nullableDateAdapter.fromJson(reader)
        7 -> position = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested objects or arrays included, so the loop
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required keys are checked in the order id, url, type, so an object lacking all three reports
    // only id.
    return StreamResultDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        thumbnail = thumbnail,
        name = name,
        start = start,
        end = end,
        position = position
    )
  }

  override fun toJson(writer: JsonWriter, value: StreamResultDto?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("thumbnail")
    nullableStringAdapter.toJson(writer, value.thumbnail)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("start")
    nullableDateAdapter.toJson(writer, value.start)
    writer.name("end")
    nullableDateAdapter.toJson(writer, value.end)
    writer.name("position")
    nullableIntAdapter.toJson(writer, value.position)
    writer.endObject()
  }
}
