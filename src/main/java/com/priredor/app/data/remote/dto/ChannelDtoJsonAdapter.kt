/*
 * Converts a channel JSON object to a ChannelDto and back, mapping snake_case keys such as
 * changed_on onto the Kotlin properties. fromJson reads the object once, matching each key against
 * options by position. It passes each value to one of three delegate adapters, which are fetched
 * from Moshi when this adapter is built. toJson writes the same seven keys in a fixed order
 * through those delegates. Only id is required; every other field may be absent or null.
 */
package com.priredor.app.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.OffsetDateTime

class ChannelDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ChannelDto>() {
  /**
   * The position of each name here is the branch number in fromJson's when, so reordering or
   * inserting a name means renumbering those branches to match.
   */
  private val options: JsonReader.Options = 
      JsonReader.Options.of("id", "changed_on", "created_on", "label", "name", "type", "slug")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
  /**
   * Both timestamp fields share this delegate, so the Moshi instance must be able to supply an
   * adapter for OffsetDateTime; that lookup happens once, here, when the adapter is constructed.
   */
  private val nullableOffsetDateTimeAdapter: JsonAdapter<OffsetDateTime?> =
      moshi.adapter(OffsetDateTime::class.java, emptySet(), "changedOn")
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "label")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ChannelDto").append(')') }

  override fun fromJson(reader: JsonReader): ChannelDto {
    var id: String? = null
    var changedOn: OffsetDateTime? = null
    var createdOn: OffsetDateTime? = null
    var label: String? = null
    var name: String? = null
    var type: String? = null
    var slug: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If the delegate returns null for id, the elvis throws at once; a repeated key simply
        // overwrites the earlier value.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> changedOn = nullableOffsetDateTimeAdapter.fromJson(reader)
        2 -> createdOn = nullableOffsetDateTimeAdapter.fromJson(reader)
        3 -> label = nullableStringAdapter.fromJson(reader)
        4 -> name = nullableStringAdapter.fromJson(reader)
        5 -> type = nullableStringAdapter.fromJson(reader)
        6 -> slug = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys never seen leave their locals null, which the nullable properties accept, but an absent
    // id throws here.
    return ChannelDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        changedOn = changedOn,
        createdOn = createdOn,
        label = label,
        name = name,
        type = type,
        slug = slug
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChannelDto?) {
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
    nullableStringAdapter.toJson(writer, value_.label)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("slug")
    nullableStringAdapter.toJson(writer, value_.slug)
    writer.endObject()
  }
}
