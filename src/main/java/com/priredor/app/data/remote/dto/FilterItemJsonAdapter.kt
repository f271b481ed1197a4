/*
 * Converts FilterItem to and from JSON by field-name dispatch. fromJson matches names against a
 * fixed options table, fills one local per field and builds the object through the defaults
 * constructor; toJson writes every field name in declaration order. Nested FilterItem values and
 * array elements are handled by adapters obtained from the same Moshi instance, so nesting
 * recurses through Moshi's registry. The reflected constructor is cached in a volatile field
 * shared by all calls.
 */
package com.priredor.app.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "DEPRECATED_JAVA_ANNOTATION")
class FilterItemJsonAdapter(moshi: Moshi) : JsonAdapter<FilterItem>() {

  /**
   * The order of names here fixes the index that selectName returns, and the when branches and
   * mask bits in fromJson depend on that index. Inserting a name shifts every later index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "all", "nin", "in",
      "eq", "lt", "gt", "has", "param", "fz", "nl-NL", "items", "program")

  /**
   * The last argument names the property for error messages. One string adapter serves id, eq,
   * param and fuzzySearch.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableArrayOfStringAdapter: JsonAdapter<Array<String>?> =
      moshi.adapter(Types.arrayOf(String::class.java), emptySet(), "all")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "lesserThan")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "has")

  private val nullableFilterItemAdapter: JsonAdapter<FilterItem?> =
      moshi.adapter(FilterItem::class.java, emptySet(), "nlNl")

  private val nullableArrayOfFilterItemAdapter: JsonAdapter<Array<FilterItem>?> =
      moshi.adapter(Types.arrayOf(FilterItem::class.java), emptySet(), "program")

  /**
   * Volatile so that a constructor found on one thread is seen by others. If two threads race,
   * both look it up and either result is kept.
   */
  @Volatile
  private var constructorRef: Constructor<FilterItem>? = null

  /**
   * Locals start null, matching every constructor default, so an absent name and a JSON null give
   * the same field value.
   */
  override fun fromJson(reader: JsonReader): FilterItem {
    var id: String? = null
    var all: Array<String>? = null
    var nin: Array<String>? = null
    var inValue: Array<String>? = null
    var eq: String? = null
    var lesserThan: Long? = null
    var greaterThan: Long? = null
    var has: Boolean? = null
    var param: String? = null
    var fuzzySearch: String? = null
    var nlNl: FilterItem? = null
    var items: FilterItem? = null
    var program: Array<FilterItem>? = null
    // Starts with all bits set, meaning every parameter takes its default. Each matched name
    // clears its bit; for example, reading only "in" clears bit 3 and leaves 0xfffffff7.
    var mask0: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns the index into options, or -1 for a name that is not listed.
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          all = nullableArrayOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          nin = nullableArrayOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          inValue = nullableArrayOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          eq = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          lesserThan = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          greaterThan = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          has = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          param = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          fuzzySearch = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          nlNl = nullableFilterItemAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          items = nullableFilterItemAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          program = nullableArrayOfFilterItemAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value is skipped as well, so the reader is positioned at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<FilterItem> = this.constructorRef ?:
        FilterItem::class.java.getDeclaredConstructor(String::class.java,
        Array<String>::class.java, Array<String>::class.java, Array<String>::class.java,
        String::class.java, Long::class.javaObjectType, Long::class.javaObjectType,
        Boolean::class.javaObjectType, String::class.java, String::class.java,
        FilterItem::class.java, FilterItem::class.java, Array<FilterItem>::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
    // The trailing null fills the marker parameter. mask0 tells the constructor which arguments to
    // replace with declared defaults, so an explicit JSON null still counts as supplied.
    return localConstructor.newInstance(
        id,
        all,
        nin,
        inValue,
        eq,
        lesserThan,
        greaterThan,
        has,
        param,
        fuzzySearch,
        nlNl,
        items,
        program,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: FilterItem?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Every field name is written whether or not its value is null. Whether a null-valued pair
    // reaches the output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)

    writer.name("all")
    nullableArrayOfStringAdapter.toJson(writer, value.all)

    writer.name("nin")
    nullableArrayOfStringAdapter.toJson(writer, value.nin)

    writer.name("in")
    nullableArrayOfStringAdapter.toJson(writer, value.inValue)

    writer.name("eq")
    nullableStringAdapter.toJson(writer, value.eq)

    writer.name("lt")
    nullableLongAdapter.toJson(writer, value.lesserThan)

    writer.name("gt")
    nullableLongAdapter.toJson(writer, value.greaterThan)

    writer.name("has")
    nullableBooleanAdapter.toJson(writer, value.has)

    writer.name("param")
    nullableStringAdapter.toJson(writer, value.param)

    writer.name("fz")
    nullableStringAdapter.toJson(writer, value.fuzzySearch)

    writer.name("nl-NL")
    nullableFilterItemAdapter.toJson(writer, value.nlNl)

    writer.name("items")
    nullableFilterItemAdapter.toJson(writer, value.items)

    writer.name("program")
    nullableArrayOfFilterItemAdapter.toJson(writer, value.program)

    writer.endObject()
  }

  /**
   * Identifies the adapter in debugging output.
   */
  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("FilterItem").append(')')
  }
}
