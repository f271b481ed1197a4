/*
 * Reads and writes ApiErrorJson for Moshi. fromJson matches each name against three options and
 * keeps matched values. It clears one mask bit per field read and skips unknown names with their
 * values. It then builds the object through the cached Kotlin defaults constructor, so unread
 * fields take defaults. toJson emits message, error and error_description in that order and
 * rejects a null value.
 */
package com.evlalin.acounts.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class ApiErrorJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ApiErrorJson>() {
    /**
     * The position of each name here is the selectName index used by the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message", "error", "error_description")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "message")

    /**
     * Holds the cached constructor, shared across threads; a race only repeats the reflective
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ApiErrorJson>? = null

    /**
     * Capacity 34 is the exact length of the built string: 21 + 12 + 1.
     */
    public override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ApiErrorJson").append(')')
    }

    public override fun fromJson(reader: JsonReader): ApiErrorJson {
        var message: String? = null
        var error: String? = null
        var errorDescription: String? = null
        // A cleared bit marks a property read from JSON; set bits fall back to the constructor default
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    // Example: a body with only error and error_description clears bits 1 and 2,
                    // giving mask0 = 0xfffffff9, so message takes its default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    errorDescription = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The signature is the three strings, then the int mask and the marker that Kotlin adds
        // for default arguments.
        val localConstructor = constructorRef ?:
        ApiErrorJson::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // mask0 tells the constructor which arguments to replace with defaults, and null fills the
        // marker slot.
        return localConstructor.newInstance(message, error, errorDescription, mask0, null)
    }

    public override fun toJson(writer: JsonWriter, value: ApiErrorJson?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value.error)
        writer.name("error_description")
        nullableStringAdapter.toJson(writer, value.error_description)
        writer.endObject()
    }
}
