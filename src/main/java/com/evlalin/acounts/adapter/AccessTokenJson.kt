/*
 * Mirrors the snake_case token reply for Moshi; every field is nullable and defaults to null when
 * absent.
 */
package com.evlalin.acounts.adapter

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class AccessTokenJson(
    var access_token: String? = null,
    var expires_in: Int? = null,
    var token_type: String? = null,
    var scope: String? = null,
    var refresh_token: String? = null
)
