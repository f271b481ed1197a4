/*
 * Reads and writes AccessTokenJson for Moshi without reflecting over its fields. fromJson walks
 * the object and matches each name against a fixed option list. It stores each matched value and
 * clears one mask bit per field seen. It then calls the Kotlin defaults constructor with that
 * mask, so fields left unread take their declared defaults. The constructor is looked up once and
 * cached, and toJson emits the five fields in a fixed order.
 */
package com.evlalin.acounts.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class AccessTokenJsonJsonAdapter(moshi: Moshi) : JsonAdapter<AccessTokenJson>() {
  /**
   * The order here fixes the selectName indexes 0 to 4 used in fromJson, so reordering names means
   * renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("access_token", "expires_in", "token_type", "scope",
      "refresh_token")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "access_token")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "expires_in")

  @Volatile
  private var constructorRef: Constructor<AccessTokenJson>? = null

  /**
   * Capacity 37 is the exact length of the built string: 21 + 15 + 1.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("AccessTokenJson").append(')')
  }

  public override fun fromJson(reader: JsonReader): AccessTokenJson {
    var accessToken: String? = null
    var expiresIn: Int? = null
    var tokenType: String? = null
    var scope: String? = null
    var refreshToken: String? = null
    // A cleared bit marks a property read from JSON; set bits fall back to the constructor default
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the option index of a known name, or -1 for any other name.
      when (reader.selectName(options)) {
        0 -> {
          accessToken = nullableStringAdapter.fromJson(reader)
          // Example: reading only access_token and scope clears bits 0 and 3, leaving mask0 =
          // 0xfffffff6, so the other three fields use their defaults. An explicit JSON null still
          // clears its bit.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          expiresIn = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          tokenType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          scope = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          refreshToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Kotlin generates this constructor for a class with default arguments: the five values, an
    // int mask and a marker parameter. It is cached after first use.
    val localConstructor = constructorRef ?:
        AccessTokenJson::class.java.getDeclaredConstructor(String::class.java,
        Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    // The trailing null fills the marker parameter.
    return localConstructor.newInstance(
        accessToken,
        expiresIn,
        tokenType,
        scope,
        refreshToken,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value: AccessTokenJson?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("access_token")
    nullableStringAdapter.toJson(writer, value.access_token)
    writer.name("expires_in")
    nullableIntAdapter.toJson(writer, value.expires_in)
    writer.name("token_type")
    nullableStringAdapter.toJson(writer, value.token_type)
    writer.name("scope")
    nullableStringAdapter.toJson(writer, value.scope)
    writer.name("refresh_token")
    nullableStringAdapter.toJson(writer, value.refresh_token)
    writer.endObject()
  }
}
