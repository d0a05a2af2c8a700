/*
 * Fetches one page of comments for objectId through contentLikes, maps each CommentDto to
 * UserComment and returns a CommentBatch; absent content, total or offset become an empty list or
 * zero.
 */
package com.welvono.app

import com.welvono.chipz.CommentsRepository
import com.welvono.platform.services.apis.ContentLikes
import com.welvono.platform.services.models.CommentDto

internal suspend fun getComments(
	commentsRepository: CommentsRepository,
	contentId: Long?,
	objectId: Long,
	offset: Int,
	limit: Int,
): CommentBatch {
	// A contentId of 0 is sent as null, like a missing one.
	val response = commentsRepository.contentLikes.getByContentId(
		objectId, offset, limit,
		ContentLikes.Sorting_getByContentId.ESNDESC,
		ContentLikes.SortBy_getByContentId.ESNcreatedAt,
		contentId.takeIf { it != 0L }
	)
	val comments: List<UserComment> =
		response.content?.map(CommentDto::toComment).orEmpty()
	val total: Long = response.total ?: 0L
	val currentOffset: Long = response.offset ?: 0L
	return CommentBatch(comments, total, currentOffset)
}
