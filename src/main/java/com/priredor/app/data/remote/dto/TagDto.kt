/*
 * Holds one tag decoded from JSON, where only id is non-nullable and each text field is a nullable
 * Optional of String.
 */
package com.priredor.app.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import nl.evlalin.androidkotlinextensions.Optional
import org.threeten.bp.OffsetDateTime

/**
 * The timestamps use OffsetDateTime, so Moshi must supply an adapter for that type.
 */
@JsonClass(generateAdapter = true)
data class TagDto(
    val id: String,
    @Json(name = "changed_on") val changedOn: OffsetDateTime?,
    @Json(name = "created_on") val createdOn: OffsetDateTime?,
    val label: Optional<String>?,
    val body: Optional<String>?,
    val slug: Optional<String>?,
    )
