/*
 * Pairs a string key with a Long value that may be null.
 */
package com.welvono.app

data class Preference(
    val key: String,
    val value: Long?,
)
