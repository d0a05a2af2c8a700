package com.welvono.app

import kotlinx.coroutines.flow.Flow

/**
 * The users found so far for a mention's nickname, as the text editor suggests them.
 */
interface MentionUsersSearchUseCase {
    fun findMentionUsers(nickname: String): Flow<List<FeedThreadState>?>

    fun hasMentionUsers(nickname: String): Boolean
}
