/*
 * Maps a content id and nickname to a mention id, or null.
 */
package com.welvono.app

/**
 * DAO of mention.
 */
abstract class SearchDao : SuspendingSession() {
    abstract fun getMentionId(contentId: Long, nickname: String): Long?
}
