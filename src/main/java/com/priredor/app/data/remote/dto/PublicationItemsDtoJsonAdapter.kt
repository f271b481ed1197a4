/*
 * Converts PublicationItemsDto to and from a JSON object with Moshi, one JSON entry per property.
 * Reading matches each incoming name against a fixed table of forty JSON names and hands the value
 * to a delegate adapter chosen by value type. The results are held in locals, and the DTO is built
 * in one constructor call at the end. Writing emits all forty names in that same table order, each
 * followed by its delegate's output. The name table, the index branches in fromJson and the write
 * sequence in toJson must stay in step, because a name's position in the table is the number its
 * branch matches.
 */
package com.priredor.app.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import nl.evlalin.androidkotlinextensions.Optional

/**
 * Uses the Moshi instance only during construction, to look up the seven delegate adapters. After
 * that it holds nothing but val fields, so one instance can serve repeated reads and writes.
 */
class PublicationItemsDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PublicationItemsDto>() {
    /**
     * Names are matched by position: selectName returns the index of the matching entry, so
     * "author" is 0, "skip" is 11 and "app" is 39, and a name not in the list gives -1. Inserting
     * or moving a name shifts every later index, and the change must be mirrored in the when
     * branches of fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("author",
            "elements", "header_image", "summary", "headline", "location", "url",
            "layout", "card_layout", "card_title", "title", "skip", "categories",
            "dossiers", "tags", "program", "position_one", "position_two", "position_three",
            "position_four", "position_five", "position_six", "position_seven", "position_eight",
            "position_nine", "position_ten", "position_eleven", "position_twelve",
            "position_thirteen", "position_fourteen", "position_fifteen", "broadcast_fragment",
            "radio_program", "television_program", "banner", "show_in_article", "video", "image",
            "broadcast", "app")

    /**
     * There is one delegate per value type, not per field. This TextDto one also reads and writes
     * summary, headline, location, url, layout, card_layout, card_title and title. The last
     * argument names only the first field that uses it, yet the delegate serves all of them.
     */
    private val nullableOptionalOfTextDtoAdapter: JsonAdapter<Optional<TextDto>?> =
            moshi.adapter(Types.newParameterizedType(Optional::class.java, TextDto::class.java),
            emptySet(), "author")

    /**
     * elements is the only property whose type is not wrapped in Optional, so it needs a delegate
     * of its own.
     */
    private val nullableElementBoxDtoAdapter: JsonAdapter<ElementBoxDto?> =
            moshi.adapter(ElementBoxDto::class.java, emptySet(), "elements")

    /**
     * Shared by header_image, banner, video, image and broadcast.
     */
    private val nullableOptionalOfAssetListDtoAdapter: JsonAdapter<Optional<AssetListDto>?> =
            moshi.adapter(Types.newParameterizedType(Optional::class.java, AssetListDto::class.java),
            emptySet(), "header_image")

    /**
     * Used by skip alone, the only IntegerDto property.
     */
    private val nullableOptionalOfIntegerDtoAdapter: JsonAdapter<Optional<IntegerDto>?> =
            moshi.adapter(Types.newParameterizedType(Optional::class.java, IntegerDto::class.java),
            emptySet(), "skip")

    /**
     * Shared by categories, dossiers, tags and broadcast_fragment.
     */
    private val nullableOptionalOfTagListDtoAdapter: JsonAdapter<Optional<TagListDto>?> =
            moshi.adapter(Types.newParameterizedType(Optional::class.java, TagListDto::class.java),
            emptySet(), "categories")

    /**
     * Built from a nested parameterized type, Optional of LabeledListDto of PublicationDto. It
     * serves eighteen fields: program, the fifteen position fields, radio_program and
     * television_program.
     */
    private val nullableOptionalOfLabeledListDtoOfPublicationDtoAdapter:
            JsonAdapter<Optional<LabeledListDto<PublicationDto>>?> =
            moshi.adapter(Types.newParameterizedType(Optional::class.java,
            Types.newParameterizedType(LabeledListDto::class.java,
            PublicationDto::class.java)), emptySet(), "program")

