/*
 * Converts TagGroupDto to and from JSON with Moshi, matching keys by index against a nine-entry
 * options table. Each field type has one adapter taken from the Moshi instance at construction,
 * and four of them are reused across several fields. Nested tags are decoded by the adapter Moshi
 * returns for TagGroupItemsListDto, which in turn decodes TagDto elements. Unknown keys are
 * skipped, and decoding fails only when id is absent or null, or when a nested adapter throws.
 * Writing emits all nine names in options order.
 */
package com.priredor.app.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.util.Date

/**
 * Adapter for objects of type `TagGroupDto` with non-null values.
 */
public class TagGroupDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TagGroupDto>() {
  override fun toString(): String = "GeneratedJsonAdapter(TagGroupDto)"

  /**
   * The index of each name drives the branches in fromJson; for example, "visible_in" is 6 and
   * "tags" is 8, so reordering this list silently misroutes values.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", 
      "changed_on", 
      "created_on", 
      "label", 
      "name", 
      "visible", 
      "visible_in", 
      "type", 
      "tags")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * The Date format, and whether Dates can be read at all, depend on the Date adapter the given
   * Moshi instance supplies; both timestamps share it.
   */
  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "changedOn")

  /**
   * label, name, visible and type all use this adapter, while stringAdapter is kept for id alone.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "label")

  /**
   * Types.arrayOf asks Moshi for a String[] adapter, which matches the Array<String> field.
   */
  private val nullableArrayOfStringAdapter: JsonAdapter<Array<String>?> =
      moshi.adapter(Types.arrayOf(String::class.java), emptySet(), "visibleIn")

  private val nullableTagGroupItemsListDtoAdapter: JsonAdapter<TagGroupItemsListDto?> =
      moshi.adapter(TagGroupItemsListDto::class.java, emptySet(), "tags")

  public override fun fromJson(reader: JsonReader): TagGroupDto {
    var id: String? = null
    var changedOn: Date? = null
    var createdOn: Date? = null
    var label: String? = null
    var name: String? = null
    var visible: String? = null
    var visibleIn: Array<String>? = null
    var type: String? = null
    var tags: TagGroupItemsListDto? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A literal null id throws immediately instead of being treated as absent.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> changedOn = nullableDateAdapter.fromJson(reader)
        2 -> createdOn = nullableDateAdapter.fromJson(reader)
        3 -> label = nullableStringAdapter.fromJson(reader)
        4 -> name = nullableStringAdapter.fromJson(reader)
        5 -> visible = nullableStringAdapter.fromJson(reader)
        6 -> visibleIn = nullableArrayOfStringAdapter.fromJson(reader)
        7 -> type = nullableStringAdapter.fromJson(reader)
        // With the generated TagGroupItemsListDto adapter, a tags object that lacks items, or
        // holds a tag without id, makes this whole group fail.
        8 -> tags = nullableTagGroupItemsListDtoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Construction runs after endObject, so id is checked only once the object has been fully
    // read; every other field defaults to null.
    return TagGroupDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        changedOn = changedOn,
        createdOn = createdOn,
        label = label,
        name = name,
        visible = visible,
        visibleIn = visibleIn,
        type = type,
        tags = tags
    )
  }

  /**
   * Names are written in the same order as options, and each value is written by the same adapter
   * that reads it.
   */
  public override fun toJson(writer: JsonWriter, value_: TagGroupDto?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("changed_on")
    nullableDateAdapter.toJson(writer, value_.changedOn)
    writer.name("created_on")
    nullableDateAdapter.toJson(writer, value_.createdOn)
    writer.name("label")
    nullableStringAdapter.toJson(writer, value_.label)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("visible")
    nullableStringAdapter.toJson(writer, value_.visible)
    writer.name("visible_in")
    nullableArrayOfStringAdapter.toJson(writer, value_.visibleIn)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("tags")
    nullableTagGroupItemsListDtoAdapter.toJson(writer, value_.tags)
    writer.endObject()
  }
}
