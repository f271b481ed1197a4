/*
 * Holds an optional label, defaulting to null, and a nullable list of TagDto items.
 */
package com.priredor.app.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TagListDto(
    val label: String? = null,
    val items: List<TagDto>?
)
