/*
 * Reads a JSON object into a ContainerDto and writes one back, translating the snake_case
 * timestamp keys. Parsing collects each recognised key into a local and skips unknown keys, then
 * builds the DTO once the object closes. Writing emits all eight keys in a fixed order. Nested
 * publications go through a list adapter that Moshi resolves from the PublicationDto element type,
 * so those objects are handled by whatever adapter Moshi holds for PublicationDto.
 */
package com.priredor.app.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Date

class ContainerDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ContainerDto>() {
  /**
   * The position in this list equals the branch number in fromJson; for example, "publications" is
   * index 7 and matches branch 7.
   */
  private val options: JsonReader.Options = 
      JsonReader.Options.of("id", "changed_on", "created_on", "published_on", "unpublished_on",
      "body", "label", "publications")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
  /**
   * Moshi has no built-in adapter for java.util.Date, so the Moshi passed in must have one
   * registered or this lookup fails during construction; all four date fields share it.
   */
  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "changedOn")
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "body")
  /**
   * Built from the parameterized type List<PublicationDto>, so each array element is read by the
   * PublicationDto adapter.
   */
  private val nullableListOfPublicationDtoAdapter: JsonAdapter<List<PublicationDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      PublicationDto::class.java), emptySet(), "publications")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ContainerDto").append(')') }

  override fun fromJson(reader: JsonReader): ContainerDto {
    var id: String? = null
    var changedOn: Date? = null
    var createdOn: Date? = null
    var publishedOn: Date? = null
    var unpublishedOn: Date? = null
    var body: String? = null
    var label: String? = null
    var publications: List<PublicationDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // id is the only field that rejects a null from its delegate; every other branch stores
        // whatever its delegate returns, null included.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> changedOn = nullableDateAdapter.fromJson(reader)
        2 -> createdOn = nullableDateAdapter.fromJson(reader)
        3 -> publishedOn = nullableDateAdapter.fromJson(reader)
        4 -> unpublishedOn = nullableDateAdapter.fromJson(reader)
        5 -> body = nullableStringAdapter.fromJson(reader)
        6 -> label = nullableStringAdapter.fromJson(reader)
        7 -> publications = nullableListOfPublicationDtoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A JSON object with no id key throws here; every other absent key leaves its property null.
    return ContainerDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        changedOn = changedOn,
        createdOn = createdOn,
        publishedOn = publishedOn,
        unpublishedOn = unpublishedOn,
        body = body,
        label = label,
        publications = publications
    )
  }

  override fun toJson(writer: JsonWriter, value_: ContainerDto?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null properties are still passed to the delegates rather than skipped, so whether they
    // appear in the output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("changed_on")
    nullableDateAdapter.toJson(writer, value_.changedOn)
    writer.name("created_on")
    nullableDateAdapter.toJson(writer, value_.createdOn)
    writer.name("published_on")
    nullableDateAdapter.toJson(writer, value_.publishedOn)
    writer.name("unpublished_on")
    nullableDateAdapter.toJson(writer, value_.unpublishedOn)
    writer.name("body")
    nullableStringAdapter.toJson(writer, value_.body)
    writer.name("label")
    nullableStringAdapter.toJson(writer, value_.label)
    writer.name("publications")
    nullableListOfPublicationDtoAdapter.toJson(writer, value_.publications)
    writer.endObject()
  }
}
