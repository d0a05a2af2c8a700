package com.welvono.app

/**
 * DAO of reaction: the kinds of reaction.
 */
abstract class BadgeDao : SuspendingSession() {
    abstract suspend fun getReactionById(id: Long): ReactionData?
}
