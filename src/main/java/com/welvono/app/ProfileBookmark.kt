package com.welvono.app

import java.time.OffsetDateTime

/**
 * One video of a profile tab (threads, bookmarks) as its rows show it, at its absolute position in
 * the tab's list.
 */
data class ProfileBookmark(
    val id: Long,
    val chipzId: Long?,
    val replyPermission: ThreadPrivacyMode,
    val likeCount: Int,
    val commentCount: Int,
    val description: String?,
    val cover: String?,
    val viewCount: Int,
    val replyCount: Int,
    val shareCount: Int,
    val duration: Int,
    val author: UserShortEntity,
    val tags: List<TagEntity>,
    val createdAt: OffsetDateTime,
    val position: Int = 0,
) {
    val user get() = author
    val title get() = description
    val views get() = viewCount
    val likes get() = likeCount
    val reposts get() = commentCount
    val previewUrl get() = cover.orEmpty()

    companion object {
        fun of(chipz: ProfileBookmark, position: Int) = chipz.copy(position = position)
    }
}
