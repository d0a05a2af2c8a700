package com.welvono.app

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The likes list that is open: the content it belongs to and the users loaded so far.
 */
class LikesSnapshotRepository {
    var currentId: Long = 0

    /**
     * A new content id starts a new load.
     */
    val idFlow = MutableStateFlow(0L)

    var likeUsers: List<LikeUser> = emptyList()

    val likesFlow = MutableStateFlow<List<LikeUser>>(emptyList())

    /**
     * Replaces the stored user with the same id and publishes the list.
     */
    fun save(user: LikeUser) {
        likeUsers = likeUsers.map { if (it.id == user.id) user else it }
        likesFlow.value = likeUsers
    }
}
