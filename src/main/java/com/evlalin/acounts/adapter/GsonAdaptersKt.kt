package com.evlalin.acounts.adapter

import com.google.gson.JsonObject

/**
 * A missing key, a JSON null or a failed conversion all give null.
 */
fun JsonObject.safeString(name: String): String? =
    try { get(name)?.asString } catch (e: Exception) { null }

/**
 * The string "3600" converts to 3600, while "abc" gives null.
 */
fun JsonObject.safeInt(name: String): Int? =
    try { get(name)?.asInt } catch (e: Exception) { null }