    /**
     * Used by show_in_article alone, the only BooleanDto property.
     */
    private val nullableOptionalOfBooleanDtoAdapter: JsonAdapter<Optional<BooleanDto>?> =
            moshi.adapter(Types.newParameterizedType(Optional::class.java, BooleanDto::class.java),
            emptySet(), "show_in_article")

    /**
     * This has the same LabeledListDto wrapper as the program delegate, but the element type is
     * NavigationItemDto, so it is a distinct type that needs its own lookup. Only app uses it.
     */
    private val nullableOptionalOfLabeledListDtoOfNavigationItemDtoAdapter:
            JsonAdapter<Optional<LabeledListDto<NavigationItemDto>>?> =
            moshi.adapter(Types.newParameterizedType(Optional::class.java,
            Types.newParameterizedType(LabeledListDto::class.java,
            NavigationItemDto::class.java)), emptySet(), "app")

    /**
     * Expects the reader to be positioned at the start of a JSON object and leaves it just past
     * the matching end. Keys may arrive in any order. If a key appears twice, the value read last
     * wins, because each branch simply reassigns its local.
     */
    override fun fromJson(reader: JsonReader): PublicationItemsDto {
        // Every local starts as null, so a property the object never mentions reaches the
        // constructor as null.
        var author: Optional<TextDto>? = null
        var elements: ElementBoxDto? = null
        var headerImage: Optional<AssetListDto>? = null
        var summary: Optional<TextDto>? = null
        var headline: Optional<TextDto>? = null
        var location: Optional<TextDto>? = null
        var url: Optional<TextDto>? = null
        var layout: Optional<TextDto>? = null
        var cardLayout: Optional<TextDto>? = null
        var cardTitle: Optional<TextDto>? = null
        var title: Optional<TextDto>? = null
        var skip: Optional<IntegerDto>? = null
        var categories: Optional<TagListDto>? = null
        var dossiers: Optional<TagListDto>? = null
        var tags: Optional<TagListDto>? = null
        var program: Optional<LabeledListDto<PublicationDto>>? = null
        var position_one: Optional<LabeledListDto<PublicationDto>>? = null
        var position_two: Optional<LabeledListDto<PublicationDto>>? = null
        var position_three: Optional<LabeledListDto<PublicationDto>>? = null
        var position_four: Optional<LabeledListDto<PublicationDto>>? = null
        var position_five: Optional<LabeledListDto<PublicationDto>>? = null
        var position_six: Optional<LabeledListDto<PublicationDto>>? = null
        var position_seven: Optional<LabeledListDto<PublicationDto>>? = null
        var position_eight: Optional<LabeledListDto<PublicationDto>>? = null
        var position_nine: Optional<LabeledListDto<PublicationDto>>? = null
        var position_ten: Optional<LabeledListDto<PublicationDto>>? = null
        var position_eleven: Optional<LabeledListDto<PublicationDto>>? = null
        var position_twelve: Optional<LabeledListDto<PublicationDto>>? = null
        var position_thirteen: Optional<LabeledListDto<PublicationDto>>? = null
        var position_fourteen: Optional<LabeledListDto<PublicationDto>>? = null
        var position_fifteen: Optional<LabeledListDto<PublicationDto>>? = null
        var broadcastFragment: Optional<TagListDto>? = null
        var radioProgram: Optional<LabeledListDto<PublicationDto>>? = null
        var televisionProgram: Optional<LabeledListDto<PublicationDto>>? = null
        var banner: Optional<AssetListDto>? = null
        var showInArticle: Optional<BooleanDto>? = null
        var video: Optional<AssetListDto>? = null
        var image: Optional<AssetListDto>? = null
        var broadcast: Optional<AssetListDto>? = null
        var app: Optional<LabeledListDto<NavigationItemDto>>? = null
        // Fails if the next token is not the start of an object, so a JSON array or a bare value
        // is rejected before any field is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // For example, with {"skip": ..., "foo": 1} the first pass matches index 11 and stores
            // into skip. The second pass gets -1 and falls through to the skipping branch.
            when (reader.selectName(options)) {
                0 -> author = nullableOptionalOfTextDtoAdapter.fromJson(reader)
                1 -> elements = nullableElementBoxDtoAdapter.fromJson(reader)
                2 -> headerImage = nullableOptionalOfAssetListDtoAdapter.fromJson(reader)
                3 -> summary = nullableOptionalOfTextDtoAdapter.fromJson(reader)
                4 -> headline = nullableOptionalOfTextDtoAdapter.fromJson(reader)
                5 -> location = nullableOptionalOfTextDtoAdapter.fromJson(reader)
                6 -> url = nullableOptionalOfTextDtoAdapter.fromJson(reader)
                7 -> layout = nullableOptionalOfTextDtoAdapter.fromJson(reader)
                8 -> cardLayout = nullableOptionalOfTextDtoAdapter.fromJson(reader)
                9 -> cardTitle = nullableOptionalOfTextDtoAdapter.fromJson(reader)
                10 -> title = nullableOptionalOfTextDtoAdapter.fromJson(reader)
                11 -> skip = nullableOptionalOfIntegerDtoAdapter.fromJson(reader)
                12 -> categories = nullableOptionalOfTagListDtoAdapter.fromJson(reader)
                13 -> dossiers = nullableOptionalOfTagListDtoAdapter.fromJson(reader)
                14 -> tags = nullableOptionalOfTagListDtoAdapter.fromJson(reader)
                // Indices 15 to 30 and 32 to 33 all reuse this same delegate; only the local that
                // receives the result differs.
                15 -> program = nullableOptionalOfLabeledListDtoOfPublicationDtoAdapter.fromJson(reader)
                16 -> position_one = nullableOptionalOfLabeledListDtoOfPublicationDtoAdapter.fromJson(reader)
                17 -> position_two = nullableOptionalOfLabeledListDtoOfPublicationDtoAdapter.fromJson(reader)
                18 -> position_three = nullableOptionalOfLabeledListDtoOfPublicationDtoAdapter.fromJson(reader)
                19 -> position_four = nullableOptionalOfLabeledListDtoOfPublicationDtoAdapter.fromJson(reader)
                20 -> position_five = nullableOptionalOfLabeledListDtoOfPublicationDtoAdapter.fromJson(reader)
                21 -> position_six = nullableOptionalOfLabeledListDtoOfPublicationDtoAdapter.fromJson(reader)
                22 -> position_seven = nullableOptionalOfLabeledListDtoOfPublicationDtoAdapter.fromJson(reader)
                23 -> position_eight = nullableOptionalOfLabeledListDtoOfPublicationDtoAdapter.fromJson(reader)
                24 -> position_nine = nullableOptionalOfLabeledListDtoOfPublicationDtoAdapter.fromJson(reader)
                25 -> position_ten = nullableOptionalOfLabeledListDtoOfPublicationDtoAdapter.fromJson(reader)
                26 -> position_eleven = nullableOptionalOfLabeledListDtoOfPublicationDtoAdapter.fromJson(reader)
                27 -> position_twelve = nullableOptionalOfLabeledListDtoOfPublicationDtoAdapter.fromJson(reader)
                28 -> position_thirteen = nullableOptionalOfLabeledListDtoOfPublicationDtoAdapter.fromJson(reader)
                29 -> position_fourteen = nullableOptionalOfLabeledListDtoOfPublicationDtoAdapter.fromJson(reader)
                30 -> position_fifteen = nullableOptionalOfLabeledListDtoOfPublicationDtoAdapter.fromJson(reader)
                31 -> broadcastFragment = nullableOptionalOfTagListDtoAdapter.fromJson(reader)
                32 -> radioProgram = nullableOptionalOfLabeledListDtoOfPublicationDtoAdapter.fromJson(reader)
                33 -> televisionProgram = nullableOptionalOfLabeledListDtoOfPublicationDtoAdapter.fromJson(reader)
                34 -> banner = nullableOptionalOfAssetListDtoAdapter.fromJson(reader)
                35 -> showInArticle = nullableOptionalOfBooleanDtoAdapter.fromJson(reader)
                36 -> video = nullableOptionalOfAssetListDtoAdapter.fromJson(reader)
                37 -> image = nullableOptionalOfAssetListDtoAdapter.fromJson(reader)
                38 -> broadcast = nullableOptionalOfAssetListDtoAdapter.fromJson(reader)
                39 -> app = nullableOptionalOfLabeledListDtoOfNavigationItemDtoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name: skip it together with its value.
                    reader.skipName()
                    // skipValue drops the entire value, so a nested object or array under an
                    // unknown name is passed over in one call. skipName must come first, because
                    // an unmatched name is still unread after selectName.
                    reader.skipValue()
                }
            }
        }
        // Runs only after hasNext reports no more names. It consumes the closing brace so that an
        // enclosing reader can carry on with the next token.
        reader.endObject()

        // Snake-case locals such as position_one map by name onto camel-case parameters such as
        // positionOne. All forty properties are passed, nulls included.
        return PublicationItemsDto(
                author = author,
                elements = elements,
                headerImage = headerImage,
                summary = summary,
                headline = headline,
                location = location,
                url = url,
                layout = layout,
                cardLayout = cardLayout,
                cardTitle = cardTitle,
                title = title,
                skip = skip,
                categories = categories,
                dossiers = dossiers,
                tags = tags,
                program = program,
                positionOne = position_one,
                positionTwo = position_two,
                positionThree = position_three,
                positionFour = position_four,
                positionFive = position_five,
                positionSix = position_six,
                positionSeven = position_seven,
                positionEight = position_eight,
                positionNine = position_nine,
                positionTen = position_ten,
                positionEleven = position_eleven,
                positionTwelve = position_twelve,
                positionThirteen = position_thirteen,
                positionFourteen = position_fourteen,
                positionFifteen = position_fifteen,
                broadcastFragment = broadcastFragment,
                radioProgram = radioProgram,
                televisionProgram = televisionProgram,
                banner = banner,
                showInArticle = showInArticle,
                video = video,
                image = image,
                broadcast = broadcast,
                app = app
        )
    }

    /**
     * A null top-level value is refused with NullPointerException rather than written as JSON
     * null, so callers that need null must wrap this adapter with nullSafe(). Every property name
     * is written even when its value is null. What follows the name in that case is left to the
     * delegate and the writer's settings.
     */
    override fun toJson(writer: JsonWriter, value: PublicationItemsDto?): Unit {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written in the same order as the options table, so every object written here
        // has the same key order.
        writer.beginObject()
        writer.name("author")
        nullableOptionalOfTextDtoAdapter.toJson(writer, value.author)

        // elements goes through the one delegate whose value is not wrapped in Optional.
        writer.name("elements")
        nullableElementBoxDtoAdapter.toJson(writer, value.elements)

        writer.name("header_image")
        nullableOptionalOfAssetListDtoAdapter.toJson(writer, value.headerImage)

        writer.name("summary")
        nullableOptionalOfTextDtoAdapter.toJson(writer, value.summary)

        writer.name("headline")
        nullableOptionalOfTextDtoAdapter.toJson(writer, value.headline)

        writer.name("location")
        nullableOptionalOfTextDtoAdapter.toJson(writer, value.location)

        writer.name("url")
        nullableOptionalOfTextDtoAdapter.toJson(writer, value.url)

        writer.name("layout")
        nullableOptionalOfTextDtoAdapter.toJson(writer, value.layout)

        writer.name("card_layout")
        nullableOptionalOfTextDtoAdapter.toJson(writer, value.cardLayout)

        writer.name("card_title")
        nullableOptionalOfTextDtoAdapter.toJson(writer, value.cardTitle)

        writer.name("title")
        nullableOptionalOfTextDtoAdapter.toJson(writer, value.title)

        writer.name("skip")
        nullableOptionalOfIntegerDtoAdapter.toJson(writer, value.skip)

        writer.name("categories")
        nullableOptionalOfTagListDtoAdapter.toJson(writer, value.categories)

        writer.name("dossiers")
        nullableOptionalOfTagListDtoAdapter.toJson(writer, value.dossiers)

        writer.name("tags")
        nullableOptionalOfTagListDtoAdapter.toJson(writer, value.tags)

        writer.name("program")
        nullableOptionalOfLabeledListDtoOfPublicationDtoAdapter.toJson(writer, value.program)

        // The fifteen position fields, like program before them, all pass through the
        // PublicationDto list delegate. Only the name and the property read differ.
        writer.name("position_one")
        nullableOptionalOfLabeledListDtoOfPublicationDtoAdapter.toJson(writer, value.positionOne)

        writer.name("position_two")
        nullableOptionalOfLabeledListDtoOfPublicationDtoAdapter.toJson(writer, value.positionTwo)

        writer.name("position_three")
        nullableOptionalOfLabeledListDtoOfPublicationDtoAdapter.toJson(writer, value.positionThree)

        writer.name("position_four")
        nullableOptionalOfLabeledListDtoOfPublicationDtoAdapter.toJson(writer, value.positionFour)

        writer.name("position_five")
        nullableOptionalOfLabeledListDtoOfPublicationDtoAdapter.toJson(writer, value.positionFive)

        writer.name("position_six")
        nullableOptionalOfLabeledListDtoOfPublicationDtoAdapter.toJson(writer, value.positionSix)

        writer.name("position_seven")
        nullableOptionalOfLabeledListDtoOfPublicationDtoAdapter.toJson(writer, value.positionSeven)

        writer.name("position_eight")
        nullableOptionalOfLabeledListDtoOfPublicationDtoAdapter.toJson(writer, value.positionEight)

        writer.name("position_nine")
        nullableOptionalOfLabeledListDtoOfPublicationDtoAdapter.toJson(writer, value.positionNine)

        writer.name("position_ten")
        nullableOptionalOfLabeledListDtoOfPublicationDtoAdapter.toJson(writer, value.positionTen)

        writer.name("position_eleven")
        nullableOptionalOfLabeledListDtoOfPublicationDtoAdapter.toJson(writer, value.positionEleven)

        writer.name("position_twelve")
        nullableOptionalOfLabeledListDtoOfPublicationDtoAdapter.toJson(writer, value.positionTwelve)

        writer.name("position_thirteen")
        nullableOptionalOfLabeledListDtoOfPublicationDtoAdapter.toJson(writer, value.positionThirteen)

        writer.name("position_fourteen")
        nullableOptionalOfLabeledListDtoOfPublicationDtoAdapter.toJson(writer, value.positionFourteen)

        writer.name("position_fifteen")
        nullableOptionalOfLabeledListDtoOfPublicationDtoAdapter.toJson(writer, value.positionFifteen)

        // broadcast_fragment is written with the TagListDto delegate, not the PublicationDto one,
        // although it sits between position_fifteen and radio_program.
        writer.name("broadcast_fragment")
        nullableOptionalOfTagListDtoAdapter.toJson(writer, value.broadcastFragment)

        writer.name("radio_program")
        nullableOptionalOfLabeledListDtoOfPublicationDtoAdapter.toJson(writer, value.radioProgram)

        writer.name("television_program")
        nullableOptionalOfLabeledListDtoOfPublicationDtoAdapter.toJson(writer, value.televisionProgram)

        writer.name("banner")
        nullableOptionalOfAssetListDtoAdapter.toJson(writer, value.banner)

        writer.name("show_in_article")
        nullableOptionalOfBooleanDtoAdapter.toJson(writer, value.showInArticle)

        writer.name("video")
        nullableOptionalOfAssetListDtoAdapter.toJson(writer, value.video)

        writer.name("image")
        nullableOptionalOfAssetListDtoAdapter.toJson(writer, value.image)

        writer.name("broadcast")
        nullableOptionalOfAssetListDtoAdapter.toJson(writer, value.broadcast)

        // app is the last name in the table and the only property written with the
        // NavigationItemDto delegate.
        writer.name("app")
        nullableOptionalOfLabeledListDtoOfNavigationItemDtoAdapter.toJson(writer, value.app)

        // Closes the object opened at the start. Without it, the writer would be left inside an
        // open object and any later output would be nested or rejected.
        writer.endObject()
    }

    /**
     * Returns the fixed text GeneratedJsonAdapter(PublicationItemsDto), whatever the delegates
     * are.
     */
    override fun toString(): String {
        // 41 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 19 for
        // "PublicationItemsDto" and 1 for ")". The builder therefore never has to grow.
        val capacity = 41
        return StringBuilder(capacity).append("GeneratedJsonAdapter(").append("PublicationItemsDto").append(')').toString()
    }
}
