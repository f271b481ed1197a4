/*
 * Reads and writes ModelDto as a JSON object whose keys use snake_case names such as created_on.
 * Three adapters, built once from the Moshi instance, cover all eight fields: a non-null String
 * adapter for id, an Optional<OffsetDateTime> adapter for the two timestamps, and an
 * Optional<String> adapter for the five text fields. fromJson collects values in locals while it
 * scans keys in any order, and it builds the DTO only after endObject, so the check for a missing
 * id comes last. toJson writes all eight names in the order of options.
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

class ModelDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ModelDto>() {
  /**
   * The position of each name here is the index that fromJson matches on, so adding a key also
   * needs a when branch with the same index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id", "created_on", "changed_on", "author", "body", "description", "label", "slug"
  )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * How Optional<OffsetDateTime> is decoded depends entirely on the adapter that the Moshi
   * instance holds for that parameterized type; nothing in this class parses dates.
   */
  private val nullableOptionalOfOffsetDateTimeAdapter: JsonAdapter<Optional<OffsetDateTime>?> = moshi.adapter(Types.newParameterizedType(Optional::class.java, OffsetDateTime::class.java), emptySet(), "createdOn")

  private val nullableOptionalOfStringAdapter: JsonAdapter<Optional<String>?> = moshi.adapter(Types.newParameterizedType(Optional::class.java, String::class.java), emptySet(), "author")

  override fun toString(): String = buildString(30) {
    append("GeneratedJsonAdapter(").append("ModelDto").append(')')
  }

  override fun fromJson(reader: JsonReader): ModelDto {
    var id: String? = null
    var createdOn: Optional<OffsetDateTime>? = null
    var changedOn: Optional<OffsetDateTime>? = null
    var author: Optional<String>? = null
    var body: Optional<String>? = null
    var description: Optional<String>? = null
    var label: Optional<String>? = null
    var slug: Optional<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, the later value overwrites the earlier one. For {"id":"a","extra":1},
      // extra reaches -1 and is skipped, giving id "a" with seven null fields.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for id throws here, before the rest of the object is read.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          // When the adapter returns null, the result matches an absent key, because every local
          // starts as null.
          createdOn = nullableOptionalOfOffsetDateTimeAdapter.fromJson(reader)
        }
        2 -> {
          changedOn = nullableOptionalOfOffsetDateTimeAdapter.fromJson(reader)
        }
        3 -> {
          author = nullableOptionalOfStringAdapter.fromJson(reader)
        }
        4 -> {
          body = nullableOptionalOfStringAdapter.fromJson(reader)
        }
        5 -> {
          description = nullableOptionalOfStringAdapter.fromJson(reader)
        }
        6 -> {
          label = nullableOptionalOfStringAdapter.fromJson(reader)
        }
        7 -> {
          slug = nullableOptionalOfStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing id key throws only here, after all keys have been consumed.
    return ModelDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        createdOn = createdOn,
        changedOn = changedOn,
        author = author,
        body = body,
        description = description,
        label = label,
        slug = slug
    )
  }

  override fun toJson(writer: JsonWriter, value: ModelDto?) {
    // Null top-level values are refused, so callers that need them must wrap this adapter with
    // nullSafe().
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
    writer.name("author")
    nullableOptionalOfStringAdapter.toJson(writer, value.author)
    writer.name("body")
    nullableOptionalOfStringAdapter.toJson(writer, value.body)
    writer.name("description")
    nullableOptionalOfStringAdapter.toJson(writer, value.description)
    writer.name("label")
    nullableOptionalOfStringAdapter.toJson(writer, value.label)
    writer.name("slug")
    nullableOptionalOfStringAdapter.toJson(writer, value.slug)
    writer.endObject()
  }
}
