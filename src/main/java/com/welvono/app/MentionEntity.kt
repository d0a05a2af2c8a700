/*
 * Holds a mention: content, nickname, optional user id and parameters.
 */
package com.welvono.app

data class MentionEntity(
    val contentId: Long,
    val nickname: String,
    val userId: Long?,
    val mentionParams: List<MentionParameters2>
)
