package com.priredor.app.format

import org.threeten.bp.OffsetDateTime
import java.util.Date

/**
 * Date takes milliseconds, so toEpochSecond() is multiplied by 1000 here.
 */
fun OffsetDateTime.toDate() = Date(toEpochSecond() * 1000)

/**
 * The form the screens call: a duration in milliseconds as minutes:seconds.
 */
fun Long.formatDuration(): String = DurationFormatter.formatDuration(this)
