package com.welvono.app

import java.util.UUID

/**
 * The replies of the open comments sheet. Replies of a thread can be hidden and shown again.
 */
interface RepliesSnapshot : CommentListSink {
    suspend fun showComments(parentId: UUID)

    suspend fun removeByParentId(parentId: UUID)

    suspend fun getLastPostionOfReplies(parentId: UUID): Int

    suspend fun hideComments(parentId: UUID)

    suspend fun getHiddenComments(parentId: UUID): ArrayList<UserComment>
}
