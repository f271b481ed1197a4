/*
 * Converts nullable OffsetDateTime properties to ISO offset date-time strings and back, which
 * keeps the offset. Null passes through both ways, and a stored string that cannot be parsed makes
 * parse throw.
 */
package com.priredor.app.data.local.converter

import io.objectbox.converter.PropertyConverter
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter

class OffsetDateTimeConverter : PropertyConverter<OffsetDateTime?, String?> {

    override fun convertToEntityProperty(value: String?): OffsetDateTime? = value?.let { OffsetDateTime.parse(it) }

    override fun convertToDatabaseValue(dateTime: OffsetDateTime?): String? = dateTime?.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

}
