/*
 * Converts TextDto to and from a JSON object with keys id, created_on, changed_on, label, body and
 * format. A non-null String adapter handles id. Two Optional adapters from the supplied Moshi
 * handle the date fields and the string fields, so how Optional values are encoded is decided by
 * whatever adapters that Moshi has registered. Reading fills locals in any key order and builds
 * the object once the JSON object ends. Writing emits all six keys in fixed order.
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

class TextDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TextDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "created_on", "changed_on",
      "label", "body", "format")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")
    private val nullableOptionalOfOffsetDateTimeAdapter: JsonAdapter<Optional<OffsetDateTime?>?> =
      moshi.adapter(Types.newParameterizedType(Optional::class.java,
          OffsetDateTime::class.java), emptySet(), "created_on")
    private val nullableOptionalOfStringAdapter: JsonAdapter<Optional<String?>?> =
      moshi.adapter(Types.newParameterizedType(Optional::class.java, String::class.java),
          emptySet(), "label")

    override fun fromJson(reader: JsonReader): TextDto {
        // Every local starts null. Only id must be set by the time the object closes, and the rest
        // stay null when their keys are missing.
        var id: String? = null
        var createdOn: Optional<OffsetDateTime?>? = null
        var changedOn: Optional<OffsetDateTime?>? = null
        var label: Optional<String?>? = null
        var body: Optional<String?>? = null
        var format: Optional<String?>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for id fails here, separately from the missing-key check
                // below. A repeated key simply overwrites the earlier value.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                1 -> createdOn = nullableOptionalOfOffsetDateTimeAdapter.fromJson(reader)
                2 -> changedOn = nullableOptionalOfOffsetDateTimeAdapter.fromJson(reader)
                3 -> label = nullableOptionalOfStringAdapter.fromJson(reader)
                4 -> body = nullableOptionalOfStringAdapter.fromJson(reader)
                5 -> format = nullableOptionalOfStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // TextDto declares no parameter defaults, so no mask or synthetic constructor is needed
        // and the primary constructor is called directly.
        return TextDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                created_on = createdOn,
                changed_on = changedOn,
                label = label,
                body = body,
                format = format
        )
    }

    override fun toJson(writer: JsonWriter, value: TextDto?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("created_on")
        nullableOptionalOfOffsetDateTimeAdapter.toJson(writer, value.created_on)
        writer.name("changed_on")
        nullableOptionalOfOffsetDateTimeAdapter.toJson(writer, value.changed_on)
        writer.name("label")
        nullableOptionalOfStringAdapter.toJson(writer, value.label)
        writer.name("body")
        nullableOptionalOfStringAdapter.toJson(writer, value.body)
        writer.name("format")
        nullableOptionalOfStringAdapter.toJson(writer, value.format)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TextDto)"
}
