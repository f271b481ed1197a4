/*
 * Holds one model record read from JSON. Only id is required; every other field may be null, and
 * otherwise holds its value inside the library's Optional type.
 */
package com.priredor.app.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import nl.evlalin.androidkotlinextensions.Optional
import org.threeten.bp.OffsetDateTime

@JsonClass(generateAdapter = true)
data class ModelDto(
  val id: String,

  @Json(name = "created_on")
  val createdOn: Optional<OffsetDateTime>?,

  @Json(name = "changed_on")
  val changedOn: Optional<OffsetDateTime>?,

  val author: Optional<String>?,
  val body: Optional<String>?,
  val description: Optional<String>?,
  val label: Optional<String>?,
  val slug: Optional<String>?
)
