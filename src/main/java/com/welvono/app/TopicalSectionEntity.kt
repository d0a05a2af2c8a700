/*
 * Value type with only read-only properties for a topical section's text, image, widgets, counts
 * and ids.
 */
package com.welvono.app

data class TopicalSectionEntity(
    val id: Long?,
    val title: String,
    val description: String,
    val image: String?,
    val widgets: List<TopicalWidgetEntity>,
    val limit: Int,
    val feedConfigId: String?,
    val staticIds: List<Long>,
    val totalCount: Int,
)
