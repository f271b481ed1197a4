/*
 * Holds one element as read from or written to JSON, with property names matching the JSON keys;
 * items and cover nest further elements, so one object can describe a tree.
 */
package com.priredor.app.data.remote.dto

import com.squareup.moshi.JsonClass
import nl.evlalin.androidkotlinextensions.Optional
import org.threeten.bp.OffsetDateTime

/**
 * Only id has a default; every other property must be passed, though null is accepted for each.
 */
@JsonClass(generateAdapter = true)
data class ElementDto(
        val id: String? = null,
        val created_on: Optional<OffsetDateTime>?,
        val changed_on: Optional<OffsetDateTime>?,
        val label: Optional<String>?,
        val tweet_id: Optional<String>?,
        val url: Optional<String>?,
        val body: Optional<String>?,
        val duration: Optional<Double>?,
        val format: Optional<String>?,
        val post_id: Optional<String>?,
        val latitude: Optional<Double>?,
        val longitude: Optional<Double>?,
        val author: Optional<String>?,
        val type: Optional<String>?,
        val value: Optional<Double>?,
        val items: List<ElementDto>?,
        val cdn_files: CdnFileListDto?,
        val cover: ElementDto?)
