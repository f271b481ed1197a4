/*
 * Registers the AccessToken deserializer on a GsonBuilder and returns the builder. It also defines
 * getters that turn lookup failures into null.
 */
package com.evlalin.acounts.adapter

import androidx.annotation.Keep
import com.evlalin.acounts.auth.AccessToken
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject

@Keep
object GsonAdapters {

    fun apply(gsonBuilder: GsonBuilder) =
        gsonBuilder.let {
            it.registerTypeAdapter(AccessToken::class.java, GsonAccessTokenAdapter())
        }
}

fun JsonObject.safeString(name: String): String? =
    try { get(name)?.asString } catch (e: Exception) { null }

fun JsonObject.safeInt(name: String): Int? =
    try { get(name)?.asInt } catch (e: Exception) { null }
