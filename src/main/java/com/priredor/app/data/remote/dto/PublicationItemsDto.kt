package com.priredor.app.data.remote.dto

import com.squareup.moshi.JsonClass
import nl.evlalin.androidkotlinextensions.Optional

@JsonClass(generateAdapter = true)
data class PublicationItemsDto(
    val author: Optional<TextDto>?,
    val elements: ElementBoxDto?,
    val header_image: Optional<AssetListDto>?,
    val summary: Optional<TextDto>?,
    val headline: Optional<TextDto>?,
    val location: Optional<TextDto>?,
    val url: Optional<TextDto>?,
    val layout: Optional<TextDto>?,
    val card_layout: Optional<TextDto>?,
    val card_title: Optional<TextDto>?,
    val title: Optional<TextDto>?,
    val skip: Optional<IntegerDto>?,
    val categories: Optional<TagListDto>?,
    val dossiers: Optional<TagListDto>?,
    val tags: Optional<TagListDto>?,
    val program: Optional<LabeledListDto<PublicationDto>>?,
    val position_one: Optional<LabeledListDto<PublicationDto>>?,
    val position_two: Optional<LabeledListDto<PublicationDto>>?,
    val position_three: Optional<LabeledListDto<PublicationDto>>?,
    val position_four: Optional<LabeledListDto<PublicationDto>>?,
    val position_five: Optional<LabeledListDto<PublicationDto>>?,
    val position_six: Optional<LabeledListDto<PublicationDto>>?,
    val position_seven: Optional<LabeledListDto<PublicationDto>>?,
    val position_eight: Optional<LabeledListDto<PublicationDto>>?,
    val position_nine: Optional<LabeledListDto<PublicationDto>>?,
    val position_ten: Optional<LabeledListDto<PublicationDto>>?,
    val position_eleven: Optional<LabeledListDto<PublicationDto>>?,
    val position_twelve: Optional<LabeledListDto<PublicationDto>>?,
    val position_thirteen: Optional<LabeledListDto<PublicationDto>>?,
    val position_fourteen: Optional<LabeledListDto<PublicationDto>>?,
    val position_fifteen: Optional<LabeledListDto<PublicationDto>>?,
    val broadcast_fragment: Optional<TagListDto>?,
    val radio_program: Optional<LabeledListDto<PublicationDto>>?,
    val television_program: Optional<LabeledListDto<PublicationDto>>?,
    val banner: Optional<AssetListDto>?,
    val show_in_article: Optional<BooleanDto>?,
    val video: Optional<AssetListDto>?,
    val image: Optional<AssetListDto>?,
    val broadcast: Optional<AssetListDto>?,
    val app: Optional<LabeledListDto<NavigationItemDto>>?
)
