package com.priredor.app.data.local.converter

import io.objectbox.converter.PropertyConverter
import n.c.a.j_2
import n.c.a.u.c

class OffsetDateTimeConverter : PropertyConverter<j_2?, String?> {

    /**
     * Null passes through unchanged in both directions, so unset dates stay null.
     */
    override fun convertToEntityProperty(value: String?): j_2? = value?.let { j_2.z0(it) }

    override fun convertToDatabaseValue(localDateTime: j_2?): String? = localDateTime?.r0(c.k)

}
