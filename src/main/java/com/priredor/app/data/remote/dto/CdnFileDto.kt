/*
 * Holds one CDN file record read from JSON: a required id, timestamps from the changed_on and
 * created_on keys, and optional string and integer fields.
 */
package com.priredor.app.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.OffsetDateTime

@JsonClass(generateAdapter = true)
class CdnFileDto(
        val id: String,
        @Json(name="changed_on")
        val changedOn: OffsetDateTime?,
        @Json(name="created_on")
        val createdOn: OffsetDateTime?,
        val label: String?,
        val cdn: String?,
        val bucket: String?,
        val profile: String?,
        val file: String?,
        val url: String?,
        val width: Int?,
        val height: Int?
)
