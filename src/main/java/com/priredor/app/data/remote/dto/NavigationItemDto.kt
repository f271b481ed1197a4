/*
 * Holds one navigation entry read from JSON. Only id is required, and the timestamps and text
 * fields are plain nullable values, unlike the Optional wrappers in ModelDto.
 */
package com.priredor.app.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.OffsetDateTime

@JsonClass(generateAdapter = true)
data class NavigationItemDto(
  val id: String,

  @Json(name = "changed_on")
  val changedOn: OffsetDateTime?,

  @Json(name = "created_on")
  val createdOn: OffsetDateTime?,

  val label: String?,
  val body: String?,
  val title: String?,
  val url: String?,
  val slug: String?,
  val alt: String?
)
