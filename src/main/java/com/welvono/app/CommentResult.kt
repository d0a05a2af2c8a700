package com.welvono.app

/**
 * The outcome of posting a comment or reply: the server id of the new comment, or the error to
 * show (null when nothing is to be shown).
 */
sealed class CommentResult {
    data class Success(val data: Long) : CommentResult()

    data class Failure(val exception: Throwable?) : CommentResult()
}
