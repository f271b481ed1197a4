/*
 * Maps a JSON object with keys id, created_on, changed_on, label and value to and from BooleanDto.
 * fromJson reads the keys in any order into local variables and builds the object after the
 * closing brace. toJson writes all five keys back in a fixed order. Only id is required; the other
 * four stay null when their key is absent or explicitly null.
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

class BooleanDtoJsonAdapter(moshi: Moshi) : JsonAdapter<BooleanDto>() {
    /**
     * selectName returns the index of the matched key in this list, so its order must match the
     * numbered branches in fromJson; changing one without the other sends values into the wrong
     * property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "created_on",
            "changed_on", "label", "value")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * Shared by created_on and changed_on; label and value likewise share the adapter below, since
     * each pair has the same Optional type.
     */
    private val nullableOptionalOfOffsetDateTimeAdapter:
            JsonAdapter<Optional<OffsetDateTime>?> =
            moshi.adapter(Types.newParameterizedType(Optional::class.java, OffsetDateTime::class.java),
            emptySet(), "created_on")

    private val nullableOptionalOfStringAdapter: JsonAdapter<Optional<String>?> =
            moshi.adapter(Types.newParameterizedType(Optional::class.java, String::class.java),
            emptySet(), "label")

    override fun toString(): String = "GeneratedJsonAdapter(BooleanDto)"

    override fun fromJson(reader: JsonReader): BooleanDto {
        reader.beginObject()
        var id: String? = null
        var createdOn: Optional<OffsetDateTime>? = null
        var changedOn: Optional<OffsetDateTime>? = null
        var label: Optional<String>? = null
        var value: Optional<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit "id": null fails here, while an absent id fails only after the
                    // loop through missingProperty; a key that appears twice keeps its last value.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                            "id", reader)
                }
                1 -> {
                    createdOn = nullableOptionalOfOffsetDateTimeAdapter.fromJson(reader)
                }
                2 -> {
                    changedOn = nullableOptionalOfOffsetDateTimeAdapter.fromJson(reader)
                }
                3 -> {
                    label = nullableOptionalOfStringAdapter.fromJson(reader)
                }
                4 -> {
                    value = nullableOptionalOfStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consuming the whole value, nested objects and arrays included, leaves the
                    // reader on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":"7","label":null,"extra":[1]} gives id "7" and null for the other four
        // properties, and the extra key is skipped.
        return BooleanDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                createdOn = createdOn,
                changedOn = changedOn,
                label = label,
                value = value
        )
    }

    override fun toJson(writer: JsonWriter, value: BooleanDto?) {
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
        writer.name("value")
        nullableOptionalOfStringAdapter.toJson(writer, value.value)
        writer.endObject()
    }
}
