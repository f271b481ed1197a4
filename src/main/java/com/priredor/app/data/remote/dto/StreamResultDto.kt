/*
 * A stream result with required id, url and type and optional thumbnail, name, times and position.
 */
package com.priredor.app.data.remote.dto

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class StreamResultDto(
  val id: String,
  val url: String,
  val type: String,
  val thumbnail: String?,
  val name: String?,
  val start: Date?,
  val end: Date?,
  val position: Int?
)
