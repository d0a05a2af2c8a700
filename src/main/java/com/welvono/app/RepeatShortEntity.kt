/*
 * Immutable record of a short entry with its author, parent, tags, counters, privacy mode, date
 * and position. Data-class equality and copy cover all of these properties.
 */
package com.welvono.app

import com.welvono.platform.services.models.ShortParentDto
import java.time.OffsetDateTime

data class RepeatShortEntity(
    val id: Long,
    val parentId: Long?,
    val privacyMode: ThreadPrivacyMode,
    val likes: Int,
    val countRepeats: Int,
    val description: String?,
    val cover: String?,
    val originCover: String?,
    val viewsCount: Int,
    val commentsCount: Int,
    val sharesCount: Int,
    val duration: Int,
    val user: UserShortEntity,
    val parent: ShortParentDto?,
    val tags: List<TagEntity>,
    val date: OffsetDateTime,
    val position: Int
)
