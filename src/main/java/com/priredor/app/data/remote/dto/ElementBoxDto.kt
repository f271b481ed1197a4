/*
 * Holds a list of ElementDto items with a label that defaults to null.
 */
package com.priredor.app.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ElementBoxDto(
        val label: String? = null,
        val items: List<ElementDto>?
)
