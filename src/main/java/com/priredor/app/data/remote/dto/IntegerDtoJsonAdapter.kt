/*
 * Converts an IntegerDto to and from a JSON object with the keys id, created_on, changed_on, label
 * and value, using Moshi's streaming reader and writer. Each key has a delegate adapter that is
 * fetched from the Moshi instance once, at construction. Both fromJson and toJson send every field
 * through its delegate. Only id is required. The other four keys may be absent or null, and in
 * either case they reach the IntegerDto as null.
 */
package com.priredor.app.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.threeten.bp.OffsetDateTime

class IntegerDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IntegerDto>() {
  /**
   * Options pre-encodes the key names so that selectName can return the index of a match. The
   * indexes 0 to 4 in fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "created_on", "changed_on",
      "label", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * One adapter serves both created_on and changed_on because the two share the same parameterized
   * type.
   */
  private val nullableOptionalOfOffsetDateTimeAdapter:
      JsonAdapter<nl.evlalin.androidkotlinextensions.Optional<OffsetDateTime>> =
      moshi.adapter(Types.newParameterizedType(nl.evlalin.androidkotlinextensions.Optional::class.java,
      OffsetDateTime::class.java), emptySet(), "created_on")

  private val nullableOptionalOfStringAdapter:
      JsonAdapter<nl.evlalin.androidkotlinextensions.Optional<String>> =
      moshi.adapter(Types.newParameterizedType(nl.evlalin.androidkotlinextensions.Optional::class.java,
      String::class.java), emptySet(), "label")

  private val nullableOptionalOfIntAdapter:
      JsonAdapter<nl.evlalin.androidkotlinextensions.Optional<Int>> =
      moshi.adapter(Types.newParameterizedType(nl.evlalin.androidkotlinextensions.Optional::class.java,
      Int::class.javaObjectType), emptySet(), "value")

  /**
   * The capacity of 32 is the exact length of the text built here.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("IntegerDto").append(')')
  }

  override fun fromJson(reader: JsonReader): IntegerDto {
    reader.beginObject()
    var id: String? = null
    var created_on: nl.evlalin.androidkotlinextensions.Optional<OffsetDateTime>? = null
    var changed_on: nl.evlalin.androidkotlinextensions.Optional<OffsetDateTime>? = null
    var label: nl.evlalin.androidkotlinextensions.Optional<String>? = null
    var value: nl.evlalin.androidkotlinextensions.Optional<Int>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for id fails at once with a data error naming the path, rather than at the
        // end.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> created_on = nullableOptionalOfOffsetDateTimeAdapter.fromJson(reader)
        2 -> changed_on = nullableOptionalOfOffsetDateTimeAdapter.fromJson(reader)
        3 -> label = nullableOptionalOfStringAdapter.fromJson(reader)
        4 -> value = nullableOptionalOfIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent id fails here. If a key appears twice, the last value read wins.
    return IntegerDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        createdOn = created_on,
        changedOn = changed_on,
        label = label,
        value = value
    )
  }

  override fun toJson(writer: JsonWriter, value: IntegerDto?) {
    // Null input is rejected, so callers that need to write null wrap this adapter with nullSafe.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // All five names are always written. For a null field, the writer's serializeNulls setting
    // decides whether the pair is kept.
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("created_on")
    nullableOptionalOfOffsetDateTimeAdapter.toJson(writer, value.createdOn)
    writer.name("changed_on")
    nullableOptionalOfOffsetDateTimeAdapter.toJson(writer, value.changedOn)
    writer.name("label")
    nullableOptionalOfStringAdapter.toJson(writer, value.label)
    writer.name("value")
    nullableOptionalOfIntAdapter.toJson(writer, value.value)
    writer.endObject()
  }
}
