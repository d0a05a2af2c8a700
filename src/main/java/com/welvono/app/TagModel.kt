/*
 * Carries a tag's id, name, type and description, all nullable.
 */
package com.welvono.app

data class TagModel(
    val id: Long?,
    val name: String?,
    val type: String?,
    val description: String?,
)
