/*
 * Holds a remote value whose fields other than id are nullable and wrapped in Optional. isTrue
 * reads value as a flag.
 */
package com.priredor.app.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import nl.evlalin.androidkotlinextensions.Optional
import org.threeten.bp.OffsetDateTime

@JsonClass(generateAdapter = true)
data class BooleanDto(
    val id: String,
    @Json(name = "created_on") val createdOn: Optional<OffsetDateTime>?,
    @Json(name = "changed_on") val changedOn: Optional<OffsetDateTime>?,
    val label: Optional<String>?,
    val value: Optional<String>?
) {

    /**
     * This returns true only when the string from valueOrNull is exactly "1" or "true". The match
     * is case-sensitive, so "True" gives false, and so does a null value.
     */
    fun isTrue(): Boolean {
        return value?.valueOrNull() == "1" || value?.valueOrNull() == "true"
    }

}
