/*
 * A labelled list of assets. label falls back to null when absent.
 */
package com.priredor.app.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AssetListDto(
    val label: String? = null,
    val items: List<AssetDto>?
)
