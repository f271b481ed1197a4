/*
 * Describes a publication as read from JSON, where only id is required and every other key may be
 * absent and then becomes null. Timestamps, slug, status, title and items are held in
 * LanguageMappedDto, while changed_on, created_on, label and model use Optional.
 */
package com.priredor.app.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import nl.evlalin.androidkotlinextensions.Optional
import org.threeten.bp.OffsetDateTime

@JsonClass(generateAdapter = true)
data class PublicationDto(
    val id: String,
    @Json(name = "changed_on")
    val changedOn: Optional<OffsetDateTime?>?,
    @Json(name = "created_on")
    val createdOn: Optional<OffsetDateTime?>?,
    val label: Optional<String?>?,
    @Json(name = "publish_on")
    val publishOn: LanguageMappedDto<OffsetDateTime>?,
    @Json(name = "unpublished_on")
    val unpublishedOn: LanguageMappedDto<OffsetDateTime>?,
    val slug: LanguageMappedDto<String>?,
    val model: Optional<ModelDto?>?,
    val status: LanguageMappedDto<StatusDto>?,
    val channels: List<ChannelDto>?,
    val containers: List<ContainerDto>?,
    val title: LanguageMappedDto<TextDto>?,
    val items: LanguageMappedDto<PublicationItemsDto>?,
)
