/*
 * Holds a content id, user entity, optional description and children count.
 */
package com.welvono.app

data class TopicalWidgetParentEntity(
    val contentId: Long,
    val user: TopicalWidgetUserEntity,
    val description: String?,
    val childrenCount: Int
)
