/*
 * Request body holding one required label, serialized by InteractionsPostDtoJsonAdapter.
 */
package com.priredor.app.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InteractionsPostDto(val label: String)
