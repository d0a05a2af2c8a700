/*
 * A paging source for user search. initialize empties the snapshot. Each loadPage then fetches one
 * page filtered by the current query, marks the signed-in user, appends the page to the snapshot
 * and returns the page's size.
 */
package com.welvono.app

import com.welvono.platform.services.apis.Users

/**
 * Loads the users whose nickname starts with the search query, a page at a time, into the users
 * snapshot.
 */
class SearchUsersPagingDataProcessor(
    private val usersApi: Users,
    private val authLocalDataSource: EditorSession,
    private val searchRepository: UserSearchRepository,
    private val snapshotRepository: SearchUsersSnapshotRepository,
) : ChipsFeedSource2<UserShortEntity> {

    override suspend fun initialize() {
        snapshotRepository.clear()
    }

    /**
     * runCatching turns an API failure into a failed Result instead of throwing, and nothing is
     * added to the snapshot then.
     */
    override suspend fun loadPage(offset: Int, limit: Int): Result<Int> = runCatching {
        val response = usersApi.filter(offset = offset, limit = limit, nickname = searchRepository.getCurrentQuery())
        val myId = authLocalDataSource.user?.id
        // A null content list counts as an empty page and yields 0.
        val users = response.content.orEmpty().map {
            UserShortEntity(
                id = it.id,
                nickname = it.nickName,
                name = it.name,
                avatar = it.avatar,
                description = it.description,
                isSubscribed = it.isSubscribed,
                isMe = it.id == myId,
                profileBadges = it.profileBadges,
            )
        }
        snapshotRepository.addAll(users)
        // This counts the users on this page only, not the total. For example, a page of 20
        // returns 20.
        users.size
    }
}
