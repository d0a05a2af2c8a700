/*
 * Records a like or its removal on the server through Reactions, mirrors it in the local
 * FeedDatabase and then announces it on likeFlow. The remote call comes first, and if it throws,
 * the method returns that failure with no local write and no event. The local writes run in one
 * transaction: make sure a badge row exists, adjust the stored count, update the post's like flag
 * and count, then add or remove the current user's entry. Errors inside that block are only
 * logged, so the event and a success result follow anyway. reactionId is used only in the emitted
 * event.
 */
package com.welvono.app

import androidx.room.withTransaction
import com.welvono.modules.feed.core.data.db.FeedDatabase
import com.welvono.platform.services.apis.Reactions
import com.welvono.platform.services.models.CreateReactionDto
import kotlinx.coroutines.flow.MutableSharedFlow

class ReactionsRepositoryImpl(
    private val feedDatabase: FeedDatabase,
    private val authLocalDataSource: AuthLocalDataSource,
    private val reactions: Reactions,
) : ReactionsRepository {
    /**
     * With no replay or buffer, emit suspends until every current collector has taken the event,
     * and an event with no collectors is lost.
     */
    private val likeFlow: MutableSharedFlow<PageRange> =
        MutableSharedFlow()

    /**
     * Callers get the mutable flow itself, so they can emit into it as well as collect.
     */
    override fun getLikeFlow(): MutableSharedFlow<PageRange> = likeFlow

    /**
     * Inserts a placeholder row with empty strings only when the lookup finds none, so an existing
     * row is kept.
     */
    private suspend fun insertLikeCountIfMissing(reactionId: Long) {
        val badgeDao = feedDatabase.badgeDao()
        val existing = badgeDao.getReactionById(reactionId)
        if (existing == null) {
            badgeDao.insert(ReactionData(reactionId, "", ""))
        }
    }

    private suspend fun updateLikeCount(contentId: Long, count: Int) {
        feedDatabase.notificationDao().insert(ReactionsData(1, contentId, count))
    }

    override suspend fun sendLike(
        reactionId: Long,
        contentId: Long
    ): Result<Unit> {
        // runCatching also catches CancellationException, so a cancelled request comes back as a
        // failed Result.
        runCatching {
            reactions.createReaction(
                id = contentId,
                reaction = CreateReactionDto(
                    count = 1,
                    id = 1,
                )
            )
        }.onFailure { return Result.failure(it) }

        feedDatabase.withTransaction {
            // Because the exception is caught inside the block, withTransaction never sees it and
            // commits the writes made before the error.
            try {
                insertLikeCountIfMissing(1)
                val likesCount = feedDatabase.notificationDao().getCount(contentId)
                // A missing count is treated as 0, so null becomes 1 and 4 becomes 5.
                updateLikeCount(contentId, (likesCount ?: 0) + 1)

                val postEntity = feedDatabase.postDao().countContent(contentId)
                feedDatabase.postDao().updateLikesCount(
                    id = contentId,
                    isLiked = true,
                    likesCount = postEntity + 1
                )

                // This returns only from the transaction lambda, so without a signed-in user the
                // counts above are kept and the event is still emitted.
                val user = authLocalDataSource.getUser() ?: return@withTransaction
                val comment = feedDatabase.commentDao().loadRange(user.id, contentId)

                // The user's entry is added only when none exists, so liking twice does not
                // duplicate it.
                if (comment == null) {
                    val user1 = feedDatabase.feedEventDao().getById(user.id)

                    if (user1 == null) {
                        feedDatabase.feedEventDao().insert(
                            UserShortData2(
                                id = user.id,
                                nickName = user.nickName,
                                name = null,
                                avatar = user.avatar,
                                isSubscribed = true,
                                description = "",
                                profileBadges = null
                            )
                        )
                    }

                    feedDatabase.commentDao().insert(
                        PagedResult(
                            contentId = contentId,
                            userId = user.id
                        )
                    )
                }

            } catch (e: Throwable) {
                Logger.error(e)
            }
        }

        likeFlow.emit(
            PageRange(
                typeId = reactionId,
                contentId = contentId,
                liked = true
            )
        )

        return Result.success(Unit)
    }

    override suspend fun deleteLike(
        reactionId: Long,
        contentId: Long
    ): Result<Unit> {
        runCatching {
            reactions.deleteReaction(
                id = contentId,
                type = 1,
            )
        }.onFailure { return Result.failure(it) }

        feedDatabase.withTransaction {
            try {
                insertLikeCountIfMissing(1)
                val likesEntity = feedDatabase.notificationDao().getCount(contentId)
                // A missing count is taken as 0 and stored as -1, and 3 becomes 2.
                updateLikeCount(contentId, (likesEntity ?: 0) - 1)

                val postEntity = feedDatabase.postDao().countContent(contentId)
                feedDatabase.postDao().updateLikesCount(
                    id = contentId,
                    isLiked = false,
                    likesCount = postEntity - 1
                )

                // With no user, the entry removal is skipped but the rest of the method continues.
                val user = authLocalDataSource.getUser()
                if (user != null) {
                    val likeEntity = feedDatabase.commentDao().loadRange(user.id, contentId)

                    if (likeEntity != null) {
                        feedDatabase.commentDao().delete(likeEntity)
                    }
                }
            } catch (e: Throwable) {
                Logger.error(e)
            }
        }

        // Emitted after the transaction is committed, also when there is no session or the update
        // failed
        likeFlow.emit(
            PageRange(
                typeId = reactionId,
                contentId = contentId,
                liked = false
            )
        )

        return Result.success(Unit)
    }
}
