/*
 * Generic wrapper pairing an optional label with a required list of items.
 */
package com.priredor.app.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LabeledListDto<T>(val label: String? = null, val items: List<T>)
