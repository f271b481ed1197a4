/*
 * Reads and writes an InteractionsPostDto as a JSON object with one string key, label. The key
 * must be present and non-null when reading, and any other keys are ignored.
 */
package com.priredor.app.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InteractionsPostDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InteractionsPostDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("label")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "label")

  /**
   * The capacity of 41 is the exact length of the built text.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("InteractionsPostDto").append(')')
  }

  override fun fromJson(reader: JsonReader): InteractionsPostDto {
    reader.beginObject()
    var label: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null fails immediately. An absent label is caught after the loop instead.
        0 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name must be skipped before its value to keep the reader in step. skipValue
          // discards nested objects and arrays whole.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return InteractionsPostDto(
        label = label ?: throw Util.missingProperty("label", "label", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: InteractionsPostDto?) {
    // Null input is rejected, so callers that need null output wrap this adapter with nullSafe.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("label")
    stringAdapter.toJson(writer, value.label)
    writer.endObject()
  }
}
