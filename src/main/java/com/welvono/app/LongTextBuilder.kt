package com.welvono.app

/**
 * Starts a toString text: prefix, a long value, then a separator.
 */
object LongTextBuilder {
    @JvmStatic
    fun start(prefix: String, value: Long, separator: String): StringBuilder =
        StringBuilder().append(prefix).append(value).append(separator)
}
