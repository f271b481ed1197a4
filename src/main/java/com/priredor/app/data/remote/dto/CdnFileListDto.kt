/*
 * Pairs a total count with a list of CDN file records.
 */
package com.priredor.app.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CdnFileListDto(
        val total: Int,
        val items: List<CdnFileDto>
)
