/*
 * Converts StatusDto to and from JSON. fromJson walks the object's keys, sending id to the String
 * adapter and the other four to Optional adapters obtained from moshi. It then builds the data
 * class directly, since only id is required. toJson writes all five keys in the same order as the
 * options list.
 */
package com.priredor.app.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import nl.evlalin.androidkotlinextensions.Optional
import org.threeten.bp.OffsetDateTime

class StatusDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StatusDto>() {
  /**
   * The index of each name here is what selectName returns, so the order must match the when
   * branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "created_on", "changed_on",
      "label", "body")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * One adapter serves both createdOn and changedOn; how an Optional and its date look in JSON is
   * decided by the adapter moshi supplies for that type.
   */
  private val nullableOptionalOfOffsetDateTimeAdapter: JsonAdapter<Optional<OffsetDateTime>?> =
      moshi.adapter(Types.newParameterizedType(Optional::class.java, OffsetDateTime::class.java),
      emptySet(), "createdOn")

  private val nullableOptionalOfStringAdapter: JsonAdapter<Optional<String>?> =
      moshi.adapter(Types.newParameterizedType(Optional::class.java, String::class.java),
      emptySet(), "label")

  override fun toString(): String = "GeneratedJsonAdapter(StatusDto)"

  override fun fromJson(reader: JsonReader): StatusDto {
    reader.beginObject()
    var id: String? = null
    var createdOn: Optional<OffsetDateTime>? = null
    var changedOn: Optional<OffsetDateTime>? = null
    var label: Optional<String>? = null
    var body: Optional<String>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A present id holding JSON null fails here with unexpectedNull, while a missing id fails
        // only after the loop, with missingProperty.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        // A missing key leaves the property null; a present key, null value included, stores
        // whatever the Optional adapter returns.
        1 -> createdOn = nullableOptionalOfOffsetDateTimeAdapter.fromJson(reader)
        2 -> changedOn = nullableOptionalOfOffsetDateTimeAdapter.fromJson(reader)
        3 -> label = nullableOptionalOfStringAdapter.fromJson(reader)
        4 -> body = nullableOptionalOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StatusDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        createdOn = createdOn,
        changedOn = changedOn,
        label = label,
        body = body
    )
  }

  override fun toJson(writer: JsonWriter, value: StatusDto?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("created_on")
    nullableOptionalOfOffsetDateTimeAdapter.toJson(writer, value.createdOn)
    writer.name("changed_on")
    nullableOptionalOfOffsetDateTimeAdapter.toJson(writer, value.changedOn)
    writer.name("label")
    nullableOptionalOfStringAdapter.toJson(writer, value.label)
    writer.name("body")
    nullableOptionalOfStringAdapter.toJson(writer, value.body)
    writer.endObject()
  }
}
