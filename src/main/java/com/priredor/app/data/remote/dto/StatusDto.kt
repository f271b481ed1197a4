/*
 * Holds a status record: id is required, while the two dates, label and body are nullable
 * Optionals, the dates under snake_case JSON keys.
 */
package com.priredor.app.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import nl.evlalin.androidkotlinextensions.Optional
import org.threeten.bp.OffsetDateTime

@JsonClass(generateAdapter = true)
data class StatusDto(
  val id: String,
  @Json(name = "created_on")
  val createdOn: Optional<OffsetDateTime>?,
  @Json(name = "changed_on")
  val changedOn: Optional<OffsetDateTime>?,
  val label: Optional<String>?,
  val body: Optional<String>?,
)
