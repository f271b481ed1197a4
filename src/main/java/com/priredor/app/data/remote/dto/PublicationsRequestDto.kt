/*
 * Describes a publication list request and flattens it into string query parameters. The fields,
 * sort and paging values are written directly, while the model filter and each filter array are
 * expanded through FilterItem.addQueryParams and FilterQueryBuilder.addFilters using the given
 * Moshi instance. PublicationsRequestDtoJsonAdapter reads and writes the same class as JSON and
 * maps query to the key q.
 */
package com.priredor.app.data.remote.dto

import com.priredor.app.PrireDorApp
import com.priredor.app.data.remote.dto.FilterQueryBuilder.addFilters
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

@JsonClass(generateAdapter = true)
data class PublicationsRequestDto(
    val fields: String = DEFAULT_FIELDS,
    val sort: String? = null,
    val limit: Int? = null,
    val skip: Int? = 0,
    val offset: Int? = 0,
    val items: Array<FilterItem>? = null,
    val status: Array<FilterItem>? = null,
    val model: FilterItem? = null,
    val tags: Array<FilterItem>? = null,
    val channels: Array<FilterItem>? = null,
    val containers: Array<FilterItem>? = null,
    val slug: Array<FilterItem>? = null,
    val locales: Array<FilterItem>? = null,
    @Json(name = "q")
    val query: Array<FilterItem>? = null,
    val publish_on: Array<FilterItem>? = null,
    val created_on: Array<FilterItem>? = null,
    val changed_on: Array<FilterItem>? = null,
) {
    companion object {
        /**
         * The default field projection of list and single publication requests.
         */
        const val DEFAULT_FIELDS = "items{broadcast{cdn_files,cover{cdn_files}},preroll_video{cdn_files},image{cdn_files},banner{cdn_files},header_image{cdn_files},elements{cdn_files,cover{cdn_files}}},title,model,locales,status,channels,containers"
    }

    /**
     * Parameters come out in insertion order: fields first, then the paging values, then the
     * filters, and any null property is left out. Because skip and offset default to 0 while sort
     * and limit default to null, PublicationsRequestDto(limit = 10).toQueryMap() gives fields,
     * limit=10, skip=0 and offset=0, and nothing else.
     */
    fun toQueryMap(moshi: Moshi = PrireDorApp.getMoshi()): Map<String, String> {
        val map = linkedMapOf<String, String>()

        map["fields"] = fields

        if (sort != null) {
            map["sort"] = sort
        }
        if (limit != null) {
            map["limit"] = limit.toString()
        }
        if (skip != null) {
            map["skip"] = skip.toString()
        }
        if (offset != null) {
            map["offset"] = offset.toString()
        }
        if (model != null) {
            model.addQueryParams(map, "model", moshi)
        }
        if(items != null) {
            // items is the only filter array passed with false as the final argument, so its
            // parameters follow a different path through addFilters than the other arrays.
            addFilters(map, "items", items, moshi, false)
        }
        if (status != null) {
            addFilters(map, "status", status, moshi)
        }
        if (tags != null) {
            addFilters(map, "tags", tags, moshi)
        }
        if (channels != null) {
            addFilters(map, "channels", channels, moshi)
        }
        if (containers != null) {
            addFilters(map, "containers", containers, moshi)
        }
        if (slug != null) {
            addFilters(map, "slug", slug, moshi)
        }
        if (locales != null) {
            addFilters(map, "locales", locales, moshi)
        }
        if (created_on != null) {
            addFilters(map, "created_on", created_on, moshi)
        }
        if (changed_on != null) {
            addFilters(map, "changed_on", changed_on, moshi)
        }
        if (publish_on != null) {
            addFilters(map, "publish_on", publish_on, moshi)
        }
        // The query property goes out under the key q, which matches its JSON name.
        if (query != null) {
            addFilters(map, "q", query, moshi)
        }
        return map
    }
}
