/*
 * Push token payload: protocol and application default to fixed strings, and endpointChannels is
 * serialized as endpoint_channels.
 */
package com.priredor.app.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PushToken(
    val protocol: String = "application",
    val endpoint: String,
    val application: String = "android",
    @Json(name = "endpoint_channels")
    val endpointChannels: Array<String>
)
