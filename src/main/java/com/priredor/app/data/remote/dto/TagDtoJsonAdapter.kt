/*
 * Converts TagDto to and from JSON objects using Moshi's streaming reader and writer. Keys are
 * matched by position against a fixed options table, and each value goes to a per-type adapter
 * taken from the Moshi instance when the adapter is built. Reading skips unknown keys and leaves
 * absent nullable fields null, but fails when id is missing or null. Writing emits the six field
 * names in the same order as the options table.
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

/**
 * Adapter for objects of type `TagDto` with non-null values.
 */
public class TagDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TagDto>() {
  override fun toString(): String = "GeneratedJsonAdapter(TagDto)"

  /**
   * The position of each name is the index selectName returns, so the branches in fromJson depend
   * on this order; for example, "label" is 3 and "slug" is 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", 
      "changed_on", 
      "created_on", 
      "label", 
      "body", 
      "slug")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableOffsetDateTimeAdapter: JsonAdapter<OffsetDateTime?> =
      moshi.adapter(OffsetDateTime::class.java, emptySet(), "changedOn")

  /**
   * One adapter serves label, body and slug because all three share the type Optional<String>?.
   */
  private val nullableOptionalOfStringAdapter: JsonAdapter<Optional<String>?> =
      moshi.adapter(Types.newParameterizedType(nl.evlalin.androidkotlinextensions.Optional::class.java, String::class.java),
      emptySet(),
      "label")

  public override fun fromJson(reader: JsonReader): TagDto {
    var id: String? = null
    var changedOn: OffsetDateTime? = null
    var createdOn: OffsetDateTime? = null
    var label: Optional<String>? = null
    var body: Optional<String>? = null
    var slug: Optional<String>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Any key not in options yields -1 and is skipped, so extra server fields do not break
      // decoding.
      when (reader.selectName(options)) {
        // An explicit JSON null for id throws here; an absent id is caught only after the loop.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> changedOn = nullableOffsetDateTimeAdapter.fromJson(reader)
        2 -> createdOn = nullableOffsetDateTimeAdapter.fromJson(reader)
        3 -> label = nullableOptionalOfStringAdapter.fromJson(reader)
        4 -> body = nullableOptionalOfStringAdapter.fromJson(reader)
        5 -> slug = nullableOptionalOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked only once the whole object has been consumed, so {"label": ...}
    // without "id" fails with a missing-property error, while the other fields simply stay null.
    return TagDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        changedOn = changedOn,
        createdOn = createdOn,
        label = label,
        body = body,
        slug = slug
    )
  }

  /**
   * Every name is written, but whether a null value is written depends on the writer's
   * serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: TagDto?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("changed_on")
    nullableOffsetDateTimeAdapter.toJson(writer, value_.changedOn)
    writer.name("created_on")
    nullableOffsetDateTimeAdapter.toJson(writer, value_.createdOn)
    writer.name("label")
    nullableOptionalOfStringAdapter.toJson(writer, value_.label)
    writer.name("body")
    nullableOptionalOfStringAdapter.toJson(writer, value_.body)
    writer.name("slug")
    nullableOptionalOfStringAdapter.toJson(writer, value_.slug)
    writer.endObject()
  }
}
