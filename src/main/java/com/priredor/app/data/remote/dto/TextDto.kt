/*
 * Carries a text record: a required id plus timestamps and string fields, each wrapped in Optional
 * and itself nullable.
 */
package com.priredor.app.data.remote.dto

import com.squareup.moshi.JsonClass
import nl.evlalin.androidkotlinextensions.Optional
import org.threeten.bp.OffsetDateTime

@JsonClass(generateAdapter = true)
data class TextDto(
    val id: String,
    val created_on: Optional<OffsetDateTime?>?,
    val changed_on: Optional<OffsetDateTime?>?,
    val label: Optional<String?>?,
    val body: Optional<String?>?,
    val format: Optional<String?>?
)
