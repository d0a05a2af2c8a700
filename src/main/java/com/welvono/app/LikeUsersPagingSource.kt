package com.welvono.app

import com.welvono.platform.services.apis.Reactions
import com.welvono.platform.services.models.ResponseUserDtoUserReactionsDto

class LikeUsersPagingSource(
    private val reactions: Reactions,
    private val likesSnapshotRepository: LikesSnapshotRepository,
    private val likeUserMapper: UserReactionsMapper
) : ChipsFeedSource2<LikeUser> {

    /**
     * Fetches up to limit users from offset for the snapshot's content. Returns how many
     * arrived, and any exception becomes a failure.
     */
    override suspend fun loadPage(offset: Int, limit: Int): Result<Int> =
        try {
            val response: ResponseUserDtoUserReactionsDto = reactions.getContentReactionUsersDetails(
                likesSnapshotRepository.currentId, limit, offset
            )
            val users = likeUserMapper.mapUsers(response)
            // Newly loaded users come after the ones already stored.
            likesSnapshotRepository.likeUsers = likesSnapshotRepository.likeUsers + users
            // Republishes the merged list so collectors of likesFlow see the new page.
            likesSnapshotRepository.likesFlow.value = likesSnapshotRepository.likeUsers
            Result.success(users.size)
        } catch (e: Exception) {
            Result.failure(e)
        }

    /**
     * Empties both the stored list and the published flow.
     */
    override suspend fun initialize() {
        likesSnapshotRepository.likeUsers = emptyList()
        likesSnapshotRepository.likesFlow.value = likesSnapshotRepository.likeUsers
    }
}
