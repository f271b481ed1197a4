package com.evlalin.acounts.auth

import androidx.annotation.Keep

/**
 * A token as the token endpoint issues it; [com.evlalin.acounts.adapter.MoshiApiAdapters] and
 * [com.evlalin.acounts.adapter.GsonAccessTokenAdapter] map it from the wire names.
 */
@Keep
data class AccessToken(
    val accessToken: String?,
    val expiresIn: Int?,
    val tokenType: String?,
    val scope: String?,
    val refreshToken: String?
)
