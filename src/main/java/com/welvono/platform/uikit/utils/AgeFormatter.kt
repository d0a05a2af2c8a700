package com.welvono.platform.uikit.utils

import android.content.Context
import android.text.format.DateUtils
import java.time.OffsetDateTime

/**
 * How long ago something happened, as the device's locale words it ("5 minutes ago"); empty for
 * an unknown date.
 */
object AgeFormatter {
    fun format(date: OffsetDateTime?, context: Context): String {
        if (date == null) return ""
        return DateUtils.getRelativeTimeSpanString(
            date.toInstant().toEpochMilli(),
            System.currentTimeMillis(),
            DateUtils.MINUTE_IN_MILLIS,
        ).toString()
    }
}
