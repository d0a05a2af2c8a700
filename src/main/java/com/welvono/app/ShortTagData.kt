/*
 * Immutable pair of a tag's numeric id and its name.
 */
package com.welvono.app

data class ShortTagData(
    val id: Long,
    val name: String
)
