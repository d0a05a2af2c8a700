package com.welvono.app

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

/**
 * Room type converter of the feed database: dates are stored as ISO-8601 text.
 */
class DateTimeConverter {
    companion object {
        @JvmStatic
        fun toOffsetDateTime(value: String?): OffsetDateTime? =
            value?.let { OffsetDateTime.parse(it, DateTimeFormatter.ISO_OFFSET_DATE_TIME) }

        @JvmStatic
        fun fromOffsetDateTime(date: OffsetDateTime?): String? =
            date?.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
    }
}
