/*
 * Holds a matched string value together with the IntRange recorded for it.
 */
package com.welvono.app

data class MatchGroup(
    val value: String,
    val range: IntRange
)
