/*
 * Converts JSON objects to and from ListResultDto<T>, a page of items plus optional total, after,
 * before, skip and limit values. The constructor takes the element type T and builds three
 * adapters from it: a List<T> adapter, and Int and String adapters that the scalar fields share.
 * fromJson reads keys in any order into locals and builds the DTO once the object closes. toJson
 * always writes all six names in a fixed order.
 */
package com.priredor.app.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

class ListResultDtoJsonAdapter<T>(moshi: Moshi, types: Array<Type>) :
    JsonAdapter<ListResultDto<T>>() {
  init {
    // types[0] becomes the element type of items, so exactly one entry is accepted; passing two
    // types fails here with "received 2".
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
  }

  private val options: JsonReader.Options = JsonReader.Options.of(
      "items", "total", "after", "before", "skip", "limit"
  )

  private val listOfTNullableAnyAdapter: JsonAdapter<List<T>> = moshi.adapter(Types.newParameterizedType(List::class.java, types[0]),
      emptySet(), "items")

  /**
   * One Int? adapter serves total, skip and limit, and a JSON null yields null instead of an
   * error.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "total")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "after")

  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("ListResultDto").append(')')
  }

  override fun fromJson(reader: JsonReader): ListResultDto<T> {
    var items: List<T>? = null
    var total: Int? = null
    var after: String? = null
    var before: String? = null
    var skip: Int? = null
    var limit: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, so 0 means items and 5 means limit; any
      // name not listed gives -1.
      when (reader.selectName(options)) {
        0 -> {
          // items is the only field that rejects an explicit JSON null, and it fails at once while
          // the object is still being read.
          items = listOfTNullableAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items", reader)
        }
        1 -> {
          total = nullableIntAdapter.fromJson(reader)
        }
        2 -> {
          after = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          before = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          skip = nullableIntAdapter.fromJson(reader)
        }
        5 -> {
          limit = nullableIntAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing items key fails only here, after the whole object has been consumed; absent
    // optional keys stay null.
    return ListResultDto<T>(
        items = items ?: throw Util.missingProperty("items", "items", reader),
        total = total,
        after = after,
        before = before,
        skip = skip,
        limit = limit
    )
  }

  override fun toJson(writer: JsonWriter, value: ListResultDto<T>?) {
    // Null top-level values are refused, so callers that need them must wrap this adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null optional fields still go through their adapters; the writer's serializeNulls setting
    // decides whether they appear as null or are dropped.
    writer.beginObject()
    writer.name("items")
    listOfTNullableAnyAdapter.toJson(writer, value.items)
    writer.name("total")
    nullableIntAdapter.toJson(writer, value.total)
    writer.name("after")
    nullableStringAdapter.toJson(writer, value.after)
    writer.name("before")
    nullableStringAdapter.toJson(writer, value.before)
    writer.name("skip")
    nullableIntAdapter.toJson(writer, value.skip)
    writer.name("limit")
    nullableIntAdapter.toJson(writer, value.limit)
    writer.endObject()
  }
}
