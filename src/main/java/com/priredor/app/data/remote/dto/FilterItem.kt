/*
 * Describes one node of a filter tree that is read from JSON and flattened into bracket-keyed
 * query parameters. addQueryParams walks the node and recurses into nested nodes, each time with a
 * longer prefix.
 */
package com.priredor.app.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

@JsonClass(generateAdapter = true)
data class FilterItem(
    val id: String? = null,
    val all: Array<String>? = null,
    val nin: Array<String>? = null,
    @Json(name = "in") val inValue: Array<String>? = null,
    val eq: String? = null,
    @Json(name = "lt") val lesserThan: Long? = null,
    @Json(name = "gt") val greaterThan: Long? = null,
    val has: Boolean? = null,
    val param: String? = null,
    @Json(name = "fz") val fuzzySearch: String? = null,
    @Json(name = "nl-NL") val nlNl: FilterItem? = null,
    @Json(name = "items") val items: FilterItem? = null,
    @Json(name ="program") val program: Array<FilterItem>? = null,
) {
    /**
     * Writes each non-null field into map under prefix plus a bracketed operator. Later writes
     * win, so a set eq overwrites the key that a one-element inValue has already written.
     */
    fun addQueryParams(map: MutableMap<String, String>, prefix: String, moshi: Moshi) {
        all?.forEachIndexed { i, s ->
            map["${prefix}[all][$i]"] = s
        }
        nin?.forEachIndexed { i, s ->
            map["${prefix}[nin][$i]"] = s
        }
        inValue?.let { values ->
            when {
                // A single value is sent as equality. With prefix "f", ["a"] gives f[eq]=a, while
                // ["a","b"] gives f[in][0]=a and f[in][1]=b.
                values.size == 1 -> map["${prefix}[eq]"] = values.single()
                else -> values.forEachIndexed { i, s ->
                    map["${prefix}[in][${i}]"] = s
                }
            }
        }
        eq?.let { map["${prefix}[eq]"] = it }
        id?.let { map["${prefix}[id]"] = it }
        // Longs go through the Moshi adapter so the text matches their JSON number form.
        lesserThan?.let { map["${prefix}[lt]"] = moshi.adapter(Long::class.javaObjectType).toJson(it) }
        greaterThan?.let { map["${prefix}[gt]"] = moshi.adapter(Long::class.javaObjectType).toJson(it) }
        has?.let { map["${prefix}[has]"] = it.toString() }
        param?.let { map["${prefix}[param]"] = it }
        fuzzySearch?.let { map["${prefix}[fz]"] = it }
        program?.forEachIndexed { i, filterItem ->
            filterItem.addQueryParams(map, "${prefix}[program][$i]", moshi)
        }
        items?.addQueryParams(map, "${prefix}[items]", moshi)
        nlNl?.addQueryParams(map, "${prefix}[nl-NL]", moshi)
    }
}
