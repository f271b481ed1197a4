/*
 * Holds a container's JSON fields, with four Date timestamps and optional nested publications;
 * only id must be present.
 */
package com.priredor.app.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class ContainerDto(
    val id: String,
    @Json(name = "changed_on") val changedOn: Date?,
    @Json(name = "created_on") val createdOn: Date?,
    @Json(name = "published_on") val publishedOn: Date?,
    @Json(name = "unpublished_on") val unpublishedOn: Date?,
    val body: String?,
    val label: String?,
    val publications: List<PublicationDto>?
)
