package com.welvono.app

/** A video of a discover section: its cover, counters and author. */
data class PreviewEntity(
    val id: Long,
    val index: Int,
    val cover: String?,
    val viewsCount: Int,
    val authorId: Long,
    val authorNickname: String?,
    val isMine: Boolean = false,
) {
    val contentId: Long get() = id
    val userId: Long get() = authorId
}
