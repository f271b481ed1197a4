/*
 * Supplies Moshi conversion methods between the wire classes and AccessToken and ApiError. Moshi
 * parses JSON into AccessTokenJson or ApiErrorJson through their adapters, and these methods then
 * map field by field. AccessToken converts in both directions.
 */
package com.evlalin.acounts.adapter

import androidx.annotation.Keep
import com.evlalin.acounts.ApiError
import com.evlalin.acounts.auth.AccessToken
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

@Keep
class MoshiApiAdapters {

    @FromJson
    internal fun accessTokenFromJson(json: AccessTokenJson) : AccessToken {
        return AccessToken(
            json.access_token,
            json.expires_in,
            json.token_type,
            json.scope,
            json.refresh_token
        )
    }

    @ToJson
    internal fun accessTokenToJson(token: AccessToken) : AccessTokenJson {
        return AccessTokenJson(
            token.accessToken,
            token.expiresIn,
            token.tokenType,
            token.scope,
            token.refreshToken
        )
    }

    @FromJson
    internal fun apiErrorFromJson(json: ApiErrorJson) = ApiError(json.message, json.error, json.error_description)

    @ToJson
    internal fun apiErrorToJson(error: ApiError): ApiErrorJson? {
        return null
    }

}
