package com.welvono.platform.xcore

/**
 * Keeps only the digits, e.g. "+7 916 123-45-67" gives "79161234567".
 */
fun String.toDigits(): String = filter { it.isDigit() }
