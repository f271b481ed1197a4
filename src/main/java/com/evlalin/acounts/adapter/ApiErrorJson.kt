/*
 * Mirrors the server error reply for Moshi; all fields are nullable and default to null when
 * absent.
 */
package com.evlalin.acounts.adapter

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ApiErrorJson(
    val message: String? = null,
    val error: String? = null,
    val error_description: String? = null
)
