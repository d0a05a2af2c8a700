/*
 * Serves mention-user search by delegating each nickname lookup to a FeedRepository. Results come
 * as a flow for searching, or from a synchronous check of whether any items exist.
 */
package com.welvono.app

import kotlinx.coroutines.flow.Flow

class MentionUsersService(
    private val mentionUsersSnapshotRepository: FeedRepository,
) : MentionUsersSearchUseCase {
    override fun findMentionUsers(nickname: String): Flow<List<FeedThreadState>?> =
        mentionUsersSnapshotRepository.getFeed(nickname)

    /**
     * True only when the repository returns a list that is neither null nor empty.
     */
    override fun hasMentionUsers(nickname: String): Boolean =
        !mentionUsersSnapshotRepository.getItems(nickname).isNullOrEmpty()
}
