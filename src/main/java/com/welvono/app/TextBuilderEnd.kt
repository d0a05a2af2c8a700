package com.welvono.app

/**
 * Ends a toString text: a long value, then a suffix.
 */
object TextBuilderEnd {
    @JvmStatic
    fun appendLongAndFinish(builder: StringBuilder, value: Long, suffix: String): String =
        builder.append(value).append(suffix).toString()
}
