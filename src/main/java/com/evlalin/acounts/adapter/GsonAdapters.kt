package com.evlalin.acounts.adapter

import androidx.annotation.Keep
import com.evlalin.acounts.auth.AccessToken
import com.google.gson.GsonBuilder

@Keep
object GsonAdapters {

    /**
     * Returns the same builder with only the AccessToken deserializer added.
     */
    fun apply(gsonBuilder: GsonBuilder) =
        gsonBuilder.let {
            it.registerTypeAdapter(AccessToken::class.java, GsonAccessTokenAdapter())
        }
}
