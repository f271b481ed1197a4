/*
 * Builds an AccessToken from a Gson tree. Each field is read through lenient getters, so a missing
 * or mistyped field becomes null instead of throwing.
 */
package com.evlalin.acounts.adapter

import androidx.annotation.Keep
import com.evlalin.acounts.auth.AccessToken
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

@Keep
class GsonAccessTokenAdapter: JsonDeserializer<AccessToken> {

    /**
     * asJsonObject throws if json is not an object, such as an array; a null json yields null.
     */
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): AccessToken? {
        val jsonObject = json?.asJsonObject
        if (jsonObject != null)
            return AccessToken(
                jsonObject.safeString("access_token"),
                jsonObject.safeInt("expires_in"),
                jsonObject.safeString("token_type"),
                jsonObject.safeString("scope"),
                jsonObject.safeString("refresh_token")
            )
        return null
    }


}
