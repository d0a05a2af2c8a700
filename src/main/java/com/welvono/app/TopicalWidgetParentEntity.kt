package com.welvono.app

/**
 * Data class, so equality and copy cover all four fields.
 */
data class TopicalWidgetParentEntity(
    val contentId: Long,
    val user: TopicalWidgetUser,
    val description: String?,
    val childrenCount: Int
)
