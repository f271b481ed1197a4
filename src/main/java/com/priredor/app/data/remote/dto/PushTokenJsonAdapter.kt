/*
 * Reads and writes PushToken as a JSON object with the keys protocol, endpoint, application and
 * endpoint_channels. fromJson puts each key's value into a local and rejects explicit nulls. It
 * then builds the object through a reflected constructor that also takes a bitmask of which values
 * were found, so protocol and application can fall back to the constructor's defaults. That
 * constructor is looked up once and cached in constructorRef, and toJson writes all four keys in a
 * fixed order.
 */
package com.priredor.app.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PushTokenJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PushToken>() {
  /**
   * Each name's position is the index that selectName returns, so this order must match the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("protocol", "endpoint",
      "application", "endpoint_channels")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "protocol")

  private val arrayOfStringAdapter: JsonAdapter<Array<String>> =
      moshi.adapter(Types.arrayOf(String::class.java), emptySet(), "endpointChannels")

  /**
   * Filled on the first parse; Volatile makes the cached constructor visible to threads that parse
   * later.
   */
  @Volatile
  private var constructorRef: Constructor<PushToken>? = null

  override fun toString(): String = "GeneratedJsonAdapter(PushToken)"

  override fun fromJson(reader: JsonReader): PushToken {
    reader.beginObject()
    var protocol: String? = null
    var endpoint: String? = null
    // A set bit means use the default, and starting at -1 sets every bit. With both protocol and
    // application present, bits 0 and 2 are cleared, giving 0xfffffffa, which is -6.
    var mask0 = -1
    var application: String? = null
    var endpointChannels: Array<String>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          protocol = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("protocol", "protocol", reader)
          // A cleared bit tells the default constructor the value was present
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> endpoint = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("endpoint", "endpoint", reader)
        2 -> {
          application = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("application", "application", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> endpointChannels = arrayOfStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("endpointChannels", "endpoint_channels", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<PushToken> = this.constructorRef
        ?: PushToken::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, Array<String>::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // An absent protocol or application is passed as null with its bit still set, so the
    // constructor uses its default instead; endpoint and endpoint_channels have no such fallback
    // and must be present.
    return localConstructor.newInstance(
        protocol,
        endpoint ?: throw Util.missingProperty("endpoint", "endpoint", reader),
        application,
        endpointChannels ?: throw
            Util.missingProperty("endpointChannels", "endpoint_channels", reader),
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: PushToken?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("protocol")
    stringAdapter.toJson(writer, value.protocol)
    writer.name("endpoint")
    stringAdapter.toJson(writer, value.endpoint)
    writer.name("application")
    stringAdapter.toJson(writer, value.application)
    writer.name("endpoint_channels")
    arrayOfStringAdapter.toJson(writer, value.endpointChannels)
    writer.endObject()
  }
}
