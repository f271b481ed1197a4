/*
 * Holds a tag group decoded from JSON, where only id is non-nullable, dates are java.util.Date,
 * visibleIn is a string array and tags is a nested item list.
 */
package com.priredor.app.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.util.Date

@JsonClass(generateAdapter = true)
data class TagGroupDto(
    val id: String,
    @Json(name = "changed_on") val changedOn: Date?,
    @Json(name = "created_on") val createdOn: Date?,
    val label: String?,
    val name: String?,
    val visible: String?,
    @Json(name = "visible_in") val visibleIn: Array<String>?,
    val type: String?,
    val tags: TagGroupItemsListDto?,
)
