/*
 * Reads and writes CdnFileListDto as a JSON object with a total integer and an items array, both
 * required. Each array element goes through the list adapter Moshi builds from CdnFileDto, so one
 * bad element fails the whole list. total is not compared with the number of items.
 */
package com.priredor.app.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CdnFileListDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CdnFileListDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("total", "items")

    /**
     * Int::class.java is the primitive int type, so unlike a boxed adapter this one does not
     * accept JSON null for total.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "total")

    private val listOfCdnFileDtoAdapter: JsonAdapter<List<CdnFileDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    CdnFileDto::class.java), emptySet(), "items")

    override fun toString(): String = "GeneratedJsonAdapter(CdnFileListDto)"

    override fun fromJson(reader: JsonReader): CdnFileListDto {
        reader.beginObject()
        var total: Int? = null
        var items: List<CdnFileDto>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total",
                            "total", reader)
                }
                1 -> {
                    // An explicit "items": null is rejected here instead of becoming an empty
                    // list.
                    items = listOfCdnFileDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items",
                            "items", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"total":2} alone fails with missingProperty for items, while
        // {"total":0,"items":[]} gives an empty list.
        return CdnFileListDto(
                total = total ?: throw Util.missingProperty("total", "total", reader),
                items = items ?: throw Util.missingProperty("items", "items", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CdnFileListDto?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total")
        intAdapter.toJson(writer, value.total)
        writer.name("items")
        listOfCdnFileDtoAdapter.toJson(writer, value.items)
        writer.endObject()
    }
}
