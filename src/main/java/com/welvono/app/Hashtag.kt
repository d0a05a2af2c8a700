/*
 * Holds a hashtag's numeric id and a name that may be null.
 */
package com.welvono.app

data class Hashtag (
    val id: Int,
    val name: String?,
)
