/*
 * Holds one asset read from the remote JSON. Only id is required, and the snake_case keys are
 * mapped to the camelCase properties.
 */
package com.priredor.app.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.OffsetDateTime

@JsonClass(generateAdapter = true)
data class AssetDto(
	val id: String,
	@Json(name = "changed_on")
	val changedOn: OffsetDateTime?,
	@Json(name = "created_on")
	val createdOn: OffsetDateTime?,
	val label: String?,
	val name: String?,
	val body: String?,
	val duration: Long?,
	val author: String?,
	@Json(name = "cdn_files")
	val cdnFiles: CdnFileListDto?,
	val cover: ElementDto?
)
