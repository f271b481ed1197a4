/*
 * Lets Moshi read and write OffsetDateTime as ISO strings that include an offset.
 */
package com.priredor.app.data.remote.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import io.objectbox.BoxStore
import javax.inject.Inject
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Moshi adapter methods for the model types no generated adapter covers. Dates travel as ISO-8601
 * strings with an offset, e.g. "2021-03-04T10:15:30+01:00"; a JSON null stays null (Moshi skips
 * these methods for nulls).
 */
class MoshiModelAdapters {

    @Inject lateinit var boxStore: BoxStore

    @FromJson
    fun offsetDateTimeFromJson(value: String): OffsetDateTime = OffsetDateTime.parse(value, DateTimeFormatter.ISO_OFFSET_DATE_TIME)

    @ToJson
    fun offsetDateTimeToJson(value: OffsetDateTime): String = value.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
}
