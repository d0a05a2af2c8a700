package com.welvono.app

import com.welvono.platform.services.models.ShortParentDto
import java.time.OffsetDateTime
import com.welvono.app.TagEntity as HashTag
import com.welvono.app.ThreadPrivacyMode as PrivacyMode
import com.welvono.app.UserShortEntity as UserShortEntity2

/**
 * parentId and parent are both nullable, so a short without a parent carries null in each.
 */
data class RepeatShortEntity(
    val id: Long,
    val parentId: Long?,
    val privacyMode: PrivacyMode,
    val likes: Int,
    val countRepeats: Int,
    val description: String?,
    val cover: String?,
    val originCover: String?,
    val viewsCount: Int,
    val commentsCount: Int,
    val sharesCount: Int,
    val duration: Int,
    val user: UserShortEntity2,
    val parent: ShortParentDto?,
    val tags: List<HashTag>,
    val date: OffsetDateTime,
    val position: Int
)
