/*
 * Holds a channel read from JSON, with a required id, timestamps from changed_on and created_on,
 * and optional label, name, type and slug.
 */
package com.priredor.app.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.OffsetDateTime

@JsonClass(generateAdapter = true)
data class ChannelDto(
    val id: String,
    @Json(name = "changed_on")
    val changedOn: OffsetDateTime?,
    @Json(name = "created_on")
    val createdOn: OffsetDateTime?,
    val label: String?,
    val name: String?,
    val type: String?,
    val slug: String?
)
