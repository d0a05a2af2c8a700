/*
 * Holds a theme's id, name and feed id, compared by value.
 */
package com.welvono.app

data class ThemeEntity(
    val id: Long,
    val name: String,
    val feedId: String
)
