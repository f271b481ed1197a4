/*
 * Describes the fields of one publication as they arrive in JSON, for Moshi to decode into a
 * single immutable value. Text, numbers, flags, tag lists, asset lists and lists of nested
 * publications or navigation items each come through their own DTO type. Callers therefore read
 * every field through a wrapper and turn it into a domain value themselves.
 */
package com.priredor.app.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import nl.evlalin.androidkotlinextensions.Optional

@JsonClass(generateAdapter = true)
data class PublicationItemsDto(
    val author: Optional<TextDto>?,
    val elements: ElementBoxDto?,
    @Json(name = "header_image") val headerImage: Optional<AssetListDto>?,
    val summary: Optional<TextDto>?,
    val headline: Optional<TextDto>?,
    val location: Optional<TextDto>?,
    val url: Optional<TextDto>?,
    val layout: Optional<TextDto>?,
    @Json(name = "card_layout") val cardLayout: Optional<TextDto>?,
    @Json(name = "card_title") val cardTitle: Optional<TextDto>?,
    val title: Optional<TextDto>?,
    val skip: Optional<IntegerDto>?,
    val categories: Optional<TagListDto>?,
    val dossiers: Optional<TagListDto>?,
    val tags: Optional<TagListDto>?,
    val program: Optional<LabeledListDto<PublicationDto>>?,
    @Json(name = "position_one") val positionOne: Optional<LabeledListDto<PublicationDto>>?,
    @Json(name = "position_two") val positionTwo: Optional<LabeledListDto<PublicationDto>>?,
    @Json(name = "position_three") val positionThree: Optional<LabeledListDto<PublicationDto>>?,
    @Json(name = "position_four") val positionFour: Optional<LabeledListDto<PublicationDto>>?,
    @Json(name = "position_five") val positionFive: Optional<LabeledListDto<PublicationDto>>?,
    @Json(name = "position_six") val positionSix: Optional<LabeledListDto<PublicationDto>>?,
    @Json(name = "position_seven") val positionSeven: Optional<LabeledListDto<PublicationDto>>?,
    @Json(name = "position_eight") val positionEight: Optional<LabeledListDto<PublicationDto>>?,
    @Json(name = "position_nine") val positionNine: Optional<LabeledListDto<PublicationDto>>?,
    @Json(name = "position_ten") val positionTen: Optional<LabeledListDto<PublicationDto>>?,
    @Json(name = "position_eleven") val positionEleven: Optional<LabeledListDto<PublicationDto>>?,
    @Json(name = "position_twelve") val positionTwelve: Optional<LabeledListDto<PublicationDto>>?,
    @Json(name = "position_thirteen") val positionThirteen: Optional<LabeledListDto<PublicationDto>>?,
    @Json(name = "position_fourteen") val positionFourteen: Optional<LabeledListDto<PublicationDto>>?,
    @Json(name = "position_fifteen") val positionFifteen: Optional<LabeledListDto<PublicationDto>>?,
    @Json(name = "broadcast_fragment") val broadcastFragment: Optional<TagListDto>?,
    @Json(name = "radio_program") val radioProgram: Optional<LabeledListDto<PublicationDto>>?,
    @Json(name = "television_program") val televisionProgram: Optional<LabeledListDto<PublicationDto>>?,
    val banner: Optional<AssetListDto>?,
    @Json(name = "show_in_article") val showInArticle: Optional<BooleanDto>?,
    val video: Optional<AssetListDto>?,
    val image: Optional<AssetListDto>?,
    val broadcast: Optional<AssetListDto>?,
    val app: Optional<LabeledListDto<NavigationItemDto>>?
)
