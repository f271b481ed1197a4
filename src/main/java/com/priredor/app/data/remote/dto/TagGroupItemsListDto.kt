/*
 * Wraps an array of tags with an optional total, and the items array is required.
 */
package com.priredor.app.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TagGroupItemsListDto(
    val total: Int?,
    val items: Array<TagDto>,
)
