/*
 * Immutable holder for one widget content item: its author, text, tags, counters, timestamp and
 * list position, plus a nullable parent id and parent.
 */
package com.welvono.app

import java.time.OffsetDateTime

data class TopicalWidgetEntity(
    val contentId:Long,
    val user: TopicalWidgetUserEntity,
    val title: String,
    val preview: String,
    val tags: List<TagEntity>,
    val likesCount:Int,
    val viewsCount: Int,
    val commentsCount: Int,
    val repeatCount: Int,
    val date: OffsetDateTime,
    val position:Int,
    val contentParentId:Long?,
    val parent: TopicalWidgetParentEntity?
)
